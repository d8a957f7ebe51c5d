/*
 * Lets the user edit a profile that arrives as the serialized "mGeekHomeProfile" extra, and saves
 * the result to the server. fillProfile turns that profile into a fixed list of row models for the
 * RecyclerView adapter. Row taps come back through the SelectionListener methods: indexes 1 to 4
 * open an editor for a result, and onActivityResult writes the returned value into the matching
 * model and sets hasChanges. onFinish picks an image and uploads it, and the returned URL becomes
 * the background. The save button reads the current model values into a save request, then
 * finishes with RESULT_OK on success.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.callback.SelectionListener;
import com.mitera.bradelia.module.boss.adapter.GeekHomeEditPageAdapter;
import com.mitera.bradelia.module.boss.entity.ContactItemModel;
import com.mitera.bradelia.module.boss.entity.KeyValueItemModel;
import com.mitera.bradelia.module.boss.entity.NoteItemModel;
import com.mitera.bradelia.module.my.activity.InputActivity;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekHomeProfileSaveOrUpdateRequest;
import net.bradelia.api.GetGeekHomeProfileResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * Passed as both listener arguments to the adapter, so the adapter can report row taps and its
 * other callbacks back to this activity.
 */
public class GeekHomePageEditActivity extends BaseActivity implements SelectionListener {

    private final int headerType = 0;
    private final int itemType = 1;
    /**
     * Refilled in a fixed order by fillProfile and handed to the adapter, so row positions follow
     * the add order used there.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    private GeekHomeEditPageAdapter adapter;

    /**
     * Its note field holds the background image URL; an upload overwrites it and the save request
     * sends it as backgroundImg.
     */
    NoteItemModel backgroundItem;

    /**
     * Each ContactItemModel keeps its current text in the phone field, and the save request reads
     * it from there; these fields stay null until fillProfile runs.
     */
    ContactItemModel nicknameItem;
    ContactItemModel titleItem;
    ContactItemModel labelItem;
    /**
     * Replaced by the list returned from the label editor (request code 3), and joined into a
     * single string on save.
     */
    ArrayList<String> personalityLabels = new ArrayList<>();
    ContactItemModel introItem;

    /**
     * Set by any RESULT_OK return in onActivityResult. It decides whether back asks for
     * confirmation and which value the save event logs.
     */
    private boolean hasChanges = false;

