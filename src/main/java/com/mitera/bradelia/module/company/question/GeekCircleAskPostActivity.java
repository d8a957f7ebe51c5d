/*
 * Lets a user compose a question post made of text, optional pictures and an optional @-tagged
 * theme picked from a popup, then publish it. start() packs the brand id, starting text, picture
 * paths and draft into the intent; onCreate reads them, builds the presenter and wires the views.
 * The title action button runs submitPost, which checks the length, asks
 * ConfirmAnonymousInfoActivity to confirm, then publishes directly or uploads the pictures first.
 * publishQuestion takes no arguments; the getters this class implements supply the theme id, brand
 * id, trimmed content and media URLs. Leaving by the title back button or the hardware back key
 * goes through handleBack, which may offer to save a draft. The emoji button switches between the
 * keyboard and postContainer using panelState and delayed main-thread posts that resize the layout
 * once the keyboard has moved.
 */
package com.mitera.bradelia.module.company.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.AvatarLoader;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.ConfigKeys;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.NickInfo;
import com.mitera.bradelia.module.company.circle.helper.CirclePostHelper;
import com.mitera.bradelia.module.company.circle.helper.CircleRefreshBroadcast;
import com.mitera.bradelia.module.company.circle.helper.SaveCircleDraftHelper;
import com.mitera.bradelia.module.company.question.bean.GeekAtBoosBean;
import com.mitera.bradelia.module.company.question.popup.GeekAskQuestionAtPopup;
import com.mitera.bradelia.module.company.question.presenter.QuestionThemePresenter;
import com.mitera.bradelia.module.company.question.view.ImagePickView;
import com.mitera.bradelia.module.contacts.emotion.EmotionManager;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.chat.ChatEmotionView;
import com.mitera.bradelia.views.chat.KeyboardHeightHelper;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

public class GeekCircleAskPostActivity extends BaseActivity implements QuestionThemePresenter.ThemeListView {
    /**
     * The brand id extra gets its own key prefixed with the package name, while the other extras
     * reuse shared ConfigKeys keys.
     */
    private static final String brandIdKey = ConfigKeys.packageName + "BRAND_ID";
    /**
     * Both URL fields are written only by onImagesUploaded and are never cleared afterwards.
     */
    private String tinyMediaUrls;
    private String mediaUrls;

    private String brandId;
    private ChatEmotionView emojiView;
    private NestedScrollView scrollView;
    private LinearLayout postContainer;
    private MEditText contentEditText;
    private TextView wordCountView;
    private ImageView emojiButton;
    private ImageView pickPicButton;
    private ImageView atButton;
    private TextView atView;
    private MTextView assistInfoView;
    private KeyboardHeightHelper emotionPanel;
    private AppTitleView titleView;
    private LinearLayout atTitleContainer;
    private TextView atTitleView;
    /**
     * Created lazily on the first @ click, so it stays null until the user first opens the @ list.
     */
    private GeekAskQuestionAtPopup atListAdapter;
    private ImagePickView picPickView;
    private KeywordLinearLayout rootView;
    /**
     * Stays null until a popup row is picked; getThemeId then returns null. Picking another row
     * replaces it.
     */
    private GeekAtBoosBean selectedBoss;
    // 1 while the keyboard is the active input, 0 while the emoji panel is shown
    private int panelState = 1;
    /**
     * Never null after readIntent, because a fresh DraftBean replaces a missing extra.
     */
    private SaveCircleDraftHelper.DraftBean draft;
    /**
     * initialText and picList keep what the screen opened with; handleBack compares the current
     * text and pictures against them to decide whether to leave without asking.
     */
    private String initialText;
    private ArrayList<String> picList;
    /**
     * One limiter serves both the live counter in afterTextChanged and the over-limit check in
     * submitPost, whose toast speaks of a 60-character maximum.
     */
    private final TextLengthLimiter lengthLimiter = new TextLengthLimiter(this, 1, 60);
    /**
     * Set by any ACTION_MOVE within one gesture on the scroll view, so onTouch can tell a drag
     * from a tap.
     */
    private boolean touchMoved = false;
    private QuestionThemePresenter presenter;

