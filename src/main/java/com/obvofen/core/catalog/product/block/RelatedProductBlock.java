/*
 * Shows related products in a RecyclerView, vertical by default, with a translated note when the
 * collection is empty. The adapter is made once from the first collection's list and kept. Later
 * drawView calls only notify it, so new data is seen only if it is placed in that same list
 * object.
 */
package com.obvofen.core.catalog.product.block;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.adapter.RelatedProductAdapter;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The related products of a product as a list (or a row, setHorizontal), with a note when there
 * are none.
 */
public class RelatedProductBlock extends SimiBlock {

    protected RecyclerView rcv_related;
    protected TextView tv_empty;
    protected RelatedProductAdapter mAdapter;

    public RelatedProductBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        rcv_related = (RecyclerView) mView.findViewById(R.id.rcv_related);
        rcv_related.setLayoutManager(new LinearLayoutManager(mContext));
        tv_empty = (TextView) mView.findViewById(R.id.tv_empty);
        tv_empty.setText(SimiTranslator.getInstance().translate("No related products"));
        tv_empty.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
    }

    /**
     * Call after initView, which finds the list view; this replaces its vertical layout manager.
     */
    public void setHorizontal() {
        rcv_related.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void drawView(SimiCollection collection) {
        if (collection == null) {
            return;
        }
        // The empty note and the list follow the same collection, so the note shows exactly when
        // there is nothing to list.
        tv_empty.setVisibility(collection.getCollection().isEmpty() ? View.VISIBLE : View.GONE);
        if (mAdapter == null) {
            mAdapter = new RelatedProductAdapter(collection.getCollection());
            rcv_related.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnListProductScroll(RecyclerView.OnScrollListener listener) {
        // Earlier scroll listeners are removed first, so only the newest one stays attached.
        rcv_related.clearOnScrollListeners();
        rcv_related.addOnScrollListener(listener);
    }
}
