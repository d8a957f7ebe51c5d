/*
 * Static navigation helpers: each builds a DefaultUriRequest for a path string, attaches extras
 * under string keys and starts it. openGet picks its page from the topic id and a gray service
 * looked up from the router, and openPost dispatches on the post type to three entry methods that
 * share fillPostParams. Get, Post and Video are serializable argument holders that can only be
 * made through obj() and then filled by chained setters before being handed to these methods.
 */
package com.mitera.bradelia.get.export;

import android.content.Context;
import android.content.Intent;

import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.sankuai.waimai.router.page.DefaultUriRequest;

import java.io.Serializable;

public class GetRouter {

    public static void openGet(Context context, Get get) {
        // A topic id that LText.empty does not count as empty sends the caller to the topic page,
        // whatever the gray flag says.
        boolean isTopic = !LText.empty(get.getTopicId());

        // 灰度配置决定打开哪个页面
        GetGrayService getGrayService = com.sankuai.waimai.router.Router.getService(GetGrayService.class, "key_get_gray_service");
        // A missing service counts as courses hidden, so without a registered implementation a
        // non-topic open goes to /path_get0.
        boolean isCourseShow = getGrayService != null && getGrayService.isCourseShow();

        String path;
        // Example: topic id set gives /path_get_topic; no topic id with courses shown gives
        // /path_get; no topic id with courses hidden gives /path_get0.
        if (isTopic) {
            path = "/path_get_topic";
        } else {
            path = isCourseShow ? "/path_get" : "/path_get0";
        }

        DefaultUriRequest builder = new DefaultUriRequest(context, path);
        // All four extras are sent on every path, including the topic id when it is empty.
        builder.putExtra("key_scene_id", get.getSceneId());
        builder.putExtra("key_topic_id", get.getTopicId());
        builder.putExtra("key_source_type", get.getSourceType());
        builder.putExtra("key_scene_experiment_id", get.getSceneExperimentId());
        builder.start();
    }

