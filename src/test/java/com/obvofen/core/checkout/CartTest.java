/*
 * Drives the cart page end to end: the test server is given cart contents and stock limits,
 * openCart starts the store and taps the cart entry, and each test then reads the visible texts,
 * taps rows and dialogs and checks the cart count kept by SimiManager. Cart loads and updates
 * arrive asynchronously, so every check that follows a tap first polls with waitUntil for the
 * expected rows or text.
 */
package com.obvofen.core.checkout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.KeyData;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends StoreTestCase {

    /**
     * Returns the list only after it has at least one child row, so callers can index rows with
     * getChildAt; with an empty cart the wait cannot be satisfied.
     */
    private RecyclerView openCart() throws Exception {
        startStore();
        mActivity.findViewById(R.id.tv_cart).performClick();
        waitUntil("the cart rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView rv = mActivity.findViewById(R.id.rv_cart);
                return rv != null && rv.getChildCount() > 0;
            }
        });
        return mActivity.findViewById(R.id.rv_cart);
    }

    /**
     * Polls until the text is present (shown true) or absent (shown false) among the visible texts
     * of the page container.
     */
    private void waitForText(final String text, final boolean shown) throws Exception {
        waitUntil((shown ? "" : "no ") + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(mActivity.findViewById(R.id.container)).contains(text) == shown;
            }
        });
    }

    @Test
    public void cartRowsTotalsQuantityDeleteAndProductPage() throws Exception {
        // Product 40 is added twice with two option values and product 3 once, so the count starts
        // at 3; product 3 gets stock limits of 1 and 1, which leave its picker nothing to choose.
        mServer.addToCart("40", 2, "1=Hi", "2=22");
        mServer.addToCart("3", 1);
        mServer.setProductStock("3", 1, 1);
        RecyclerView rv = openCart();
        waitForText("Grand Total", true);
        List<String> shown = texts(mActivity.findViewById(R.id.container));
        // the chosen options are listed and priced: $12.00 + $3.00 + $2.00 each
        assertEquals(shown.toString(), shown.subList(0, 8), java.util.Arrays.asList(
                "Engraved Mug", "$34.00", "Engraving:", "Hi", "Colour:", "Black", "Quantity :", "2"));
        // Subtotal $68.00 is the two mugs at $34.00 plus $34.00 for the skirt; tax is 10% of it,
        // $6.80, giving $74.80.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Pleated Skirt",
                "Subtotal", "$68.00", "Shipping", "$0.00", "Tax", "$6.80", "Grand Total", "$74.80")));
        assertEquals("3", SimiManager.getInstance().getCartQty());
        assertEquals("Cart (3)", ((TextView) mActivity.findViewById(R.id.tv_cart)).getText().toString());

        // the picker changes the quantity and the totals
        rv.getChildAt(0).findViewById(R.id.tv_quantity).performClick();
        // Index 2 is quantity 3 here, with the displayed values starting at 1: the mug row goes
        // from 2 to 3, the subtotal becomes $51.00 + $34.00 = $85.00 and the count rises from 3 to
        // 4.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_quantity)).setValue(2);
        picker.findViewById(R.id.bt_apply).performClick();
        waitForText("$85.00", true);
        assertEquals("4", SimiManager.getInstance().getCartQty());

        // a product whose stock allows no range
        rv.getChildAt(1).findViewById(R.id.tv_quantity).performClick();
        // Equal min and max stock leave no range, so a toast is expected instead of a picker.
        assertEquals("Cannot change product's quantity", ShadowToast.getTextOfLatestToast());

        // delete asks, then removes the row
        rv.getChildAt(1).findViewById(R.id.iv_item_cart_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes the skirt row; the count drops from 4 to 3 and the removal reaches
        // the server as a PUT on quoteitems.
        waitForText("Pleated Skirt", false);
        assertEquals("3", SimiManager.getInstance().getCartQty());
        assertTrue(mServer.requests().contains("PUT /simiconnector/rest/v2/quoteitems"));

        // the image opens the product page
        final SimiData[] opened = new SimiData[1];
        SimiEvent.registerEvent("com.obvofen.core.catalog.product.fragment.ProductFragment", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened[0] = intent.getBundleExtra("data").getParcelable("entity");
            }
        });
        rv.getChildAt(0).findViewById(R.id.iv_item_cart_image).performClick();
        // Row 0 is still the mug after the delete, so its image must open product 40.
        assertEquals("40", ((SimiEventFragmentEntity) opened[0].getData()
                .get(KeyData.SIMI_FRAGMENT.FRAGMENT)).getHmData().get("id"));
    }

    @Test
    public void pickerListsTheAllowedQuantitiesFromTheCurrentOne() throws Exception {
        // Five of product 2 with stock limits 2 to 10: the picker lists 2 through 10 and
        // preselects index 3, the current quantity.
        mServer.addToCart("2", 5);
        mServer.setProductStock("2", 2, 10);
        openCart().getChildAt(0).findViewById(R.id.tv_quantity).performClick();
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.np_quantity);
        assertArrayEquals(new String[]{"2", "3", "4", "5", "6", "7", "8", "9", "10"}, picker.getDisplayedValues());
        assertEquals("5", picker.getDisplayedValues()[picker.getValue()]);
    }
}
