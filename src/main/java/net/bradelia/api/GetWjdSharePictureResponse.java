/*
 * Carries the text, ids and image URLs for a share picture, with nested sections for a link share
 * and a picture share. The two Bitmap fields are transient and are not part of the JSON data.
 * equals and hashCode read the same fifteen fields, so any two objects that equals accepts also
 * get the same hash code.
 */
package net.bradelia.api;

import android.graphics.Bitmap;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetWjdSharePictureResponse extends HttpResponse {

    public String url;
    public String headImageUrl;
    public String bossName;
    public String brandName;
    public String bossTitle;
    public String days;
    public int year;
    public String mainTitle;
    public String shareTextOne;
    public String shareTextTwo;
    public String shareTextThree;
    public String monthAndDays;
    public String headSubTitle;
    public String headMainTitle;
    public String subTitle;
    public String weekOfDay;
    public String enMonth;
    public String backGroundImage;
    public int jobId;
    public int bossId;
    public int backGroundNumber;

    /**
     * Transient: Java serialization skips these bitmaps, and so does Gson under its default
     * settings. They stay null until code assigns them.
     */
    public transient Bitmap url2Qrcode;
    public transient Bitmap avatar;

    public JobLinkShare jobLinkShare;
    public JobPictureShare jobPictureShare;

    /**
     * Compares the four ints first, then eleven strings null-safely: two nulls match, and null
     * against a value does not. days, headSubTitle, headMainTitle, weekOfDay, enMonth,
     * backGroundImage, the bitmaps and both nested shares are ignored, so responses that differ
     * only in those compare equal. The getClass check keeps a subclass instance from ever
     * equalling this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetWjdSharePictureResponse response = (GetWjdSharePictureResponse) o;

        if (bossId != response.bossId) return false;
        if (jobId != response.jobId) return false;
        if (backGroundNumber != response.backGroundNumber) return false;
        if (year != response.year) return false;
        if (url != null ? !url.equals(response.url) : response.url != null) return false;
        if (mainTitle != null ? !mainTitle.equals(response.mainTitle) : response.mainTitle != null)
            return false;
        if (subTitle != null ? !subTitle.equals(response.subTitle) : response.subTitle != null)
            return false;
        if (headImageUrl != null ? !headImageUrl.equals(response.headImageUrl) : response.headImageUrl != null)
            return false;
        if (bossName != null ? !bossName.equals(response.bossName) : response.bossName != null)
            return false;
        if (brandName != null ? !brandName.equals(response.brandName) : response.brandName != null)
            return false;
        if (bossTitle != null ? !bossTitle.equals(response.bossTitle) : response.bossTitle != null)
            return false;
        if (shareTextOne != null ? !shareTextOne.equals(response.shareTextOne) : response.shareTextOne != null)
            return false;
        if (shareTextTwo != null ? !shareTextTwo.equals(response.shareTextTwo) : response.shareTextTwo != null)
            return false;
        if (shareTextThree != null ? !shareTextThree.equals(response.shareTextThree) : response.shareTextThree != null)
            return false;
        return monthAndDays != null ? monthAndDays.equals(response.monthAndDays) : response.monthAndDays == null;
    }

    /**
     * Folds the same fields as equals with the multiply-by-31 step, and null strings add 0.
     * Overflow wraps silently, which is harmless for a hash. Example: bossId 1 and a null url give
     * 1 and then 31, and jobId 2 makes 963.
     */
    @Override
    public int hashCode() {
        int result = bossId;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + jobId;
        result = 31 * result + (mainTitle != null ? mainTitle.hashCode() : 0);
        result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
        result = 31 * result + backGroundNumber;
        result = 31 * result + (headImageUrl != null ? headImageUrl.hashCode() : 0);
        result = 31 * result + (bossName != null ? bossName.hashCode() : 0);
        result = 31 * result + (brandName != null ? brandName.hashCode() : 0);
        result = 31 * result + (bossTitle != null ? bossTitle.hashCode() : 0);
        result = 31 * result + (shareTextOne != null ? shareTextOne.hashCode() : 0);
        result = 31 * result + (shareTextTwo != null ? shareTextTwo.hashCode() : 0);
        result = 31 * result + (shareTextThree != null ? shareTextThree.hashCode() : 0);
        result = 31 * result + year;
        result = 31 * result + (monthAndDays != null ? monthAndDays.hashCode() : 0);
        return result;
    }

    /**
     * Has its own transient url2Qrcode and avatar, separate from the outer ones. None of its
     * fields take part in the outer equals or hashCode.
     */
    public static class JobPictureShare extends BaseServerBean {
        public int type;
        public String welcomeText;
        public String jobTips;
        public String bossBrandAndTitle;
        public String jobNames;
        public String dateText;
        public String jobListCountText;
        public String jobSalary;
        public String jobCityAndRequire;
        public String bossName;

        public transient Bitmap url2Qrcode;
        public transient Bitmap avatar;
        public String headImageUrl;
        public String url;
    }

    public static class JobLinkShare extends BaseServerBean {
        public String url;
        public String headImageUrl;
        public String shareText;
    }
}
