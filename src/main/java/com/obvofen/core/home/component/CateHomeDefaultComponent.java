/*
 * Builds the home-page category strip: a title above a horizontal RecyclerView filled from the
 * list given to the constructor. createView inflates the layout and looks up both views before
 * showTitle and showCate use them, so those helpers depend on running after the lookups. A tap on
 * an item goes through the adapter's callback into the inherited openCateWithCategory.
 */
package com.obvofen.core.home.component;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.home.adapter.CateHomeAdapter;
import com.obvofen.core.home.callback.CateHomeCallBack;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;

public class CateHomeDefaultComponent extends CateHomeComponent {

    /**
     * This is held as passed in; a null or empty list leaves the RecyclerView with no adapter.
     */
    private ArrayList<CategoryEntity> mListCate;

    private TextView tvTitle;
    private RecyclerView rcvCate;

    public CateHomeDefaultComponent(ArrayList<CategoryEntity> listCate) {
        this.mListCate = listCate;
    }

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.core_component_cate_home, null);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        rcvCate = (RecyclerView) rootView.findViewById(R.id.rcv_cate);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvCate.setLayoutManager(manager);

        showTitle();
        if(mListCate != null && mListCate.size() > 0){
            showCate();
        }

        return rootView;
    }

    private void showTitle() {
        // The translated title is upper-cased, and tablets get a fixed 18sp text size while phones
        // keep the size from the layout.
        String title = SimiTranslator.getInstance().translate("Category").toUpperCase();
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        if (DataLocal.isTablet) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        tvTitle.setText(title);
    }

    private void showCate(){
        CateHomeAdapter adapter = new CateHomeAdapter(mListCate);
        // This forwards taps to openCateWithCategory, which may in turn hand off to a callback set
        // through setCallBack.
        adapter.setCallBack(new CateHomeCallBack() {
            @Override
            public void openCate(CategoryEntity category) {
                openCateWithCategory(category);
            }
        });
        rcvCate.setAdapter(adapter);
    }
}
