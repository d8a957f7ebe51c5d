package com.lordera.util;

import android.text.TextUtils;

public class StringUtils2 {

    /**
     * 去掉字符串首尾的空白字符，并且去掉其中的\0字符。null或空串返回""。
     */
    public static String cleanString(String string) {
        if (!TextUtils.isEmpty(string)) {
            string = string.replace("\u0000", "");
        } else {
            string = "";
        }
        return string.trim();
    }
}
