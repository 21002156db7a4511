/*
 * Loads a category's or a search's products one page at a time and hands each result to an
 * OfflineCategoryDelegate. setData and setDelegate must be called before onStart, which reads the
 * parameters, builds the scroll listener and requests the first page. Scrolling to the end of the
 * current page requests the next one by raising mCurrentOffset by mLimit; isScroll keeps a new
 * page from being requested while one is pending. On success, header values are added to the
 * collection's JSON before the delegate draws it; on failure, the offset steps back.
 */
package com.obvofen.customize.theme.category.controller;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.Utils;
import com.obvofen.customize.theme.category.delegate.OfflineCategoryDelegate;
import com.obvofen.customize.theme.category.model.OfflineProductModel;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCategoryController extends SimiController {

    protected OfflineCategoryDelegate mDelegate;
    protected HashMap<String, Object> mData;
    private String mCateID;
    private String mCateName;
    protected String mDescription;
    private String mQuery;
    /**
     * Offset of the page last requested; 0 means the first page.
     */
    private int mCurrentOffset = 0;
    /**
     * Page size, sent as the limit parameter and used to step the offset.
     */
    private int mLimit = 24;
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * False until the first response, success or failure, so the listener cannot request another
     * page before the first one settles.
     */
    private boolean isScroll;
    private int mTotalProducts;
    private int mCurrentSizeTotal;

    @Override
    public void onStart() {
        parseParam();
        createListener();
        requestListProduct();
    }

    /**
     * Missing keys leave the fields null; the id and name are also copied to DataLocal, but only
     * when non-empty.
     */
    protected void parseParam() {
        if (mData != null && mData.containsKey(KeyData.CATEGORY_DETAIL.CATE_ID)) {
            mCateID = (String) mData.get(KeyData.CATEGORY_DETAIL.CATE_ID);
            if (Utils.validateString(mCateID)) {
                DataLocal.categoryID = mCateID;
            }
        }

        if (mData != null && mData.containsKey(KeyData.CATEGORY_DETAIL.CATE_NAME)) {
            mCateName = (String) mData.get(KeyData.CATEGORY_DETAIL.CATE_NAME);
            if (Utils.validateString(mCateName)) {
                DataLocal.categoryName = mCateName;
            }
        }

        if (mData != null && mData.containsKey(KeyData.CATEGORY_DETAIL.KEY_WORD)) {
            mQuery = (String) mData.get(KeyData.CATEGORY_DETAIL.KEY_WORD);
        }

        if (mData != null && mData.containsKey("description")) {
            mDescription = (String) mData.get("description");
        }
    }

    protected void createListener() {
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                int lastVisibleItem = 0;
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) manager;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                } else if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                // Fires only when the scroll state changes and the last visible position is the
                // final slot of the current page: with offset 0 and limit 24 that is position 23,
                // and after one more page it is 47.
                if (lastVisibleItem == mCurrentOffset + mLimit - 1) {
                    // More pages exist only while the total reported by the model exceeds the
                    // number of products received. isScroll is set back to true when the page
                    // arrives, or when it fails, so that the same page can be asked for again.
                    if (mTotalProducts > mCurrentSizeTotal && isScroll) {
                        mCurrentOffset = mCurrentOffset + mLimit;
                        isScroll = false;
                        mDelegate.addFooterView(true);
                        requestListProduct();
                    }
                }
            }
        };
    }

    private void requestListProduct() {
        // A category id or a search query is required; with neither, nothing is requested and no
        // loading is shown.
        if (!Utils.validateString(mCateID) && !Utils.validateString(mQuery)) {
            return;
        }
        // The model is created on the first call and reused for later pages; the full-screen
        // loading shows only for the first page, while later pages show the footer instead.
        if (mModel == null) {
            mModel = new OfflineProductModel();
            mDelegate.showLoading();
        } else {
            if (mCurrentOffset == 0) {
                mDelegate.showLoading();
            }
        }

        ((OfflineProductModel) mModel).setRequestFor(1);

        // Listeners are set again on each request to the same model; the callbacks read
        // mCurrentOffset, which already holds the offset of the page just requested.
        mModel.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                mDelegate.addFooterView(false);
                // A null collection leaves isScroll unchanged, so after a null first page the
                // listener never requests another.
                if (collection == null) {
                    mDelegate.updateView(null);
                } else {
                    isScroll = true;
                    mTotalProducts = ((OfflineProductModel) mModel).getTotalProduct();
                    mCurrentSizeTotal = collection.getCollection().size();
                    try {
                        // Header values travel in the collection's JSON to the block's drawHeader;
                        // org.json's put with a null name removes the key, so the header keeps its
                        // previous name.
                        collection.getJSON().put("quantity", mTotalProducts);
                        collection.getJSON().put("cate_name", mCateName);
                        if (Utils.validateString(mDescription)) {
                            collection.getJSON().put("description", mDescription);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mDelegate.updateView(collection);

                    String event = null;
                    JSONObject object = new JSONObject();
                    try {
                        // The first page logs a screen view; any later page logs a load-more
                        // action.
                        if (mCurrentOffset == 0) {
                            event = "page_view_action";
                            object.put("action", "viewed_product_list_screen");
                        } else {
                            event = "products_action";
                            object.put("action", "got_more_product");
                        }

                        if (Utils.validateString(mCateID)) {
                            object.put("category_id", mCateID);
                        }

                        if (Utils.validateString(mCateName)) {
                            object.put("category_name", mCateName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SimiManager.getInstance().trackWithMixPanel(event, object);
                }
            }
        });

        mModel.setFailListener(new ModelFailCallBack() {

            @Override
            public void onErrorListener(SimiError error) {
                if (error != null && Utils.validateString(error.getMessage())) {
                    SimiNotify.getInstance().showToast(error.getMessage());
                }
                mDelegate.dismissLoading();
                mDelegate.addFooterView(false);
                mDelegate.updateView(null);
                // Steps back to the page last received, so the next scroll to the end requests the
                // failed page again; the first page stays at 0.
                if (mCurrentOffset > 0) {
                    mCurrentOffset = mCurrentOffset - mLimit;
                }
                isScroll = true;
            }
        });

        ((OfflineProductModel) mModel).setID(mCateID);
        // Limit and offset are sent as strings; offset 24 with limit 24 asks for the second page
        // of 24.
        mModel.addLimitDataParameter(String.valueOf(mLimit));
        mModel.addOffsetDataParameter(String.valueOf(mCurrentOffset));
        if (Utils.validateString(mCateID)) {
            mModel.addFilterDataParameter("cat_id", mCateID);
        }
        // A query goes both into the filter as q and into the model itself.
        if (Utils.validateString(mQuery)) {
            mModel.addFilterDataParameter("q", mQuery);
            ((OfflineProductModel) mModel).setQuery(mQuery);
        }

        mModel.request();
    }

    @Override
    public void onResume() {
        // Redraws from the model's last collection without requesting again; with neither a
        // category id nor a query there is no model and nothing to draw.
        if (mModel != null) {
            mDelegate.updateView(mModel.getCollection());
        }
    }

    public void setData(HashMap<String, Object> data) {
        this.mData = data;
    }

    public void setDelegate(OfflineCategoryDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * Null before onStart, since createListener builds it there.
     */
    public RecyclerView.OnScrollListener getScrollListener() {
        return mScrollListener;
    }
}
