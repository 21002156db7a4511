/*
 * Shows one level of left-menu categories in a vertical list. The list starts empty and is filled
 * from CategoryModel when the reply arrives. The category id is appended to the model's URL. With
 * a null id the reply's entities are the rows; otherwise the rows are the children of the reply's
 * first category.
 */
package com.obvofen.core.menu.left.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.catalog.category.model.CategoryModel;
import com.obvofen.core.menu.left.adapter.SubCateSlideMenuAdapter;
import com.obvofen.core.menu.left.callback.MenuCateCallBack;

import java.util.ArrayList;

/**
 * One level of the left menu's categories: the store's top categories when the id is null,
 * else the children of that category.
 */
public class MenuSubCateComponent extends SimiComponent {

    private String mCateName;
    private String mCateId;
    private MenuCateCallBack mCallBack;
    private ArrayList<CategoryEntity> mCategories = new ArrayList<>();
    private SubCateSlideMenuAdapter mAdapter;

    public MenuSubCateComponent(String cate_name, String cate_id) {
        mCateName = cate_name;
        mCateId = cate_id;
    }

    /**
     * This must be called before createView, because the callback is handed to the adapter only
     * there. Later calls do not reach the adapter.
     */
    public void setCallBack(MenuCateCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.core_component_menu_subcate, null);
        RecyclerView rcvSubCate = (RecyclerView) rootView.findViewById(R.id.rcv_subcate);
        rcvSubCate.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built on mCategories while it is still empty, so the rows appear only
        // once the request returns.
        mAdapter = new SubCateSlideMenuAdapter(mCategories);
        mAdapter.setCallBack(mCallBack);
        rcvSubCate.setAdapter(mAdapter);
        requestCategories();
        return rootView;
    }

    private void requestCategories() {
        CategoryModel model = new CategoryModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                ArrayList<SimiEntity> entities = collection.getCollection();
                // The list given to the adapter is cleared and refilled in place rather than
                // replaced, and then the adapter is told to redraw.
                mCategories.clear();
                // With a null id, every entity is taken as a category. With an id, only the first
                // entity's children are used, so an empty reply leaves the list empty.
                if (mCateId == null) {
                    for (SimiEntity entity : entities) {
                        mCategories.add((CategoryEntity) entity);
                    }
                } else if (entities.size() > 0) {
                    mCategories.addAll(((CategoryEntity) entities.get(0)).getListChildren());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        model.addDataExtendURL(mCateId);
        model.request();
    }
}
