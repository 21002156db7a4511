/*
 * Lists one level of categories in the drawer as RecyclerView rows and decides what a tap on a row
 * opens. Each row shows the category name in the theme's menu text colour, plus an arrow only when
 * the category has children. A tap first checks whether the id maps to a CMS category. If it does
 * not, a parent category goes to the MenuCateCallBack so the caller can show its children, and a
 * leaf category opens its detail page.
 */
package com.obvofen.core.menu.left.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.Utils;
import com.obvofen.core.menu.left.callback.MenuCateCallBack;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;
import com.obvofen.core.splash.entity.StoreViewEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class SubCateSlideMenuAdapter extends RecyclerView.Adapter<SubCateSlideMenuAdapter.CateViewHolder> {

    /**
     * Held by reference, not copied. Click listeners look rows up in this list by index, so the
     * list should change only together with an adapter notification.
     */
    private ArrayList<CategoryEntity> mCategories;

    private MenuCateCallBack mCallBack;
    private String mParentCateName;

    public SubCateSlideMenuAdapter(ArrayList<CategoryEntity> categories) {
        this.mCategories = categories;
    }

    @Override
    public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(
                R.layout.core_adapter_category_item, parent, false);
        CateViewHolder viewHolder = new CateViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CateViewHolder holder, final int position) {
        CategoryEntity categoryEntity = mCategories.get(position);
        String name = categoryEntity.getCateName();
        // A row whose name fails validation keeps whatever text, colour and size its recycled view
        // already had.
        if (Utils.validateString(name)) {
            int menuTextColor = AppConfigThemeEntity.getInstance().getMenuTextColor();
            holder.tv_name_subcate.setTextColor(menuTextColor);
            holder.tv_name_subcate.setText(name);
            holder.tv_name_subcate.setTextSize(16);
        }

        boolean hasChilds = categoryEntity.hasChild();
        // INVISIBLE rather than GONE keeps the arrow's space in the row, whether or not the
        // category has children.
        if (hasChilds) {
            holder.imgExtend.setVisibility(View.VISIBLE);
        } else {
            holder.imgExtend.setVisibility(View.INVISIBLE);
        }

        // The listener captures the position at bind time, and openCate reads whatever entry is at
        // that index when the row is tapped.
        holder.rltCateItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCate(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    private void openCate(int position) {
        CategoryEntity cate = mCategories.get(position);
        String id = cate.getEntityID();
        String cate_name = cate.getCateName();
        // CMS pages take precedence: if the id has a CMS category, its content opens even when the
        // category has children. getCmsCategory is called twice, once to test and once to read the
        // content.
        if (StoreViewEntity.getInstance().getCmsCategory(id) != null) {
            SimiManager.getInstance().openMenuLeft(false);
            HashMap<String, Object> hmData = new HashMap<String, Object>();
            hmData.put("content", StoreViewEntity.getInstance()
                    .getCmsCategory(id).getContent());
            SimiManager.getInstance().openCMSPage(hmData);
        } else {
            // Parent categories are not opened directly, and with no callback set a tap on one
            // does nothing.
            if (cate.hasChild()){
                if (mCallBack != null) {
                    mCallBack.selectCate(cate_name, id);
                }
            } else {
                // Leaf categories open their detail page, with the id and name passed under the
                // KeyData.CATEGORY_DETAIL keys.
                HashMap<String, Object> hs = new HashMap<>();
                hs.put(KeyData.CATEGORY_DETAIL.CATE_ID, id);
                hs.put(KeyData.CATEGORY_DETAIL.CATE_NAME, cate_name);
                SimiManager.getInstance().openMenuLeft(false);
                SimiManager.getInstance().openCategoryDetail(hs);
            }
        }
    }

    protected static class CateViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rltCateItem;
        private ImageView imgExtend;
        private TextView tv_name_subcate;

        public CateViewHolder(View itemView) {
            super(itemView);
            this.tv_name_subcate = (TextView) itemView
                    .findViewById(R.id.tv_name);
            this.rltCateItem = (RelativeLayout) itemView.
                    findViewById(R.id.rlt_cate_item);
            this.imgExtend = (ImageView) itemView.findViewById(R.id.img_extend);

            // The arrow is chosen once per holder from the RTL flag: it points left for RTL stores
            // and right otherwise.
            Drawable icExtend = null;
            if(StoreViewBaseEntity.getInstance().isRTL()){
                icExtend = AppConfigThemeEntity.getInstance()
                        .getIconMenu(R.drawable.ic_arrow_left);
            } else {
                icExtend = AppConfigThemeEntity.getInstance()
                        .getIconMenu(R.drawable.ic_arrow_right);
            }
            this.imgExtend.setImageDrawable(icExtend);
        }
    }

    /**
     * Must be set before rows with children are tapped, or those rows cannot drill down.
     */
    public void setCallBack(MenuCateCallBack callback){
        mCallBack = callback;
    }

    public void setParentCateName(String parentCateName){
        mParentCateName = parentCateName;
    }

}
