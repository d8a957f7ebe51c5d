/*
 * Shared logic for publishing and liking circle content. publishPost sends an AddTopicRequest
 * built from an immutable Post and, only on success, clears the stored draft through
 * SaveCircleDraftHelper and finishes the activity with RESULT_OK. The four update*Like methods
 * flip a like on the given model, repaint the MTextView, then send a TopicLikeRequest whose result
 * is ignored, while bindLikeView and the bindReplyCount methods only repaint. ImageUploadTask
 * compresses local images on a background thread, uploads them and passes comma-joined URL strings
 * to a callback.
 */
package com.mitera.bradelia.module.company.circle.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.handler.ActivityNavigator;
import com.mitera.bradelia.config.AppConfig2;
import com.mitera.bradelia.data.store.UserManager;
import com.mitera.bradelia.module.boss.geekhome.MediaFilePreparer;
import com.mitera.bradelia.module.company.circle.ConfirmAnonymousInfoActivity;
import com.mitera.bradelia.module.company.circle.bean.CircleComment;
import com.mitera.bradelia.module.company.circle.bean.CircleFeed;
import com.mitera.bradelia.module.company.circle.bean.MessageNotifyBean;
import com.mitera.bradelia.module.company.circle.bean.UserInfoBean;
import com.mitera.bradelia.module.company.question.bean.QuestionAnswerBean;
import com.mitera.bradelia.module.completecompany.activity.CompanyWorkExpAddActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpExecutor;
import com.lordera.http.HttpResponse2;
import com.lordera.http.error.HttpError;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import net.bradelia.api.AddTopicRequest;
import net.bradelia.api.AddTopicResponse;
import net.bradelia.api.MultiFileUploadRequest;
import net.bradelia.api.MultiFileUploadResponse;
import net.bradelia.api.TopicLikeRequest;
import net.bradelia.api.bean.ImageUrlBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import top.zibin.luban.Luban;

public class CirclePostHelper {

  /**
   * Log tag used for the topic id printed after a successful publish.
   */
  private static final String TAG = CirclePostHelper.class.getSimpleName();

  /**
   * Progress hooks for ImageUploadTask: onStart runs before compression and onFinish after a
   * failure or once the upload succeeds. onComplete is forwarded from the upload request, so it is
   * not called when compression yields no files.
   */
  public interface PostCallback {
    void onStart();

    void onFinish();

    void onComplete();
  }

  /**
   * Immutable, serializable set of post fields that can only be built through PostBuilder because
   * the constructor is private; any field left unset stays 0 or null.
   */
  public static class Post implements Serializable {

    private long jobId;
    private String brandId;
    private String content;
    private String media;
    private String tinyMedia;

    public long getJobId() {
      return jobId;
    }

    public String getBrandId() {
      return brandId;
    }

    public String getContent() {
      return content;
    }

    public String getMedia() {
      return media;
    }

    public String getTinyMedia() {
      return tinyMedia;
    }

    private Post(PostBuilder builder) {
      jobId = builder.jobId;
      brandId = builder.brandId;
      content = builder.content;
      media = builder.media;
      tinyMedia = builder.tinyMedia;
    }

    public static PostBuilder newBuilder() {
      return new PostBuilder();
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and build copies the current
     * values, so setter calls made after build do not change a Post that already exists.
     */
    public static final class PostBuilder {

      private long jobId;
      private String brandId;
      private String content;
      private String media;
      private String tinyMedia;

      private PostBuilder() {
      }

      public PostBuilder jobId(long val) {
        jobId = val;
        return this;
      }

      public PostBuilder brandId(String val) {
        brandId = val;
        return this;
      }

      public PostBuilder content(String val) {
        content = val;
        return this;
      }

      public PostBuilder media(String val) {
        media = val;
        return this;
      }

      public PostBuilder tinyMedia(String val) {
        tinyMedia = val;
        return this;
      }

      public Post build() {
        return new Post(this);
      }
    }
  }

