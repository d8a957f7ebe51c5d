package com.mitera.bradelia.views.tip;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the tips of a {@link TipBar} by tag, in the order they were added.
 */
public class TipManager {

    private final LinkedHashMap<String, Tip> tips = new LinkedHashMap<>();

    /** Adds the tip under the tag, replacing a tip with the same tag. */
    public void add(String tag, Tip tip) {
        tips.remove(tag);
        tips.put(tag, tip);
    }

    /** Removes the tip with the tag; returns it, or null. */
    public Tip remove(String tag) {
        return tips.remove(tag);
    }

    public boolean has(String tag) {
        return tips.containsKey(tag);
    }

    public Tip get(String tag) {
        return tips.get(tag);
    }

    public boolean isEmpty() {
        return tips.isEmpty();
    }

    /** The tag of the earliest tip still kept, or null. */
    public String firstTag() {
        for (Map.Entry<String, Tip> entry : tips.entrySet()) {
            return entry.getKey();
        }
        return null;
    }

    /** The tag under which the tip is kept, or null. */
    public String tagOf(Tip tip) {
        for (Map.Entry<String, Tip> entry : tips.entrySet()) {
            if (entry.getValue() == tip) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** One tip: a text with an optional icon on its left, an action and a close button. */
    public static class Tip {
        /** The text. */
        public CharSequence content;
        /** A drawable shown left of the text; 0 for none. */
        public int contentLeftIcon;
        /** The action's label; no action is shown when it is empty or has no listener. */
        public CharSequence actionText;
        /** Runs when the action is tapped. */
        public View.OnClickListener actionListener;
        /** Runs when the close button is tapped; no close button is shown without it. */
        public View.OnClickListener closeListener;
        /** Puts the close button on the left of the bar instead of the right. */
        public boolean closeOnLeft;
    }
}