    /**
     * The profile travels as a Serializable extra under the same key that loadProfileFromIntent
     * reads. The caller gets RESULT_OK for this request code only after a successful save.
     */
    public static void launch(Context context, GetGeekHomeProfileResponse mGeekHomeProfile , int requestCode) {
        Intent intent = new Intent(context, GeekHomePageEditActivity.class);
        intent.putExtra("mGeekHomeProfile", mGeekHomeProfile);
        ActivityNavigator.startForResult(context, intent, requestCode);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geek_home_edit_page);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // The adapter starts with no items and must exist before loadProfileFromIntent, because
        // fillProfile calls setItems and notifyDataSetChanged on it.
        adapter = new GeekHomeEditPageAdapter(null, this, this);
        recyclerView.setAdapter(adapter);
        loadProfileFromIntent();
        bindActions();
    }

    private void bindActions() {
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through onBackPressed, so unsaved edits still trigger the
                // confirmation dialog.
                onBackPressed();
            }
        });

        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs whether anything was edited: "1" after a successful editor return, "0"
                // otherwise.
                EventTracker.obtain().action("save-edit-profile")
                        .param("", hasChanges ? "1" : "0")
                        .send();

                // The progress dialog opens in onStart and closes in onComplete. On success the
                // activity sets RESULT_OK and finishes. On failure the error reason is shown and
                // the screen stays open, so the user can retry.
                GeekHomeProfileSaveOrUpdateRequest request = new GeekHomeProfileSaveOrUpdateRequest(
                        new ApiRequestCallback<HttpResponse>() {
                            @Override
                            public void onStart() {
                                showProgressDialog("");
                            }

                            @Override
                            public void onSuccess(HttpResponse2<HttpResponse> response) {
                                setResult(Activity.RESULT_OK);
                                ActivityNavigator.finishActivity(GeekHomePageEditActivity.this);
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onFailed(HttpError err) {
                                T.ss(err.getErrorReason());
                            }
                        });
                // Every field is taken from the row models as they are now, so edits only reach
                // the server if they were written into those models first.
                request.geekId = UserManager.getUid();
                request.nickname = nicknameItem.phone;
                request.geekTitle = titleItem.phone;
                request.backgroundImg = backgroundItem.note;
                request.signIntroduce = introItem.phone;
                request.personalityLabels = StringUtils2.joinLabels(personalityLabels);
                HttpExecutor.execute(request);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar home arrow uses the same unsaved-changes check as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, the negative button only logs "0". The positive button logs "1" and
        // finishes without calling setResult, so the caller receives the default RESULT_CANCELED.
        if (hasChanges) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton().setTitle("确定退出吗？").setDesc("当前更改的内容并未保存")
                    .setNegativeAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.obtain().action("quit-edit-profile")
                                .param("","0")
                                .send();
                        }
                    }).setPositiveAction("", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.obtain().action("quit-edit-profile")
                            .param("","1")
                            .send();
                    ActivityNavigator.finishActivity(GeekHomePageEditActivity.this);
                }
            }).build().show();
        } else {
            // Without edits, back falls through to the default behaviour and closes the screen.
            super.onBackPressed();
        }
    }

    private void loadProfileFromIntent() {
        // A missing extra leaves every row model null and the list empty.
        GetGeekHomeProfileResponse response = (GetGeekHomeProfileResponse) getIntent().getSerializableExtra("mGeekHomeProfile");
        if (response != null) {
            fillProfile(response);
        }
    }

    private void fillProfile(GetGeekHomeProfileResponse result) {

        if (result == null) {
            return;
        }

        // Clearing first keeps repeated calls, such as the reloads for request codes 200 and 300,
        // from adding duplicate rows or labels.
        items.clear();
        personalityLabels.clear();

        backgroundItem = new NoteItemModel(result.backgroundImg);
        KeyValueItemModel tinyItem = new KeyValueItemModel("", result.tiny);
        // The numbers 1 to 4 passed to these models are the same values that onItemSelected and
        // onActivityResult switch on.
        nicknameItem = new ContactItemModel("", result.nickname, "填写你的姓名", 1);
        titleItem = new ContactItemModel("", result.geekTitle, "填写你的头衔", 2);
        labelItem = new ContactItemModel("个人标签（选填）", "", "选择你的标签", 3);
        // The label row shows a count, not the labels themselves. For example, a string that
        // splits into three labels sets phone to "3" and copies the three labels into
        // personalityLabels; zero labels leave phone as "".
        int numberLabels = StringUtils2.split(result.personalityLabels).size();
        if (numberLabels > 0) {
            labelItem.phone = "" + numberLabels + "";
            personalityLabels.addAll(StringUtils2.split(result.personalityLabels));
        }

        introItem = new ContactItemModel("", result.signIntroduce, "填写你的签名", 4);

        // Row order is background, tiny, nickname, title, labels, intro.
        items.add(backgroundItem);
        items.add(tinyItem);

        items.add(nicknameItem);
        items.add(titleItem);
        items.add(labelItem);

        items.add(introItem);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // hasChanges is set before the extras are checked, so an OK return with an empty value
        // still counts as a change.
        if (resultCode == RESULT_OK) {
            hasChanges = true;
            switch (requestCode) {
                // Nickname result: a null intent or an empty string leaves the old value in place.
                case 1:
                    if (data == null) {
                        return;
                    }
                    String nickname = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
                    if (LText.empty(nickname)) {
                        return;
                    }
                    nicknameItem.phone = nickname;
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (data == null) {
                        return;
                    }
                    String newTitle = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
                    if (LText.empty(newTitle)) {
                        return;
                    }
                    titleItem.phone = newTitle;
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    data.getStringExtra("hobbyString");
                    // The label editor returns the whole list, which replaces personalityLabels
                    // and updates the count on the row. For example, two returned labels give "2".
                    personalityLabels = data.getStringArrayListExtra("hobbyList");
                    if (personalityLabels != null) {
                        labelItem.phone = "" + personalityLabels.size() + "";
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Intro result: as with nickname and title, an empty string leaves the current
                // text unchanged.
                case 4:
                    if (data == null) {
                        return;
                    }
                    String newInto = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
                    if (LText.empty(newInto)) {
                        return;
                    }
                    introItem.phone = newInto;
                    adapter.notifyDataSetChanged();
                    break;
                // Both codes rebuild every row from the original intent extra, which discards
                // edits held in the models.
                case 200:
                case 300:
                    loadProfileFromIntent();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here and sent through onBackPressed, so the
        // confirmation dialog also applies to key presses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCancel() {
        // Called by the adapter for rows that are not edited here; it only shows a message.
        T.ss("请到【我的微简历】中修改");
    }

    @Override
    public void onItemSelected(int index) {
        // Opens the text input with the current nickname, a 12-byte limit and IS_INPUT_MORE set to
        // false. The reply arrives under request code 1.
        if (index == 1) {
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("com.mitera.bradelia.INPUT_TITLE", getString(R.string.geek_home_page_nickname));
            intent.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false);
            intent.putExtra("com.mitera.bradelia.INPUT_DATA", nicknameItem.phone);
            intent.putExtra(InputActivity.MAX_BYTE_SIZE, 12);
            intent.putExtra("com.mitera.bradelia.IS_INPUT_MORE", false);
            ActivityNavigator.startActivityForResult(this, intent, 1, 3);
        }
        // Title uses the same input screen with a 16-byte limit, and its reply arrives under
        // request code 2.
        if (index == 2) {
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("com.mitera.bradelia.INPUT_TITLE", getString(R.string.geek_home_page_title));
            intent.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false);

            intent.putExtra("com.mitera.bradelia.INPUT_DATA", titleItem.phone);
            intent.putExtra(InputActivity.MAX_BYTE_SIZE, 16);
            intent.putExtra("com.mitera.bradelia.IS_INPUT_MORE", false);
            ActivityNavigator.startActivityForResult(this, intent, 2, 3);

        }
        if (index == 3) {
            // The label editor receives the current labels and replies under request code 3.
            BossHomeEditLableActivity.startForResult(this, personalityLabels, null, 3);
        }

        // The intro input allows up to 140 bytes, sets IS_INPUT_MORE to true, shows a hint, and
        // may return an empty value. Its reply arrives under request code 4.
        if (index == 4) {
            Intent intent = new Intent(this, InputActivity.class);
            intent.putExtra("com.mitera.bradelia.INPUT_TITLE", "我的个人展示(选填)");
            intent.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false);
            intent.putExtra("com.mitera.bradelia.IS_CAN_RETURN_EMPTY", true);
            intent.putExtra("com.mitera.bradelia.INPUT_HINT_DATA", "请展示自己的魅力");
            intent.putExtra(InputActivity.MAX_BYTE_SIZE, 140);
            intent.putExtra("com.mitera.bradelia.INPUT_DATA", introItem.phone);
            intent.putExtra("com.mitera.bradelia.IS_INPUT_MORE", true);
            ActivityNavigator.startActivityForResult(this, intent, 4, 3);
        }
    }

    /**
     * Holds the picked image between the picker callback and uploadAvatar.
     */
    private File photoFile;

    @Override
    public void onFinish() {
        // The picker callback stores the chosen file first, because uploadAvatar reads it from the
        // field and not from a parameter.
        PhotoSelector.pickSquareImage(this, new PhotoSelector.GalleryListener() {
            @Override
            public void onGalleryListener(File photoFile1) {
                photoFile = photoFile1;
                uploadAvatar();
            }
        });
    }

    private void uploadAvatar() {
        // When no file exists, a message is shown and no request is sent.
        if (photoFile == null || !photoFile.exists()) {
            T.ss("");
            return;
        }
        showProgressDialog("头像上传中，请稍候");
        // Only the first URL in the response is used, and it replaces the background in the rows.
        // This path does not set hasChanges, so a new background alone does not trigger the back
        // confirmation.
        MultiFileUploadRequest request = new MultiFileUploadRequest(
                new ApiRequestCallback<MultiFileUploadResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog("图片上传中，请稍后");
                    }

                    @Override
                    public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                        dismissProgressDialog();
                        List<ImageUrlBean> urlList = response.data.urlList;
                        if (urlList != null && urlList.size() > 0) {
                            backgroundItem.note = urlList.get(0).url;
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailed(HttpError err) {
                        dismissProgressDialog();
                        T.ss(err.getErrorReason());
                    }
                }, AppConfig2.MULTI_FILE_UPLOAD_URL);
        // A single file is uploaded, tagged with source "profile_geek".
        request.file_list.add(photoFile);
        request.source = "profile_geek";
        HttpExecutor.execute(request);
    }
}
