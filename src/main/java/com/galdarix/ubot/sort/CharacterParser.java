package com.galdarix.ubot.sort;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin spelling (letters only, lower case, no tone marks) for sorting
 * and grouping by first letter. Characters that are not Chinese are kept as they are.
 */
public class CharacterParser {
	private static CharacterParser characterParser;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/** The pinyin of one piece of text, syllables run together ("客厅灯" gives "ketingdeng"). */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String key = chs.substring(i, i + 1);
			buffer.append(key.matches("[\\u4e00-\\u9fa5]") ? transliterator.transliterate(key).trim() : key);
		}
		return buffer.toString();
	}
}
