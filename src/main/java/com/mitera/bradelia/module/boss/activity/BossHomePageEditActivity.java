/*
 * Lets the signed-in boss edit their homepage profile as a list of rows shown by
 * BossHomeEditPageAdapter. The profile comes either from the intent extra or from a network fetch,
 * and bindProfile turns it into ordered rows. The adapter reports taps back through the
 * BossEditCallback methods, which open label, signature, photo, work and education editors for a
 * result. onActivityResult writes those results into the shared fields and row objects and sets
 * hasChanges. saveProfile sends the bossId, signature, labels and background image, while back
 * navigation asks for confirmation whenever hasChanges is set.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.adapter.AdapterItem;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.module.boss.callback.BossEditCallback;
import com.mitera.bradelia.module.boss.adapter.BossHomeEditPageAdapter;
import com.mitera.bradelia.module.boss.entity.EducationalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.KeyValueItemModel;
import com.mitera.bradelia.module.boss.entity.ProfessionalBackgroundItemModel;
import com.mitera.bradelia.module.boss.entity.NoteItemModel;
import com.mitera.bradelia.module.boss.entity.ContactItemModel;
import com.mitera.bradelia.module.my.activity.InputActivity;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossHomepageBasicInfoRequest;
import net.bradelia.api.BossHomepageBasicInfoResponse;
import net.bradelia.api.BossSaveOrUpdateProfileRequest;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.HttpResponse;
import net.bradelia.base.ApiRequestCallback;

//老板主页编辑
public class BossHomePageEditActivity extends BaseActivity implements BossEditCallback {

    /**
     * The caller can pass an already fetched response under "key_boss_info", the key onCreate
     * reads back. The caller's requestCode receives RESULT_OK only after a successful save.
     */
    public static void launch(Context context, BossHomepageBasicInfoResponse response, int requestCode) {
        Intent intent = new Intent(context, BossHomePageEditActivity.class);
        intent.putExtra("key_boss_info", response);
        ActivityNavigator.startForResult(context, intent, requestCode);
    }

    private BossHomeEditPageAdapter adapter;
    /**
     * Rows handed to the adapter: seven profile rows in a fixed order, followed by the experience
     * rows.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * Holds the full label list sent on save; the label row itself only displays how many labels
     * there are.
     */
    private final ArrayList<String> personalityLabels = new ArrayList<>();
    /**
     * Keeps the two current experience rows so refreshExperiences can remove exactly those objects
     * from items before appending new ones.
     */
    private final List<AdapterItem> experienceItems = new ArrayList<>();
    /**
     * labelItem, backgroundItem and signItem are kept so results can change their fields in place,
     * followed by notifyDataSetChanged instead of a rebuild.
     */
    private ContactItemModel labelItem;
    private NoteItemModel backgroundItem;
    private ContactItemModel signItem;
    /**
     * Set to true by any RESULT_OK in onActivityResult; it decides whether leaving shows the
     * confirm dialog and feeds the save tracking value.
     */
    private boolean hasChanges;

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_home_edit_page);

        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });

        RecyclerView rvList = findViewById(R.id.rv_list);
        // The adapter starts with no items; bindProfile supplies them once profile data is
        // available.
        adapter = new BossHomeEditPageAdapter(null, this, this);
        rvList.setAdapter(adapter);
        BossHomepageBasicInfoResponse cacheInfo = (BossHomepageBasicInfoResponse) getIntent().getSerializableExtra("key_boss_info");
        // With no cached response the profile is fetched over the network; otherwise the passed
        // data is bound at once without a request.
        if (cacheInfo == null) {
            loadBasicInfo(basicInfoCallback);
        } else {
            bindProfile(cacheInfo);
        }
        bindCancelButton();
    }

    private void saveProfile() {
        // The tracked value is "1" if any editor returned RESULT_OK before saving, and "0"
        // otherwise.
        EventTracker.obtain().action("save-edit-profile").param("", hasChanges ? "1" : "0").send();

        BossSaveOrUpdateProfileRequest request = new BossSaveOrUpdateProfileRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存信息中…", false);
            }

            @Override
            public void onSuccess(HttpResponse2<HttpResponse> response) {
                // The result is set before finishing so the caller's onActivityResult sees
                // RESULT_OK; a failure only shows the reason and keeps the screen open.
                setResult(RESULT_OK);
                ActivityNavigator.finishActivity((Context) BossHomePageEditActivity.this);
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
        // bossId is the current user's uid, and labels are joined by StringUtils2.listToString.
        // backgroundImg can be null when no background row exists, which a HashMap accepts as a
        // value.
        Map<String, String> params = new HashMap<>();
        params.put("bossId", String.valueOf(getBossId()));
        params.put("signIntroduce", getSignIntroduce());
        params.put("personalityLabels", StringUtils2.listToString(personalityLabels));
        params.put("backgroundImg", getBackgroundImg());
        request.extra_map = params;
        HttpExecutor.execute(request);
    }

    /**
     * The signature text lives in signItem.phone. A missing row or null text becomes "", so this
     * parameter is never null, unlike getBackgroundImg.
     */
    private String getSignIntroduce() {
        String signIntroduce = signItem != null ? signItem.phone : null;
        if (signIntroduce == null) {
            signIntroduce = "";
        }
        return signIntroduce;
    }

    private String getBackgroundImg() {
        return backgroundItem != null ? backgroundItem.note : null;
    }

    private void bindCancelButton() {
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed so the unsaved-changes dialog applies
        // there too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same request serves both the first load and the refresh after experience edits; the
     * callback passed in decides how the response is applied.
     */
    private void loadBasicInfo(ApiRequestCallback<BossHomepageBasicInfoResponse> callback) {
        BossHomepageBasicInfoRequest request = new BossHomepageBasicInfoRequest(callback);
        request.bossId = String.valueOf(getBossId());
        HttpExecutor.execute(request);
    }

    private long getBossId() {
        return UserManager.getUid();
    }

    /**
     * Returns without touching items when bossProfileVo is null, which leaves the adapter empty.
     * The trailing numbers 1, 6, 5, 3 and 4 on the contact rows match the type values
     * onEditItemClick handles.
     */
    private void bindProfile(BossHomepageBasicInfoResponse data) {
        BossHomepageBasicInfoResponse.BossProfileVo profile = data.bossProfileVo;
        if (profile == null) {
            return;
        }
        items.clear();
        backgroundItem = new NoteItemModel(profile.backgroundImg);
        KeyValueItemModel avatarItem = new KeyValueItemModel("", profile.large);
        ContactItemModel nameItem = new ContactItemModel("", profile.bossName, "填写你的姓名", false, 1);
        ContactItemModel companyItem = new ContactItemModel("", profile.brandName, "填写你的公司",  false, 6);
        ContactItemModel titleItem = new ContactItemModel("", profile.bossTitle, "填写你的职务", false,5);
        labelItem = new ContactItemModel("个人标签（选填）", "选择你的标签", "选择你的标签", 3);
        // Example: if the stored labels split into three entries, the label row shows "3" and
        // those three strings are appended to personalityLabels.
        int labelSize = StringUtils2.split(profile.personalityLabels).size();
        if (labelSize > 0){
            labelItem.phone = "" + labelSize + "";
            personalityLabels.addAll(StringUtils2.split(profile.personalityLabels));
        }
        signItem = new ContactItemModel("", profile.signIntroduce, "填写你的签名",  4);
        items.add(backgroundItem);
        items.add(avatarItem);
        items.add(nameItem);
        items.add(companyItem);
        items.add(titleItem);
        items.add(labelItem);
        items.add(signItem);

        experienceItems.clear();
        experienceItems.add(new ProfessionalBackgroundItemModel(data.bossWorkExperiences));
        experienceItems.add(new EducationalBackgroundItemModel(data.bossEduExperiences));
        items.addAll(experienceItems);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces only the two experience rows. Edits made in place to the labels, signature and
     * background survive because their row objects stay in items.
     */
    private void refreshExperiences(BossHomepageBasicInfoResponse data) {
        if (data.bossProfileVo == null) {
            return;
        }
        // removeAll has to run before clear, because removal relies on experienceItems still
        // holding the old row objects.
        items.removeAll(experienceItems);
        experienceItems.clear();
        experienceItems.add(new ProfessionalBackgroundItemModel(data.bossWorkExperiences));
        experienceItems.add(new EducationalBackgroundItemModel(data.bossEduExperiences));
        items.addAll(experienceItems);

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used for the initial load and builds the whole list from the response.
     */
    private ApiRequestCallback<BossHomepageBasicInfoResponse> basicInfoCallback = new ApiRequestCallback<BossHomepageBasicInfoResponse>() {
        @Override
        public void onSuccess(HttpResponse2<BossHomepageBasicInfoResponse> response) {
            bindProfile(response.data);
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
     * Used after the work or education editors return; it rebuilds only the experience rows.
     */
    private ApiRequestCallback<BossHomepageBasicInfoResponse> refreshCallback = new ApiRequestCallback<BossHomepageBasicInfoResponse>() {
        @Override
        public void onSuccess(HttpResponse2<BossHomepageBasicInfoResponse> response) {
            refreshExperiences(response.data);
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes mirror the launches: 3 opens the label editor, 4 the signature input, 200
        // work experience and 300 education. A result other than RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            hasChanges = true;
            switch (requestCode) {
                case 3: // 个人标签
                    // The returned "hobbyList" replaces all labels. Example: five returned labels
                    // make the row show "5". A null list leaves the labels as they were, although
                    // hasChanges is already set.
                    ArrayList<String> editLabels = data.getStringArrayListExtra("hobbyList");
                    if (editLabels != null) {
                        personalityLabels.clear();
                        personalityLabels.addAll(editLabels);
                        if (labelItem != null) {
                            labelItem.phone = "" + personalityLabels.size() + "";
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 4: // 个人展示
                    if (data == null) {
                        return;
                    }
                    // Reads the same key that onEditItemClick used to prefill the current
                    // signature.
                    String signIntroduce = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
                    if (signItem != null) {
                        signItem.phone = signIntroduce;
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 200: // 工作经历
                case 300: // 教育经历
                    // Experience edits trigger a fresh fetch, and refreshCallback then rebuilds
                    // only the experience rows.
                    loadBasicInfo(refreshCallback);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed into onBackPressed; returning true consumes the event so
        // the default handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, the negative button only records "0" and stays on the screen. The
        // positive button records "1" and finishes without setting a result, so the caller does
        // not receive RESULT_OK.
        if (hasChanges) {
            new DialogUtils.DialogBuilder(this).setDoubleButton().setTitle("确定退出吗？")
                    .setDesc((CharSequence) "当前更改的内容并未保存")
                    .setNegativeAction("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.obtain().action("quit-edit-profile").param("", "0").send();
                }
            }).setPositiveAction("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.obtain().action("quit-edit-profile").param("", "1").send();
                    ActivityNavigator.finishActivity((Context) BossHomePageEditActivity.this);
                }
            }).build().show();
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void showEditInAdminHint() {
        // Name, company and title are not editable on this screen, and the hint points the user
        // elsewhere.
        T.ss("请到【招聘管理】中修改");
    }

    @Override
    public void onEditItemClick(int type) {
        if (type == 3) {
            // Opens the label editor with the current labels, using request code 3 to match the
            // case in onActivityResult.
            BossHomeEditLableActivity.startForResult(this, personalityLabels, null, 3);
        } else if (type == 4) {
            // Configures InputActivity not to save by itself, to allow an empty result, to cap
            // input at 140 characters, and to prefill the current signature; the result returns
            // under request code 4.
            Intent data = new Intent(this, InputActivity.class);
            data.putExtra("com.mitera.bradelia.INPUT_TITLE", "我的个人展示(选填)");
            data.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false); // 不能保存
            data.putExtra("com.mitera.bradelia.IS_CAN_RETURN_EMPTY", true); //可以输入0字
            data.putExtra("com.mitera.bradelia.INPUT_HINT_DATA", "请展示自己的魅力");
            data.putExtra(InputActivity.MAX_INPUT_LENGTH, 140); // 最多输入140字
            if (signItem != null) {
                data.putExtra("com.mitera.bradelia.INPUT_DATA", signItem.phone);
            }
            data.putExtra("com.mitera.bradelia.IS_INPUT_MORE", true);
            ActivityNavigator.startActivityForResult(this, data, 4, 3);
        } else if (type == 1
                || type == 6
                || type == 5) {
            // Types 1, 6 and 5 are the name, company and title rows, which show the same hint as
            // showEditInAdminHint.
            T.ss("请到【招聘管理】中修改");
        }
    }

    @Override
    public void openPhotoPicker() {
        // The picked square image is uploaded immediately. Its URL is stored only in the
        // background row and reaches the server when saveProfile runs.
        PhotoSelector.pickSquareImage(this, new PhotoSelector.GalleryListener() {
            @Override
            public void onGalleryListener(File file) {
                photoFile = file;
                uploadBackgroundImage();
            }
        });
    }

    /**
     * Holds the most recently picked file between the picker callback and the upload.
     */
    private File photoFile;

    private void uploadBackgroundImage() {
        // A null or no longer existing file stops with a toast before any request is made.
        if (photoFile == null || !photoFile.exists()) {
            T.ss("");
            return;
        }
        MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("图片上传中，请稍后");
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                dismissProgressDialog();
                // Only the first returned URL becomes the background; a null or empty list leaves
                // the previous image in place.
                List<ImageUrlBean> list = response.data.urlList;
                if (list != null && list.size() > 0) {
                    if (backgroundItem != null) {
                        backgroundItem.note = list.get(0).url;
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                dismissProgressDialog();
                T.ss(error.getErrorReason());
            }
        }, AppConfig2.URL_FILE_UPLOAD);
        // Uploads a single file tagged with the source "profile_boss".
        request.file_list.add(photoFile);
        request.source = "profile_boss";
        HttpExecutor.execute(request);
    }

    @Override
    public void onWorkExpClick(ProfessionalBackgroundItemModel.PBSubItemModel pbSubItemModel) {
        // Request code 200, like 300 for education, leads onActivityResult to reload and rebuild
        // the experience rows.
        BossEditWorkExpActivity2.startForResult(this, pbSubItemModel, 200);
    }

    @Override
    public void onEduExpClick(EducationalBackgroundItemModel.EBSubItemModel ebSubItemModel) {
        BossEditEduExpActivity2.startForResult(this, ebSubItemModel, 300);
    }
}
