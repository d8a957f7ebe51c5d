package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.manager.ZPProtocolRouter;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.bradelia.utils.AvatarUrls;
import com.mitera.bradelia.utils.StringUtils2;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Shows avatars and logos, highlights matched parts of texts, and measures where a tapped view
 * is for previews that grow out of it.
 */
public class AvatarLoader {
    /** The highlight colour when the caller gives none. */
    private static final int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#15B3B3");

    /** The size an image is cut to before it is uploaded, in pixels. */
    public static class CutInfo {
        public int width;
        public int height;
    }

    // ------------------------------------------------------------------ images

    /**
     * Shows the picture at the url; without one, the built-in default avatar of the index
     * (1 to {@link AvatarUrls#DEFAULT_AVATARS} length); with neither, the first default avatar.
     */
    public static void load(SimpleDraweeView view, int defaultIndex, String url) {
        if (view == null) return;
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
            return;
        }
        int index = defaultIndex >= 1 && defaultIndex <= AvatarUrls.DEFAULT_AVATARS.length ? defaultIndex - 1 : 0;
        view.setImageURI(StringUtils2.getResUri(AvatarUrls.DEFAULT_AVATARS[index]));
    }

    public static void loadAvatar(SimpleDraweeView view, int defaultIndex, String url) {
        load(view, defaultIndex, url);
    }

    /** The same, with the default avatar index given as text ("3"); text that is no number counts as none. */
    public static void loadAvatar(SimpleDraweeView view, String defaultIndex, String url) {
        int index;
        try {
            index = defaultIndex == null ? 0 : Integer.parseInt(defaultIndex.trim());
        } catch (NumberFormatException e) {
            index = 0;
        }
        load(view, index, url);
    }

    // ------------------------------------------------------------------ highlights

    /**
     * The text with the given ranges in the colour. A range is any object with int fields
     * "startIndex" and "endIndex" (or "start" and "end"), end not included; ranges outside the
     * text are cut to it or left out.
     */
    public static SpannableStringBuilder buildHighlightText(String text, List<?> ranges, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (ranges == null) return builder;
        int length = builder.length();
        for (Object range : ranges) {
            int start = intField(range, "startIndex", "start");
            int end = intField(range, "endIndex", "end");
            start = Math.max(0, start);
            end = Math.min(length, end);
            if (start >= end) continue;
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The text with the ranges in the app's highlight colour. */
    public static SpannableStringBuilder buildHighlightText(String text, List<?> ranges) {
        return buildHighlightText(text, ranges, DEFAULT_HIGHLIGHT_COLOR);
    }

    /** The value of the first of the int fields the object has; -1 when it has none. */
    private static int intField(Object object, String name, String otherName) {
        if (object == null) return -1;
        for (String fieldName : new String[]{name, otherName}) {
            Class<?> type = object.getClass();
            while (type != null && type != Object.class) {
                try {
                    Field field = type.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.getInt(object);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ places of views

    /** Where the view is on the screen; see {@link AxisHelper}. */
    public static AxisBean getAxis(Activity activity, View view) {
        return AxisHelper.getAxis(activity, view);
    }

    public static AxisBean getViewAxis(Activity activity, View view) {
        return AxisHelper.getAxis(activity, view);
    }

    /** Where the view is on the screen, measured from the top of the window. */
    public static AxisBean getViewInfo(View view) {
        Context context = view == null ? null : view.getContext();
        return AxisHelper.getAxis(context instanceof Activity ? (Activity) context : null, view);
    }

    // ------------------------------------------------------------------ keyboard

    /** Whether the touch falls outside the focused text input; see {@link KeyboardUtil}. */
    public static boolean isTouchOutside(View focused, MotionEvent event) {
        return KeyboardUtil.isTouchOutside(focused, event);
    }

    public static boolean shouldHideKeyboard(View focused, MotionEvent event) {
        return KeyboardUtil.isTouchOutside(focused, event);
    }

    // ------------------------------------------------------------------ pages

    /** Opens the company page at the url (an in-app link or a web address). */
    public static void openBrandPage(Context context, Object brand, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        new ZPProtocolRouter(context, url).handleProtocol();
    }
}
