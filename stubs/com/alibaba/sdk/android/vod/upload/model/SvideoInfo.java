// Stand-in for the Aliyun short-video upload SDK (com.alibaba.sdk.android.vod.upload, not served
// by Maven Central): the upload service cannot be reached from this machine, so every upload ends
// in onUploadFailed.
package com.alibaba.sdk.android.vod.upload.model;

/** Title, description and category of an uploaded video. */
public class SvideoInfo {

    private String title;
    private String desc;
    private int cateId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
}