  /**
   * The request callback drives the activity's progress dialog. Only a successful post clears the
   * stored draft, sets RESULT_OK and finishes the activity, so a failed post leaves the screen
   * open and the draft saved.
   */
  public static void publishPost(final BaseActivity activity, Post post) {
    AddTopicRequest request = new AddTopicRequest(new ApiRequestCallback<AddTopicResponse>() {
      @Override
      public void onStart() {
        super.onStart();
        activity.showProgressDialog("发布中…", false);
      }

      @Override
      public void onComplete() {
        // The dialog is dismissed whether or not the post went out.
        activity.dismissProgressDialog();
      }

      @Override
      public void onFailed(HttpError error) {
        T.ss(error.getErrorReason());
      }

      @Override
      public void onSuccess(HttpResponse2<AddTopicResponse> response) {
        L.d(TAG, "topicId: " + response.data.topicId);
        T.ss("发布成功");
        // Clearing first means a later loadDraft returns an empty DraftBean instead of the
        // published content.
        SaveCircleDraftHelper.clearDraft();
        activity.setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity((Context) activity);
      }
    });
    request.jobId = post.getJobId();
    request.brandId = post.getBrandId();
    request.content = post.getContent();
    request.media = post.getMedia();
    request.tinyMedia = post.getTinyMedia();

    HttpExecutor.execute(request);
  }

