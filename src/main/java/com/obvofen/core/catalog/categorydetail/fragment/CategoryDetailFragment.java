/*
 * Shows a paged grid of products for a category, a search keyword or a custom store URL. One
 * ProductModel is made on the first request and then reused. Each request sets limit LIMIT and an
 * offset equal to the number of products already held. The success handler rebuilds the held list
 * from the model's collection and redraws. isLoading blocks a request while one is running, and
 * the model's total blocks any request once every product is held.
 */
package com.obvofen.core.catalog.categorydetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.categorydetail.adapter.CategoryDetailAdapter;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

/**
 * The products of a category id, of a search keyword, or of a custom URL of the store, LIMIT at
 * a time: the next page loads when the list is scrolled to its end.
 */
public class CategoryDetailFragment extends SimiFragment {

    /**
     * Page size. For example, with 24 products held the next request asks for offset 24 with limit
     * 12.
     */
    private static final int LIMIT = 12;

    private ProductModel mModel;
    /**
     * Shared by reference with the adapter, so clearing and refilling this list is what the grid
     * shows.
     */
    private ArrayList<ProductEntity> mProducts = new ArrayList<>();
    private CategoryDetailAdapter mAdapter;
    private boolean isLoading;

    public static CategoryDetailFragment newInstance(SimiData data) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Category Detail Screen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_category_detail, container, false);
        // The title is the category name, or the search keyword when Utils.validateString rejects
        // the name.
        String title = (String) getValueWithKey(KeyData.CATEGORY_DETAIL.CATE_NAME);
        if (!Utils.validateString(title)) {
            title = (String) getValueWithKey(KeyData.CATEGORY_DETAIL.KEY_WORD);
        }
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        RecyclerView rcvProducts = (RecyclerView) rootView.findViewById(R.id.rcv_products);
        // Four columns on tablets, two otherwise.
        rcvProducts.setLayoutManager(new GridLayoutManager(getActivity(), DataLocal.isTablet ? 4 : 2));
        mAdapter = new CategoryDetailAdapter(mProducts);
        rcvProducts.setAdapter(mAdapter);
        rcvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the grid cannot scroll further down, which
                // is also true when the content fits the screen. requestProducts drops the
                // repeated calls this produces.
                if (!recyclerView.canScrollVertically(1)) {
                    requestProducts();
                }
            }
        });
        // The model outlives a rebuilt view, so only the first view creation loads the first page;
        // later ones reuse mProducts.
        if (mModel == null) {
            requestProducts();
        }
        return rootView;
    }

    private void requestProducts() {
        // Skips the request while one is running, or once the held count reaches the model's
        // total. For example, with a total of 30 and 30 held, nothing more is asked. On the first
        // call mModel is null, so the total is not checked.
        if (isLoading || mModel != null && mProducts.size() >= mModel.getTotalProduct()) {
            return;
        }
        if (mModel == null) {
            createModel();
        }
        isLoading = true;
        mModel.addLimitDataParameter(String.valueOf(LIMIT));
        // The offset is the count held so far, so successive pages start at 0, 12, 24 and so on.
        mModel.addOffsetDataParameter(String.valueOf(mProducts.size()));
        mModel.request();
    }

    private void createModel() {
        final String customUrl = (String) getValueWithKey(KeyData.CATEGORY_DETAIL.CUSTOM_URL);
        if (Utils.validateString(customUrl)) {
            // A custom URL replaces the model's own path through setUrlAction; the filters below
            // still apply to it.
            mModel = new ProductModel() {
                @Override
                protected void setUrlAction() {
                    addDataExtendURL(customUrl);
                }
            };
        } else {
            mModel = new ProductModel();
        }
        String cateId = (String) getValueWithKey(KeyData.CATEGORY_DETAIL.CATE_ID);
        if (Utils.validateString(cateId)) {
            mModel.addFilterDataParameter("cat_id", cateId);
        }
        String keyword = (String) getValueWithKey(KeyData.CATEGORY_DETAIL.KEY_WORD);
        if (Utils.validateString(keyword)) {
            mModel.addFilterDataParameter("q", keyword);
        }
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                isLoading = false;
                mProducts.clear();
                // The held list is rebuilt from the whole collection each time rather than
                // appended to.
                for (SimiEntity entity : collection.getCollection()) {
                    mProducts.add((ProductEntity) entity);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                // Clearing the flag lets the next scroll to the end retry the same offset.
                isLoading = false;
            }
        });
    }
}
