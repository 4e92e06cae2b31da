// Small working replacement for com.akexorcist:localization's OnLocaleChangedListener: told just
// before and just after the chosen language changes.
package com.akexorcist.localization;

public interface OnLocaleChangedListener {

    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
