/*
 * Adds to the base delegate a call that toggles the loading footer.
 */
package com.obvofen.customize.theme.category.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;

public interface OfflineCategoryDelegate extends SimiDelegate {
    void addFooterView(boolean isAdd);
}
