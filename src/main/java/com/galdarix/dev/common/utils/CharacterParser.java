/*
 * Converts text through one shared ICU transliterator that is built on first use. If ICU rejects
 * the rule, convert returns the text unchanged, so callers never have to handle a failure.
 */
package com.galdarix.dev.common.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin (other characters stay as they are), for sorting names.
 */
public class CharacterParser {
    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        try {
            // This is a compound rule: Han characters go to pinyin with tone marks, then
            // Latin-ASCII drops those marks.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            transliterator = null;
        }
    }

    public String convert(String chs) {
        if (chs == null || transliterator == null) {
            return chs;
        }
        return transliterator.transliterate(chs);
    }
}
