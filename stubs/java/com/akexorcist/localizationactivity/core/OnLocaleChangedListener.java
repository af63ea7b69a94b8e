// Stand-in for com.akexorcist.localizationactivity (Localization Activity library, refused by the registry): told before and after the app language changes.
package com.akexorcist.localizationactivity.core;

public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
