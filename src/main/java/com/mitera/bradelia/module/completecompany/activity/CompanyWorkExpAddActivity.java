/*
 * Lets the user write or edit a work-experience entry for the first brand of the logged-in user.
 * The entry has a large title, a body of subtitle and description editors run by
 * WorkExpInputManager, suggested topic labels and up to nine photos. onCreate finds the views,
 * hands the editors to the manager, then pulls any saved record and the topic advice from the
 * server into recordBean and adviceList. On submit the input is checked, a confirm screen may
 * collect the hire date and user title, and submitWithImages uploads local photos before publish
 * sends everything. recordBean is the shared state that loading, photo picking, the confirm screen
 * and publishing all read or change.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.dialog.MoreWorkExpDialog;
import com.mitera.bradelia.common.dialog.WorkExpHelpDialog;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.activity.SnsUploadBrowseActivity;
import com.mitera.bradelia.module.boss.geekhome.MediaFilePreparer;
import com.mitera.bradelia.module.boss.callback.MediaUploadView;
import com.mitera.bradelia.module.completecompany.adapter.WorkExpPhotoAdapter;
import com.mitera.bradelia.module.completecompany.bean.WorkExpBean;
import com.mitera.bradelia.module.completecompany.manager.WorkExpInputManager;
import com.mitera.bradelia.module.completecompany.manager.workexp.WorkExpClickMoreManager;
import com.mitera.bradelia.module.completecompany.view.MonitorScrollView;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.KeywordLinearLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.WorkExpContentEditTextView;
import com.mitera.bradelia.views.WorkExpLargeTitleEditTextView;
import com.mitera.bradelia.views.WorkExpTitleEditTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.popup.ZPUIPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.CompanyWorkExpPublishRequest;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.TastePullRequest;
import net.bradelia.api.TastePullResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.api.bean.TeastePullRecordBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

public class CompanyWorkExpAddActivity extends BaseActivity {

    /**
     * Owns the body editors inside contentContainer. It only works after attachEditors has given
     * it the container, context, count view and title editor.
     */
    private final WorkExpInputManager contentManager = new WorkExpInputManager();
    /**
     * The entry being edited. loadRecord merges server fields into it, and photo picking and the
     * browser result change picList. The confirm screen sets userTitle and hireDate. picList may
     * mix http URLs and local file paths.
     */
    private final TeastePullRecordBean recordBean = new TeastePullRecordBean();
    /**
     * Holds every suggested topic from the server: the first five appear as inline labels, and all
     * of them appear in MoreWorkExpDialog.
     */
    private final List<String> adviceList = new ArrayList<>();
    private MTextView countText;
    private RecyclerView recyclerView;
    private LinearLayout tagContainer;
    private LinearLayout contentContainer;
    private ZPUIPopup tipPopup;
    private WorkExpLargeTitleEditTextView titleEditText;
    private WorkExpPhotoAdapter photoAdapter;
    /**
     * Passed to ImageUploadTask to drive a non-cancelable progress dialog. In onProgress, %%
     * prints a literal percent sign, so 40 becomes "发布中（40%）…".
     */
    private final MediaUploadView.UploadCallback progressCallback = new MediaUploadView.UploadCallback() {

        @Override
        public void onStart() {
            showProgressDialog("发布中…", false);
        }

        @Override
        public void onProgress(int progress) {
            showProgressDialog(String.format(Locale.getDefault(), "发布中（%s%%）…", progress), false);
        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
        }
    };

    /**
     * Sends the tracking event only for a positive src. src is stored as the "type" extra, which
     * loadRecord reads back as request.src and treats as 0 when it is missing.
     */
    public static void start(Context context, int src) {
        if (src > 0) {
            //埋点
            EventTracker.obtain().action("brand-work-taste")
                    .param("p", getBrandId() + "")
                    .param("p2", src + "")
                    .send();
        }
        Intent intent = new Intent(context, CompanyWorkExpAddActivity.class);
        intent.putExtra("type", src);
        ActivityNavigator.startActivity(context, intent);
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_exp);
        initViews();
        // Must run after initViews has found contentContainer, countText and titleEditText, and
        // before loadRecord, whose success callback feeds content to the manager.
        attachEditors();
        loadRecord();
    }

    /**
     * Creates the adapter once and reuses it on later calls. It then scrolls to the last photo, so
     * three photos scroll to position 2. An empty list gives index -1, which is clamped to 0, and
     * the list is made visible even then.
     */
    private void showPhotos(List<String> data) {
        if (photoAdapter == null) {
            photoAdapter = new WorkExpPhotoAdapter(this);
            photoAdapter.setPreviewListener((photos, position) -> openPhotoBrowser(photos, position));
            recyclerView.setAdapter(photoAdapter);
        }
        photoAdapter.setPhotos(data);
        int index = LList.getCount(data) - 1;
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.smoothScrollToPosition(index < 0 ? 0 : index);
    }

    /**
     * Request code 100 routes the browser's result back to onActivityResult.
     */
    private void openPhotoBrowser(ArrayList data, int index) {
        SnsUploadBrowseActivity.launch(this, data, index, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The browser returns the full remaining path list, which replaces picList as a whole
        // rather than being merged into it.
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList list = (ArrayList) data.getSerializableExtra("key_image_local_paths");
            if (list != null) {
                recordBean.picList = list;
                showPhotos(recordBean.picList);
            }
        }
        // Request code 1 is the confirm screen. Its hire date and user title are stored and
        // submission starts at once.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            recordBean.hireDate = data.getStringExtra("hireDate");
            recordBean.userTitle = data.getStringExtra("userTitle");
            submitWithImages(progressCallback);
        }
    }

    /**
     * A null record leaves the body editors untouched; otherwise the manager builds editors from
     * the record's content list.
     */
    private void applyRecordContent(TeastePullRecordBean data) {
        if (data != null) {
            contentManager.setContents(data.content);
        }
    }

    /**
     * Rebuilds the label row. Each label passes source 1 to the manager, while the dialog path
     * passes 2. Clicking a label inserts that topic, removes the label and hides the row once the
     * last label is gone.
     */
    private void showTopicLabels(List<String> map) {
        if (map != null) {
            tagContainer.removeAllViews();
            for (String s : map) {
                TextView label = (TextView) LayoutInflater.from(this).inflate(R.layout.item_work_exp_topic_label, tagContainer, false);
                label.setText(s);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentManager.onTagClicked(s, getBrandId(), 1);
                        tagContainer.removeView(label);
                        if (tagContainer.getChildCount() == 0) {
                            tagContainer.setVisibility(View.GONE);
                        }
                    }
                });
                tagContainer.addView(label);
            }
        }
        // Posted 400 ms later, even when map is null, so the labels have been laid out before the
        // tip anchors to the first one.
        App.get().getMainHandler().postDelayed(() -> showLabelTipIfNeeded(), 400);
    }

    /**
     * Shows the tip at most once: the preference defaults to true and is set to false the first
     * time a label is present, before the popup is posted.
     */
    private void showLabelTipIfNeeded() {
        if (SP.get().getBoolean("SHOW_LABEL_TIP", true) && tagContainer.getChildCount() > 0) {
            SP.get().putBoolean("SHOW_LABEL_TIP", false);
            App.get().getMainHandler().post(() -> {
                showLabelTip();
            });
        }
    }

    private void showLabelTip() {
        View targetView = tagContainer.getChildAt(0);
        showTipPopup(targetView);
    }

    /**
     * The isDestroy check matters because this runs from delayed posts that can arrive after the
     * activity is gone. The popup ignores touches, spans the display width with -2 as its height,
     * and is dismissed when the keyboard closes.
     */
    private void showTipPopup(View view) {
        if (isDestroy) {
            return;
        }
        tipPopup = ZPUIPopup.create(this)
                .setOutsideTouchable(false)
                .setTouchable(false)
                .setInputMethodMode(2)
                .setContentView(R.layout.view_work_exp_add, App.get().getDisplayWidth(), -2)
                .apply();
        tipPopup.showAtAnchorView(view, 1, 0, true);
    }

    private void initViews() {
        MonitorScrollView scrollView = (MonitorScrollView) findViewById(R.id.mScrollView);
        // Scrolling up only hides the keyboard, taking the window token from the focused body
        // editor or else the title.
        scrollView.setOnScrollUpCallBack(() -> {
            scrollToFirstEmpty();
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        countText = (MTextView) findViewById(R.id.mTextCount);
        titleEditText = (WorkExpLargeTitleEditTextView) findViewById(R.id.mTitleEditText);
        MTextView mGallery = (MTextView) findViewById(R.id.mGallery);
        MTextView textMore = (MTextView) findViewById(R.id.mMoreTopic);
        tagContainer = (LinearLayout) findViewById(R.id.mTagContainer);
        contentContainer = (LinearLayout) findViewById(R.id.mContentContainer);
        KeywordLinearLayout rootView = (KeywordLinearLayout) findViewById(R.id.mRootView);

        rootView.setOnKeywordStatusCallback((open) -> {
            onKeywordStatusChanged(open);
        });
        findViewById(R.id.mTextParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 200 ms delay lets the keyboard state settle before checking it. Nothing
                // happens if the keyboard is already shown or the last child is not an EditText;
                // otherwise the cursor goes to its end and the keyboard opens.
                App.get().getMainHandler().postDelayed(() -> {
                    focusLastEditText(rootView);
                }, 200);
            }

            private void focusLastEditText(KeywordLinearLayout rootView) {
                if (rootView.isKeyboardShown()) {
                    return;
                }
                int lastIndex = contentContainer.getChildCount() - 1;
                if (lastIndex >= 0) {
                    View child = contentContainer.getChildAt(lastIndex);
                    if (child instanceof EditText) {
                        EditText lastEditText = (EditText) child;
                        contentManager.focusEditTextAtEnd(lastEditText);
                        ActivityNavigator.showKeyboard(CompanyWorkExpAddActivity.this, lastEditText);
                    }
                }
            }
        });
        // Pressing next line in the title moves focus to the first body editor at offset 0.
        titleEditText.setOnNextLineCallBack(() -> {
            onNextLine();
        });
        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.appTitleView);
        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        appTitleView.clearActions();
        // Checks run in order: a non-blank trimmed title, then the manager's minimum length (the
        // message cites 40), then its maximum (1600). Only the first failing check is shown.
        appTitleView.setActionButton("提交", Color.parseColor("#666666"), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LText.empty(titleEditText.getText().toString().trim())) {
                    ToastUtils.showText(App.getAppContext(), "请输入标题");
                    return;
                }
                if (contentManager.isBelowMinLength()) {
                    ToastUtils.showText(App.getAppContext(), "不能为空，最少40个字");
                    return;
                }
                if (contentManager.isAboveMaxLength()) {
                    ToastUtils.showText(App.getAppContext(), "最多输入1600字");
                    return;
                }
                //埋点
                EventTracker.obtain().action("brand-work-taste-save")
                        .param("p", getBrandId() + "")
                        .send();

                // When the record already has both user title and hire date, the entry is
                // submitted directly. Otherwise the confirm screen opens with request code 1 and
                // submits on return. Each buildWorkExpBean call builds a fresh snapshot from the
                // current views.
                if (!StringUtils2.isEmpty(buildWorkExpBean().useTitile) && !StringUtils2.isEmpty(buildWorkExpBean().hireDate)) {
                    submitWithImages(progressCallback);
                } else {
                    CompanyWorkExpConfirmActivity.launch(CompanyWorkExpAddActivity.this, buildWorkExpBean(), 1);
                }
            }
        });
        appTitleView.setAction1(R.mipmap.ic_action_helper_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 帮助点击事件
                //埋点
                EventTracker.obtain().action("brand-work-taste-help")
                        .param("p", getBrandId() + "")
                        .send();

                WorkExpHelpDialog dialog = new WorkExpHelpDialog(CompanyWorkExpAddActivity.this);
                dialog.show();
            }
        });

        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdviceDialog();
            }
        });
        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotos();
            }
        });
    }

    private void scrollToFirstEmpty() {
        View subView = contentManager.getFocusedEditText();
        if (subView != null) {
            ActivityNavigator.hideKeyboard(this, subView);
        } else {
            ActivityNavigator.hideKeyboard(this, titleEditText);
        }
    }

    /**
     * Closing the keyboard also dismisses the label tip if it is showing.
     */
    private void onKeywordStatusChanged(boolean open) {
        if (!open && tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * Moves focus to offset 0 of the first body child, but only when that child is an EditText.
     */
    private void onNextLine() {
        View firstView = contentContainer.getChildAt(0);
        if (firstView instanceof EditText) {
            EditText editText = (EditText) firstView;
            contentManager.focusEditTextAt(editText, 0);
        }
    }

    /**
     * Compares the current title with the loaded one, treating null as "", and checks the
     * manager's edit flag. If neither changed, it closes without asking. Otherwise "不保存" finishes
     * and drops the edits, and the negative button just closes the dialog.
     */
    private void confirmExit() {
        String originTitle = recordBean.title;
        if (originTitle == null) {
            originTitle = "";
        }
        String newTitle = titleEditText.getText().toString();
        if (newTitle.equals(originTitle) && !contentManager.isEdited()) {
            ActivityNavigator.hideKeyboard(this);
            ActivityNavigator.finishActivity((Context) this);
            return;
        }

        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(this);
        dialogBuilder.setTitle("内容尚未保存");
        dialogBuilder.setDesc((CharSequence) "离开后将不会保存已编辑内容");
        dialogBuilder.setDoubleButton();
        dialogBuilder.setNegativeAction("继续编辑");
        dialogBuilder.setPositiveAction("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialogBuilder.build().show();
    }

    /**
     * Merges the fetched record into the existing recordBean rather than replacing it. pics
     * arrives as one comma-separated string, so "a,b" becomes two picList entries, and content is
     * appended. A failure shows the reason and closes the activity.
     */
    private void loadRecord() {
        showProgressDialog("加载中");
        TastePullRequest request = new TastePullRequest(new ApiRequestCallback<TastePullResponse>() {
            @Override
            public void onSuccess(HttpResponse2<TastePullResponse> response) {
                TastePullResponse pullResponse = response.data;
                TeastePullRecordBean record = pullResponse.record;
                if (record != null) {
                    recordBean.brandWorkTasteId = record.brandWorkTasteId;
                    recordBean.brandId = record.brandId;
                    recordBean.id = record.id;
                    if (!TextUtils.isEmpty(record.pics)) {
                        for (String pic : record.pics.split(",")) {
                            recordBean.picList.add(pic);
                        }
                    }
                    if (record.content != null) {
                        recordBean.content.addAll(record.content);
                    }
                    // The presence of these two fields later decides whether submitting skips the
                    // confirm screen.
                    recordBean.userTitle = record.userTitle;
                    recordBean.hireDate = record.hireDate;
                    recordBean.status = record.status;
                    recordBean.title = record.title;
                }
                adviceList.clear();
                if (pullResponse.advice != null) {
                    adviceList.addAll(pullResponse.advice);
                    // Eight suggestions, for example, show labels 0 to 4 inline, while adviceList
                    // keeps all eight for the dialog.
                    if (pullResponse.advice.size() > 5) {
                        showTopicLabels(pullResponse.advice.subList(0, 5));
                    } else {
                        showTopicLabels(pullResponse.advice);
                    }
                }
                // Refreshes photos, title and body, then updates the count hint once the content
                // exists. Order matters: focusTitleIfEmpty checks the record fields filled above.
                showPhotos(recordBean.picList);
                titleEditText.setText(recordBean.title);
                applyRecordContent(recordBean);
                contentManager.updateCountHint();
                focusTitleIfEmpty();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                ActivityNavigator.finishActivity((Context) CompanyWorkExpAddActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        // Read from the "type" extra set by start; defaults to 0.
        request.src = getIntent().getIntExtra("type", 0);
        HttpExecutor.execute(request);
    }

    /**
     * After 200 ms, opens the keyboard on the title only when the record has neither content nor a
     * title, as happens for a new entry.
     */
    private void focusTitleIfEmpty() {
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LList.getCount(recordBean.content) == 0 && TextUtils.isEmpty(recordBean.title)) {
                    ActivityNavigator.showKeyboard(CompanyWorkExpAddActivity.this, titleEditText);
                }
            }
        }, 200);
    }

    /**
     * Builds a snapshot from the current title editor, the serialized body, the joined photo list
     * and recordBean fields. brandId always comes from the logged-in user, not from the record.
     */
    private WorkExpBean buildWorkExpBean() {
        WorkExpBean bean = new WorkExpBean();
        bean.title = titleEditText.getTextContent();
        bean.content = buildContentJson();
        bean.picList = joinPicList();
        bean.id = recordBean.id;
        bean.useTitile = recordBean.userTitle;
        bean.hireDate = recordBean.hireDate;
        bean.brandId = getBrandId();
        bean.status = recordBean.status;
        return bean;
    }

    /**
     * Appends a comma after every entry, so [a, b] gives "a,b,". An empty list gives "", which
     * submitWithImages uses to detect that there are no photos.
     */
    private String joinPicList() {
        StringBuilder builder = new StringBuilder();
        for (String pic : recordBean.picList) {
            builder.append(pic);
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Walks the body children and pairs each subtitle editor with the content editor after it. For
     * example, [T1, C1, T2, T3, C3, C4] gives {T1,C1}, {T2,""}, {T3,C3}, {"",C4}. Each object is
     * added to the array before it is filled, so a child of any other type adds {}.
     */
    private String buildContentJson() {
        JSONArray dataArray = new JSONArray();
        int childCount = contentContainer.getChildCount();
        int index = 0;
        while (index < childCount) {
            View child = contentContainer.getChildAt(index);
            if (child == null) {
                continue;
            }
            JSONObject obj = new JSONObject();
            dataArray.put(obj);
            if (child instanceof WorkExpTitleEditTextView) {
                WorkExpTitleEditTextView titleEditText = (WorkExpTitleEditTextView) child;
                try {
                    obj.put("subTitle", titleEditText.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A title followed by a content editor consumes both and jumps past the pair. A
                // title followed by another title gets desc "" and leaves that next title for the
                // next pass.
                int nextIndex = index + 1;
                if (nextIndex < childCount) {
                    View nextChild = contentContainer.getChildAt(nextIndex);
                    if (nextChild == null) {
                        continue;
                    }
                    if (nextChild instanceof WorkExpContentEditTextView) {
                        WorkExpContentEditTextView contentEditText = (WorkExpContentEditTextView) nextChild;
                        String content = contentEditText.getText().toString();
                        try {
                            obj.put("desc", content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        index = nextIndex + 1;
                        continue;
                    }
                    if (nextChild instanceof WorkExpTitleEditTextView) {
                        try {
                            obj.put("desc", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        index = nextIndex;
                        continue;
                    }
                }
            }
            // A content editor with no subtitle before it gets an empty subTitle. A title that is
            // last, or followed by some other view, keeps only its subTitle key.
            if (child instanceof WorkExpContentEditTextView) {
                WorkExpContentEditTextView contentEditText = (WorkExpContentEditTextView) child;
                try {
                    String content = contentEditText.getText().toString();
                    obj.put("subTitle", "");
                    obj.put("desc", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            index++;
        }
        return dataArray.toString();
    }

    /**
     * Caps the total at nine, so six existing photos let the picker return at most three. The
     * picker compresses the images before calling back.
     */
    private void choosePhotos() {
        int count = 9 - LList.getCount(recordBean.picList);
        if (count <= 0) {
            T.ss("最多添加9张图片");
            return;
        }
        PhotoSelector.pickAndCompressImages(CompanyWorkExpAddActivity.this, count, list -> addSelectedPhotos(list));
    }

    /**
     * Skips null files and any path already in picList, so picking the same image twice adds it
     * once.
     */
    private void addSelectedPhotos(List<File> fileList) {
        if (fileList == null) {
            return;
        }
        for (File file : fileList) {
            if (file == null) {
                continue;
            }
            String filePath = file.toString();
            if (recordBean.picList.contains(filePath)) {
                continue;
            }
            recordBean.picList.add(filePath);
        }
        showPhotos(recordBean.picList);
    }

    /**
     * Opens the full suggestion list. A chosen topic is inserted with source 2, and 200 ms later
     * the keyboard opens on whichever editor the manager focused.
     */
    private void showAdviceDialog() {
        MoreWorkExpDialog dialog = new MoreWorkExpDialog(this);
        dialog.setLabels(adviceList);
        dialog.setListener((nameSource) -> {
            onAdviceSelected(nameSource);
        });
        dialog.show();
    }

    private void onAdviceSelected(String labelText) {
        contentManager.onTagClicked(labelText, getBrandId(), 2);
        App.get().getMainHandler().postDelayed(() -> {
            scrollToTopic();
        }, 200);
    }

    private void scrollToTopic() {
        View subView = contentManager.getFocusedEditText();
        if (subView != null) {
            ActivityNavigator.showKeyboard(CompanyWorkExpAddActivity.this, subView);
        }
    }

    private void attachEditors() {
        contentManager.setContainer(contentContainer);
        contentManager.setContext(CompanyWorkExpAddActivity.this);
        contentManager.setCountView(countText);
        contentManager.bindInputEdit(titleEditText);
    }

    /**
     * Uses the first brand in the boss info. It returns 0 when there is no login user, no boss
     * info, or no first brand element.
     */
    protected static long getBrandId() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) {
                return brandInfoBean.brandId;
            }
        }
        return 0;
    }

    /**
     * The back key goes through the same unsaved-changes check as the title bar and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * pics is the comma-joined URL string for the request. Every other field comes from a fresh
     * buildWorkExpBean snapshot, and brandId from getBrandId. On success, the
     * WorkExpClickMoreManager record for brandWorkTasteId is cleared and the dialog button
     * finishes the activity. On failure the reason is shown and the editor stays open.
     */
    public void publish(String pics) {
        CompanyWorkExpPublishRequest request = new CompanyWorkExpPublishRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("保存中");
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                WorkExpClickMoreManager.clearRecord(recordBean.brandWorkTasteId);

                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(CompanyWorkExpAddActivity.this);
                builder.setSingleButton()
                        .setTitle("提交成功")
                        .setDesc((CharSequence) "通过审核后，您的工作体验将会发布在公司主页中。")
                        .setConfirmAction(R.string.string_see, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .build()
                        .show();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
        request.id = buildWorkExpBean().id;
        request.content = buildWorkExpBean().content;
        request.title = buildWorkExpBean().title;
        request.status = buildWorkExpBean().status;
        request.userTitle = buildWorkExpBean().useTitile;
        request.pics = pics;
        request.hireDate = buildWorkExpBean().hireDate;
        request.brandId = getBrandId();
        HttpExecutor.execute(request);
    }

    public void submitWithImages(MediaUploadView.UploadCallback callback) {
        // With no photos, the entry is published with an empty pics string and no upload.
        if (TextUtils.isEmpty(buildWorkExpBean().picList)) {
            publish("");
            return;
        }

        final List<String> listCompressImage = new ArrayList<>();
        final List<String> alreadyUpload = new ArrayList<>();

        // Splits picList by the "http" prefix: remote URLs are kept as they are, and everything
        // else is treated as a local path to compress and upload.
        List<String> uploadImages = recordBean.picList;
        for (int i = 0; i < uploadImages.size(); i++) {
            String url = uploadImages.get(i);
            if (!url.startsWith("http")) {
                listCompressImage.add(uploadImages.get(i));
            } else {
                alreadyUpload.add(uploadImages.get(i));
            }
        }

        if (!LList.isEmpty(listCompressImage)) {
            new ImageUploadTask(listCompressImage, callback, new PostImageCallback() {
                @Override
                public void onPostImage(String originUrls, String tinyUrls) {
                    List<String> str = Arrays.asList(originUrls.split(","));
                    alreadyUpload.addAll(str);
                    String uploadImages = StringUtils2.join(",", alreadyUpload);
                    publish(uploadImages);
                }
            }).execute();
        } else {
            // When every photo is already remote, the joinPicList string is published as is,
            // trailing comma included.
            publish(buildWorkExpBean().picList);
        }
    }

    /**
     * Receives the origin and tiny URLs as comma-joined strings whose entries line up one to one.
     */
    public interface PostImageCallback {
        void onPostImage(String originUrls, String tinyUrls);
    }

    /**
     * Runs on the main thread before and after the work: it starts progress first, then prepares
     * and compresses the images in the background. Back on the main thread, it uploads the
     * compressed files and reports the resulting URLs.
     */
    private static class ImageUploadTask extends AsyncTask<Void, Void, List<File>> {

        private final List<String> imagePaths;
        private final PostImageCallback uploadCallback;
        private final MediaUploadView.UploadCallback progressCallback;

        ImageUploadTask(List<String> imagePaths, MediaUploadView.UploadCallback p, PostImageCallback u) {
            this.imagePaths = imagePaths;
            this.uploadCallback = u;
            this.progressCallback = p;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressCallback.onStart();
        }

        /**
         * An IOException is logged and null is returned. onPostExecute treats null as a failure
         * because its count is 0.
         */
        @Override
        protected List<File> doInBackground(Void... params) {
            try {
                MediaFilePreparer.prepare(imagePaths);
                // 图片压缩
                return Luban.with(App.get()).load(imagePaths).get();
            } catch (IOException e) {
                L.e(e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<File> compressedImagePaths) {
            super.onPostExecute(compressedImagePaths);

            // With no compressed files, a retry toast is shown, the progress dialog is closed and
            // nothing is uploaded.
            if (LList.getCount(compressedImagePaths) == 0) {
                T.ss("发布失败，请重试");
                progressCallback.onFinish();
                return;
            }

            if (uploadCallback == null) {
                return;
            }

            // 上传
            MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
                @Override
                public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                    // The progress dialog is closed before the response is checked, in both the
                    // success and failure paths.
                    progressCallback.onFinish();

                    List<ImageUrlBean> uploadList = response.data.urlList;

                    // An empty URL list is reported as a failure, and nothing is published.
                    if (LList.getCount(uploadList) == 0) {
                        T.ss("发布失败，请重试");
                        return;
                    }

                    StringBuilder originBuilder = new StringBuilder();
                    StringBuilder tinyBuilder = new StringBuilder();
                    int size = uploadList.size();
                    for (int i = 0; i < size; i++) {
                        ImageUrlBean item = uploadList.get(i);
                        if (item == null) {
                            continue;
                        }
                        String originUrl = item.url;
                        String tinyUrl = item.tinyUrl;
                        // Items with both URLs empty are skipped. When only one URL is missing it
                        // is copied from the other, which keeps the two lists aligned: {url "",
                        // tiny t1} and {url u2, tiny ""} give "t1,u2" for both lists.
                        if (TextUtils.isEmpty(originUrl) && TextUtils.isEmpty(tinyUrl)) {
                            continue;
                        }
                        if (TextUtils.isEmpty(originUrl) && !TextUtils.isEmpty(tinyUrl)) {
                            originUrl = tinyUrl;
                        } else if (TextUtils.isEmpty(tinyUrl) && !TextUtils.isEmpty(originUrl)) {
                            tinyUrl = originUrl;
                        }
                        // Commas go only between entries, so neither string gets a trailing comma.
                        if (originBuilder.length() > 0) {
                            originBuilder.append(",");
                            tinyBuilder.append(",");
                        }
                        originBuilder.append(originUrl);
                        tinyBuilder.append(tinyUrl);
                    }
                    uploadCallback.onPostImage(originBuilder.toString(), tinyBuilder.toString());
                }

                @Override
                public void onFailed(HttpError error) {
                    progressCallback.onFinish();
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {

                }
            }, AppConfig2.MULTI_FILE_UPLOAD_URL);
            // Sends the compressed files under the source tag "com_work_feel" to
            // AppConfig2.MULTI_FILE_UPLOAD_URL.
            request.file_list = compressedImagePaths;
            request.source = "com_work_feel";
            HttpExecutor.execute(request);
        }
    }

}
