/*
 * Shows the home categories as a three-column grid. initView binds the RecyclerView from the
 * block's view and gives it a grid layout manager. drawView then builds a fresh OfflineHomeAdapter
 * from the collection and attaches it, so initView must run first or rcvHome is still null.
 */
package com.obvofen.customize.theme.home.block;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.customize.theme.home.adapter.OfflineHomeAdapter;

import java.util.ArrayList;

public class OfflineHomeBlock extends SimiBlock {

    protected RecyclerView rcvHome;
    protected OfflineHomeAdapter mAdapter;

    public OfflineHomeBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        Log.e("OfflineHomeBlock", "initView");
        rcvHome = (RecyclerView) mView
                .findViewById(R.id.rcv_offline_home);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(mContext, 3);
        rcvHome.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void drawView(SimiCollection collection) {
        Log.e("OfflineHomeBlock", "drawView");
        // A null or empty collection leaves the grid and any earlier adapter untouched.
        if (collection != null && collection.getCollection().size() > 0) {
            ArrayList<SimiEntity> entities = collection.getCollection();
            ArrayList<CategoryEntity> categoryEntities = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                // Every entity must be a CategoryEntity, since each one is cast without a check.
                CategoryEntity categoryEntity = (CategoryEntity) entities
                        .get(i);
                categoryEntities.add(categoryEntity);
            }
            // A new adapter is made on each call rather than updating an old one, so repeated
            // draws replace the whole list.
            OfflineHomeAdapter offlineHomeAdapter = new OfflineHomeAdapter(
                    categoryEntities);
            rcvHome.setAdapter(offlineHomeAdapter);
        }
    }

}
