/*
 * Screen for composing and publishing one of three kinds of post (a knowledge point, a question or
 * an answer), chosen by an int intent extra, plus a role-specific helper that lets the user change
 * the nickname and avatar shown with the post. The constructor fills two lookup tables. onCreate
 * binds views and listeners, then initPublisher picks a Publisher by entry type and an
 * InfoModifier by the logged-in role; the publisher's setModifier configures the screen and starts
 * loading server info. Publishing checks text length, uploads any selected images through
 * ImageUploadTask, then sends the post through PostRequestHelper, and a shared callback toasts and
 * returns home. The modifier's userInfo, filled from server responses and from the save dialogs,
 * goes into the post body. Tapping the avatar row toggles a pop menu whose options open bottom
 * dialogs that save user info, uploading a newly picked avatar first.
 */
package com.mitera.bradelia.get;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.event.EventTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.AnswerQuestionBody;
import com.mitera.bradelia.get.helper.ImageUploadTask;
import com.mitera.bradelia.get.helper.PostContentBody;
import com.mitera.bradelia.get.helper.PostRequestHelper;
import com.mitera.bradelia.get.helper.SaveUserInfoBody;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetPostResponse;
import com.mitera.bradelia.get.net.request.GetPublishInfoRequest;
import com.mitera.bradelia.get.net.request.GetPublishInfoResponse;
import com.mitera.bradelia.get.net.request.GetQuestionInfoRequest;
import com.mitera.bradelia.get.net.request.GetQuestionInfoResponse;
import com.mitera.bradelia.get.net.request.GetRandomUserRequest;
import com.mitera.bradelia.get.net.request.GetRandomUserResponse;
import com.mitera.bradelia.module.boss.activity.SnsUploadBrowseActivity;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.photoselect.PhotoSelector;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.TextLengthLimiter;
import com.mitera.bradelia.utils.ViewClickUtils;
import com.mitera.bradelia.utils.function.ResultCallback;
import com.mitera.bradelia.utils.function.ValueProvider;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.ImageChooserView2;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MCheckBox;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GetPostActivity extends BaseActivity2 {

    private static final String TAG = GetPostActivity.class.getSimpleName();
    private AppTitleView titleView;
    private MTextView tipsView;
    private MEditText titleEdit;
    private View questionDivider;
    private MEditText contentEdit;
    private ImageChooserView2<Image> imageChooser;
    private ZPUIRoundButton topicButton;
    private MTextView contentCountView;
    private MTextView choosePicView;
    private LinearLayout avatarLayout;
    private SimpleDraweeView avatarView;
    private MTextView nameView;

    /**
     * Bubble menu shown under the avatar row. The avatar row toggles it, and any touch outside
     * both it and the avatar row hides it (see dispatchTouchEvent).
     */
    private View popView;

    /**
     * Keyed by the "key_post_entry" extra: 1 knowledge point, 2 question, 3 answer. Any other
     * value, including the default 0, finds nothing, and initPublisher then sends the user home.
     */
    private SparseArray<Publisher> publishers = new SparseArray<>();
    /**
     * Keyed by the int role value from ROLE, so only the GEEK and BOSS roles get a modifier; any
     * other role makes initPublisher send the user home.
     */
    private SparseArray<InfoModifier> modifiers = new SparseArray<>();
    /**
     * Both current fields are assigned only in initPublisher, and only when both lookups succeed.
     */
    private Publisher currentPublisher;
    private InfoModifier currentModifier;
    /**
     * Flipped by avatar-row taps and also forced by showPopView/hidePopView, so after each of
     * those calls it matches whether the pop menu is visible.
     */
    private boolean anonymous;

    /**
     * The tables are filled at construction, before onCreate. The publishers and modifiers are
     * inner classes that touch this activity's views, so none of their methods may run before
     * initViews has bound those views.
     */
    public GetPostActivity() {
        publishers.put(1, new KnowledgePublisher());
        publishers.put(2, new QuestionPublisher());
        publishers.put(3, new AnswerPublisher());

        modifiers.put(ROLE.GEEK.get(), new GeekInfoModifier());
        modifiers.put(ROLE.BOSS.get(), new BossInfoModifier());
    }

    /**
     * Order matters: views must be bound before listeners are attached, and initPublisher must
     * come after both because setModifier writes to views and adds text watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_activity_post);

        initViews();
        initListeners();

        initPublisher();

        trackPublishClick();
    }

    private void initViews() {
        titleView = findViewById(R.id.appTitleView);
        popView = findViewById(R.id.llPop);
        tipsView = findViewById(R.id.tvTips);
        titleEdit = findViewById(R.id.etPostTitle);
        questionDivider = findViewById(R.id.questionDivider);
        contentEdit = findViewById(R.id.etPostContent);
        imageChooser = findViewById(R.id.igvChoosedPics);
        topicButton = findViewById(R.id.zpuirbTopic);
        contentCountView = findViewById(R.id.tvContentCount);
        choosePicView = findViewById(R.id.tvChoosePic);
        avatarLayout = findViewById(R.id.llAvatar);
        avatarView = findViewById(R.id.sdvAvatar);
        nameView = findViewById(R.id.tvName);

        // Publishing starts disabled. Each publisher's text watcher enables it once its watched
        // field holds any text; length rules are checked only when publish is pressed.
        setPublishEnabled(false);
        // The image grid stays hidden until at least one image is chosen; setImageCountVisible
        // toggles it later.
        imageChooser.setVisibility(View.GONE);
    }

    /**
     * Sets both the enabled flag and the text colour of the title-bar action, so the button looks
     * disabled as well as ignoring taps.
     */
    private void setPublishEnabled(boolean enabled) {
        titleView.getTvBtnAction().setEnabled(enabled);
        titleView.getTvBtnAction().setTextColor(Color.parseColor(enabled ? "#12ADA9" : "#AAAAAA"));
    }

    private void initListeners() {
        titleView.setDefaultBackAction();
        // The title-bar action is the publish button. It delegates to the current publisher, which
        // runs its own checks before sending.
        titleView.setActionButton("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        choosePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImages();
            }
        });

        // The grid's preview opens the upload browser with request code 200. onActivityResult
        // handles that code and replaces the whole selection with the paths the browser returns,
        // which lets removals made there take effect here.
        imageChooser.setCallback(new ImageChooserView2.Callback<Image>() {
            @Override
            public void onPreview(ArrayList<Image> clickImages, int clickPosition) {
                // The image URLs here are the local file paths that toImages stored when the
                // images were picked.
                ArrayList<String> urls = new ArrayList<>();
                if (clickImages != null) {
                    for (Image image : clickImages) {
                        urls.add(image.getUrl());
                    }
                }
                SnsUploadBrowseActivity.startForResult(GetPostActivity.this, urls, clickPosition, 200);
            }

            @Override
            public void onAddClick(int canSelectImageCount) {
                pickImages();
            }

            @Override
            public void onImageRemoved(Image removedImage, int remainingImagesCount) {
                // Hides the grid when the last image is removed (remainingImagesCount 0).
                setImageCountVisible(remainingImagesCount);
            }
        });

        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the menu and the second hides it. A touch elsewhere hides
                // the menu through hidePopView, which also resets anonymous to false, so the next
                // tap on the row shows the menu again instead of toggling it off.
                anonymous = !anonymous;
                showPop(anonymous);
            }
        });
    }

    /**
     * Throws if initPublisher failed, because currentPublisher is then still null; that case has
     * already navigated home.
     */
    private void publish() {
        currentPublisher.publish();
    }

    /**
     * The picker is limited to the slots left in the grid, so the grid never exceeds its capacity:
     * with 3 slots left the picker allows at most 3. With no slot left it shows a toast instead of
     * opening the picker.
     */
    private void pickImages() {
        final int imageCanSelect = imageChooser.getRemainingImagesCount();
        if (imageCanSelect == 0) {
            T.ss("最多选择9张图片，请点击图片移除后再选择其他图片");
        } else {
            PhotoSelector.pickImages(GetPostActivity.this, imageCanSelect, this::onImagePicked);
        }
    }

    /**
     * New paths are appended to the current selection, not substituted for it. Cancelled or empty
     * results change nothing.
     */
    private void onImagePicked(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (LList.getCount(paths) > 0) {
                ArrayList<String> pathList = new ArrayList<>(paths);
                ArrayList<Image> images = toImages(pathList);
                imageChooser.appendImages(images);
                // The count passed is the number of newly picked paths, which is always above zero
                // here, so this only ever makes the grid visible.
                updateImageCount(pathList);
            }
        }
    }

    /**
     * Wraps each local path as an Image whose URL is the path. A null list gives an empty list.
     */
    private ArrayList<Image> toImages(ArrayList<String> pathList) {
        ArrayList<Image> images = new ArrayList<>();
        if (pathList != null) {
            for (String path : pathList) {
                images.add(Image.obj().url(path));
            }
        }
        return images;
    }

    /**
     * Reverse of toImages: extracts the URL, which for picked images is the local path. A null
     * list gives an empty list.
     */
    private ArrayList<String> toUrls(ArrayList<Image> images) {
        ArrayList<String> paths = new ArrayList<>();

        if (images != null) {
            for (Image image : images) {
                paths.add(image.getUrl());
            }
        }
        return paths;
    }

    /**
     * Visibility depends on the size of the list passed in, not on the grid's total. Callers pass
     * either a fresh pick or the full replacement list from the preview screen.
     */
    private void updateImageCount(ArrayList<String> pathList) {
        setImageCountVisible(LList.getCount(pathList));
    }

    private void setImageCountVisible(int imageCount) {
        imageChooser.setVisibility(imageCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * setModifier is what configures the screen for the post type and starts its network load, so
     * it runs only after both lookups succeed. On failure the screen leaves immediately with an
     * error toast.
     */
    private void initPublisher() {
        int entryType = getEntryType();
        Publisher publisher = publishers.get(entryType);
        InfoModifier modifier = modifiers.get(UserManager.getRole().get());
        if (publisher == null || modifier == null) {
            ActivityNavigator.returnHome(GetPostActivity.this);
            T.ss("初始化异常，请稍后重试");
        } else {
            publisher.setModifier(modifier);
            currentPublisher = publisher;
            currentModifier = modifier;
        }
    }

    private int getEntryType() {
        // Default 0 has no publisher in the table.
        return getIntent().getIntExtra("key_post_entry", 0);
    }

    private int getFrom() {
        // AnswerPublisher checks for the value 5 to decide between returning a result and opening
        // the answer page.
        return getIntent().getIntExtra("key_from", 0);
    }

    private void trackPublishClick() {
        // Uses the topic id if present, else the question id. getTopicId returns "" when the extra
        // is missing, so the comparison is safe; the fallback value may be null.
        String topicId = !getTopicId().equals("") ? getTopicId() : getQuestionId();
        EventTracker.obtain()
                .action("get-publish-click")
                .param("p", String.valueOf(getEntryType()))
                .param("p4", getLid())
                .param("p5", topicId)
                .send();
    }

    /**
     * Shared flow for all three post types: show progress, upload images if any, then call the
     * subclass's publishContent. The subclass decides what to send and how to react after a
     * success.
     */
    private abstract class BasePublisher implements Publisher {

        InfoModifier modifier;
        /**
         * One callback per publisher, reused for every publish attempt. Only KnowledgePublisher
         * attaches a body to it through withBody.
         */
        PublishCallback callback = new PublishCallback();

        @Override
        public void setModifier(InfoModifier modifier) {
            this.modifier = modifier;
        }

        @Override
        public void publish() {
            // The dialog is dismissed either by the upload failure branch below or by
            // PublishCallback.onComplete once the post request ends.
            showProgressDialog("发布中…");
            if (imageChooser.getSelectedImagesCount() > 0) {
                // 上传内容图到服务器，然后发帖
                ArrayList<Image> images = imageChooser.getFinalSelectImages();
                // These are local file paths handed to the upload task. On success publishContent
                // receives the task's imageUrls string in place of them.
                ArrayList<String> imagePaths = toUrls(images);

                new ImageUploadTask(imagePaths, new ImageUploadTask.Listener() {
                    @Override
                    public void onSuccess(String imageUrls, String localPaths) {
                        publishContent(imageUrls);
                    }

                    @Override
                    public void onFailed(String error) {
                        dismissProgressDialog();
                        L.d(TAG, error);
                        onPublishFailed();
                    }
                }).execute();
            } else {
                // With no images, subclasses receive null as the image URL.
                publishContent((String) null);
            }
        }

        /**
         * Hook run after the success toast and before returnHome. Subclasses use it to call
         * setResult or to open another screen.
         */
        void onPublished(PostContentBody body, GetPostResponse response) {
        }

        void onPublishSuccess() {
            T.ss("发布成功");
        }

        /**
         * Only the image-upload failure path uses this generic toast; request failures show the
         * server's reason instead.
         */
        void onPublishFailed() {
            T.ss("发布失败，请稍后重试");
        }

        /**
         * Handles the response of the post request for every publisher type.
         */
        class PublishCallback extends ApiRequestCallback<GetPostResponse> {

            /**
             * Stays null for the question and answer publishers because they never call withBody,
             * so their onPublished receives a null body.
             */
            PostContentBody body;

            @Override
            public void onSuccess(HttpResponse2<GetPostResponse> response) {
                // Order: success toast, then the subclass hook (which may set a result or start
                // another screen), then the return home.
                onPublishSuccess();
                onPublished(body, response.data);
                ActivityNavigator.returnHome(GetPostActivity.this);
            }

            @Override
            public void onComplete() {
                GetPostActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                L.d(TAG, error.getErrorReason());
                T.ss(error.getErrorReason());
            }

            PublishCallback withBody(PostContentBody body) {
                this.body = body;
                return this;
            }
        }

    }

    /**
     * Loads the topic name, viewer count, placeholder and user info for the knowledge and question
     * screens. The caller's callback runs after the tips styling is applied, so it decides the
     * tips text and visibility. On failure the screen shows the server's reason and leaves.
     */
    private void loadPublishInfo(ResultCallback<GetPublishInfoResponse> callback,
                                 ValueProvider<Integer> contentType) {
        GetPublishInfoRequest request = new GetPublishInfoRequest(new ApiRequestCallback<GetPublishInfoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                GetPostActivity.this.showProgressDialog("加载中…");
            }

            @Override
            public void onSuccess(HttpResponse2<GetPublishInfoResponse> response) {
                GetPublishInfoResponse result = response.data;
                //Tips样式	橙色字体，橙色背景。
                tipsView.setTextColor(Color.parseColor("#F8A120"));
                tipsView.setBackgroundColor(Color.parseColor("#FFF5ED"));
                // Called before the topic and user-info handling below, so a throw in the callback
                // would skip them.
                callback.onResult(result);

                // Shown with a leading "#"; the button is hidden when the server sends an empty
                // topic name.
                String topicName = "#" + result.topicName;
                topicButton.setText(topicName);
                topicButton.setVisibility(LText.empty(result.topicName) ? View.GONE : View.VISIBLE);

                PostUserInfoBean userInfo = result.userInfo;
                if (userInfo != null) {
                    String avatar = userInfo.avatar;
                    String name = userInfo.nickname;
                    avatarView.setImageURI(avatar);
                    nameView.setText(name);
                    // The avatar row is shown only when both the avatar and the nickname are
                    // non-empty, while userInfo is kept even when one is empty.
                    avatarLayout.setVisibility(LText.empty(avatar) || LText.empty(name) ? View.GONE : View.VISIBLE);
                    // Stores the server's identity in the modifier. Posts built afterwards carry
                    // it, and the pop-menu dialogs refuse to open until it is set.
                    currentModifier.setUserInfo(userInfo);
                } else {
                    avatarLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onComplete() {
                GetPostActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                ActivityNavigator.returnHome(GetPostActivity.this);
            }
        });

        request.topicId = getTopicId();
        // contentType comes from the publisher: 0 for knowledge points, 1 for questions.
        request.category = LText.getInt(String.valueOf(contentType.get()));
        HttpExecutor.execute(request);
    }

    /**
     * Returns "" instead of null so callers can compare and send it without null checks.
     */
    private String getTopicId() {
        String topicId = getIntent().getStringExtra("key_topic_id");
        return topicId == null ? "" : topicId;
    }

    /**
     * Same "" fallback as getTopicId.
     */
    private String getCourseId() {
        String courseId = getIntent().getStringExtra("key_course_id");
        return courseId == null ? "" : courseId;
    }

    private String getLid() {
        // getLid, getQuestionId and getTopicName return null when the extra is missing.
        return getIntent().getStringExtra("key_lid");
    }

    private String getQuestionId() {
        return getIntent().getStringExtra("key_question_id");
    }

    private String getTopicName() {
        return getIntent().getStringExtra("key_topic_name");
    }

    /**
     * setModifier also configures the screen for its post type, so it must be called exactly once,
     * after views exist. publishContent receives the uploaded image URL string, or null when no
     * image was chosen.
     */
    private interface Publisher {
        void setModifier(InfoModifier modifier);

        void publish();

        void publishContent(String imageUrl);
    }

    /**
     * Question post: a title of 5 to 30 characters and an optional description of up to 500.
     */
    private class QuestionPublisher extends BasePublisher {

        private TextLengthLimiter titleLimiter;
        private TextLengthLimiter descLimiter;

        @Override
        public void setModifier(InfoModifier modifier) {
            super.setModifier(modifier);
            titleView.setTitle("提问");
            titleEdit.setVisibility(View.VISIBLE);
            questionDivider.setVisibility(View.VISIBLE);

            // Used with the checks in publish: a minimum of 5 and a maximum of 30 for the title;
            // the description limiter has only a maximum.
            titleLimiter = new TextLengthLimiter(GetPostActivity.this, 5, 30);
            descLimiter = new TextLengthLimiter(GetPostActivity.this, 500);

            titleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // The title alone drives the publish button; an empty description still allows
                    // publishing.
                    setPublishEnabled(!LText.empty(content));
                }
            });

            contentEdit.setHint("详细描述你的提问吧");
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // The description counter updates on every change; the limit itself is
                    // enforced only in publish.
                    descLimiter.updateCount(contentCountView, content);
                }
            });

            // Category 1 requests question info. A viewer count of 0 or less hides the tips line.
            loadPublishInfo(new ResultCallback<GetPublishInfoResponse>() {
                @Override
                public void onResult(GetPublishInfoResponse result) {
                    int count = result.seeCount;
                    if (count > 0) {
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setText(String.format(Locale.getDefault(), "你的提问预计可以被 %d 人看到", count));
                    } else {
                        tipsView.setVisibility(View.GONE);
                    }
                    titleEdit.setHint("你想问什么呢？");
                }
            }, new ValueProvider<Integer>() {
                @Override
                public Integer get() {
                    return 1;
                }
            });
        }

        @Override
        public void publish() {
            // Checks use trimmed text, so "  ab  " counts as 2 characters and fails the
            // 5-character minimum. Each failed check reports through the title field and stops
            // before any upload.
            if (titleLimiter.isUnderMin(titleEdit.getTextContent().trim())) {
                // "标题请至少输入5 个字"
                ViewClickUtils.setThrottledClickWithToast(titleEdit, "标题请至少输入5 个字");
                return;
            }
            if (titleLimiter.isOverLimit(titleEdit.getTextContent().trim())) {
                // "标题最多支持 30 个字"
                ViewClickUtils.setThrottledClickWithToast(titleEdit, "标题最多支持 30 个字");
                return;
            }

            // The description has no minimum, only the 500 cap.
            if (descLimiter.isOverLimit(contentEdit.getTextContent().trim())) {
                //"描述最多支持输入 500 字，请删减后发布"
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "描述最多支持输入 500 字，请删减后发布");
                return;
            }
            super.publish();
        }

        @Override
        void onPublished(PostContentBody body, GetPostResponse response) {
            super.onPublished(body, response);
            // Opens the answer page for the new question's contentId. This runs before the base
            // callback returns home.
            GetRouter.openAnswer(GetPostActivity.this, response.contentId);
        }

        @Override
        public void publishContent(String imageUrl) {
            // Sends the untrimmed title and description, plus the current modifier's user info, so
            // a nickname or avatar saved in the pop dialogs applies to this question.
            PostContentBody body = new PostContentBody(
                    getTopicId(),
                    imageUrl,
                    titleEdit.getTextContent(),
                    contentEdit.getTextContent(),
                    modifier != null ? modifier.getUserInfo() : null,
                    getLid(),
                    getCourseId()
            );
            PostRequestHelper.sendTitledContent(body, callback);
        }
    }

    /**
     * Answer post: 10 to 500 characters, shown under the question's title, which is loaded by
     * question id.
     */
    private class AnswerPublisher extends BasePublisher {

        private TextLengthLimiter answerLimiter;

        @Override
        public void setModifier(InfoModifier modifier) {
            super.setModifier(modifier);
            titleView.setTitle("回答");
            // Grey tips styling, set here because answers do not go through loadPublishInfo, which
            // applies the orange style.
            tipsView.setTextColor(Color.parseColor("#666666"));
            tipsView.setBackgroundColor(Color.parseColor("#F8F8F8"));
            contentEdit.setHint("认真的回答会带来大量的 Get");
            answerLimiter = new TextLengthLimiter(GetPostActivity.this, 10, 500);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String answer = s.toString();
                    // The answer text both enables publishing and drives the counter.
                    setPublishEnabled(!LText.empty(answer));
                    answerLimiter.updateCount(contentCountView, answer);
                }
            });
            loadQuestionInfo();
        }

        /**
         * Unlike loadPublishInfo, a failure here only shows a toast and keeps the user on the
         * screen.
         */
        private void loadQuestionInfo() {
            GetQuestionInfoRequest request = new GetQuestionInfoRequest(new ApiRequestCallback<GetQuestionInfoResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    GetPostActivity.this.showProgressDialog("加载中…");
                }

                @Override
                public void onSuccess(HttpResponse2<GetQuestionInfoResponse> response) {
                    GetQuestionInfoResponse result = response.data;
                    applyQuestionInfo(result);
                }

                @Override
                public void onComplete() {
                    GetPostActivity.this.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            });

            request.questionId = getQuestionId();
            HttpExecutor.execute(request);
        }

        /**
         * Each field is optional: a missing title or topic is only logged, and a missing
         * placeholder falls back to the default hint set in setModifier.
         */
        private void applyQuestionInfo(GetQuestionInfoResponse result) {
            String questionTitle = result.questionTitle;
            if (!LText.empty(questionTitle)) {
                showQuestionTitle(questionTitle);
                // The tips line is shown only when there is a title; showQuestionTitle may still
                // leave it without text if the icon fails to load.
                tipsView.setVisibility(View.VISIBLE);
            } else {
                // server error
                L.d(TAG, "server error，questionTitle is empty.");
            }

            String answerPlaceholder = result.answerPlaceholder;
            if (!LText.empty(answerPlaceholder)) {
                contentEdit.setHint(answerPlaceholder);
            } else {
                contentEdit.setHint("认真的回答会带来大量的 Get");
            }

            String topicName = result.topicName;
            if (!LText.empty(topicName)) {
                topicButton.setText("#" + topicName);
                topicButton.setVisibility(View.VISIBLE);
            } else {
                // server error
                L.d(TAG, "server error，topicName is empty.");
            }

            PostUserInfoBean userInfo = result.userInfo;
            if (userInfo != null) {
                avatarView.setImageURI(userInfo.avatar);
                nameView.setText(userInfo.nickname);
                // The row is shown whenever userInfo exists, even with an empty avatar or
                // nickname, unlike the stricter check in loadPublishInfo.
                avatarLayout.setVisibility(View.VISIBLE);
                // This is the BasePublisher field, the same object as currentModifier, so the pop
                // dialogs see this identity.
                modifier.setUserInfo(userInfo);
            } else {
                // server error
                L.d(TAG, "server error，userInfo is null.");
            }

        }

        /**
         * Builds "  title" and covers the first of the two leading spaces with the ask icon,
         * leaving the second space as a gap before the text. If the drawable cannot be loaded, no
         * text is set.
         */
        private void showQuestionTitle(String questionTitle) {
            Drawable dr = ContextCompat.getDrawable(GetPostActivity.this, R.drawable.get_icon_ask);
            if (dr != null) {
                // ImageSpan draws nothing sensible without bounds, so the icon is sized to its
                // intrinsic size.
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(dr, ImageSpan.ALIGN_BOTTOM);
                SpannableString spString = new SpannableString(TextUtils.concat("  ", questionTitle));
                spString.setSpan(span, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                tipsView.setText(spString);
            }
        }

        @Override
        public void publish() {
            // Trimmed length must be between 10 and 500; failures report through the content field
            // and stop before any upload.
            if (answerLimiter.isUnderMin(contentEdit.getTextContent().trim())) {
                //  回答最少输入 10 个字
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "请至少输入 10 个字");
                return;
            }

            if (answerLimiter.isOverLimit(contentEdit.getTextContent().trim())) {
                //回答最多支持输入 500 字，请删减后发布
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "最多支持输入 500 字，请删减后发布");
                return;
            }

            super.publish();
        }

        @Override
        void onPublished(PostContentBody body, GetPostResponse response) {
            super.onPublished(body, response);
            // From source 5 the caller gets a result with post type 2 and the base callback then
            // returns home; from any other source the question's answer page is opened.
            if (getFrom() == 5) {
                Intent intent = new Intent();
                intent.putExtra("key_post_type", 2);
                setResult(RESULT_OK, intent);
            } else {
                GetRouter.openAnswer(GetPostActivity.this, getQuestionId(), true);
            }
        }

        @Override
        public void publishContent(String imageUrl) {
            // The answer body holds the question id, image URLs, untrimmed text and lid; the
            // modifier's user info is not part of it.
            PostRequestHelper.sendAnswer(new AnswerQuestionBody(
                    getQuestionId(),
                    imageUrl,
                    contentEdit.getTextContent(),
                    getLid()
            ), callback);
        }

    }

    /**
     * Knowledge-point post: 10 to 500 characters of content with no title, published into the
     * topic given by the intent.
     */
    private class KnowledgePublisher extends BasePublisher {

        private TextLengthLimiter contentLimiter;

        @Override
        public void setModifier(InfoModifier modifier) {
            super.setModifier(modifier);

            titleView.setTitle("知识点");
            contentEdit.setHint("分享一个小知识点");
            contentLimiter = new TextLengthLimiter(GetPostActivity.this, 10, 500);
            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    // The content text both enables publishing and drives the counter.
                    setPublishEnabled(!LText.empty(content));
                    contentLimiter.updateCount(contentCountView, content);
                }
            });
            // Category 0 requests knowledge-point info; the server placeholder replaces the hint
            // when present, else the default hint is kept.
            loadPublishInfo(new ResultCallback<GetPublishInfoResponse>() {
                @Override
                public void onResult(GetPublishInfoResponse result) {
                    int count = result.seeCount;
                    if (count > 0) {
                        tipsView.setVisibility(View.VISIBLE);
                        tipsView.setText(String.format(Locale.getDefault(), "你分享的知识点预计可以帮助 %d 人", count));
                    } else {
                        tipsView.setVisibility(View.GONE);
                    }
                    String contentHint = result.contentPlaceholder;
                    contentHint = LText.empty(contentHint) ? "分享一个小知识点" : contentHint;
                    contentEdit.setHint(contentHint);
                }
            }, new ValueProvider<Integer>() {
                @Override
                public Integer get() {
                    return 0;
                }
            });
        }

        @Override
        public void publish() {
            // Trimmed length must be between 10 and 500; failures report through the content
            // field.
            if (contentLimiter.isUnderMin(contentEdit.getTextContent().trim())) {
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "请至少输入 10 个字");
                return;
            }
            if (contentLimiter.isOverLimit(contentEdit.getTextContent().trim())) {
                //内容：10 个字起跳，最多支持输入500 字，请删减后发布。
                ViewClickUtils.setThrottledClickWithToast(contentEdit, "最多支持输入 500 字，请删减后发布");
                return;
            }
            super.publish();
        }

        @Override
        void onPublished(PostContentBody body, GetPostResponse response) {
            // Returns a feed item built from the sent body, the new contentId and the topic name,
            // so the caller can show the post without reloading. body is non-null here because
            // publishContent attached it.
            super.onPublished(body, response);
            Intent intent = new Intent();
            if (body != null) {
                intent.putExtra("key_get_feed", body.toKnowledgePointFeed(response.contentId, getTopicName()));
            }
            setResult(RESULT_OK, intent);
        }

        @Override
        public void publishContent(String imageUrl) {
            // Title is null because knowledge points have none. Uses this class's getTopicId,
            // which can return null.
            PostContentBody body = new PostContentBody(
                    getTopicId(),
                    imageUrl,
                    null, /*title*/
                    contentEdit.getTextContent(),
                    modifier != null ? modifier.getUserInfo() : null,
                    getLid());
            // withBody attaches this body to the shared callback so onPublished can build the feed
            // item from it.
            PostRequestHelper.sendPostContent(body, callback.withBody(body));
        }

        /**
         * Hides the activity's getTopicId inside this class and returns the raw extra without the
         * "" fallback, so a missing topic sends null here; loadPublishInfo still uses the
         * activity's version.
         */
        private String getTopicId() {
            return getIntent().getStringExtra("key_topic_id");
        }

    }

    /**
     * Per-role identity handling: holds the server's user info, wires the two pop-menu options,
     * reacts to a picked avatar and sends the save request in the role's format.
     */
    private interface InfoModifier {
        void setUserInfo(PostUserInfoBean userInfo);

        PostUserInfoBean getUserInfo();

        void bindViews(View view);

        void onAvatarPicked(File avatarFile);

        void submitBody(SaveUserInfoBody body);
    }

    /**
     * Geek options: the first fetches a random nickname and avatar from the server, the second
     * opens a dialog to set them by hand.
     */
    private class GeekInfoModifier extends BaseInfoModifier {

        /**
         * The avatar inside the dialog, set when buildAnonymousView runs; null until then. Inside
         * this class it hides the activity's field of the same name.
         */
        private SimpleDraweeView avatarView;

        @Override
        public void bindViews(View view) {
            super.bindViews(view);

            firstText.setText("随机更换昵称头像");
            // Clears any compound drawable the menu text may have, since bindViews runs on the
            // same shared pop view for either role.
            firstText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            firstText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopView();
                    // The random identity only changes the displayed row and userInfo.title;
                    // nothing is saved to the server here.
                    HttpExecutor.execute(new GetRandomUserRequest(new ApiRequestCallback<GetRandomUserResponse>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            GetPostActivity.this.showProgressDialog("获取随机匿名信息…");
                        }

                        @Override
                        public void onSuccess(HttpResponse2<GetRandomUserResponse> response) {
                            applyRandomUser(response.data);
                        }

                        @Override
                        public void onComplete() {
                            GetPostActivity.this.dismissProgressDialog();
                        }

                        @Override
                        public void onFailed(HttpError error) {
                            T.ss(error.getErrorReason());
                        }
                    }));
                }
            });

            secondText.setText("自己设置昵称头像");
            secondText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopView();
                    // Returns null, and no dialog opens, while userInfo has not been loaded.
                    View content = buildAnonymousView(LayoutInflater.from(GetPostActivity.this));
                    if (content != null) {
                        showBottomDialog(content);
                    }
                }
            });
        }

        private View buildAnonymousView(LayoutInflater inflater) {
            if (userInfo == null) {
                T.ss("用户信息不完整，请稍后重试");
                return null;
            }

            // The sheet layout is inflated fresh each time the option is chosen, and avatarView is
            // re-pointed at the new sheet.
            View view = inflater.inflate(R.layout.get_post_anonymous_info, null);

            LinearLayout avatarLayoutInner = view.findViewById(R.id.llAvatar);
            avatarView = view.findViewById(R.id.sdvAvatar);
            EditText nicknameEdit = view.findViewById(R.id.etNickname);
            MTextView positionView = view.findViewById(R.id.tvPosition);
            MTextView confirmButton = view.findViewById(R.id.btnConfirm);

            avatarView.setImageURI(userInfo.avatar);
            String nickname = userInfo.nickname;
            // The prefill happens before the watcher below is added, so it does not count as an
            // edit.
            nicknameEdit.setText(nickname);
            if (nickname != null) {
                nicknameEdit.setSelection(nickname.length());
            }
            positionView.setText(userInfo.subTitle);

            nicknameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any nickname change marks the form as edited so save will submit.
                    edited = true;
                }
            });

            avatarLayoutInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickAvatar();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed nickname doubles as the title; the subtitle is the position text
                    // shown, which came from userInfo.subTitle.
                    SaveUserInfoBody body = SaveUserInfoBody.newInstance();
                    String trimNickname = nicknameEdit.getText().toString().trim();
                    body.setNickname(trimNickname);
                    body.setTitle(trimNickname);
                    body.setSubTitle(positionView.getText().toString());
                    save(body);
                }
            });

            return view;
        }

        /**
         * Only non-empty values replace the displayed avatar and name. userInfo.title takes the
         * nickname as returned, even when empty, and userInfo's avatar and nickname fields are
         * left as they were.
         */
        private void applyRandomUser(GetRandomUserResponse response) {
            String nickname = response.nickname;
            String avatarUrl = response.avatar;

            if (!LText.empty(avatarUrl)) {
                GetPostActivity.this.avatarView.setImageURI(avatarUrl);
            }

            if (!LText.empty(nickname)) {
                GetPostActivity.this.nameView.setText(nickname);
            }

            if (userInfo != null) {
                userInfo.title = nickname;
            }
        }

        @Override
        public void onAvatarPicked(File file) {
            // Null until a dialog has been built, which is why the check is needed.
            if (avatarView != null) {
                avatarView.setImageURI(Uri.fromFile(file));
            }
        }

        @Override
        public void submitBody(SaveUserInfoBody body) {
            // The geek format sends only the avatar URL and the nickname.
            PostRequestHelper.saveUserInfo(body.getAvatarUrl(), body.getNickname(), saveCallback.withBody(body));
        }
    }

    /**
     * Boss options: the first opens the real-identity sheet, the second the custom-nickname sheet.
     */
    private class BossInfoModifier extends BaseInfoModifier {

        private SimpleDraweeView avatarView;
        /**
         * recruitChecked holds the user's last toggle and recruitChosen marks that a toggle
         * happened, so a rebuilt sheet shows that choice instead of the server's isRecruit.
         */
        private boolean recruitChecked;
        private boolean recruitChosen;

        @Override
        public void bindViews(View view) {
            super.bindViews(view);

            firstText.setText("显示真实信息");
            // Adds a right arrow to the first option; GeekInfoModifier clears it when it binds the
            // same view.
            firstText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_arrow_right, 0);
            firstText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopView();
                    //显示真实信息
                    View content = buildRealInfoView(LayoutInflater.from(GetPostActivity.this));
                    if (content != null) {
                        showBottomDialog(content);
                        // Marks the form as edited as soon as the sheet opens, so confirming
                        // always submits the real identity even when nothing changed.
                        edited = true;
                    }
                }
            });

            secondText.setText("自己设置昵称头像");
            secondText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the flag, so confirming the custom sheet without a change just closes
                    // it, even after an earlier real-info sheet set the flag.
                    edited = false;
                    hidePopView();
                    //自己设置昵称头像
                    View content = buildAnonymousView(LayoutInflater.from(GetPostActivity.this));
                    if (content != null) {
                        showBottomDialog(content);
                    }
                }
            });
        }

        /**
         * Builds the real-identity sheet from the logged-in user: name, company and position. The
         * recruit switch is enabled only when the user has at least one job. Returns null while
         * userInfo is not loaded.
         */
        private View buildRealInfoView(LayoutInflater inflater) {

            if (userInfo == null) {
                T.ss("用户信息不完整，请稍后重试");
                return null;
            }

            View view = inflater.inflate(R.layout.get_post_user_info, null);
            avatarView = view.findViewById(R.id.sdvAvatar);
            MTextView nickname = view.findViewById(R.id.tvNickname);
            MTextView position = view.findViewById(R.id.tvPosition);
            MTextView company = view.findViewById(R.id.tvCompany);
            FrameLayout publishLayout = view.findViewById(R.id.flRecruit);
            MCheckBox publishCheckBox = view.findViewById(R.id.cbRecruit);
            MButton button = view.findViewById(R.id.btnConfirm);

            avatarView.setImageURI(userInfo.avatar);

            UserBean user = UserManager.getLoginUser();
            BossInfoBean bossInfo = null;
            if (user != null) {
                nickname.setText(user.name);

                bossInfo = user.bossInfo;
                if (bossInfo != null) {
                    String companyText = bossInfo.company;
                    String positionText = bossInfo.positionDesc;
                    company.setText(companyText);
                    position.setText(positionText);
                }
            }
            BossInfoBean finalBossInfo = bossInfo;

            // Any job counts as published; zero jobs locks the switch below.
            int jobCount = LList.getCount(UserManager.getJobs(UserManager.getLoginUser()));
            boolean published = jobCount > 0;
            publishCheckBox.setEnabled(published);

            // Shows the user's last choice in this screen if there was one, else whether the
            // server reports isRecruit == 1.
            publishCheckBox.setChecked(recruitChosen ? recruitChecked : userInfo.isRecruit == 1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveUserInfoBody body = SaveUserInfoBody.newInstance();
                    body.setIsReal(1);
                    body.setShowRecruit(publishCheckBox.isChecked() ? 1 : 0);
                    String trimNickname = nickname.getText().toString().trim();
                    body.setNickname(trimNickname);

                    // A certification value of 3 adds a label to the subtitle. Title and subtitle
                    // are joined with " · ": nickname "Lee" and position "CTO" give "Lee · CTO".
                    boolean realAuth = finalBossInfo != null && finalBossInfo.certification == 3;
                    body.setTitle(StringUtils2.join(" · ", new String[]{trimNickname, position.getText().toString()}));
                    body.setSubTitle(StringUtils2.join(" · ", new String[]{company.getText().toString(), realAuth ? "认证Boss" : ""}));
                    save(body);
                }
            });

            publishCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed filters out changes made by code, such as the setChecked call
                    // above, so only user taps count as a choice.
                    if (buttonView.isPressed()) {
                        edited = true;
                        recruitChecked = isChecked;
                        recruitChosen = true;
                    }
                }
            });

            // Without jobs the switch ignores every kind of click, and tapping its container
            // explains that a job must be posted first. setContextClickable exists only from API
            // 23, hence the version check.
            if (!published) {
                publishCheckBox.setClickable(false);
                publishCheckBox.setLongClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    publishCheckBox.setContextClickable(false);
                }
                publishLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        T.ss("发布职位后才可开启");
                    }
                });
            }
            return view;
        }

        /**
         * Like the geek sheet, but the position comes from the boss profile instead of
         * userInfo.subTitle, and the body is marked as not real.
         */
        private View buildAnonymousView(LayoutInflater inflater) {
            if (userInfo == null) {
                T.ss("用户信息不完整，请稍后重试");
                return null;
            }
            View view = inflater.inflate(R.layout.get_post_anonymous_info, null);

            LinearLayout avatarLayoutInner = view.findViewById(R.id.llAvatar);
            avatarView = view.findViewById(R.id.sdvAvatar);
            EditText nicknameEdit = view.findViewById(R.id.etNickname);
            MTextView positionView = view.findViewById(R.id.tvPosition);
            MTextView confirmButton = view.findViewById(R.id.btnConfirm);

            avatarView.setImageURI(userInfo.avatar);
            String nickname = userInfo.nickname;
            // The prefill happens before the watcher is added, so it does not set edited.
            nicknameEdit.setText(nickname);
            if (nickname != null) {
                nicknameEdit.setSelection(nickname.length());
            }
            UserBean user = UserManager.getLoginUser();
            if (user != null) {
                BossInfoBean bossInfo = user.bossInfo;
                if (bossInfo != null) {
                    // Left empty when the user or the boss profile is missing.
                    positionView.setText(bossInfo.positionDesc);
                }
            }

            nicknameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edited = true;
                }
            });

            avatarLayoutInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickAvatar();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaveUserInfoBody body = SaveUserInfoBody.newInstance();
                    // Marks the identity as not real; showRecruit is not set here.
                    body.setIsReal(0);
                    String trimNickname = nicknameEdit.getText().toString().trim();
                    body.setNickname(trimNickname);
                    body.setTitle(trimNickname);
                    body.setSubTitle(positionView.getText().toString());
                    save(body);
                }
            });

            return view;
        }

        @Override
        public void onAvatarPicked(File file) {
            if (avatarView != null) {
                avatarView.setImageURI(Uri.fromFile(file));
            }
        }

        @Override
        public void submitBody(SaveUserInfoBody body) {
            // The boss format sends the whole body, including isReal, showRecruit, title and
            // subtitle.
            PostRequestHelper.saveUserInfo(body, saveCallback.withBody(body));
        }

    }

    /**
     * Common state and save flow for both roles: the pop-menu option views, the current bottom
     * sheet, the user info, a picked avatar file and the edited flag that gates submission.
     */
    private abstract class BaseInfoModifier implements InfoModifier {

        /**
         * Rebound from the pop view each time the menu is shown.
         */
        MTextView firstText;
        MTextView secondText;
        BottomViewDialog bottomDialog;
        /**
         * Nicknames may have at most 10 characters; save checks this against the trimmed nickname.
         */
        TextLengthLimiter nicknameLimiter = new TextLengthLimiter(GetPostActivity.this, 10);
        /**
         * One callback per modifier, reused for each save; withBody attaches the body being saved.
         */
        SaveCallback saveCallback = new SaveCallback();

        PostUserInfoBean userInfo;

        /**
         * Stays set after a save, so a later save of this modifier uploads the same file again
         * unless another avatar is picked.
         */
        private File pickedAvatar;
        /**
         * Gates save: when false, confirming just closes the sheet without a request.
         */
        boolean edited;

        @Override
        public void setUserInfo(PostUserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public PostUserInfoBean getUserInfo() {
            return userInfo;
        }

        @Override
        public void bindViews(View view) {
            firstText = view.findViewById(R.id.tvFirst);
            secondText = view.findViewById(R.id.tvSecond);
        }

        /**
         * Opens a square-image picker. A null result is ignored. Otherwise the activity's avatar
         * row shows the file at once, the subclass updates the sheet's avatar, and the file is
         * kept for upload on save.
         */
        void pickAvatar() {
            PhotoSelector.pickSquareImage(GetPostActivity.this, new PhotoSelector.GalleryListener() {
                @Override
                public void onGalleryListener(File mPhoto) {
                    if (mPhoto == null) {
                        return;
                    }
                    // Outside the subclasses, avatarView here is the activity's avatar in the
                    // avatar row, not the sheet's.
                    avatarView.setImageURI(Uri.fromFile(mPhoto));
                    onAvatarPicked(mPhoto);
                    pickedAvatar = mPhoto;
                    edited = true;
                }
            });
        }

        /**
         * Checks in order: unchanged form closes the sheet; an empty or blank nickname, or one
         * over 10 characters, shows a toast and keeps the sheet open. With no new file the current
         * avatar URL is reused; otherwise the file is uploaded first and its URL goes into the
         * body.
         */
        final void save(SaveUserInfoBody body) {
            if (!edited) {
                dismissBottomDialog();
                return;
            }

            String nickname = body.getNickname();
            if (nickname == null || "".equals(nickname.trim())) {
                T.ss("昵称不能为空");
                return;
            }

            if (nicknameLimiter.isOverLimit(nickname.trim())) {
                T.ss("昵称最多 10 个字");
                return;
            }

            File file = pickedAvatar;
            if (file == null) {
                if (userInfo != null) {
                    body.setAvatarUrl(userInfo.avatar);
                }
                submitBody(body);
            } else {
                uploadAvatar(body, file);
            }
        }

        void uploadAvatar(final SaveUserInfoBody body, File file) {
            // A file deleted since it was picked stops the save with a toast, before any request.
            if (!file.exists()) {
                T.ss("文件错误，请重新选择");
                return;
            }
            MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                    GetPostActivity.this.showProgressDialog("保存中…");
                }

                @Override
                public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
                    MultiFileUploadResponse result = response.data;
                    // Takes the first returned URL; an empty list or a null URL counts as a failed
                    // save and nothing is submitted.
                    ImageUrlBean imageUrlObj = LList.getElement(result.urlList, 0);
                    if (imageUrlObj == null || imageUrlObj.url == null) {
                        GetPostActivity.this.dismissProgressDialog();
                        onSaveFailed();
                        return;
                    }

                    body.setAvatarUrl(imageUrlObj.url);
                    // Chains the save request, which reports through saveCallback.
                    submitBody(body);
                }

                @Override
                public void onComplete() {
                    GetPostActivity.this.dismissProgressDialog();
                }

                @Override
                public void onFailed(HttpError error) {
                    L.d(TAG, error.getErrorReason());
                    onSaveFailed();
                }
            }, AppConfig2.URL_FILE_UPLOAD);

            // The upload carries one file and a fixed source tag.
            request.file_list.add(file);
            request.source = "get_post";

            HttpExecutor.execute(request);
        }

        void onSaveFailed() {
            T.ss("保存失败");
        }

        void onSaveSuccess() {
            T.ss("保存成功");
        }

        /**
         * Closes the sheet, copies the saved fields into userInfo so later posts carry them, and
         * updates the avatar row; with a null body only the sheet is closed.
         */
        void onSaved(SaveUserInfoBody body) {
            dismissBottomDialog();
            if (body != null) {
                if (userInfo != null) {
                    userInfo.avatar = body.getAvatarUrl();
                    userInfo.nickname = body.getNickname();
                    userInfo.title = body.getTitle();
                    userInfo.subTitle = body.getSubTitle();
                }

                avatarView.setImageURI(body.getAvatarUrl());
                nameView.setText(body.getNickname());
            }
        }

        private void dismissBottomDialog() {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        }

        void showBottomDialog(View content) {
            bottomDialog = new BottomViewDialog(GetPostActivity.this,
                    R.style.BottomViewTheme_Transparent, content);
            bottomDialog.setAnimation(R.style.BottomToTopAnim);
            bottomDialog.show(true);
        }

        /**
         * Handles the save request for both roles. body is whatever the last withBody call
         * attached.
         */
        class SaveCallback extends ApiRequestCallback<HttpResponse> {

            SaveUserInfoBody body;

            @Override
            public void onSuccess(HttpResponse2<net.bradelia.base.HttpResponse> response) {
                onSaveSuccess();
                onSaved(body);
                if (userInfo != null && body != null) {
                    // Copies the saved recruit flag into userInfo, which the real-info sheet uses
                    // when no choice was made on this screen.
                    userInfo.isRecruit = body.getShowRecruit();
                }
            }

            @Override
            public void onComplete() {
                GetPostActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                onSaveFailed();
                L.d(TAG, error.getErrorReason());
            }

            SaveCallback withBody(SaveUserInfoBody body) {
                this.body = body;
                return this;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 is the preview started from the image grid. The returned list replaces
        // the grid's selection, and its size decides whether the grid is shown.
        super.onActivityResult(requestCode, resultCode, data);
        // 200: result of the image preview page
        if (resultCode == RESULT_OK && requestCode == 200) {
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("key_image_local_paths");
            imageChooser.setSelectedImages(toImages(paths));
            updateImageCount(paths);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on ACTION_DOWN only. Touches on the avatar row are excluded so its own click
        // listener can toggle the menu; the event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(popView, ev) && isTouchOutside(avatarLayout, ev)) {
                hidePopView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's window rectangle using strict bounds, so edge
     * pixels count as outside. A view at left 100 with width 50 contains x only when 100 < x <
     * 150. A GONE view has zero size, so every touch counts as outside it.
     */
    private boolean isTouchOutside(View popView, MotionEvent ev) {
        int[] location = {0, 0};
        popView.getLocationInWindow(location);
        int left = location[0], top = location[1], right = left + popView.getWidth(), bottom = top + popView.getHeight();
        return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
    }

    private void showPop(boolean show) {
        if (show) {
            // Rebinds the current role's option texts and listeners on the shared pop view each
            // time it is shown.
            currentModifier.bindViews(popView);
            final BubbleLayout tipsLayout = popView.findViewById(R.id.bl_tips);
            // Each show adds a pre-draw listener that removes itself after its first run. Returning
            // true lets the frame draw. The arrow is centred: a 200px-wide bubble with a 20px arrow
            // gives 100 - 10 = 90.
            tipsLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tipsLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    float centerX = tipsLayout.getMeasuredWidth() / 2f;
                    float arrowCenterX = centerX - tipsLayout.getArrowWidth() / 2f;
                    tipsLayout.setArrowPosition(arrowCenterX);
                    return true;
                }
            });
            showPopView();
        } else {
            hidePopView();
        }
    }

    /**
     * Both helpers set anonymous along with the visibility, so the flag follows the menu whichever
     * path opened or closed it.
     */
    private void showPopView() {
        popView.setVisibility(View.VISIBLE);
        anonymous = true;
    }

    private void hidePopView() {
        popView.setVisibility(View.GONE);
        anonymous = false;
    }


}
