/*
 * Describes a live View as data: a PNG capture of its pixels, its position among siblings of the
 * same class, and style values such as background color, text color, font size and text.
 * takeSnapshot captures a bitmap and rescales it to the default density. It then encodes the
 * bitmap through bitmapToPngBytes and returns the size, payload and scale in a DataSnapshot. The
 * style helpers either write {type, value} objects into a JsonWriter or fill a string map, and
 * both format colors with colorToHex. No state is kept between calls.
 */
package com.lordera.track;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.JsonWriter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.lordera.ab.entity.DataSnapshot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ViewSnapshot {

    //view snapshot 中 ： 每个 View 在其父 View 中的 Index
    public static int getSameTypeIndex(ViewParent parent, View view) {
        // Only children whose runtime class name equals the view's exactly are counted, so a
        // subclass counts as a different type, and the result is zero-based among them. Example:
        // with children TextView, Button, TextView and the view as the third, count goes 1 then 2,
        // so the method returns 1. It returns -1 when the parent is not a ViewGroup or the view is
        // not among its children.
        if (!(parent instanceof ViewGroup)) {
            return -1;
        }

        ViewGroup group = (ViewGroup) parent;
        final String className = view.getClass().getName();
        int count = 0;

        for (int i = 0; i < group.getChildCount(); i++) {
            final View child = group.getChildAt(i);
            if (TextUtils.equals(className, child.getClass().getName())) {
                count++;
            }

            if (child == view) {
                return count - 1;
            }
        }

        return -1;
    }


    /**
     * Builds an uppercase #AARRGGBB string and pads each channel to two hex digits. Example:
     * 0x80FF0A00 gives alpha 80 and red ff, green a padded to 0A, and blue 0 padded to 00, so the
     * result is #80FF0A00.
     */
    public static String colorToHex(int color) {
        StringBuffer sb = new StringBuffer();
        String stringA = Integer.toHexString(Color.alpha(color));
        String stringR = Integer.toHexString(Color.red(color));
        String stringG = Integer.toHexString(Color.green(color));
        String stringB = Integer.toHexString(Color.blue(color));
        if (stringA.length() == 1) {
            stringA = "0" + stringA;
        }
        if (stringR.length() == 1) {
            stringR = "0" + stringR;
        }
        if (stringG.length() == 1) {
            stringG = "0" + stringG;
        }
        if (stringB.length() == 1) {
            stringB = "0" + stringB;
        }
        sb.append("#");
        sb.append(stringA.toUpperCase());
        sb.append(stringR.toUpperCase());
        sb.append(stringG.toUpperCase());
        sb.append(stringB.toUpperCase());
        return sb.toString();
    }


    /**
     * Draws sourceBitmap into a new RGB_565 bitmap of the requested size and returns it as PNG
     * bytes. It returns null if allocation runs out of memory or compression throws. RGB_565 has
     * no alpha channel, so transparent areas lose their transparency.
     */
    public static byte[] bitmapToPngBytes(
            final int imageWidth,
            final int imageHeight,
            final int densityDpi,
            final Bitmap sourceBitmap)
    {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
        } catch (OutOfMemoryError e) {
            Log.e("ABViewSnapShot", e.getMessage());
        }

        if (bitmap != null) {
            // The density is set before the Canvas is built, so the canvas takes this density.
            // drawBitmap then scales the source from its own density to it, which fills the
            // smaller destination instead of cropping the source.
            bitmap.setDensity(densityDpi);
        }
        if (bitmap != null) {
            final Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

            try {
                final ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                return bs.toByteArray();
            } catch (final Exception e) {
                Log.i("ABViewSnapShot", "CachedBitmap.recreate;Create image_hash error=" + e);
            }
        }

        return null;
    }


    /**
     * Tries View's hidden createSnapshot method through reflection first and falls back to the
     * drawing cache. x and y hold the raw bitmap size, ratio holds the density scale and payload
     * holds the PNG bytes. payload stays unset when no bitmap is obtained. A RuntimeException
     * while building the cache returns the snapshot with nothing filled in.
     */
    public static DataSnapshot takeSnapshot(View v) {
        DataSnapshot dataSnapshot = new DataSnapshot();

        Bitmap bitmap = null;
        Method createSnapshot;
        Boolean originallyCacheEnabled = null;

        try {
            createSnapshot = View.class.getDeclaredMethod(
                    "createSnapshot",
                    new Class[]{Bitmap.Config.class, int.class, boolean.class}
            );
        } catch (final NoSuchMethodException e) {
            Log.i("ABViewSnapShot", "Can't call createSnapshot, will use drawCache", e);
            createSnapshot = null;
        }

        if (null != createSnapshot) {
            try {
                createSnapshot.setAccessible(true);
                Object[] arg = {Bitmap.Config.RGB_565, -1, false};
                bitmap = (Bitmap) createSnapshot.invoke(v, arg);
            } catch (final IllegalArgumentException e) {
                bitmap = null;
                Log.i("ABViewSnapShot", "Can't call createSnapshot with arguments", e);
            } catch (final InvocationTargetException e) {
                bitmap = null;
                Log.i("ABViewSnapShot", "Exception when calling createSnapshot", e);
            } catch (final IllegalAccessException e) {
                bitmap = null;
                Log.i("ABViewSnapShot", "Can't access createSnapshot, using drawCache", e);
            }
        }

        try {
            // A missing bitmap, or one less than 5 pixels wide, counts as a failed capture and is
            // replaced by the drawing cache. The earlier cache setting is saved so it can be
            // restored below.
            if (null == bitmap || bitmap.getWidth() < 5) {
                originallyCacheEnabled = v.isDrawingCacheEnabled();

                v.setDrawingCacheEnabled(true);
                v.buildDrawingCache(true);
                bitmap = v.getDrawingCache();
            }
        } catch (final RuntimeException e) {
            Log.i("ABViewSnapShot", "Can't take a bitmap snapshot of view " + v + ", skipping for now.", e);
            return dataSnapshot;
        }

        float scale = 1.0f;

        if (null != bitmap) {
            final int density = bitmap.getDensity();
            // With DENSITY_NONE the scale stays 1. Otherwise the bitmap is brought to the default
            // 160 dpi: at 480 dpi the scale is 160/480, so a 1080-pixel width becomes (int)(360 +
            // 0.5) = 360.
            if (density != Bitmap.DENSITY_NONE) {
                scale = ((float) DisplayMetrics.DENSITY_DEFAULT)
                        / density;
            }

            final int bitmapWidth = bitmap.getWidth();
            dataSnapshot.x = bitmapWidth;

            final int bitmapHeight = bitmap.getHeight();
            dataSnapshot.y = bitmapHeight;

            final int destWidth = (int) (bitmap.getWidth() * scale + 0.5);
            final int destHeight = (int) (bitmap.getHeight() * scale + 0.5);

            // When scaling rounds a side down to zero, the second branch encodes at the unscaled
            // size. Example: a 1-pixel width at scale 0.33 gives (int)(0.83) = 0.
            if (bitmapWidth > 0 && bitmapHeight > 0 && destWidth > 0 && destHeight > 0) {
                dataSnapshot.payload = bitmapToPngBytes(destWidth, destHeight, DisplayMetrics.DENSITY_DEFAULT, bitmap);
            } else if (bitmapWidth > 0 && bitmapHeight > 0) {
                dataSnapshot.payload = bitmapToPngBytes(bitmapWidth, bitmapHeight, DisplayMetrics.DENSITY_DEFAULT, bitmap);
            }
        }

        // The cache is turned off again only if it was off before the fallback enabled it. A null
        // flag means the fallback never ran.
        if (null != originallyCacheEnabled && !originallyCacheEnabled) {
            v.setDrawingCacheEnabled(false);
        }

        dataSnapshot.ratio = scale;

        return dataSnapshot;
    }

    /**
     * Only a plain ColorDrawable yields a color. Any other drawable, or no background at all,
     * gives transparent #00000000.
     */
    public static String getBackgroundColor(View view) {
        String bgColor = "#00000000";
        Drawable background = view.getBackground();

        if (background instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable) background;
            int bgColorInt = colorDrawable.getColor();
            bgColor = colorToHex(bgColorInt);
        }

        return bgColor;
    }

    /**
     * Writes one {type, value} object, so the caller must be inside a JSON array, as
     * writeViewStyle is.
     */
    public static void writeFloatProperty(JsonWriter j, String name, float value) throws IOException {
        j.beginObject();
        j.name("type").value(name);
        j.name("value").value(value);
        j.endObject();
    }

    public static void writeStringProperty(JsonWriter j, String name, String value) throws IOException {
        j.beginObject();
        j.name("type").value(name);
        j.name("value").value(value);
        j.endObject();
    }

    /**
     * Writes a bare name and value, so the writer must already be inside an open object. The flag
     * is true only when reflection finds a non-null click listener in the view's listener info. A
     * null listener info, or any exception during the lookup, leaves the flag false.
     */
    public static void writeClickable(JsonWriter j, View view) throws IOException {
        boolean clickable = false;
        try {
            Class<?> clazz = Class.forName("android.view.View");
            Field getListenerInfo = clazz.getDeclaredField("mListenerInfo");
            getListenerInfo.setAccessible(true);
            final Object listenerInfo = getListenerInfo.get(view);
            if (listenerInfo != null) {
                Class<?> listenerInfoClazz = Class.forName("android.view.View$ListenerInfo");
                Field mOnClickListener = listenerInfoClazz.getField("mOnClickListener");
                mOnClickListener.setAccessible(true);
                final View.OnClickListener clickListener = (View.OnClickListener) mOnClickListener.get(listenerInfo);
                if (clickListener != null) {
                    clickable = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        j.name("clickable").value(clickable);
    }

    /**
     * Always writes exactly one BG_COLOR entry and falls back to transparent, so readers can count
     * on the key being present.
     */
    public static void writeBackgroundColor(JsonWriter j, View view) throws IOException {
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            final ColorDrawable colorDrawable = (ColorDrawable) background;
            int bgColor = colorDrawable.getColor();

            String bgColorStr = colorToHex(bgColor);

            writeStringProperty(j, "BG_COLOR", bgColorStr);
        } else {
            writeStringProperty(j, "BG_COLOR", "#00000000");//android 没有背景
        }
    }

    /**
     * The array always starts with BG_COLOR. TextViews then add TEXT_COLOR, FONT_SIZE and
     * TEXT_VALUE in that order. The font size comes from getTextSize and is in pixels.
     */
    public static void writeViewStyle(JsonWriter j, View viewAtPath) throws IOException {
        j.beginArray();
        writeBackgroundColor(j, viewAtPath);
        if (viewAtPath instanceof TextView) {
            TextView text = (TextView) viewAtPath;

            {
                int color = text.getCurrentTextColor();
                String fontColorStr = colorToHex(color);
                writeStringProperty(j, "TEXT_COLOR", fontColorStr);
            }
            {
                float fontSize = text.getTextSize();
                writeFloatProperty(j, "FONT_SIZE", fontSize);
            }
            {
                String textStr = text.getText().toString();
                writeStringProperty(j, "TEXT_VALUE", textStr);
            }
        }
        j.endArray();
    }

    /**
     * Uses the same keys as writeViewStyle, but every value is a string. FONT_SIZE goes through
     * String.valueOf, so a 42-pixel size is stored as 42.0.
     */
    public static HashMap<String, String> getViewStyleMap(View viewAtPath) {
        HashMap<String, String> map = new HashMap<>();

        String bgColorStr = getBackgroundColor(viewAtPath);
        map.put("BG_COLOR", bgColorStr);
        if (viewAtPath instanceof TextView) {
            TextView text = (TextView) viewAtPath;
            {
                int color = text.getCurrentTextColor();
                String fontColorStr = colorToHex(color);
                map.put("TEXT_COLOR", fontColorStr);
            }
            {
                float fontSize = text.getTextSize();
                map.put("FONT_SIZE", String.valueOf(fontSize));
            }
            {
                String textStr = text.getText().toString();
                map.put("TEXT_VALUE", textStr);
            }
        }
        return map;
    }
}
