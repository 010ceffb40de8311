package app.model;

import android.icu.text.Transliterator;

/**
 * Turns names written in Chinese characters into Latin letters (pinyin), so that they sort among
 * Latin names.
 */
public class PinyinUtil {
    private static PinyinUtil sInstance;

    private final Transliterator transliterator;

    private PinyinUtil() {
        Transliterator t;
        try {
            t = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            t = null;
        }
        transliterator = t;
    }

    public static synchronized PinyinUtil getInstance() {
        if (sInstance == null) {
            sInstance = new PinyinUtil();
        }
        return sInstance;
    }

    /** The text in Latin letters; unchanged where no transliteration is available. */
    public String toPinyin(String text) {
        return transliterator == null ? text : transliterator.transliterate(text);
    }
}
