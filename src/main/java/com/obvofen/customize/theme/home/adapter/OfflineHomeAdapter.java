/*
 * Shows a list of categories as RecyclerView cards, one per category, with an image and an
 * upper-case name. Each card gets the same layout parameters, sized from the screen height. A tap
 * opens the category detail screen with the category id, name and description.
 */
package com.obvofen.customize.theme.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineHomeAdapter extends RecyclerView.Adapter<OfflineHomeAdapter.OfflineHolder> {

    protected ArrayList<CategoryEntity> mListCategories;
    /**
     * A single instance shared by every item view, built once in the constructor.
     */
    protected LinearLayout.LayoutParams mParams;

    public OfflineHomeAdapter(ArrayList<CategoryEntity> listCategories) {
        this.mListCategories = listCategories;
        this.initLayoutParam();
    }

    protected void initLayoutParam() {
        // Each card is half the screen height less Utils.toPixel(72). Example: with a 1920 screen
        // height and toPixel(72) returning 216, a card is 744 high.
        int height = Utils.getScreenHeight() / 2 - Utils.toPixel(72);
        this.mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

        int margin = Utils.toPixel(8);
        // The bottom margin is twice the other margins, which adds spacing between cards.
        mParams.setMargins(margin, margin, margin, margin * 2);
    }

    @Override
    public OfflineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with no parent, so the root layout params from XML are not applied, and
        // onBindViewHolder() sets the shared params itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.theme_offline_home_adapter, null);
        OfflineHolder holder = new OfflineHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(OfflineHolder holder, int position) {
        holder.itemView.setLayoutParams(this.mParams);

        // Declared final so that the click listener below can capture the category at this
        // position.
        final CategoryEntity category = this.mListCategories.get(position);
        String image_url = category.getImageTablet();
        SimiDrawImage drawImage = new SimiDrawImage();
        drawImage.drawImage(holder.imgCate, image_url);

        String cate_name = category.getName();
        holder.tvCateName.setText(cate_name);
        holder.tvCateName.setAllCaps(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, category.getID());
                hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, category.getName());
                // Description is passed under a plain string key, unlike the id and name keys,
                // which come from KeyData.
                hm.put("description", category.getData("description"));
                SimiManager.getInstance().openCategoryDetail(hm);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mListCategories.size();
    }

    /**
     * Only swaps the list reference; no notify call is made here, so rows change once the adapter
     * is notified elsewhere.
     */
    public void setListCategories(ArrayList<CategoryEntity> listCategories) {
        this.mListCategories = listCategories;
    }

    public class OfflineHolder extends RecyclerView.ViewHolder {

        protected ImageView imgCate;
        protected TextView tvCateName;

        public OfflineHolder(View itemView) {
            super(itemView);

            this.imgCate = (ImageView) itemView.findViewById(R.id.img_cate);
            this.tvCateName = (TextView) itemView.findViewById(R.id.tv_cate_name);
        }
    }
}