  /**
   * Toggles the like on circleComment in place, repaints tv, copies the new state onto
   * subCircleComment when one is given, then reports the new status to the server. All three
   * request callbacks are empty, so the local change stays whatever the server answers.
   */
  public static void updateCommentLike(MTextView tv, CircleComment circleComment, CircleComment subCircleComment) {
    // isSelTemp is true when this tap turns the like on; any status other than 1 counts as not
    // liked.
    boolean isSelTemp = circleComment.getLikeStatus() != 1;
    circleComment.setLikeStatus(isSelTemp ? 1 : 0);
    // Negative counts are clamped to 0 first. For example, status 0 with count 3 becomes status 1
    // with count 4, and status 1 with count 0 becomes status 0 with count 0, so the count never
    // drops below zero.
    int num = circleComment.getLikeNum() < 0 ? 0 : circleComment.getLikeNum();
    int likeNum = isSelTemp ? num + 1 : (num <= 0 ? 0 : num - 1);
    circleComment.setLikeNum(likeNum);

    // A count of zero or less shows a placeholder label instead of a number; the icon and the
    // selected text color are used only while liked.
    tv.setText(circleComment.getLikeNum() <= 0 ? "赞" : String.valueOf(circleComment.getLikeNum()));
    tv.setCompoundDrawablesWithIntrinsicBounds(isSelTemp ? R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
    tv.setTextColor(Color.parseColor(isSelTemp ? "#12ADA9" : "#666666"));
    // The sub comment takes the parent's new count and status instead of toggling its own values,
    // which keeps the two copies equal.
    if (subCircleComment != null) {
      subCircleComment.setLikeNum(likeNum);
      subCircleComment.setLikeStatus(isSelTemp ? 1 : 0);
    }

    TopicLikeRequest request = new TopicLikeRequest(new ApiRequestCallback<HttpResponse>() {

      @Override
      public void onComplete() {
      }

      @Override
      public void onFailed(HttpError error) {
      }

      @Override
      public void onSuccess(HttpResponse2<HttpResponse> response) {
      }
    });
    // The status sent is the value after the toggle, so 1 means like and 0 means unlike; this is
    // the only like method that also sends a comment id.
    request.topicId = String.valueOf(circleComment.getTopicId());
    request.commentId = String.valueOf(circleComment.getCommentId());
    request.status = String.valueOf(circleComment.getLikeStatus());
    HttpExecutor.execute(request);
  }

  /**
   * Same toggle and repaint as updateCommentLike, applied to the feed's public fields; the request
   * carries only the topic id and the new status.
   */
  public static void updateFeedLike(MTextView tv, CircleFeed feed) {
    boolean isSelTemp = feed.likeStatus != 1;
    feed.likeStatus = isSelTemp ? 1 : 0;
    int num = feed.likeNum < 0 ? 0 : feed.likeNum;
    feed.likeNum = isSelTemp ? num + 1 : (num <= 0 ? 0 : num - 1);

    tv.setText(feed.likeNum <= 0 ? "赞" : String.valueOf(feed.likeNum));
    tv.setCompoundDrawablesWithIntrinsicBounds(isSelTemp ? R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
    tv.setTextColor(Color.parseColor(isSelTemp ? "#12ADA9" : "#666666"));

    TopicLikeRequest request = new TopicLikeRequest(new ApiRequestCallback<HttpResponse>() {

      @Override
      public void onComplete() {
      }

      @Override
      public void onFailed(HttpError error) {
      }

      @Override
      public void onSuccess(HttpResponse2<HttpResponse> response) {
      }
    });
    request.topicId = String.valueOf(feed.topicId);
    request.status = String.valueOf(feed.likeStatus);
    HttpExecutor.execute(request);
  }

  /**
   * Same toggle as updateFeedLike for a message bean, reporting the message's topicId with the new
   * status.
   */
  public static void updateMessageLike(MTextView tv, MessageNotifyBean message) {
    boolean isSelTemp = message.likeStatus != 1;
    message.likeStatus = isSelTemp ? 1 : 0;
    int num = message.likeNum < 0 ? 0 : message.likeNum;
    message.likeNum = isSelTemp ? num + 1 : (num <= 0 ? 0 : num - 1);

    tv.setText(message.likeNum <= 0 ? "赞" : String.valueOf(message.likeNum));
    tv.setCompoundDrawablesWithIntrinsicBounds(isSelTemp ? R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
    tv.setTextColor(Color.parseColor(isSelTemp ? "#12ADA9" : "#666666"));

    TopicLikeRequest request = new TopicLikeRequest(new ApiRequestCallback<HttpResponse>() {

      @Override
      public void onComplete() {
      }

      @Override
      public void onFailed(HttpError error) {
      }

      @Override
      public void onSuccess(HttpResponse2<HttpResponse> response) {
      }
    });
    request.topicId = String.valueOf(message.topicId);
    request.status = String.valueOf(message.likeStatus);
    HttpExecutor.execute(request);
  }

  /**
   * Same toggle as updateFeedLike for an answer bean, reporting the answer's topicId with the new
   * status.
   */
  public static void updateAnswerLike(MTextView tv, QuestionAnswerBean message) {
    boolean isSelTemp = message.likeStatus != 1;
    message.likeStatus = isSelTemp ? 1 : 0;
    int num = message.likeNum < 0 ? 0 : message.likeNum;
    message.likeNum = isSelTemp ? num + 1 : (num <= 0 ? 0 : num - 1);

    tv.setText(message.likeNum <= 0 ? "赞" : String.valueOf(message.likeNum));
    tv.setCompoundDrawablesWithIntrinsicBounds(isSelTemp ? R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
    tv.setTextColor(Color.parseColor(isSelTemp ? "#12ADA9" : "#666666"));

    TopicLikeRequest request = new TopicLikeRequest(new ApiRequestCallback<HttpResponse>() {

      @Override
      public void onComplete() {
      }

      @Override
      public void onFailed(HttpError error) {
      }

      @Override
      public void onSuccess(HttpResponse2<HttpResponse> response) {
      }
    });
    request.topicId = String.valueOf(message.topicId);
    request.status = String.valueOf(message.likeStatus);
    HttpExecutor.execute(request);
  }

  /**
   * Paints tv from stored values without changing any model or calling the server. For example,
   * status 1 with count 0 shows the placeholder label with the selected icon and color.
   */
  public static void bindLikeView(MTextView tv, final int likeStatus, int likeNum) {
    tv.setText(likeNum <= 0 ? "赞" : String.valueOf(likeNum));
    tv.setCompoundDrawablesWithIntrinsicBounds(likeStatus == 1 ? R.drawable.icon_like_sel : R.drawable.icon_like_nor, 0, 0, 0);
    tv.setTextColor(Color.parseColor(likeStatus == 1 ? "#12ADA9" : "#666666"));
  }

  /**
   * Unstyled variant, so question rows always get the gray icon.
   */
  public static void bindReplyCount(MTextView tv, int replyCount, boolean isQuestion) {
    bindReplyCountStyled(tv, replyCount, isQuestion, false);
  }

  /**
   * For a question, the label is the answer count or, at zero or below, a prompt text; with
   * greenStyle the icon is green only while the count is zero or below. Non-question rows show the
   * count or a comment label with one fixed icon.
   */
  public static void bindReplyCountStyled(MTextView tv, int replyCount, boolean isQuestion, boolean greenStyle) {
    if (isQuestion) {
      tv.setText(replyCount > 0 ? String.valueOf(replyCount) : "我来回答");
      if (greenStyle) {
        tv.setCompoundDrawablesWithIntrinsicBounds(replyCount > 0 ? R.drawable.icon_circler_quesiont_gray : R.drawable.icon_circler_quesiont_green, 0, 0, 0);
      } else {
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_circler_quesiont_gray, 0, 0, 0);
      }
    } else {
      tv.setText(replyCount > 0 ? String.valueOf(replyCount) : "评论");
      tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_information_nor, 0, 0, 0);
    }
  }

  /**
   * Returns the author's nickname, adding the self marker when the viewer is a geek, the feed's
   * identity is 0, and either the encrypted id from ConfirmAnonymousInfoActivity or the plain uid
   * matches. A null userInfo gives an empty string.
   */
  public static String getDisplayNickname(CircleFeed b) {
    UserInfoBean bossBean = b.userInfo;
    String nickname = null;
    if (bossBean != null) {
      nickname = bossBean.nickname;
      boolean shouldSetSelf;
      // Either match is enough, so a post is marked as the viewer's own through its encrypted id
      // even if the plain user ids differ.
      boolean sameEncrypt = LText.equal(b.encryptUserId, ConfirmAnonymousInfoActivity.getEncryptUserId());
      boolean sameUserId = b.userId == UserManager.getUid();
      if (sameEncrypt || sameUserId) {
        shouldSetSelf = true;
      } else {
        shouldSetSelf = false;
      }
      if (UserManager.isGeek() && b.isGeekFeed() && shouldSetSelf) {
        nickname = nickname + "（我）";
      }
    }

    if (nickname == null) {
      nickname = "";
    }
    return nickname;
  }

  /**
   * Same rule for an answer, except that the encrypted id is read from the answer's userInfo
   * rather than from the answer itself.
   */
  public static String getDisplayNickname(QuestionAnswerBean b) {
    UserInfoBean bossBean = b.userInfo;
    String nickname = null;
    if (bossBean != null) {
      nickname = bossBean.nickname;
      boolean shouldSetSelf;
      boolean sameEncrypt = LText.equal(bossBean.encryptUserId, ConfirmAnonymousInfoActivity.getEncryptUserId());
      boolean sameUserId = b.userId == UserManager.getUid();
      if (sameEncrypt || sameUserId) {
        shouldSetSelf = true;
      } else {
        shouldSetSelf = false;
      }
      if (UserManager.isGeek() && b.isGeekFeed() && shouldSetSelf) {
        nickname = nickname + "（我）";
      }
    }

    if (nickname == null) {
      nickname = "";
    }
    return nickname;
  }

  /**
   * Same rule for a comment, with the values read through CircleComment's getters.
   */
  public static String getDisplayNickname(CircleComment b) {
    UserInfoBean bossBean = b.getUserInfo();
    String nickname = null;
    if (bossBean != null) {
      nickname = bossBean.nickname;
      boolean shouldSetSelf;
      boolean sameEncrypt = LText.equal(b.getEncryptUserId(), ConfirmAnonymousInfoActivity.getEncryptUserId());
      boolean sameUserId = b.getUserId() == UserManager.getUid();
      if (sameEncrypt || sameUserId) {
        shouldSetSelf = true;
      } else {
        shouldSetSelf = false;
      }
      if (UserManager.isGeek() && b.isGeekFeed() && shouldSetSelf) {
        nickname = nickname + "（我）";
      }
    }

    if (nickname == null) {
      nickname = "";
    }
    return nickname;
  }

  /**
   * AsyncTask in three stages: onPreExecute signals the start on the main thread, doInBackground
   * prepares and compresses the files on a worker thread, and onPostExecute starts the upload back
   * on the main thread. AsyncTask allows each instance to be executed only once.
   */
  public static class ImageUploadTask extends AsyncTask<Void, Void, List<File>> {

    private final List<String> paths;
    private final PostCallback callback;
    private final CompanyWorkExpAddActivity.PostImageCallback imageCallback;

    public ImageUploadTask(List<String> paths, PostCallback callback, CompanyWorkExpAddActivity.PostImageCallback imageCallback) {
      this.paths = paths;
      this.callback = callback;
      this.imageCallback = imageCallback;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      callback.onStart();
    }

    @Override
    protected List<File> doInBackground(Void... voids) {
      try {
        // Files are prepared before compression on the same paths. Luban's get() compresses
        // synchronously, blocking only this worker thread, and an IOException is logged and turns
        // into a null result.
        MediaFilePreparer.prepare(paths);
        return Luban.with(App.get()).load(paths).get();
      } catch (IOException e) {
        L.e(e.getMessage());
      }
      return null;
    }

    @Override
    protected void onPostExecute(List<File> fileList) {
      super.onPostExecute(fileList);
      // LList.getCount covers both a null result and an empty list. This path calls onFinish but
      // never onComplete.
      if (LList.getCount(fileList) == 0) {
        T.ss("发布失败，请重试");
        callback.onFinish();
        return;
      }
      // On failure the callback calls onFinish and passes on the reason. On success it calls
      // onFinish before checking the URL list, so onFinish runs even when no usable URL comes
      // back.
      MultiFileUploadRequest request = new MultiFileUploadRequest(new ApiRequestCallback<MultiFileUploadResponse>() {
        @Override
        public void onComplete() {
          callback.onComplete();
        }

        @Override
        public void onFailed(HttpError error) {
          callback.onFinish();
          T.ss(error.getErrorReason());
        }

        @Override
        public void onSuccess(HttpResponse2<MultiFileUploadResponse> response) {
          callback.onFinish();
          List<ImageUrlBean> picUrlList = response.data.urlList;
          // An empty URL list returns here without calling imageCallback.
          if (LList.getCount(picUrlList) == 0) {
            T.ss("发布失败，请重试");
            return;
          }
          StringBuilder uStringBuilder = new StringBuilder();
          StringBuilder tStringBuilder = new StringBuilder();
          int count = picUrlList.size();
          for (int i = 0; i < count; i++) {
            ImageUrlBean imageUrlBean = picUrlList.get(i);
            if (imageUrlBean == null) {
              continue;
            }
            String url = imageUrlBean.url;
            String tinyUrl = imageUrlBean.tinyUrl;
            // Entries with neither URL are dropped, and when only one is present it fills the
            // other, so both strings hold the same number of items in the same order. For example,
            // {a, ta}, {"", tb}, {"", ""} gives "a,tb" and "ta,tb".
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(tinyUrl)) {
              continue;
            }
            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(tinyUrl)) {
              url = tinyUrl;
            } else if (TextUtils.isEmpty(tinyUrl) && !TextUtils.isEmpty(url)) {
              tinyUrl = url;
            }
            // Both builders always grow together, so checking one is enough to decide whether a
            // comma is needed.
            if (uStringBuilder.length() > 0) {
              uStringBuilder.append(",");
              tStringBuilder.append(",");
            }
            uStringBuilder.append(url);
            tStringBuilder.append(tinyUrl);
          }
          // If every entry was skipped, both strings passed here are empty.
          imageCallback.onPostImage(uStringBuilder.toString(), tStringBuilder.toString());
        }
      }, AppConfig2.URL_MULTI_FILE_UPLOAD);
      // The uploaded files are the compressed outputs, not the original paths.
      request.file_list = fileList;
      request.source = "company_circle";
      HttpExecutor.execute(request);
    }
  }
}