    /**
     * The type argument is passed through unchanged as key_source_type.
     */
    public static void openMyGet(Context context, int type) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_my_get");
        builder.putExtra("key_source_type", type);
        builder.start();
    }

    public static void openMyWatch(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_my_watch");
        builder.start();
    }

    /**
     * Defaults the post type extra to 1.
     */
    public static void openMyPost(Context context) {
        openMyPost(context, 1);
    }

    public static void openMyPost(Context context, int type) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_my_post");
        builder.putExtra("key_post_type", type);
        builder.start();
    }

    public static void openPost(Context context, Post post) {
        // Type 1 opens a topic post, 2 a course post and 3 a question post; any other value shows
        // a toast containing the type and opens nothing.
        int type = post.getPostType();
        if (type == 1) {
            openTopicPost(context, post);
        } else if (type == 2) {
            openCoursePost(context, post);
        } else if (type == 3) {
            openQuestionPost(context, post);
        } else {
            T.ss("不支持的操作：" + type);
        }
    }

    /**
     * Entry 1 stores the content id under key_topic_id and starts with request code 300, so the
     * caller can tell this result apart from the question entry's 400.
     */
    public static void openTopicPost(Context context, Post post) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_post");
        builder.putExtra("key_post_entry", 1);
        builder.putExtra("key_topic_id", post.getContentId());
        fillPostParams(post, builder);
        builder.activityRequestCode(300);
        builder.start();
    }

    /**
     * Entry 2 sends both the content id, as the topic id, and the course id, and is started
     * without a request code.
     */
    public static void openCoursePost(Context context, Post post) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_post");
        builder.putExtra("key_post_entry", 2);
        builder.putExtra("key_topic_id", post.getContentId());
        builder.putExtra("key_course_id", post.getCourseId());
        fillPostParams(post, builder);
        builder.start();
    }

    /**
     * Entry 3 stores the content id under key_question_id instead of key_topic_id and uses request
     * code 400.
     */
    public static void openQuestionPost(Context context, Post post) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_post");
        builder.putExtra("key_post_entry", 3);
        builder.putExtra("key_question_id", post.getContentId());
        fillPostParams(post, builder);
        builder.activityRequestCode(400);
        builder.start();
    }

    /**
     * Extras common to all three post entries; call before start() so they are part of the
     * request.
     */
    private static void fillPostParams(Post post, DefaultUriRequest builder) {
        builder.putExtra("key_topic_name", post.getTopicName());
        builder.putExtra("key_lid", post.getLid());
        builder.putExtra("key_from", post.getFrom());
    }

    public static void openNotification(Context context) {
        // Opens the page straight from its path, with no extras.
        com.sankuai.waimai.router.Router.startUri(context, "/path_notification");
    }

    /**
     * The whole Video object travels as one Serializable extra; request code 100 lets the caller
     * pick up the result.
     */
    public static void openVideoPlay(Context context, Video video) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_video_play");
        builder.putExtra("key_video", video);
        builder.activityRequestCode(100);
        builder.start();
    }

    public static void openAnswer(Context context, String questionId) {
        // Two-argument form: sort type 1 and no reload.
        openAnswer(context, questionId, 1);
    }

    public static void openAnswer(Context context, String questionId, boolean reload) {
        // Reload form: sort type 0 with the reload flag set.
        openAnswerPage(context, questionId, 0, reload);
    }

    public static void openAnswer(Context context, String questionId, int sortType) {
        // Sort type form: never reloads.
        openAnswerPage(context, questionId, sortType, false);
    }

    private static void openAnswerPage(Context context, String questionId, int sortType, boolean reload) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_answer");
        if (reload) {
            // CLEAR_TOP with SINGLE_TOP removes activities above an existing answer page and hands
            // it the new intent instead of stacking a second one; key_reload marks that case for
            // the page.
            builder.addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.putExtra("key_reload", true);
        }
        builder.putExtra("key_question_id", questionId);
        // The sort type is always sent, 0 when the caller only asked for a reload.
        builder.putExtra("key_sort_type", sortType);
        builder.start();
    }

    public static void openCourseDetail(Context context, String courseId, int courseType, int from) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_course_detail");
        builder.putExtra("key_course_id", courseId);
        builder.putExtra("key_course_type", courseType);
        // The from value goes under key_from, the same key fillPostParams uses for a post's from.
        builder.putExtra("key_from", from);
        builder.start();
    }

    public static void openCourseManage(Context context, String courseId, String courseName) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_course_manage");
        builder.putExtra("key_course_id", courseId);
        builder.putExtra("key_course_name", courseName);
        builder.start();
    }

    public static void openCoursePlay(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_course_play");
        builder.start();
    }

    public static void openMyCourse(Context context) {
        DefaultUriRequest builder = new DefaultUriRequest(context, "/path_my_course");
        builder.start();
    }

    /**
     * Arguments for openGet; a fresh instance has null strings and source type 0 until the setters
     * run.
     */
    public static class Get implements Serializable {

        /**
         * A fixed serialVersionUID keeps the serialized form stable when fields are left as they
         * are.
         */
        private static final long serialVersionUID = -2232966458458805463L;
        private String sceneId;
        private String topicId;
        private int sourceType;
        private String sceneExperimentId;

        /**
         * The only way to build one, since the constructor is private.
         */
        public static Get obj() {
            return new Get();
        }

        private Get() {
        }

        public Get setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public Get setTopicId(String topicId) {
            this.topicId = topicId;
            return this;
        }

        public Get setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Get setSceneExperimentId(String sceneExperimentId) {
            this.sceneExperimentId = sceneExperimentId;
            return this;
        }

        public String getSceneId() {
            return sceneId;
        }

        public String getTopicId() {
            return topicId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getSceneExperimentId() {
            return sceneExperimentId;
        }
    }

    /**
     * Arguments for openPost: postType selects the entry, and contentId is read as a topic id or a
     * question id depending on that type.
     */
    public static class Post implements Serializable {

        private static final long serialVersionUID = 6002227673401337939L;
        private int postType;
        private String contentId;
        private String courseId;
        private String topicName;
        private String lid;
        /**
         * Sent as key_from by fillPostParams.
         */
        private int from;

        public static Post obj() {
            return new Post();
        }

        private Post() {
        }

        public int getPostType() {
            return postType;
        }

        public Post setPostType(int postType) {
            this.postType = postType;
            return this;
        }

        public String getContentId() {
            return contentId;
        }

        public Post setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public String getTopicName() {
            return topicName;
        }

        public Post setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public String getLid() {
            return lid;
        }

        public Post setLid(String lid) {
            this.lid = lid;
            return this;
        }

        public String getCourseId() {
            return courseId;
        }

        public Post setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public int getFrom() {
            return from;
        }

        public Post setFrom(int from) {
            this.from = from;
            return this;
        }
    }

    /**
     * Playback arguments for openVideoPlay; its chained setters drop the set prefix, unlike Get
     * and Post.
     */
    public static class Video implements Serializable {

        private static final long serialVersionUID = -3998396241141314169L;
        private String videoUrl;
        private String coverUrl;
        private int videoLength;
        private String contentId;
        private int position;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getVideoLength() {
            return videoLength;
        }

        public String getContentId() {
            return contentId;
        }

        public int getPosition() {
            return position;
        }

        /**
         * The only way to build one; a fresh instance has null URLs and zero length and position.
         */
        public static Video obj() {
            return new Video();
        }

        private Video() {
        }

        public Video videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Video coverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Video videoLength(int videoLength) {
            this.videoLength = videoLength;
            return this;
        }

        public Video contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Video position(int position) {
            this.position = position;
            return this;
        }
    }
}
