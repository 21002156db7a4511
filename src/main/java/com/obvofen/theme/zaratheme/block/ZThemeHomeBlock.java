/*
 * Turns the home collection into the Zara home's expandable list. drawView wraps each banner,
 * category and home product list of the collection in a ZThemeCatalogEntity, in collection order,
 * then sets a new ZThemeHomeAdapter over that list. getListCatalog returns the same list object,
 * so position-based click handlers read the groups currently shown.
 */
package com.obvofen.theme.zaratheme.block;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.entity.BannerEntity;
import com.obvofen.core.home.entity.HomeProductListEntity;
import com.obvofen.theme.zaratheme.adapter.ZThemeHomeAdapter;
import com.obvofen.theme.zaratheme.delegate.ZThemeHomeDelegate;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.ArrayList;

/**
 * The Zara home: the banners, categories and product lists of the home as the groups of an
 * expandable list.
 */
public class ZThemeHomeBlock extends SimiBlock implements ZThemeHomeDelegate {

    private ExpandableListView elvHome;
    private ArrayList<ZThemeCatalogEntity> mListCatalog = new ArrayList<>();

    public ZThemeHomeBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        elvHome = (ExpandableListView) mView.findViewById(R.id.elv_home);
    }

    @Override
    public void drawView(SimiCollection collection) {
        if (collection == null) {
            // A null collection leaves the current groups and adapter unchanged.
            return;
        }
        mListCatalog.clear();
        // Other entity types are dropped, so group positions can differ from collection positions.
        // For example, a collection of banner, another type, then category yields group 0 = banner
        // and group 1 = category.
        for (SimiEntity entity : collection.getCollection()) {
            if (entity instanceof BannerEntity) {
                mListCatalog.add(new ZThemeCatalogEntity((BannerEntity) entity));
            } else if (entity instanceof CategoryEntity) {
                mListCatalog.add(new ZThemeCatalogEntity((CategoryEntity) entity));
            } else if (entity instanceof HomeProductListEntity) {
                mListCatalog.add(new ZThemeCatalogEntity((HomeProductListEntity) entity));
            }
        }
        elvHome.setAdapter(new ZThemeHomeAdapter(mListCatalog));
    }

    @Override
    public ArrayList<ZThemeCatalogEntity> getListCatalog() {
        return mListCatalog;
    }

    /**
     * Needs initView first. The handlers receive group and child positions, which index into
     * getListCatalog.
     */
    public void setListViewListener(ExpandableListView.OnGroupClickListener groupClickListener,
                                    ExpandableListView.OnChildClickListener childClickListener) {
        elvHome.setOnGroupClickListener(groupClickListener);
        elvHome.setOnChildClickListener(childClickListener);
    }
}
