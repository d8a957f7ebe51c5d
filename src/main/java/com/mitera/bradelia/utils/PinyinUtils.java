package com.mitera.bradelia.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Pinyin of Chinese names, for matching a search typed in Latin letters.
 */
public class PinyinUtils {
    private static Transliterator transliterator;

    /**
     * The name's full pinyin without spaces and its initials, lower case: "张三" gives
     * ["zhangsan", "zs"]. Letters and digits stay as they are; empty for null.
     */
    public static List<String> getPinyinList(String name) {
        List<String> result = new ArrayList<>();
        if (name == null || name.trim().isEmpty()) return result;
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            String syllable = toLatin(String.valueOf(name.charAt(i))).trim().toLowerCase(Locale.ROOT);
            if (syllable.isEmpty()) continue;
            full.append(syllable);
            initials.append(syllable.charAt(0));
        }
        result.add(full.toString());
        result.add(initials.toString());
        return result;
    }

    private static synchronized String toLatin(String text) {
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text);
        } catch (RuntimeException | LinkageError e) {
            return text;
        }
    }
}
