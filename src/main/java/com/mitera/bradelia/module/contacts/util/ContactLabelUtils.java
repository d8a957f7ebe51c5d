package com.mitera.bradelia.module.contacts.util;

import java.util.List;

/**
 * The labels of a contact as the server takes them: one text, the labels joined by commas.
 */
public class ContactLabelUtils {

    private ContactLabelUtils() {
    }

    /**
     * The labels joined by commas, e.g. ["a", "b"] gives "a,b"; empty entries are left out, and
     * null or no labels give "".
     */
    public static String joinLabels(List<?> labels) {
        if (labels == null || labels.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object label : labels) {
            if (label == null) {
                continue;
            }
            String text = label.toString();
            if (text.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(text);
        }
        return builder.toString();
    }

    /** Same as {@link #joinLabels(List)}. */
    public static String formatLabels(List<?> labels) {
        return joinLabels(labels);
    }
}
