package com.mitera.bradelia.get.net.bean;

import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.module.imageviewer.Image;

import net.bradelia.api.bean.BaseServerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the content feed: a post, an answer, a video, a choice question or a course card,
 * with its author, topic, counts and the flags the list toggles (liked, collected, top, expanded).
 */
public class GetFeed extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    /** A feed with no content, held by rows that carry their data elsewhere. */
    public static final GetFeed EMPTY = new GetFeed();

    private String contentId;
    /** What the item shows: text, pictures, video, choice and so on. */
    private int contentType;
    private String content;
    private int isMarkdown;
    private String moreText;
    private String topicId;
    private String topicName;
    private PostUserInfoBean postUserInfo;
    private QuestionInfoBean questionInfo;
    private int isSelf;
    private String lid;
    private int liked;
    private int likeCount;
    private int collected;
    private int isTop;
    private int isShowed;
    private String cardId;
    private long getRecordId;
    private String linkText;
    private String linkUrl;
    private String operationProtocol;
    private String operationButtionTip;
    private String operateButtonUrl;
    private List<PicBean> picList;
    private List<OptionBean> optionList;
    private FileBean file;
    private CoverImgBean coverImg;
    /** Whether the long text is shown whole; kept on the client only. */
    private transient boolean expand;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsMarkdown() {
        return isMarkdown;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public PostUserInfoBean getPostUserInfo() {
        return postUserInfo;
    }

    public void setPostUserInfo(PostUserInfoBean postUserInfo) {
        this.postUserInfo = postUserInfo;
    }

    public QuestionInfoBean getQuestionInfo() {
        return questionInfo;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public String getLid() {
        return lid;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getIsShowed() {
        return isShowed;
    }

    public void setIsShowed(int isShowed) {
        this.isShowed = isShowed;
    }

    public String getCardId() {
        return cardId;
    }

    /** Id of the record, the paging cursor of "my feeds". */
    public long getGetRecordId() {
        return getRecordId;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getOperationProtocol() {
        return operationProtocol;
    }

    public String getOperationButtionTip() {
        return operationButtionTip;
    }

    public String getOperateButtonUrl() {
        return operateButtonUrl;
    }

    public List<PicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicBean> picList) {
        this.picList = picList;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    public FileBean getFile() {
        return file;
    }

    public CoverImgBean getCoverImg() {
        return coverImg;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * The video of a video item, for the full-screen player; null when the item has no file.
     */
    public GetRouter.Video extractVideo() {
        if (file == null) {
            return null;
        }
        return GetRouter.Video.obj()
                .videoUrl(file.getUrl())
                .coverUrl(coverImg == null ? null : coverImg.getUrl())
                .videoLength(file.getDuration())
                .contentId(contentId);
    }

    /**
     * One picture of a picture item.
     */
    public static class PicBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        private String url;
        private int width;
        private int height;

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The pictures as the image grid and the viewer take them; null entries are left out.
         */
        public static ArrayList<Image> convert(List<PicBean> list) {
            ArrayList<Image> images = new ArrayList<>();
            if (list != null) {
                for (PicBean bean : list) {
                    if (bean != null) {
                        images.add(new Image(bean.url, bean.width, bean.height));
                    }
                }
            }
            return images;
        }
    }

    /**
     * One option of a choice question.
     */
    public static class OptionBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        private String optionDesc;
        /** 1 for the right answer. */
        private int isRight;
        /** Whether the user picked it; kept on the client only. */
        private transient boolean checked;

        public String getOptionDesc() {
            return optionDesc;
        }

        public int getIsRight() {
            return isRight;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * The media file (audio or video) of an item.
     */
    public static class FileBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        private String url;
        /** Length in seconds. */
        private int duration;

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }
    }

    /**
     * The cover picture of a video item.
     */
    public static class CoverImgBean extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
