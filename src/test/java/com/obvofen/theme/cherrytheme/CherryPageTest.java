/*
 * Runs the Cherry product page through ProductTestCase helpers (startShop, openProduct, find,
 * click, texts), with the server's product_layout set to "cherry" before startShop in each test.
 * The tests cover the row order of the page, required and priced options, add-to-cart, the
 * quantity picker, and when the add-to-cart bar and quantity row are hidden. The cart is checked
 * through SimiManager's cart quantity, which changes only after the add request answers, so
 * waitForCart polls it.
 */
package com.obvofen.theme.cherrytheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.catalog.product.ProductTestCase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Cherry product page, which stands in for the core one when the app config's product layout
 * is "cherry".
 */
public class CherryPageTest extends ProductTestCase {

    /**
     * Compares against the quantity as text, e.g. "6" after adding six.
     */
    private void waitForCart(final String qty) throws Exception {
        waitUntil("cart " + qty, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return qty.equals(SimiManager.getInstance().getCartQty());
            }
        });
    }

    @Test
    public void rowsOptionsAndAddToCart() throws Exception {
        mServer.setAppConfig("product_layout", "cherry");
        startShop();
        // Broadcasts are recorded from here, so the test can count one start on opening the page
        // and a stop only on leaving it.
        List<Intent> start = listen("obvofen.start.view.product");
        List<Intent> stop = listen("obvofen.stop.view.product");
        openProduct("40", "Engraved Mug");
        waitForText("Silk Blouse");
        ViewGroup rows = (ViewGroup) mActivity.findViewById(R.id.ll_rows);
        // The first row holds the image pager.
        assertTrue(rows.getChildAt(0).findViewById(R.id.vp_images) instanceof ViewPager);
        List<String> texts = texts();
        int name = texts.indexOf("Engraved Mug");
        // The six texts from the name on give the order of the rows below the images.
        assertEquals(Arrays.asList("Engraved Mug", "Price", "$12.00", "Qty: 1", "Option", "Description"),
                texts.subList(name, name + 6));
        assertTrue(texts.indexOf("Related Products") > texts.indexOf("A mug with your words."));
        assertEquals(1, start.size());

        // Options stay collapsed, with no option rows built, until the header row is tapped.
        assertNull(find("Colour *"));
        mActivity.findViewById(R.id.rlt_header_options).performClick();
        assertTrue(find("Colour *") != null);
        // A required option is still unset, so adding is refused with a toast.
        click("Add To Cart");
        assertEquals("Please select required options", ShadowToast.getTextOfLatestToast());

        // $12.00 plus $3.00 for the engraving and $2.00 for black gives the $17.00 checked next.
        find("Engraving +$3.00").setText("Hi");
        click("Black +$2.00");
        assertTrue(texts().toString(), texts().contains("$17.00"));
        click("Add To Cart");
        waitForCart("1");
        assertEquals("Engraved Mug was added to your shopping cart.", ShadowToast.getTextOfLatestToast());

        // No stop broadcast while the page is open; one arrives after going back and settling.
        assertEquals(0, stop.size());
        SimiManager.getInstance().backPreviousFragment();
        settle(200);
        assertEquals(1, stop.size());
    }

    @Test
    public void quantityPickerListsMinToMaxByTheIncrement() throws Exception {
        mServer.setAppConfig("product_layout", "cherry");
        startShop();
        openProduct("41", "Table Lamp");
        click("Qty: 1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.np_quantity);
        // Lists the minimum to the maximum sale quantity in steps of the increment, here 2 to 12
        // by 2; index 0 is selected even though the row reads "Qty: 1".
        assertEquals(Arrays.asList("2", "4", "6", "8", "10", "12"), Arrays.asList(picker.getDisplayedValues()));
        assertEquals(0, picker.getValue());
        // Index 2 is the third entry, "6"; apply closes the dialog and relabels the row.
        picker.setValue(2);
        dialog.findViewById(R.id.bt_apply).performClick();
        assertFalse(dialog.isShowing());
        click("Qty: 6");
        // Reopening keeps index 2, and cancel leaves the quantity at 6 for the add.
        assertEquals(2, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_quantity)).getValue());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        click("Add To Cart");
        waitForCart("6");
    }

    @Test
    public void unsalableHidesTheBottomAndGroupedTheQuantity() throws Exception {
        mServer.setAppConfig("product_layout", "cherry");
        startShop();
        openProduct("42", "Marble Clock");
        // Product 42 can't be sold, so the add-to-cart bar is absent; grouped 39 has the bar but
        // no quantity row.
        assertNull(find("Add To Cart"));
        openProduct("39", "Living Set");
        assertTrue(find("Add To Cart") != null);
        assertNull(find("Qty: 1"));
    }
}
