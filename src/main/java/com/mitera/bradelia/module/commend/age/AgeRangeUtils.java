/*
 * Turns minimum and maximum ages into Chinese display labels, and checks selection codes and
 * sentinel age pairs. The two formatters differ only in their upper bound, 36 or 65.
 */
package com.mitera.bradelia.module.commend.age;

public class AgeRangeUtils {
    /**
     * 根据最小年龄和最大年龄值 格式化显示
     *
     * @param minAge 最小年龄, 0 显示为不限
     * @param maxAge 最大年龄, 0 显示为不限
     * @return 年龄区间字符串
     */
    public static String formatAgeRange(int minAge, int maxAge) {
        // A zero on either side wins before any range check, so formatAgeRange(0, 30) shows the
        // unlimited label.
        if (minAge == 0 || maxAge == 0) {
            return "不限";
        } else if (minAge == 36 && maxAge == 36) {
            return 36 + "岁+";
        } else if (minAge == 16 && maxAge == 36) {
            return "不限";
        } else if (minAge >= 17 && maxAge == 36) {
            return minAge + "岁及以上";
        } else if (minAge >= 16 && maxAge <= 35) {
            return minAge == maxAge ? minAge + "岁" : minAge + "岁-" + maxAge + "岁";
        } else {
            return "不限";
        }
    }

    /**
     * 根据最小年龄和最大年龄值 格式化显示
     *
     * @param minAge 最小年龄, 0 显示为不限
     * @param maxAge 最大年龄, 0 显示为不限
     * @return 年龄区间字符串
     */
    public static String formatSimpleAgeRange(int minAge, int maxAge) {
        // Here 65 is the cap instead of 36, and (16,65) is the full span.
        if (minAge == 0 || maxAge == 0 || (minAge == 16 && maxAge == 65)) {
            return "不限";
        } else if (minAge >= 16 && maxAge <= 65) {
            return minAge == maxAge ? minAge + "岁" : minAge + "岁-" + maxAge + "岁";
        } else {
            return "不限";
        }
    }

    /**
     * 判断两个code是否为选择的code
     */
    public static boolean areSelectableCodes(long min, long max) {
        return isSelectableCode(min) && isSelectableCode(max);
    }

    /**
     * 判断code是否为选择的code
     */
    public static boolean isSelectableCode(long code) {
        // Only 201, 203, 204 and 205 are rejected, so 202 counts as selectable.
        return !(code == 201L || code == 203L || code == 204L || code == 205L);
    }

    // -2 to -2
    public static boolean isBothUnlimited(int minAge, int maxAge) {
        return (minAge == -2 && maxAge == -2);
    }

    // -2 to -2 || -2 to 0 || 0 to 0
    public static boolean isUnlimitedOrNone(int minAge, int maxAge) {
        // Unlike isBothUnlimited, this also accepts (-2,0) and (0,0), but not (0,-2).
        return (minAge == -2 && maxAge == -2) || (minAge == -2 && maxAge == 0) || (minAge == 0 && maxAge == 0);
    }
}
