/*
 * Shows a drill-down category menu as a stack of sub-category views inside one container, with a
 * header that goes back one level. mListItemView and mListParentName work as parallel stacks.
 * selectCate pushes a view built by MenuSubCateComponent along with its name, backToParent pops
 * both, and showView displays the top view. createView must run first, because it creates the
 * lists and header views and pushes the root level.
 */
package com.obvofen.core.menu.left.component;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.menu.left.callback.MenuCateCallBack;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

public class MenuCateComponent extends SimiComponent implements MenuCateCallBack{

    private FrameLayout mContainer;
    private LinearLayout llParentCate;
    private TextView tvParentCate;

    /**
     * One view per opened level; the last entry is the one on screen.
     */
    private ArrayList<View> mListItemView;
    /**
     * Names of the opened levels, in the same order as mListItemView.
     */
    private ArrayList<String> mListParentName;

    public MenuCateComponent() {

    }

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.core_component_menu_cate, null);
        mContainer = (FrameLayout) rootView.findViewById(R.id.container_subcate);
        mListItemView = new ArrayList<>();
        mListParentName = new ArrayList<>();
        setupParentCate();
        openAllCategory();
        return rootView;
    }

    @Override
    public void selectCate(String cate_name, String cate_id) {
        // This component is the sub-level's callback, so tapping a parent category there re-enters
        // selectCate and pushes a deeper level.
        MenuSubCateComponent subCateComponent = new MenuSubCateComponent(cate_name, cate_id);
        subCateComponent.setCallBack(this);
        View subCateView = subCateComponent.createView();
        mListItemView.add(subCateView);
        // The header names the level that back returns to, which is the top before this push. For
        // example, with names [All Categories], selecting Men shows "All Categories" and leaves
        // [All Categories, Men]. On the root push the list is empty, so the header stays hidden.
        int size_cate_name = mListParentName.size();
        if(size_cate_name > 0){
            String parent_cate_name = mListParentName.get(size_cate_name - 1);
            llParentCate.setVisibility(View.VISIBLE);
            tvParentCate.setText(parent_cate_name);
        } else {
            llParentCate.setVisibility(View.GONE);
        }
        mListParentName.add(cate_name);
        showView();
    }

    private void setupParentCate() {
        llParentCate = (LinearLayout) rootView.findViewById(R.id.ll_parent_cate);
        llParentCate.setBackgroundColor(AppConfigThemeEntity.getInstance().getMenuBackground());
        tvParentCate = (TextView) rootView.findViewById(R.id.tv_parent_cate);
        tvParentCate.setTextColor(AppConfigThemeEntity.getInstance().getMenuTextColor());
        Drawable ic_back = AppConfigThemeEntity.getInstance().getIconMenu(R.drawable.ic_back_cate_tablet);
        ImageView img_back = (ImageView) rootView.findViewById(R.id.img_parent);
        img_back.setImageDrawable(ic_back);
        llParentCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToParent();
            }
        });
        llParentCate.setVisibility(View.GONE);
    }

    private void openAllCategory() {
        // The root level is pushed with a null id.
        selectCate("All Categories", null);
    }

    private void backToParent() {
        // Only reached by tapping the header, which is visible only when two or more levels are
        // stacked, so this removal never runs on an empty list.
        int size = mListItemView.size();
        mListItemView.remove(size - 1);
        int size_cate_name = mListParentName.size();
        if(size_cate_name > 0){
            mListParentName.remove(size_cate_name - 1);
        }
        // For example, with names [All Categories, Men, Shirts], the pop leaves [All Categories,
        // Men] and two views. The header then shows "All Categories", the level before the new
        // top.
        if(mListItemView.size() <= 1) {
            llParentCate.setVisibility(View.GONE);
        } else {
            tvParentCate.setText(mListParentName.get(mListParentName.size() - 2));
        }
        showView();
    }

    private void showView() {
        int size = mListItemView.size();
        if(size > 0) {
            View view = mListItemView.get(size - 1);
            if(view != null) {
                // removeAllViewsInLayout clears the old level without requesting a layout of its
                // own, and addView then lays out the new one. A null top view leaves the old
                // content showing.
                mContainer.removeAllViewsInLayout();
                mContainer.addView(view);
            }
        }
    }
}
