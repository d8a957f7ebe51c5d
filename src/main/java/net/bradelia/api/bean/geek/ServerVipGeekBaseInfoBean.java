/*
 * Flat base profile for a job seeker with name, image, descriptions, degree and status codes. Two
 * checks turn the int flags maskResume and freshGraduate into booleans, each true only when the
 * value is 1. getUserWorkStatus maps applyStatus to a localized string through the given Context's
 * resources.
 */
package net.bradelia.api.bean.geek;

import android.content.Context;

import com.mitera.bradelia.R;

import net.bradelia.api.bean.BaseServerBean;

public class ServerVipGeekBaseInfoBean extends BaseServerBean {

    public String name; // 牛人姓名
    public String headImgUrl; // 头像
    public String geekDesc; // geekDesc简短的形象描述
    public String securityId; // 安全ID
    public String ageDesc; // ageDesc 年龄描述
    public int workYears; // workYears 工作经验时长
    public String workYearsDesc; // 工作经验描述，如 1年内；1-3年；3-5年
    public String wordEduDesc;
    public String degreeCategory;   // 学历
    public int freshGraduate; // freshGraduate 标记是否应届毕业生
    public int maskResume; // maskResume 标记是否开启隐私保护
    public int gender; // 1 男 2 女
    public String activeTimeDesc; // 猎聘用户标签
    public int applyStatus;                             //互动状态，如：想找工作
    public String applyStatusContent;


    /**
     * Only maskResume == 1 hides; any other value gives false.
     */
    public boolean isHideResume() {
        return maskResume == 1;
    }

    public boolean isGraduate() {
        return freshGraduate == 1;
    }

    /**
     * applyStatus 0 to 3 each pick their own string resource. Any other value, such as 5, returns
     * "". The context must be non-null whenever applyStatus is 0 to 3.
     */
    public String getUserWorkStatus(Context context) {
        switch (applyStatus) {
            case 0:
                return context.getString(R.string.apply_status_0);
            case 1:
                return context.getString(R.string.apply_status_1);
            case 2:
                return context.getString(R.string.apply_status_2);
            case 3:
                return context.getString(R.string.apply_status_3);
            default:
                break;
        }
        return "";
    }
}
