package com.mitera.bradelia.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.FilterBean;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Text helpers: joining and splitting lists, display lengths, amounts, image addresses, the chat
 * markup ({@code <phone>} and {@code <copy>}), the clipboard and the dialer.
 *
 * <p>Lists the server stores in one string (skills, labels, words) are separated by "#&#"; lists
 * of ids by ",". The splitting helpers accept either form.
 */
public class StringUtils2 {
    /** Separator of skills, labels and words kept in one string. */
    private static final String LIST_SEPARATOR = "#&#";
    /** Separator of ids kept in one string. */
    private static final String ID_SEPARATOR = ",";

    private static final String PHONE_START = "<phone>";
    private static final String PHONE_END = "</phone>";
    private static final String COPY_START = "<copy>";
    private static final String COPY_END = "</copy>";

    private StringUtils2() {
    }

    // ------------------------------------------------------------------ emptiness

    /** Whether the text is null or empty. */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    // ------------------------------------------------------------------ joining

    /**
     * Joins the parts with the separator, leaving out null and empty parts: ("-", "a", null, "b")
     * gives "a-b".
     */
    public static String join(String separator, String... parts) {
        if (parts == null) return "";
        return join(separator, Arrays.asList(parts));
    }

    /** Joins the items with the separator, leaving out null and empty items. */
    public static String join(String separator, Collection<String> items) {
        if (items == null) return "";
        String sep = separator == null ? "" : separator;
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            if (TextUtils.isEmpty(item)) continue;
            if (builder.length() > 0) builder.append(sep);
            builder.append(item);
        }
        return builder.toString();
    }

    /** Joins the ids with ",": ["1", "2"] gives "1,2". */
    public static String join(Collection<String> items) {
        return join(ID_SEPARATOR, items);
    }

    /** Joins the ids with ",". */
    public static String joinList(Collection<String> items) {
        return join(ID_SEPARATOR, items);
    }

    /** Joins the labels into the stored form, separated by "#&#". */
    public static String joinLabels(Collection<String> labels) {
        return join(LIST_SEPARATOR, labels);
    }

    /** Joins the skills into the stored form, separated by "#&#". */
    public static String joinSkills(Collection<String> skills) {
        return join(LIST_SEPARATOR, skills);
    }

    /** Joins the words into the stored form, separated by "#&#". */
    public static String joinWords(Collection<String> words) {
        return join(LIST_SEPARATOR, words);
    }

    /** Joins the items into the stored form, separated by "#&#". */
    public static String listToString(Collection<String> items) {
        return join(LIST_SEPARATOR, items);
    }

    // ------------------------------------------------------------------ splitting

    /**
     * Splits a stored list into a new, changeable list: on "#&#" when the text holds it, else on
     * ",". Empty entries are left out; null or empty text gives an empty list.
     */
    public static List<String> split(String text) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return result;
        String separator = text.contains(LIST_SEPARATOR) ? LIST_SEPARATOR : ID_SEPARATOR;
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) end = text.length();
            String part = text.substring(start, end).trim();
            if (part.length() > 0) result.add(part);
            start = end + separator.length();
        }
        return result;
    }

    /** The entries of a stored list, each once, in their order. */
    public static Set<String> splitToSet(String text) {
        return new LinkedHashSet<>(split(text));
    }

    // ------------------------------------------------------------------ filters

    /**
     * The request value of a filter condition: the codes of its chosen options joined with ",",
     * e.g. "3,5"; empty when none is chosen.
     */
    public static String getParamValue(FilterBean bean) {
        if (bean == null || bean.subFilterConfigModel == null) return "";
        StringBuilder builder = new StringBuilder();
        for (FilterBean option : bean.subFilterConfigModel) {
            if (option == null) continue;
            if (builder.length() > 0) builder.append(ID_SEPARATOR);
            builder.append(option.code);
        }
        return builder.toString();
    }

    // ------------------------------------------------------------------ lengths

    /**
     * The length in bytes as the limits count them: each non-ASCII character counts 2, an ASCII
     * one 1. Callers halve it to count characters.
     */
    public static int getTextLength(CharSequence text) {
        if (text == null) return 0;
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** The text cut to at most the given number of characters, with "…" added when cut. */
    public static String ellipsize(String text, int maxLength) {
        if (text == null) return "";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "…";
    }

    /** The text trimmed, or "" for null. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    // ------------------------------------------------------------------ places

    /** The city name without a trailing "市"; "" for null. */
    public static String formatCityName(String city) {
        if (city == null) return "";
        String name = city.trim();
        if (name.length() > 1 && name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    public static String formatCity(String city) {
        return city == null ? "" : city.trim();
    }

    public static String formatLocation(String location) {
        return location == null ? "" : location.trim();
    }

    // ------------------------------------------------------------------ numbers and amounts

    /** A count for display: up to 9999 as it is, above that in units of ten thousand ("1.2万"). */
    public static String formatCount(long count) {
        if (count < 10000) return String.valueOf(Math.max(count, 0));
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * An amount in cents as yuan. With keepZeros two decimals always show ("12.50"), without them
     * trailing zeros are dropped ("12.5", "12").
     */
    public static String formatAmount(int cents, boolean keepZeros) {
        BigDecimal yuan = BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        if (keepZeros) return yuan.toPlainString();
        BigDecimal stripped = yuan.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    /** An amount in cents as yuan without trailing zeros. */
    public static String formatAmount(int cents) {
        return formatAmount(cents, false);
    }

    /** An amount in cents as yuan with two decimals. */
    public static String formatCents(int cents) {
        return formatAmount(cents, true);
    }

    /** An amount in cents as yuan with two decimals. */
    public static String formatMoney(long cents) {
        return BigDecimal.valueOf(cents).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount in yuan with two decimals. */
    public static String formatMoney(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount in cents as whole beans (one bean a yuan), rounded up. */
    public static int toBeanAmount(int cents) {
        if (cents <= 0) return 0;
        return (cents + 99) / 100;
    }

    /** The value as an amount. */
    public static double toBalance(int value) {
        return value;
    }

    // ------------------------------------------------------------------ images

    /** The image address, or null when there is none. */
    public static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return Uri.parse(url.trim());
    }

    public static Uri getUri(String url) {
        return toUri(url);
    }

    /** The address of the app's own image resource. */
    public static Uri getUri(int resId) {
        return getResUri(resId);
    }

    /** The address of the app's own image resource, as the image views load it. */
    public static Uri getResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /** The address of a local file. */
    public static Uri fromFile(File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    /** The image address trimmed, or "" when there is none. */
    public static String formatImageUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /**
     * The icon of a social profile address: a link icon for the sites the app knows, 0 for any
     * other address.
     */
    public static int getIconResId(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        String lower = url.toLowerCase();
        String[] sites = {"weibo.", "github.", "zhihu.", "douban.", "dribbble.", "behance.", "linkedin.", "csdn."};
        for (String site : sites) {
            if (lower.contains(site)) return R.drawable.coreb_ic_social_link;
        }
        return 0;
    }

    // ------------------------------------------------------------------ chat markup

    private static String between(String text, String start, String end) {
        if (text == null) return "";
        int from = text.indexOf(start);
        if (from < 0) return "";
        from += start.length();
        int to = text.indexOf(end, from);
        if (to < 0) return "";
        return text.substring(from, to);
    }

    /** The phone number marked with {@code <phone>} in a chat text, or "". */
    public static String parsePhone(String text) {
        return between(text, PHONE_START, PHONE_END);
    }

    /** The text marked with {@code <copy>} in a chat text (a WeChat id and the like), or "". */
    public static String parseCopy(String text) {
        return between(text, COPY_START, COPY_END);
    }

    // ------------------------------------------------------------------ clipboard and phone

    /** Puts the text on the clipboard; whether that worked. */
    public static boolean copyToClipboard(Context context, String text) {
        if (context == null || text == null) return false;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return false;
        try {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void dial(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device without a dialer: nothing to open.
        }
    }

    /** Opens the dialer with the customer service number. */
    public static void contactService(Context context) {
        if (context == null) return;
        dial(context, context.getString(R.string.customer_service_number));
    }
}
