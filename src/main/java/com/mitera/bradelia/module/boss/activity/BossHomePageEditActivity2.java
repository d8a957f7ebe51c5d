/*
 * Edits the current boss's homepage profile: background image, personality labels, work ethic
 * line, experiences and story. Profile data comes either from the launching intent or from a
 * basic-info request, and bindBasicInfo fills the views from it. The same callback runs again
 * after a background save or an experience change. Labels are child views of selectedLabelsLayout,
 * followed by a single trailing view (the add button or the text input), and are read back from
 * those views when saving. A background image goes through an upload, a save request and a reload.
 * The profile itself is sent only from the save button, which finishes with RESULT_OK on success.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.fragment.ExperienceEditor;
import com.mitera.bradelia.module.boss.helper.SwipeToDeleteCallback;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.wheelview.date.DateRangeFormatter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossHomepageBasicInfoRequest;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.BossSaveOrUpdateProfileRequest;
import net.bradelia.api.GetDefaultImageRequest;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.SaveOrUpdateBackGroundImgRequest;
import net.bradelia.api.bean.Experience;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Implements ExperienceEditor.ExperienceListener so the editor in the bottom sheet can collapse
 * the sheet, trigger a reload after changes, and reach this activity as its host.
 */
public class BossHomePageEditActivity2 extends BaseActivity implements ExperienceEditor.ExperienceListener {

    /**
     * Controls the bottom sheet that addExpLayout expands and closeEditor collapses; any collapse
     * also hides the keyboard through the callback set in initViews.
     */
    BottomSheetBehavior<LinearLayout> bottomSheetBehavior;

    SimpleDraweeView headerImage, backgroundImage;
    TextView bossNameView, bossPositionView, addLabelView;
    LinearLayout selectedLabelsLayout;
    EditText labelInput;
    TextView ethicView;
    TextView storyView;
    RecyclerView expList;
    LinearLayout addExpLayout;

    /**
     * Backing list for expList's adapter. bindBasicInfo clears and refills it, and
     * ExpSwipeDeleteCallback removes and reinserts items in it directly before notifying the
     * adapter.
     */
    List<Experience> experiences = new ArrayList<>();
    /**
     * Created once in the first bindBasicInfo so later rebinds do not attach a second swipe
     * handler to the same list.
     */
    private ItemTouchHelper expTouchHelper;
    TextView storyCountView;
    /**
     * Story bounds of 15 to 1500, shared by the live counter under the story field and the check
     * on the save button.
     */
    TextLengthLimiter storyLimiter;

    public BossHomePageEditActivity2() {
        storyLimiter = new TextLengthLimiter(this, 15, 1500);
    }

    /**
     * Opens the editor for a result with the info as a serializable extra under key_boss_info; if
     * the info is null, initData fetches it from the server instead.
     */
    public static void start(Context context, BossHomepageBasicInfoResponse bossBasicInfo, int requestCode) {
        Intent intent = new Intent(context, BossHomePageEditActivity2.class);
        intent.putExtra("key_boss_info", bossBasicInfo);
        ActivityNavigator.startActivityForResult(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_home_page_edit2);

        // Views must exist before initData, because with an intent extra the binding happens at
        // once, inside onCreate.
        initViews();
        initData();
    }

