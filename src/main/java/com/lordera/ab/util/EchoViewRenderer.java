package com.lordera.ab.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lordera.ab.entity.AttributeEntity;
import com.lordera.ab.entity.EchoViewEntity;

/**
 * Applies an experiment's changes to the view they were found for: "text" sets a text view's
 * text, "textColor" its colour, "backgroundColor" the view's background, "visibility" shows
 * ("visible") or hides ("gone", "invisible") it. Unknown types and bad values are skipped.
 */
public final class EchoViewRenderer {

    private EchoViewRenderer() {
    }

    /** Runs on the main thread; an entity without a view or without changes does nothing. */
    public static void show(EchoViewEntity entity) {
        if (entity == null || !entity.isUseable()) {
            return;
        }
        View view = entity.echoView;
        for (AttributeEntity attribute : entity.attributeList) {
            if (attribute != null && !TextUtils.isEmpty(attribute.type)) {
                apply(view, attribute.type, attribute.value);
            }
        }
    }

    static void apply(View view, String type, String value) {
        try {
            switch (type) {
                case "text":
                    if (view instanceof TextView) {
                        ((TextView) view).setText(value);
                    }
                    break;
                case "textColor":
                    if (view instanceof TextView && !TextUtils.isEmpty(value)) {
                        ((TextView) view).setTextColor(Color.parseColor(value));
                    }
                    break;
                case "backgroundColor":
                    if (!TextUtils.isEmpty(value)) {
                        view.setBackgroundColor(Color.parseColor(value));
                    }
                    break;
                case "visibility":
                    if ("gone".equalsIgnoreCase(value)) {
                        view.setVisibility(View.GONE);
                    } else if ("invisible".equalsIgnoreCase(value)) {
                        view.setVisibility(View.INVISIBLE);
                    } else if ("visible".equalsIgnoreCase(value)) {
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
            // a colour the server sent that does not parse
        }
    }
}
