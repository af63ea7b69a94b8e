package com.selnenia.kabbani.Utils;

import android.text.TextUtils;

public class ValidatorUtils {

    /**
     * True when every value is non-null and not empty; whitespace counts as content.
     */
    public static boolean areStringsNotEmpty(String... values) {
        for (String value : values)
            if (TextUtils.isEmpty(value))
                return false;
        return true;
    }
}