    private void initViews() {
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithSave();
            }
        });
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty story is allowed; only a non-empty trimmed story has to pass the
                // storyLimiter bounds before saveProfile runs.
                if (LText.empty(getStory())) {
                    saveProfile();
                } else {
                    if (isStoryValid(getStory())) {
                        saveProfile();
                    } else {
                        T.ss("BOSS故事需要在15-1500字之间");
                    }
                }
            }
        });
        backgroundImage = findViewById(R.id.background);
        headerImage = findViewById(R.id.header);
        // Tapping the background image opens the chooser dialog with default images and a gallery
        // option.
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackgroundChooser();
            }
        });
        bossNameView = findViewById(R.id.bossName);
        bossPositionView = findViewById(R.id.bossPosition);

        selectedLabelsLayout = findViewById(R.id.selectedlabelsLayout);

        // The add button and the input are each inflated once and swapped in and out as the
        // layout's last child; the input starts detached.
        addLabelView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_add_label, selectedLabelsLayout, false);
        labelInput = (EditText) LayoutInflater.from(this).inflate(R.layout.item_edit_label, selectedLabelsLayout, false);
        selectedLabelsLayout.addView(addLabelView);

        // Tapping the label row commits any typed text as a new label.
        findViewById(R.id.selectedlabelsLayoutH).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLabelFromInput();
            }
        });

        addLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the add button with the input at the end of the row, focuses it and
                // opens the keyboard.
                selectedLabelsLayout.removeView(addLabelView);
                selectedLabelsLayout.addView(labelInput);
                labelInput.requestFocus();
                ActivityNavigator.showKeyboard(BossHomePageEditActivity2.this, labelInput);
            }
        });

        labelInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String str = s.toString();
                if (LText.empty(str)) {
                    // Transparent background while the input is empty; the rounded gray one
                    // appears as soon as text is typed.
                    labelInput.setBackground(new ColorDrawable(0));
                } else {
                    labelInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_translucent_gray_with_corner6, null));
                }
            }
        });

        // The IME Done action commits a label, and the key listener lets backspace on an empty
        // input delete the previous label.
        labelInput.setOnEditorActionListener(this::handleEditorAction);
        labelInput.setOnKeyListener(this::handleKeyAction);

        ethicView = findViewById(R.id.bossEthic);
        expList = findViewById(R.id.expContainer);
        expList.setNestedScrollingEnabled(false);
        addExpLayout = findViewById(R.id.addExp);

        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only a collapse hides the keyboard; expanding or dragging leaves it as it is.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    ActivityNavigator.hideKeyboard(BossHomePageEditActivity2.this);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        storyCountView = findViewById(R.id.storyTextCount);
        storyView = findViewById(R.id.bossStory);
        storyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String story = s.toString();
                // Refreshes the length counter on every edit, using the raw (untrimmed) text.
                storyLimiter.updateCount(storyCountView, story);
            }
        });
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done commits the input as a label and consumes the action; other IME actions fall
        // through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            addLabelFromInput();
            return true;
        }
        return false;
    }

    private boolean handleKeyAction(View v, int keyCode, KeyEvent event) {

        // Key listeners get both down and up events, so acting only on ACTION_DOWN removes one
        // label per backspace press, not two.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_DEL:

                int childCount = selectedLabelsLayout.getChildCount();
                // At least one label sits before the input
                if (childCount > 1) {

                    String labelText = labelInput.getText().toString();
                    // Backspace deletes a label only when the input is empty, so typed text is
                    // erased first. For example, children [A, B, input] give childCount 3, and
                    // index 1, label B, is removed.
                    if (TextUtils.isEmpty(labelText)) {
                        selectedLabelsLayout.removeViewAt(childCount - 2); // Remove the last label before the input.
                    }

                }
                break;
        }

        // Always returns false so the EditText still handles the key itself, for example deleting
        // a character.
        return false;
    }


    private void loadBackgroundImage(String backgroundImage, int gender) {
        // Gender 0 gets the woman placeholder and any other value the man placeholder. All four
        // corners are rounded by 12dp, and the URL replaces the placeholder once loaded.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                .setPlaceholderImage(gender == 0 ? R.drawable.default_profile_woman : R.drawable.default_profile_man)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(RoundingParams.fromCornersRadii(
                        Scale.dip2px(this, 12),
                        Scale.dip2px(this, 12),
                        Scale.dip2px(this, 12),
                        Scale.dip2px(this, 12)))
                .build();
        this.backgroundImage.setHierarchy(hierarchy);
        this.backgroundImage.setImageURI(backgroundImage);
    }

    private String getStory() {
        // Trimmed, so the same value is both length-checked and sent as bossStory.
        return storyView.getText().toString().trim();
    }

    private boolean isStoryValid(String story) {
        // Valid only when the story is neither under the minimum nor over the limit of
        // storyLimiter.
        return !storyLimiter.isUnderMin(story) && !storyLimiter.isOverLimit(story);
    }

    private void showBackgroundChooser() {

        // Builds a new chooser on every call; its save button reads the chosen default image from
        // defaultList's tag.
        View chooserContentView = LayoutInflater.from(this).inflate(R.layout.layout_choose_background_image, null);

        TextView chooseSave = chooserContentView.findViewById(R.id.chooseSave);
        RecyclerView defaultList = chooserContentView.findViewById(R.id.defaultBackgroundList);
        TextView chooseFromGallery = chooserContentView.findViewById(R.id.chooseFromGallery);
        ProgressBar loadingProgress = chooserContentView.findViewById(R.id.loadingProgress);

        chooseSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected default image URL is kept in the list's tag
                Object tag = defaultList.getTag();
                // Without a String tag, meaning no default image has been chosen, the save is
                // refused with a prompt.
                if (tag instanceof String) {
                    saveBackgroundImage((String) tag);
                } else {
                    T.ss("请选择背景图");
                }
            }
        });

        chooseFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // Default images load asynchronously; DefaultImageCallback gets the progress bar and the
        // list to fill.
        HttpExecutor.execute(new GetDefaultImageRequest(new DefaultImageCallback(this, loadingProgress, defaultList)));

        // Any chooser already open is dismissed before the field is replaced, so only one is
        // shown.
        dismissBottomDialog();

        bottomDialog = new BottomViewDialog(this, R.style.BottomViewTheme_Defalut, chooserContentView);
        bottomDialog.setAnimation(R.style.BottomToTopAnim);
        bottomDialog.show(true);
    }

    /**
     * The chooser currently shown, if any; a successful background save closes it.
     */
    private BottomViewDialog bottomDialog;

    private void dismissBottomDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    private void pickImage() {
        // Allows picking at most one image; the result comes back to onImagePicked.
        PhotoSelector.pickImages(this, 1, this::onImagePicked);
    }

    private void onImagePicked(int reqCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> result = Matisse.obtainPathResult(data);
        // Only a result with exactly one path is used; an empty result, or a blank path, is
        // ignored.
        if (LList.getCount(result) == 1) {
            String path = result.get(0);
            if (!LText.empty(path)) {
                handleImageFile(new File(path));
            }
        }
    }

    private void handleImageFile(File file) {

        // A missing file is reported to the user and never uploaded.
        if (file == null || !file.exists()) {
            T.ss("文件出错，请选择其他文件");
            return;
        }

        uploadBackgroundImage(file);
    }

    public void uploadBackgroundImage(File file) {
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens here and stays up through the follow-up save request.
                showProgressDialog("保存背景图…", false);
            }

            @Override
            public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                // Only the first returned URL is used; it goes straight to saveBackgroundImage.
                List<ImageUrlBean> urls = response.data.urlList;
                if (urls != null && urls.size() > 0) {
                    saveBackgroundImage(urls.get(0).url);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure no save follows, so the dialog has to be dismissed here.
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        }, AppConfig2.FILE_UPLOAD_URL);

        request.file_list.add(file);
        request.source = "profile_boss";
        HttpExecutor.execute(request);
    }

    private void saveBackgroundImage(String backGroundImg) {

        // The URL is kept as the tag before the request runs, so a later saveProfile sends it as
        // backgroundImg even if this request fails.
        backgroundImage.setTag(backGroundImg);
        SaveOrUpdateBackGroundImgRequest request = new SaveOrUpdateBackGroundImgRequest(new ApiRequestCallback<HttpResponse>() {

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // Reloads the basic info so the page is bound again with the saved image, then
                // closes the chooser.
                loadBasicInfo(basicInfoCallback);
                dismissBottomDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

        });
        request.backGroundImg = backGroundImg;
        HttpExecutor.execute(request);
    }

    private void saveProfile() {

        // validateIntro returns true when the intro is out of range, which stops the save here.
        if (validateIntro()) {
            dismissProgressDialog();
            return;
        }

        // Text still in the label input is committed first. If it is rejected (too long, a
        // duplicate, or the row is full), nothing is sent, and the toast explains why.
        if (!LText.empty(getLabelInput())) {
            if (!addLabelFromInput()) {
                return;
            }
        }

        BossSaveOrUpdateProfileRequest request = new BossSaveOrUpdateProfileRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存用户信息…");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // Tells the caller the profile changed, then closes the editor.
                setResult(Activity.RESULT_OK);
                ActivityNavigator.finishActivity(BossHomePageEditActivity2.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });

        Map<String, String> extraParam = new HashMap<>();
        extraParam.put("bossId", String.valueOf(UserManager.getUid()));
        extraParam.put("signIntroduce", ethicView.getText().toString());
        extraParam.put("personalityLabels", getLabelsString());
        // backgroundImg is sent only when the tag holds a String: the URL from the last bind, or
        // the last background chosen.
        Object tag = backgroundImage.getTag();
        if (tag instanceof String) {
            extraParam.put("backgroundImg", (String) tag);
        }
        extraParam.put("bossStory", getStory());

        request.extra_map = extraParam;
        HttpExecutor.execute(request);
    }

    private boolean validateIntro() {
        // Checks the trimmed intro against 5 to 30. For example, a 3-character intro is under the
        // minimum, so the method shows the prompt, applies the throttled click to ethicView and
        // returns true.
        TextLengthLimiter limiter = new TextLengthLimiter(this, 5, 30);
        String intro = ethicView.getText().toString().trim();
        boolean needValid = limiter.isOverLimit(intro) || limiter.isUnderMin(intro);
        if (needValid) {
            T.ss("工作理念5-30个字");
            ViewClickUtils.setThrottledClick(ethicView);
            return true;
        }
        return false;
    }

    private void initData() {
        // Uses the info passed by start when present; otherwise fetches it for the current user.
        BossHomepageBasicInfoResponse bossBasicInfo = (BossHomepageBasicInfoResponse) getIntent().getSerializableExtra("key_boss_info");
        if (bossBasicInfo == null) {
            loadBasicInfo(basicInfoCallback);
        } else {
            bindBasicInfo(bossBasicInfo);
        }
    }

    private void loadBasicInfo(ApiRequestCallback<BossHomepageBasicInfoResponse> callback) {
        // The boss is always the logged-in user, through getBossId.
        BossHomepageBasicInfoRequest request = new BossHomepageBasicInfoRequest(callback);
        request.bossId = String.valueOf(getBossId());
        HttpExecutor.execute(request);
    }

    /**
     * Shared by initData, the background save and experience changes. A failure only shows the
     * error, so the views keep what they showed before.
     */
    private ApiRequestCallback<BossHomepageBasicInfoResponse> basicInfoCallback = new ApiRequestCallback<BossHomepageBasicInfoResponse>() {
        @Override
        public void onSuccess(HttpResponse2<BossHomepageBasicInfoResponse> response) {
            bindBasicInfo(response.data);
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Package-private so ExpDeleteConfirmListener can send the same id with delete requests.
     */
    final long getBossId() {
        return UserManager.getUid();
    }

    private void bindBasicInfo(BossHomepageBasicInfoResponse bossInfo) {
        BossHomepageBasicInfoResponse.BossProfileVo boss = bossInfo.bossProfileVo;
        // Without a profile nothing is bound, and the experience list keeps its previous contents.
        if (boss == null) {
            return;
        }

        String url = boss.backgroundImg;
        loadBackgroundImage(url, boss.gender);
        // The tag mirrors the URL on screen, so saving the profile resends the current background
        // unchanged.
        backgroundImage.setTag(url);
        // Dims the background image with the obscuration_50 color.
        backgroundImage.setColorFilter(ContextCompat.getColor(backgroundImage.getContext(), R.color.obscuration_50));
        headerImage.setImageURI(boss.tiny);
        bossNameView.setText(boss.bossName);
        bossPositionView.setText(boss.bossTitle);

        List<String> bossLabels = StringUtils2.split(boss.personalityLabels);

        // Labels are rebuilt only when the server returns at least one. removeAllViews also
        // detaches the input if it was showing, and the add button becomes the trailing child
        // again.
        if (LList.getCount(bossLabels) > 0) {
            selectedLabelsLayout.removeAllViews();
            selectedLabelsLayout.addView(addLabelView);
            for (String bl : bossLabels) {
                addLabel(bl);
            }
        }

        ethicView.setText(boss.signIntroduce);

        // The list is rebuilt from the response and a new adapter is set each time, so every bind
        // fully redraws the experiences.
        experiences.clear();
        List<Experience> list = bossInfo.experiences;
        if (LList.getCount(list) > 0) {
            experiences.addAll(list);
        }
        expList.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public ExpViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExpViewHolder(BossHomePageEditActivity2.this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_home_page_edit2_exp, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindExpViewHolder((ExpViewHolder) holder, position);
            }

            @Override
            public int getItemCount() {
                return experiences.size();
            }

            public void bindExpViewHolder(ExpViewHolder holder, int position) {
                Experience exp = experiences.get(position);
                if (exp == null) {
                    return;
                }
                holder.expTitleView.setText(exp.companyOrSchool);
                // Shows the position or major, a space, and the date range that DateRangeFormatter
                // builds from the integer start and end dates.
                holder.expDescView.setText(exp.positionOrMajor + " " + DateRangeFormatter.format(LText.getInt(exp.startDate), LText.getInt(exp.endDate)));
                int radius = Scale.dip2px(holder.expIconView.getContext(), 12);
                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                        .setPlaceholderImage(exp.type == 1
                                ? R.drawable.ic_work
                                : R.drawable.ic_edu)
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, radius, radius))
                        .build();
                holder.expIconView.setHierarchy(hierarchy);
                holder.expIconView.setImageURI(exp.logo);
            }
        });

        if (expTouchHelper == null) {
            expTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(new ExpSwipeDeleteCallback(this)));
            expTouchHelper.attachToRecyclerView(expList);
        }

        addExpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the editor for a new experience, and the sheet is expanded to
                // show it.
                ExperienceEditor.show(BossHomePageEditActivity2.this, null);
                expandBottomSheet();
            }
        });
        String story = boss.bossStory;
        if (story != null) {
            // Each "#&#" in the loaded story is shown as a line break.
            if (story.contains("#&#")) {
                story = story.replaceAll("#&#", "\n");
            }
        }
        storyView.setText(story);
    }

    /**
     * 添加标签
     */
    private boolean addLabelFromInput() {
        // Returns true only when a label was added. Empty input, more than 8 characters, a
        // duplicate or a full row all return false, which saveProfile uses to stop.
        String labelText = getLabelInput();
        if (LText.empty(labelText)) {
            return false;
        }
        if (new TextLengthLimiter(this, 8).isOverLimit(labelText)) {
            ViewClickUtils.setThrottledClick(labelInput);
            T.ss("标签最多8个字");
            return false;
        }

        if (isLabelExists(labelText)) {
            T.ss("标签“" + labelText + "”已添加，请换个其他的");
            return false;
        }
        // The input is the trailing child here, so six labels make seven children and a seventh
        // label is refused.
        boolean isFull = selectedLabelsLayout.getChildCount() > 6;
        if (isFull) {
            T.ss("最多添加6个标签");
            return false;
        }
        addLabel(labelText);
        // Clearing the input also resets its background through the text watcher.
        labelInput.getText().clear();
        return true;
    }

    /**
     * 获取用户输入内容
     */
    private String getLabelInput() {
        return labelInput.getText().toString().trim();
    }

    /**
     * 判断标签是否重复
     */
    private boolean isLabelExists(String label) {
        // Exact, case-sensitive match against the labels already in the row.
        List<String> labels = StringUtils2.split(getLabelsString());
        return !TextUtils.isEmpty(label) && labels.contains(label);
    }

    private void addLabel(String label) {
        // Its delete icon removes just this view, which also drops it from getLabelsString.
        View labelView = LayoutInflater.from(this).inflate(R.layout.item_my_personality_tag5, selectedLabelsLayout, false);
        TextView ttl = labelView.findViewById(R.id.label);
        ttl.setText(label);
        ImageView del = labelView.findViewById(R.id.delete);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLabelsLayout.removeView(labelView);
            }
        });
        int position = selectedLabelsLayout.getChildCount();
        // Inserts before the trailing add button or input. For example, with two labels and the
        // input (3 children) the new label goes to index 2. In an empty layout it goes to index 0.
        int index = position > 0 ? position - 1 : 0;
        selectedLabelsLayout.addView(labelView, index);
    }

    private String getLabelsString() {
        // Every child except the last, the trailing add button or input, is a label. With only
        // that trailing child the result is an empty string.
        if (selectedLabelsLayout.getChildCount() > 1) {
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < selectedLabelsLayout.getChildCount() - 1; i++) {
                View ttl = selectedLabelsLayout.getChildAt(i).findViewById(R.id.label);
                if (ttl instanceof TextView) {
                    String label = ((TextView) ttl).getText().toString();
                    labels.add(label);
                }
            }
            // Joined with StringUtils2.listToString; isLabelExists splits this result back with
            // StringUtils2.split.
            return StringUtils2.listToString(labels);
        }
        return "";
    }

    final void expandBottomSheet() {
        // Sets the state only when the sheet is not already expanded.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            // Request code 100 replaces the story with the text returned under key_boss_story.
            case 100: {
                storyView.setText(data.getStringExtra("key_boss_story"));
            }
        }
    }

    /**
     * Returns RESULT_OK and finishes without sending the profile, so edits that were never saved
     * are dropped.
     */
    private void exitWithSave() {
        setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the back button and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithSave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void closeEditor() {
        // The collapse also hides the keyboard through the sheet callback.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onExperienceChanged() {
        // Reloads from the server so the list matches its saved state after an add, edit or
        // delete.
        loadBasicInfo(basicInfoCallback);
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
