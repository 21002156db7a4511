/*
 * Shows the given categories in a RecyclerView, one row each, with the category's name in the
 * theme's content colour and its tablet image. A tap on a row passes that row's category to the
 * callback. The callback is checked only when a row is tapped, so it may be set before or after
 * the rows are bound.
 */
package com.obvofen.core.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.home.callback.CateHomeCallBack;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

/**
 * The home categories, each with its image and name; a tap goes to the callback.
 */
public class CateHomeAdapter extends RecyclerView.Adapter<CateHomeAdapter.CateHolder> {

    private ArrayList<CategoryEntity> mListCate;
    private CateHomeCallBack mCallBack;

    /**
     * The list is shown as given, and its size is the item count.
     */
    public CateHomeAdapter(ArrayList<CategoryEntity> listCate) {
        mListCate = listCate;
    }

    public void setCallBack(CateHomeCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.core_adapter_cate_home, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(CateHolder holder, int position) {
        final CategoryEntity category = mListCate.get(position);
        holder.tvName.setText(category.getName());
        holder.tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        // Holders are recycled, so this clears the picture of the category the holder showed
        // before, which would otherwise stay visible while the new image loads.
        holder.imgCate.setImageDrawable(null);
        new SimiDrawImage().drawImage(holder.imgCate, category.getImageTablet());
        // Each bind captures its own category, so a tap opens what the row shows now. With no
        // callback set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.openCate(category);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListCate.size();
    }

    protected static class CateHolder extends RecyclerView.ViewHolder {

        private ImageView imgCate;
        private TextView tvName;

        public CateHolder(View itemView) {
            super(itemView);
            imgCate = (ImageView) itemView.findViewById(R.id.img_cate);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
