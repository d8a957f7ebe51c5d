/*
 * Builds the two-level year lists behind an education-experience picker and converts between those
 * lists, combined year codes and display text. getYearLevels lists start years from the current
 * year down to 1990, then one entry coded 1989 that stands for all earlier years. Each start year
 * carries candidate end years, offset by the range its EducateExperience level gives. A combined
 * code is the start year's digits followed by the end year's digits, e.g. 20142017. getYearIndex
 * and getSubLevelIndex search the lists for the parts of such a code and fall back to fixed
 * positions when nothing matches.
 */
package com.mitera.bradelia.views.wheelview.eduexp;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.utils.TimeFormatter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public final class EducateExpUtil {
    /**
     * The list is in descending order, so index 0 is the current year. With current year Y it
     * holds Y - 1989 year entries, then the 1989 entry.
     */
    public static List<LevelBean> getYearLevels(int educateIndex) {
        List<LevelBean> yearLevels = new ArrayList<>();

        int year = TimeFormatter.getCurrentYear();
        while (year >= 1990) {
            LevelBean levelBean = new LevelBean(year, String.valueOf(year));

            List<LevelBean> levelBeans = getSubLevels(educateIndex, year);
            levelBean.subLevelModeList.addAll(levelBeans);

            yearLevels.add(levelBean);

            year--;
        }

        // The 1989 entry gets itself as its only end year, so the second wheel is never empty for
        // it.
        LevelBean levelBean = new LevelBean(1989, "1990以前");
        levelBean.subLevelModeList.add(new LevelBean(1989, "1990以前"));
        yearLevels.add(levelBean);

        return yearLevels;
    }

    /**
     * For the level whose index matches, the end years run from year + yearLimit[1] down to year +
     * yearLimit[0]. For example, University {1, 8} with year 2014 gives 2022 down to 2015, eight
     * entries. Only the first matching level is used.
     */
    private static List<LevelBean> getSubLevels(int educateIndex, int year) {
        List<LevelBean> subLevels = new ArrayList<>();
        for (EducateExperience educateExperience : EducateExperience.values()) {
            if (educateExperience.index == educateIndex && educateExperience.yearLimit.length >= 2) {
                int start = educateExperience.yearLimit[0];
                int end = educateExperience.yearLimit[1];
                while (end >= start) {
                    int resYear = year + end;
                    subLevels.add(new LevelBean(resYear, String.valueOf(resYear)));
                    end--;
                }
                break;
            }
        }
        // An unknown educateIndex, or a level with a short yearLimit, falls back to ten end years
        // in ascending order: year through year + 9.
        if (LList.isEmpty(subLevels)) {
            for (int i = 0; i < 10; i++) {
                int resYear = year + i;
                subLevels.add(new LevelBean(resYear, String.valueOf(resYear)));
            }
        }
        return subLevels;
    }

    /**
     * Takes the first four digits of the combined code as the start year, so 20142017 finds the
     * row for 2014. A code with fewer than four digits leaves res at 0, which matches no row, and
     * the result is 0. The whole year list is rebuilt on each call.
     */
    public static int getYearIndex(int educateCodeResource, int educateIndex) {
        String educateCode = String.valueOf(educateCodeResource);
        int res = 0;
        if (educateCode.startsWith(String.valueOf(1989))) {
            res = 1989;
        } else if (educateCode.length() >= 4) {
            res = LText.getInt(educateCode.substring(0, 4));
        }
        List<LevelBean> levelBeans = getYearLevels(educateIndex);
        int count = levelBeans.size();
        LevelBean levelBean;
        for (int index = 0; index < count; index++) {
            levelBean = LList.getElement(levelBeans, index);
            if (levelBean != null) {
                if (levelBean.code == res) {
                    return index;
                }
            }
        }
        return 0;
    }

    /**
     * Digits four to eight of the code are the end year, so 20142017 looks for 2017. A code
     * shorter than eight digits is compared whole.
     */
    public static int getSubLevelIndex(int educateCode, List<LevelBean> subLevelBeans) {
        int count = LList.getCount(subLevelBeans);
        String educateCodeStr = String.valueOf(educateCode);
        int res = educateCode;
        if (educateCodeStr.length() >= 8) {
            res = Integer.valueOf(educateCodeStr.substring(4, 8));
        }
        LevelBean subLevelBean;
        for (int index = 0; index < count; index++) {
            subLevelBean = LList.getElement(subLevelBeans, index);
            if (subLevelBean != null) {
                if (subLevelBean.code == res) {
                    return index;
                }
            }
        }
        // With no match it picks the fourth item from the end, e.g. index 4 of 8. The adapter uses
        // the same default.
        int defaultIndex = count - 4;
        if (defaultIndex < 0) {
            defaultIndex = 0;
        }
        return defaultIndex;
    }


    /**
     * 根据开始、结束年份获取组合后的code
     * <p>
     * 示例(int next = combineYearCodes(2014, 2017))
     * next 为 20142017
     *
     * @param startEdu 开始年份
     * @param endEdu   结束年份(没有则传 0)
     */
    public static int combineYearCodes(int startEdu, int endEdu) {
        String startEduStr = String.valueOf(startEdu);
        String endEduStr = String.valueOf(endEdu);
        StringBuilder educateBuilder = new StringBuilder();
        // Each part keeps at most its first four digits. A shorter part is appended unchanged, so
        // (2014, 0) gives 20140. Two four-digit parts give at most eight digits, which fits an
        // int.
        if (startEduStr.length() >= 4) {
            startEduStr = startEduStr.substring(0, 4);
            educateBuilder.append(startEduStr);
        } else {
            educateBuilder.append(startEduStr);
        }
        if (endEduStr.length() >= 4) {
            endEduStr = endEduStr.substring(0, 4);
            educateBuilder.append(endEduStr);
        } else {
            educateBuilder.append(endEduStr);
        }
        return Integer.valueOf(educateBuilder.toString());
    }

    public static String formatYearRange(int startEdu, int endEdu) {
        String educateStartStr = String.valueOf(startEdu), educateEndStr = String.valueOf(endEdu);

        // Each argument may be a plain year or a longer code; only its first four digits count.
        int eduStart = educateStartStr.length() >= 4 ?
                LText.getInt(educateStartStr.substring(0, 4)) : startEdu;
        int eduEnd = educateEndStr.length() >= 4 ?
                LText.getInt(
                        LText.equal((educateEndStr.substring(0, 4)), "00") ? "01": educateEndStr.substring(0, 4)
                ) : endEdu;

        // 1989 shows the pre-1990 label. A start of zero or less gives an empty string, and an end
        // of zero or less gives the 至今 label.
        String startEduStr = eduStart == 1989 ? "1990以前" : "";
        if (LText.empty(startEduStr)) {
            startEduStr = eduStart > 0 ? String.valueOf(eduStart) : "";
        }
        String endEduStr = eduEnd == 1989 ? "1990以前" : "";
        if (LText.empty(endEduStr)) {
            endEduStr = eduEnd > 0 ? String.valueOf(eduEnd) : "至今";
        }

        // The end text is never empty, so the unjoined branch only runs when the start is missing.
        // (2014, 2017) gives "2014-2017", (2014, 0) gives "2014-至今", and (0, 2017) gives "2017".
        StringBuilder builder = new StringBuilder();
        if (LText.empty(startEduStr) || LText.empty(endEduStr)) {
            builder.append(startEduStr).append(endEduStr);
        } else {
            builder.append(startEduStr).append("-").append(endEduStr);
        }
        return builder.toString();
    }


    /**
     * Each level's index is the value callers pass as educateIndex. Its yearLimit is the {fewest,
     * most} years after the start year that an end year can fall.
     */
    public enum EducateExperience {
        JUNIOR(209, "初中及以下", new int[]{1, 6}),
        TECHNICAL(208, "中专/中技", new int[]{1, 5}),
        High(206, "高中", new int[]{1, 6}),

        Junior(202, "大专", new int[]{1, 5}),
        University(203, "本科", new int[]{1, 8}),
        Master(204, "硕士", new int[]{1, 5}),
        Doctor(205, "博士", new int[]{1, 8});

        private String educateStage;
        private int[] yearLimit;
        public int index;

        EducateExperience(int index, String educateStage, int[] yearLimit) {
            this.index = index;
            this.educateStage = educateStage;
            this.yearLimit = yearLimit;
        }
    }

}
