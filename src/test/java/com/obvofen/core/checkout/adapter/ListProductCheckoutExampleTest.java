/*
 * Shows that ListProductCheckoutAdapter takes its quantity from a different field depending on the
 * review flag: a cart loaded from the test server is rendered in review mode, and an order parsed
 * from JSON with the flag off. The show helper puts each list into the page container and returns
 * its visible texts, which are compared as whole lists.
 */
package com.obvofen.core.checkout.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.checkout.StoreTestCase;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.model.GetQuoteItemsModel;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.customer.entity.OrderHistoryEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Example of ListProductCheckoutAdapter (see README): the stand-in's cart in review mode shows
 * the cart quantities, an order parsed from JSON the ordered ones. Prints the rows' texts.
 */
public class ListProductCheckoutExampleTest extends StoreTestCase {

    /**
     * Replaces whatever the container holds so texts only sees this list, then lets layout settle
     * before reading; texts runs once for the printout and again for the return value.
     */
    private List<String> show(ArrayList<QuoteItemEntity> items, boolean review) throws Exception {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(new ListProductCheckoutAdapter(items, review));
        FrameLayout container = mActivity.findViewById(R.id.container);
        container.removeAllViews();
        container.addView(list);
        settle(300);
        System.out.println((review ? "Review: " : "Order: ") + texts(list));
        return texts(list);
    }

    @Test
    public void reviewShowsTheCartQuantityAndAnOrderTheOrderedOne() throws Exception {
        mServer.addToCart("1", 2);
        startStore();
        final boolean[] loaded = new boolean[1];
        // The cart is loaded through GetQuoteItemsModel and the test waits for its success
        // callback before DataLocal.listCarts is read.
        GetQuoteItemsModel cart = new GetQuoteItemsModel();
        cart.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                loaded[0] = true;
            }
        });
        cart.request();
        waitUntil("the cart", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0];
            }
        });
        // The cart holds product 1 twice, so review mode must show quantity 2.
        assertEquals(Arrays.asList("Silk Blouse", "$48.00", "Quantity: ", "2"), show(DataLocal.listCarts, true));

        OrderHistoryEntity order = new OrderHistoryEntity();
        // The item has qty 1 but qty_ordered 3; the row shows 3, so order rows use the ordered
        // quantity, and row_total 57 is formatted as $57.00.
        order.parse(new JSONObject("{order_items:[{name:'Linen Shirt',qty:1,qty_ordered:3,row_total:57}]}"));
        assertEquals(Arrays.asList("Linen Shirt", "$57.00", "Quantity: ", "3"), show(order.getOrderItems(), false));
    }
}
