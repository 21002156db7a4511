package com.obvofen.core.checkout.model;

import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.entity.TotalPriceEntity;
import com.obvofen.core.common.DataLocal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cart: GET "quoteitems" answers its rows ("quoteitems"), its totals ("total") and its item
 * count ("cart_total"). The rows become DataLocal.listCarts on the main thread, just before the
 * success callback runs, so the cart's adapter never sees the list change under it.
 */
public class GetQuoteItemsModel extends SimiModel {

    protected ArrayList<QuoteItemEntity> mListItems = new ArrayList<>();
    protected TotalPriceEntity mTotalPrice;
    protected String mTotalItems;

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/quoteitems");
    }

    @Override
    protected void parseData() {
        super.parseData();
        JSONArray items = mJSON.optJSONArray("quoteitems");
        for (int i = 0; items != null && i < items.length(); i++) {
            QuoteItemEntity item = new QuoteItemEntity();
            item.parse(items.optJSONObject(i));
            mListItems.add(item);
            collection.addEntity(item);
        }
        JSONObject total = mJSON.optJSONObject("total");
        if (total != null) {
            mTotalPrice = new TotalPriceEntity();
            mTotalPrice.parse(total);
        }
        mTotalItems = mJSON.optString("cart_total", null);
    }

    @Override
    public void setSuccessListener(final ModelSuccessCallBack callBack) {
        super.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                DataLocal.listCarts = mListItems;
                callBack.onSuccess(collection);
            }
        });
    }

    public String getTotalItems() {
        return mTotalItems;
    }

    public TotalPriceEntity getTotalPrice() {
        return mTotalPrice;
    }
}
