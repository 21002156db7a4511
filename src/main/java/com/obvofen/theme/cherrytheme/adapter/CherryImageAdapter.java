/*
 * A pager adapter with one page per product image. The constructor sorts the list by the entities'
 * natural order and fixes a target size of four fifths of the screen. Each page inflates the image
 * layout, loads the URL at that size and forwards taps to an optional callback. Because
 * getItemPosition returns POSITION_NONE, a data change rebuilds every page; that is how a list
 * from setListImage takes effect.
 */
package com.obvofen.theme.cherrytheme.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvofen.R;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.Utils;
import com.obvofen.core.style.TouchImageCallBack;

import java.util.ArrayList;
import java.util.Collections;

public class CherryImageAdapter extends PagerAdapter {

    private ArrayList<ProductImageEntity> mListImage;

    private LayoutInflater mInflater;

    private TouchImageCallBack mCallBack;

    private int mHeight;

    private int mWidth;

    public CherryImageAdapter(ArrayList<ProductImageEntity> images,
            Context context) {
        mListImage = images;
        // Sorting happens in place on the caller's list object, since mListImage is the same
        // reference.
        Collections.sort(mListImage);
        mInflater = LayoutInflater.from(context);

        int screenWidth = Utils.getScreenWidth();
        int screenHeight = Utils.getScreenHeight();

        // Integer math truncates; for example, a 1080×1920 screen gives 864×1536.
        mWidth = screenWidth * 4 / 5;
        mHeight = screenHeight * 4 / 5;

    }

    @Override
    public int getCount() {
        return mListImage.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int idView = R.layout.theme_cherry_adapter_image;
        View itemView = mInflater.inflate(idView, container, false);

        final ImageView imageView = (ImageView) itemView
                .findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallBack != null) {
                    mCallBack.clickImage();
                }
            }
        });

        ProductImageEntity image = mListImage.get(position);
        String url = image.getUrl();
        if (Utils.validateString(url)) {
            SimiDrawImage simiDraw = new SimiDrawImage();
            simiDraw.drawImage(imageView, url, mWidth, mHeight);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated layout's root to be a RelativeLayout, because the root
        // view itself is the page key returned by instantiateItem.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (RelativeLayout) object;
    }

    /**
     * The new list is not sorted, unlike the constructor's; call notifyDataSetChanged afterwards
     * so the pages are rebuilt.
     */
    public void setListImage(ArrayList<ProductImageEntity> listImage) {
        this.mListImage = listImage;
    }

    public void setCallBack(TouchImageCallBack callBack) {
        this.mCallBack = callBack;
    }

}
