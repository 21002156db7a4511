/*
 * Adapts the Zara home's group list for an ExpandableListView. Each ZThemeCatalogEntity is a group
 * whose title and image come from its category, product list or banner, chosen by its type. Only a
 * category group can have children: its child categories, each shown as one text row in the
 * content color. Group and child ids are plain positions and are declared unstable.
 */
package com.obvofen.theme.zaratheme.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.theme.zaratheme.entity.ZThemeCatalogEntity;

import java.util.ArrayList;

/**
 * The Zara home's groups, each an image with its title; a category's children are its child rows.
 */
public class ZThemeHomeAdapter extends BaseExpandableListAdapter {

    private ArrayList<ZThemeCatalogEntity> mListCatalog;

    public ZThemeHomeAdapter(ArrayList<ZThemeCatalogEntity> listCatalog) {
        mListCatalog = listCatalog;
    }

    @Override
    public int getGroupCount() {
        return mListCatalog.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        CategoryEntity category = mListCatalog.get(groupPosition).getCategory();
        // A category with three children gives 3. A banner or product group, a category without
        // children, or a null category gives 0.
        return category != null && category.hasChild() ? category.getListChildren().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListCatalog.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes a category group with children. The list view only asks for child positions
        // below getChildrenCount.
        return mListCatalog.get(groupPosition).getCategory().getListChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group: child 0 of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_z_adapter_home_group, parent, false);
        ZThemeCatalogEntity catalog = mListCatalog.get(groupPosition);
        String title;
        String image;
        // The type string picks the source. Any type other than "category" or "product" is read as
        // a banner.
        if (catalog.getType().equals("category")) {
            title = catalog.getCategory().getName();
            image = catalog.getCategory().getImageTablet();
        } else if (catalog.getType().equals("product")) {
            title = catalog.getProduct().getTitle();
            image = catalog.getProduct().getImage();
        } else {
            title = catalog.getBanner().getTitle();
            image = catalog.getBanner().getImage();
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(title);
        ImageView imgGroup = (ImageView) view.findViewById(R.id.img_group);
        // A recycled view still holds the previous group's image, so it is cleared before this
        // group's image is drawn.
        imgGroup.setImageDrawable(null);
        new SimiDrawImage().drawImage(imgGroup, image);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // The child layout's root must itself be a TextView, because the whole view is cast.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater
                .from(parent.getContext()).inflate(R.layout.theme_z_adapter_home_child, parent, false));
        view.setText(((CategoryEntity) getChild(groupPosition, childPosition)).getName());
        view.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
