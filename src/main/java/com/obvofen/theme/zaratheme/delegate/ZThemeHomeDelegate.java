package com.obvofen.theme.zaratheme.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.ArrayList;

/**
 * The Zara home's view: the groups of its list.
 */
public interface ZThemeHomeDelegate extends SimiDelegate {
    ArrayList<ZThemeCatalogEntity> getListCatalog();
}
