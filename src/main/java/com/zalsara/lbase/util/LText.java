/*
 * Static helpers that check and convert loosely typed input: strings, numbers, file paths, URIs
 * and string resources. Validators reject null or empty input first and then require the whole
 * string to match one of the public patterns. Numeric getters gate parsing on isNumber and still
 * catch the stricter integer parse failures, returning 0 or a caller's default instead of
 * throwing.
 */
package com.zalsara.lbase.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class LText
{
    /**
     * String是否为null或长度为0
     */
    public static boolean empty(String str)
    {
        return TextUtils.isEmpty(str);
    }


    /**
     * String是否为空(含"null"字符串)
     */
    public static boolean isEmptyOrNull(String str)
    {
        // Compares against "null" ignoring case, so "NULL" and "Null" also count as empty.
        return TextUtils.isEmpty(str) || str.equalsIgnoreCase("null");
    }

    public static boolean empty(long lon)
    {
        return false;
    }

    public static boolean equal(long lon, long l)
    {
        return lon == l;
    }

    public static boolean equal(long lon, String str)
    {
        if (empty(str))
        {
            return false;
        }
        return String.valueOf(lon).equals(str);
    }

    /**
     * Two empty or null strings are reported as unequal, e.g. equal("", "") is false.
     */
    public static boolean equal(String str1, String str2)
    {
        if (empty(str1) || empty(str2))
        {
            return false;
        }
        return str1.equals(str2);
    }

    public static int getInt(long lon)
    {
        // The narrowing cast keeps the low 32 bits, e.g. 4294967297L becomes 1 and 2147483648L
        // becomes -2147483648.
        return (int) lon;
    }

    public static boolean isEmail(String email)
    {
        if (empty(email))
        {
            return false;
        }
        return email.matches(EMAIL_PATTERN.pattern());
    }

    public static final Pattern WEB_PATTERN = Pattern
        .compile("(http://|ftp://|https://|www|m\\.)[^\u4e00-\u9fa5\\s\ufe30-\uffa0]*?\\.([a-zA-Z0-9]|[1-255])[^\u4e00-\u9fa5\\s\ufe30-\uffa0]*");

    public static boolean isWebSite(String web)
    {
        if (empty(web))
        {
            return false;
        }
        // Needs an http, https or ftp scheme, or a www or m. prefix, then a dot later on.
        // Whitespace, CJK ideographs and the fullwidth-form range are rejected anywhere.
        return web.matches(WEB_PATTERN.pattern());
    }

    public static final Pattern WEB_PATTERN1 = Pattern
        .compile("[^\u4e00-\u9fa5\\s\ufe30-\uffa0]*?\\.([a-zA-Z0-9]|[1-255])[^\u4e00-\u9fa5\\s\ufe30-\uffa0]*");

    public static boolean isWebSite1(String web)
    {
        if (empty(web))
        {
            return false;
        }
        // Same test as isWebSite without the prefix, so any dotted token such as "a.b" passes.
        return web.matches(WEB_PATTERN1.pattern());
    }
    /**
     * 判断网址是否有效
     */

    public static final Pattern URL_PATTERN =
                    Pattern.compile("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]");

    public static boolean isValidateURL(String url)
    {
        if (empty(url))
        {
            return false;
        }
        return url.matches(URL_PATTERN.pattern());
    }


    public static final Pattern EMAIL_PATTERN = Pattern
        .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+\\－]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,8})+");

    public static boolean isNumber(String str)
    {
        if (empty(str))
        {
            return false;
        }
        try
        {
            // Double.parseDouble trims surrounding whitespace and accepts forms like "1e3", "NaN"
            // and "Infinity", so all of these count as numbers.
            Double.parseDouble(str);
            return true;
        } catch (Exception e)
        {
            return false;
        }
    }

    public static final Pattern PHONE_NUMBER = Pattern.compile("((13|14|15|16|17|18|19)\\d{9})|(400[0-9]{7})");

    /**
     * 验证手机号码或400号码
     */
    public static boolean isMobile(String str)
    {
        if (empty(str))
        {
            return false;
        }
        // Whole-string match only, so any extra prefix, suffix or spaces around the digits make it
        // fail.
        return str.matches(PHONE_NUMBER.pattern());
    }

    public static boolean hasFile(String path)
    {
        return getFile(path) != null;
    }

    public static File getFile(String path)
    {
        if (empty(path))
        {
            return null;
        }
        final File f = new File(path);
        return f.exists() ? f : null;
    }

    public static String getFloat(float f, int decimals)
    {
        return getDouble(f, decimals);
    }

    public static String getDouble(double d, int decimals)
    {
        // At least one integer digit and no grouping, e.g. decimals=2 turns 3.14159 into "3.14".
        // Rounding is half-even and the decimal mark follows the default locale.
        String style = "##0";
        if (decimals > 0)
        {
            style = style + ".";
            for (int j = 0; j < decimals; j++)
            {
                style = style + "0";
            }
        }
        final DecimalFormat df = new DecimalFormat(style);
        return df.format(d);
    }

    public static double getDouble(String str)
    {
        if (isNumber(str))
        {
            return Double.parseDouble(str);
        }
        // Null, empty or unparsable text gives 0, so a real 0 and a bad value look the same.
        return 0;
    }

    public static int getInt(String str)
    {
        return getInt(str, 0);
    }

    public static int getInt(Integer i)
    {
        return (i == null) ? 0 : i;
    }

    public static int getInt(String str, int defValue)
    {
        if (isNumber(str))
        {
            // isNumber also accepts decimals and out-of-range values
            try
            {
                // parseInt does not trim, so " 7" passes isNumber but returns defValue here.
                return Integer.parseInt(str);
            } catch (NumberFormatException e)
            {
                return defValue;
            }
        }
        return defValue;
    }

    public static long getLong(String str)
    {
        if (isNumber(str))
        {
            try
            {
                // Text like "3.0" or "1e3" passes isNumber but fails parseLong and yields 0.
                return Long.parseLong(str);
            } catch (NumberFormatException e)
            {
                return 0;
            }
        }
        return 0;
    }

    public static Uri getUri(String str)
    {
        if (!empty(str))
        {
            return Uri.parse(str);
        }
        return null;
    }

    public static String getString(Context context, int resId)
    {
        try
        {
            // Any Throwable, such as a null context or an unknown resource id, gives an empty
            // string.
            return context.getString(resId);
        } catch (Throwable e)
        {
            return "";
        }
    }

    public static String toUpperCase(String text)
    {
        if (text == null)
        {
            return null;
        }
        // Uses the default locale, so the case mapping of letters like i can differ between
        // locales.
        return text.toUpperCase();
    }
}