    /**
     * Null until showThemes runs; while it is null an @ click loads the list, and afterwards the
     * cached list is shown without another request.
     */
    private List<GeekAtBoosBean> atBossList;

    public static void start(Context context, String brandId, int requestCode, String text, ArrayList<String> picPaths, SaveCircleDraftHelper.DraftBean draftBean) {
        Intent intent = new Intent(context, GeekCircleAskPostActivity.class);
        intent.putExtra(brandIdKey, brandId);
        intent.putExtra(ConfigKeys.dataString, text);
        intent.putExtra(ConfigKeys.dataEntity, picPaths);
        intent.putExtra(ConfigKeys.dataEntity1, draftBean);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_geek_circle_ask);
        // readIntent must run before initViews, which reads initialText and picList. The presenter
        // is built before the views so an @ click can call loadThemeList.
        readIntent();
        this.presenter = new QuestionThemePresenter(this);
        initViews();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the anonymous info is reloaded after returning from
        // ConfirmAnonymousInfoActivity.
        checkAnonymousInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ImagePickView imagePickView = this.picPickView;
        if (imagePickView != null) {
            // Forwarded so the picture picker result reaches the ImagePickView that started it
            // through pickImage.
            imagePickView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QuestionThemePresenter questionThemePresenter = this.presenter;
        if (questionThemePresenter != null) {
            // Cleared after detaching; atClickListener, doPublish and onImagesUploaded all
            // null-check it, so later callbacks do nothing.
            questionThemePresenter.detachView();
            this.presenter = null;
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        this.brandId = intent.getStringExtra(brandIdKey);
        this.initialText = intent.getStringExtra(ConfigKeys.dataString);
        this.picList = intent.getStringArrayListExtra(ConfigKeys.dataEntity);
        this.draft = (SaveCircleDraftHelper.DraftBean) intent.getSerializableExtra(ConfigKeys.dataEntity1);
        // handleBack still checks draft.text for null, since a fresh DraftBean may carry no text.
        if (this.draft == null) {
            this.draft = new SaveCircleDraftHelper.DraftBean();
        }
    }

    private void initViews() {
        this.rootView = (KeywordLinearLayout) findViewById(R.id.kll_parent_view);
        this.titleView = (AppTitleView) findViewById(R.id.title_view);
        this.contentEditText = (MEditText) findViewById(R.id.et_ask_content);
        this.wordCountView = (TextView) findViewById(R.id.tv_monitor);
        this.pickPicButton = (ImageView) findViewById(R.id.iv_pick_pic);
        this.emojiButton = (ImageView) findViewById(R.id.iv_pick_emoji);
        this.postContainer = (LinearLayout) findViewById(R.id.ll_boss_circle_post_container);
        this.emojiView = (ChatEmotionView) findViewById(R.id.cev_boss_circle_post_emoji);
        this.assistInfoView = (MTextView) findViewById(R.id.tv_assist_info);
        this.atButton = (ImageView) findViewById(R.id.iv_ask_at);
        this.atView = (TextView) findViewById(R.id.tv_ask_at);
        this.scrollView = (NestedScrollView) findViewById(R.id.sv_ask_parent);
        this.picPickView = (ImagePickView) findViewById(R.id.ipv_geek_ask_pics);
        this.atTitleContainer = (LinearLayout) findViewById(R.id.ll_ask_at_title);
        this.atTitleView = (TextView) findViewById(R.id.tv_ask_at_title);
        this.titleView.setTitle("创建问题");
        this.titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GeekCircleAskPostActivity.this.handleBack();
            }
        });
        this.titleView.setActionButton("匿名发布", this.anonymousPostListener);
        this.contentEditText.addTextChangedListener(this.textWatcher);
        this.scrollView.setOnTouchListener(this.touchListener);
        if (!TextUtils.isEmpty(this.initialText)) {
            // setText fires textWatcher, so the counter and submit button match the restored text;
            // the cursor is placed at the end.
            this.contentEditText.setText(this.initialText);
            this.contentEditText.setSelection(this.initialText.length());
        }
        this.rootView.setOnKeywordStatusCallback(this.keywordStatusCallback);
        this.emojiView.setInputView(this.contentEditText);
        this.emojiView.setCategories(EmotionManager.getInstance().getGroupsWithDefault());
        this.emojiView.refresh();
        this.emotionPanel = new KeyboardHeightHelper(this);
        this.emotionPanel.setContentLayout(this.postContainer);
        this.emotionPanel.setBottomView(this.scrollView);
        this.emojiButton.setOnClickListener(this.emojiToggleListener);
        this.atButton.setOnClickListener(this.atClickListener);
        this.atView.setOnClickListener(this.atClickListener);
        this.atTitleContainer.setOnClickListener(this.atClickListener);
        this.pickPicButton.setOnClickListener(this.pickPicListener);
        // Pictures from the intent are preloaded only when the list is non-empty.
        if (!LList.isEmpty(this.picList)) {
            this.picPickView.setPicList(this.picList);
        }
        // Needed for the case where textWatcher never fires, such as empty starting text, so the
        // button starts disabled.
        updateSubmitState();
    }

    private void handleBack() {
        // With empty text and no pictures, the stored draft is cleared and the screen closes
        // without a prompt.
        if (!TextUtils.isEmpty(this.contentEditText.getText()) || (this.picPickView.getPicList() != null && this.picPickView.getPicList().size() > 0)) {
            SaveCircleDraftHelper.DraftBean draftBean = this.draft;
            // Quiet exit when nothing changed: for example, opened with draft text "abc",
            // initialText "abc" and the same picture list, then leaving unchanged skips the dialog
            // and keeps the saved draft as it was.
            if (draftBean != null && draftBean.text != null && this.draft.text.equals(this.contentEditText.getText().toString()) && this.contentEditText.getText().toString().equals(this.initialText) && this.picPickView.getPicList().equals(this.picList)) {
                onBackPressed();
                return;
            }
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle((CharSequence) getString(R.string.circle_edit_save_draft_title)).setNegativeAction(R.string.circle_edit_save_draft_not, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Discarding removes the stored draft as well as closing the screen.
                    SaveCircleDraftHelper.clearDraft();
                    GeekCircleAskPostActivity.this.onBackPressed();
                }
            }).setPositiveAction(R.string.circle_edit_save_draft, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the current text and picture list, replacing any earlier draft.
                    SaveCircleDraftHelper.saveDraft(GeekCircleAskPostActivity.this.contentEditText.getText().toString(), GeekCircleAskPostActivity.this.picPickView.getPicList());
                    GeekCircleAskPostActivity.this.onBackPressed();
                }
            }).build().show();
            return;
        }
        SaveCircleDraftHelper.clearDraft();
        onBackPressed();
    }

    private void initAtAdapter() {
        // The popup also acts as the list adapter, which is why item-child clicks are registered
        // on it.
        this.atListAdapter = new GeekAskQuestionAtPopup(this);
        this.atListAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        int id = view.getId();
        // The close icon only dismisses the popup; any earlier selection stays.
        if (id == R.id.iv_geek_ask_question_close) {
            this.atListAdapter.dismiss();
        }
        // The add icon or a tap on the whole row selects the item: the position is marked, the
        // bean is kept as selectedBoss and the tag title shows "@" followed by its themeTag.
        if (id == R.id.iv_geek_ask_question_add || id == R.id.cl_geek_ask_parent) {
            this.atListAdapter.setSelectedPosition(position);
            Object item = baseQuickAdapter.getItem(position);
            if (item instanceof GeekAtBoosBean) {
                this.selectedBoss = (GeekAtBoosBean) item;
                this.atTitleContainer.setVisibility(View.VISIBLE);
                this.atTitleView.setText("@" + this.selectedBoss.themeTag);
            }
            this.atListAdapter.dismiss();
        }
    }

    private void checkAnonymousInfo() {
        // The position passed to the callback is not used.
        ConfirmAnonymousInfoActivity.loadNickInfo(this, (nickInfo, position) -> onNickInfoResult(nickInfo, position));
    }

    private void onNickInfoResult(NickInfo nickInfo, int position) {
        // A null result leaves the anonymous info view as it was.
        if (nickInfo != null) {
            bindAnonymousInfo(nickInfo.showAnonymousInfo(), nickInfo.getExpectId());
        }
    }

    /**
     * The expect id is captured so the click opens the confirm screen for that id.
     */
    private void bindAnonymousInfo(String anonymousInfo, final long expectId) {
        this.assistInfoView.setTextWithVisibility(anonymousInfo, View.GONE);
        this.assistInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmAnonymousInfoActivity.start(GeekCircleAskPostActivity.this, expectId);
            }
        });
    }

    // Ignores repeated clicks for one second after a submit
    private View.OnClickListener anonymousPostListener = new View.OnClickListener() {
        boolean clickable = true;

        @Override
        public void onClick(View view) {
            // The flag lives in this listener instance; the first click clears it and a reset
            // posted on the view 1000 ms later restores it. The reset happens even when submitPost
            // only shows the over-limit toast.
            if (this.clickable) {
                this.clickable = false;
                GeekCircleAskPostActivity.this.submitPost();
                view.postDelayed(() -> resetClickable(), 1000L);
            }
        }

        private void resetClickable() {
            this.clickable = true;
        }
    };

    private View.OnClickListener atClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Builds the popup on first use; showThemes depends on this having run.
            if (GeekCircleAskPostActivity.this.atListAdapter == null) {
                GeekCircleAskPostActivity.this.initAtAdapter();
            }
            // Closes the keyboard and postContainer before the popup opens.
            GeekCircleAskPostActivity.this.hideKeyboardAndPanel();
            // On the first click the presenter loads the list and showThemes caches and shows it.
            // If the load fails, onError only shows a toast and the list stays null, so the next
            // click tries again.
            if (GeekCircleAskPostActivity.this.atBossList == null) {
                if (GeekCircleAskPostActivity.this.presenter != null) {
                    GeekCircleAskPostActivity.this.presenter.loadThemeList();
                }
            } else {
                GeekCircleAskPostActivity.this.atListAdapter.show(GeekCircleAskPostActivity.this.atBossList);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable == null) {
                return;
            }
            // Runs on every edit: the button is re-enabled or disabled and the counter is
            // refreshed with the full text.
            GeekCircleAskPostActivity.this.updateSubmitState();
            GeekCircleAskPostActivity.this.lengthLimiter.updateCount(GeekCircleAskPostActivity.this.wordCountView, editable.toString());
        }
    };

    private View.OnClickListener pickPicListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picked images come back through onActivityResult, which forwards them to this
            // view.
            GeekCircleAskPostActivity.this.picPickView.pickImage();
        }
    };

    private View.OnClickListener emojiToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // toggleEmojiPanel runs before panelState flips, so it sees the old state. Example:
            // with panelState 1 and the keyboard up, it switches to wrap content; the state then
            // becomes 0, the keyboard hides, the container appears after 100 ms and fill weight
            // returns 300 ms later.
            GeekCircleAskPostActivity.this.toggleEmojiPanel();
            // From the emoji state back to the keyboard: the container hides, the keyboard opens,
            // and the layout returns to fill weight 300 ms later, once the keyboard has had time
            // to appear.
            if (GeekCircleAskPostActivity.this.panelState == 0) {
                GeekCircleAskPostActivity.this.panelState = 1;
                GeekCircleAskPostActivity.this.setEmojiIcon(true);
                GeekCircleAskPostActivity.this.postContainer.setVisibility(View.GONE);
                ActivityNavigator.showKeyboard(GeekCircleAskPostActivity.this, GeekCircleAskPostActivity.this.contentEditText);
                App.get().getMainHandler().postDelayed(() -> GeekCircleAskPostActivity.this.hideEmojiPanel(), 300L);
                return;
            }
            GeekCircleAskPostActivity.this.panelState = 0;
            GeekCircleAskPostActivity.this.setEmojiIcon(false);
            ActivityNavigator.hideKeyboard(GeekCircleAskPostActivity.this, GeekCircleAskPostActivity.this.contentEditText);
            App.get().getMainHandler().postDelayed(() -> showPostContainer(), 100L);
        }

        private void showPostContainer() {
            GeekCircleAskPostActivity.this.postContainer.setVisibility(View.VISIBLE);
            App.get().getMainHandler().postDelayed(() -> GeekCircleAskPostActivity.this.hideEmojiPanel(), 300L);
        }
    };

    private void updateSubmitState() {
        // Enabled only when the trimmed text is non-empty: "   " disables it, and pictures alone
        // never enable it.
        setSubmitEnabled(!LText.empty(this.contentEditText.getText().toString().trim()));
    }

    private void setSubmitEnabled(boolean enabled) {
        this.titleView.getTvBtnAction().setEnabled(enabled);
        // The colour follows the enabled state, so a disabled button also looks disabled.
        this.titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "#12ADA9" : "#AAAAAA"));
    }

    private void setEmojiIcon(boolean keyboardActive) {
        // true picks the face icon (the keyboard is active); false picks the keyboard icon while
        // postContainer is shown.
        this.emojiButton.setImageResource(keyboardActive ? R.mipmap.icon_replay_face : R.mipmap.ic_replay_keyboard);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent on every exit, including discard and save-draft.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void toggleEmojiPanel() {
        KeyboardHeightHelper keyboardHeightHelper = this.emotionPanel;
        if (keyboardHeightHelper == null) {
            return;
        }
        // Wrap content while the keyboard is up or while panelState is 0; fill weight only when
        // the keyboard is down and panelState is 1.
        if (keyboardHeightHelper.isKeyboardShowing()) {
            this.emotionPanel.setBottomViewWrapContent();
        } else if (this.panelState == 0) {
            this.emotionPanel.setBottomViewWrapContent();
        } else {
            this.emotionPanel.setBottomViewFillWeight();
        }
    }

    private void hideEmojiPanel() {
        KeyboardHeightHelper keyboardHeightHelper = this.emotionPanel;
        if (keyboardHeightHelper != null) {
            // Only resets the layout mode; callers handle postContainer visibility and panelState.
            keyboardHeightHelper.setBottomViewFillWeight();
        }
    }

    private void hideKeyboardAndPanel() {
        // Hides the container and keyboard first, then resets the layout mode; panelState is left
        // unchanged.
        this.postContainer.setVisibility(View.GONE);
        ActivityNavigator.hideKeyboard(this, this.contentEditText);
        hideEmojiPanel();
    }

    /**
     * Attached to the scroll view in initViews.
     */
    private View.OnTouchListener touchListener = (view, motionEvent) -> onTouch(view, motionEvent);

    // Hides keyboard and panel after a scroll or a tap outside the focused view
    private boolean onTouch(View view, MotionEvent motionEvent) {
        // touchMoved is reset on each down.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchMoved = false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!this.touchMoved) {
                this.touchMoved = true;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && (AvatarLoader.isTouchOutside(getCurrentFocus(), motionEvent) || this.touchMoved)) {
            hideKeyboardAndPanel();
        }
        return false;
    }

    private KeywordLinearLayout.KeywordStatusCallback keywordStatusCallback = show -> onKeywordStatusChanged(show);

    /**
     * Only the shown state acts; a hide notice is ignored.
     */
    private void onKeywordStatusChanged(boolean show) {
        if (show) {
            App.get().getMainHandler().post(() -> showEmojiAfterKeyboard());
        }
    }

    /**
     * Keeps the state in step when the keyboard opens some other way, such as tapping the text
     * field: panelState goes to 1, the face icon shows and the container hides.
     */
    private void showEmojiAfterKeyboard() {
        this.panelState = 1;
        setEmojiIcon(true);
        this.postContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The hardware back key goes through the same draft prompt as the title back button and is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void showLoading(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void onError(HttpError httpError) {
        // Shows the reason for any presenter request error, whether it came from loading themes or
        // publishing.
        T.ss(httpError.getErrorReason());
    }

    @Override
    public String getThemeId() {
        // Null when no theme has been tagged.
        GeekAtBoosBean geekAtBoosBean = this.selectedBoss;
        if (geekAtBoosBean != null) {
            return geekAtBoosBean.themeId;
        }
        return null;
    }

    @Override
    public String getBrandId() {
        return this.brandId;
    }

    @Override
    public String getContent() {
        // Trimmed in the same way as the checks in updateSubmitState and submitPost.
        return this.contentEditText.getText().toString().trim();
    }

    @Override
    public String getMedia() {
        // mediaUrls and tinyMediaUrls are set only by onImagesUploaded, so a post without pictures
        // publishes with them null unless an earlier upload set them.
        return this.mediaUrls;
    }

    @Override
    public String getTinyMedia() {
        return this.tinyMediaUrls;
    }

    @Override
    public void onTopicPublished(long topicId) {
        // On success the draft is cleared, the new topic id is broadcast and RESULT_OK is set
        // before the screen is finished directly, without going through onBackPressed.
        T.ss("发布成功");
        SaveCircleDraftHelper.clearDraft();
        CircleRefreshBroadcast.sendAddQuestion(topicId);
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity((Context) this);
    }

    @Override
    public void showThemes(List<GeekAtBoosBean> list) {
        // atListAdapter is non-null here, because in this class loadThemeList is only called from
        // atClickListener after initAtAdapter.
        this.atBossList = list;
        this.atListAdapter.show(list);
    }

    private void submitPost() {
        // The over-limit check uses trimmed text; otherwise doPublish runs only through the
        // confirmBeforePost callback.
        if (this.lengthLimiter.isOverLimit(this.contentEditText.getText().toString().trim())) {
            T.ss("问题最多可输入60字，您已超出");
        } else {
            ConfirmAnonymousInfoActivity.confirmBeforePost(this, () -> doPublish());
        }
    }

    private void doPublish() {
        // Text-only questions publish directly; with pictures the upload runs first and publishing
        // starts from its image callback.
        if (!this.picPickView.hasPictures()) {
            QuestionThemePresenter questionThemePresenter = this.presenter;
            if (questionThemePresenter != null) {
                questionThemePresenter.publishQuestion();
                return;
            }
            return;
        }
        // The upload task receives the picker list; when the upload finishes, its callback stores
        // the URLs and then publishes.
        new CirclePostHelper.ImageUploadTask(this.picPickView.getPicList(), new CirclePostHelper.PostCallback() {
            @Override
            public void onStart() {
                // The progress dialog covers the upload and is dismissed in onFinish.
                GeekCircleAskPostActivity.this.showProgressDialog("发布中…", false);
            }

            @Override
            public void onFinish() {
                GeekCircleAskPostActivity.this.dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                // The draft is kept until the question is published.
            }
        }, (originUrls, tinyUrls) -> onImagesUploaded(originUrls, tinyUrls)).execute(new Void[0]);
    }

    private void onImagesUploaded(String originUrls, String tinyUrls) {
        // The URLs are stored before publishQuestion so getMedia and getTinyMedia return them
        // while publishing.
        this.mediaUrls = originUrls;
        this.tinyMediaUrls = tinyUrls;
        QuestionThemePresenter questionThemePresenter = this.presenter;
        if (questionThemePresenter != null) {
            questionThemePresenter.publishQuestion();
        }
    }
}
