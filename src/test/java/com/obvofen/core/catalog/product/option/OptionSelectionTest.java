/*
 * Tests the option component away from the product page. open() parses one product from
 * stubs/store-data.json, builds a PriceDetailView and an OptionComponent for it, logs every
 * callback into mCalls and builds the option view that tap and find act on. Assertions read
 * isCanAddToCart, the checkout body from getDataForCheckout and the order of callbacks. Each test
 * calls startShop first; configurableAttributes later sets the Magento version itself to reach the
 * other branch.
 */
package com.obvofen.core.catalog.product.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvofen.core.catalog.product.ProductTestCase;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Choices made in the option view decide isCanAddToCart and the add-to-cart body, and reach the
 * callback; cancelChanges takes them back.
 */
public class OptionSelectionTest extends ProductTestCase {

    private ProductEntity mProduct;
    private View mView;
    /**
     * One line per callback: the value's name, label or title, whether it was selected and, for
     * configurable values, their pre_price_m2 object. open() clears it.
     */
    private final List<String> mCalls = new ArrayList<>();
    private OptionComponent mComponent;
    private PriceDetailView mPriceView;

    private void open(String id) throws Exception {
        JSONArray products = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs/store-data.json")), "UTF-8")).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            // Parses each product whose entity_id equals id into a fresh ProductEntity, which
            // later steps share.
            if (products.getJSONObject(i).getString("entity_id").equals(id)) {
                mProduct = new ProductEntity();
                mProduct.parse(products.getJSONObject(i));
            }
        }
        mCalls.clear();
        // Built before the callback is set, so the grouped callback can move this view's total.
        mPriceView = new PriceDetailView(mProduct);
        mComponent = new OptionComponent(mProduct);
        mComponent.setCallBack(new OptionCallBack() {
            @Override
            public void updateValueBundle(SelectionValueBundleOptionEntity value, boolean isSelected) {
                mCalls.add(value.getName() + " " + isSelected);
            }

            @Override
            public void updateValueConfig(ValueAttributeConfigOptionEntity value, boolean isSelected) {
                mCalls.add(value.getLabel() + " " + isSelected + " "
                        + value.getJSONObject().optJSONObject("pre_price_m2"));
            }

            @Override
            public void updateValueGrouped(GroupedOptionEntity value, boolean isSelected) {
                mCalls.add(value.getName() + " " + isSelected);
                // As the product page does: the grouped Total moves by each item chosen.
                mPriceView.updateValueGrouped(value, isSelected);
            }

            @Override
            public void updateValueCustomOption(ValueCustomOptionEntity value, boolean isSelected) {
                mCalls.add(value.getTitle() + " " + isSelected);
            }
        });
        // The view is never attached to a window, so find sees every text view in it, shown or
        // not.
        mView = mComponent.createOptionView();
    }

    private String body() {
        return mProduct.getDataForCheckout().toString();
    }

    private void tap(String text) {
        // Clicks with no settle afterwards, so assertions right after a tap see only what happens
        // at once.
        find(mView, text).performClick();
    }

    @Test
    public void customOptions() throws Exception {
        startShop();
        open("40");
        assertTrue(mProduct.hasOption());
        assertFalse(mProduct.isCanAddToCart());
        find(mView, "Engraving +$3.00").setText("Hi");
        // Engraving text alone is not enough; the product becomes addable only once black is also
        // chosen.
        assertFalse(mProduct.isCanAddToCart());
        tap("Black +$2.00");
        assertTrue(mProduct.isCanAddToCart());
        tap("Gift Wrap +$1.50");
        tap("Card +$1.00");
        tap("White");
        mProduct.setQuantityForCheckout(3);
        // qty comes from setQuantityForCheckout(3). Option 1 holds the engraving text, option 2 a
        // single id, and option 3 a list with both ticked boxes.
        assertEquals("{\"product\":\"40\",\"qty\":\"3\",\"options\":{\"1\":\"Hi\",\"2\":\"21\",\"3\":[\"31\",\"32\"]}}",
                body());
        // White is in the same single-choice group as Black, so tapping it logs Black false before
        // White true.
        assertEquals("[Engraving true, Black true, Gift Wrap true, Card true, Black false, White true]",
                mCalls.toString());
        // commitChanges fixes this state. The later card untick and emptied engraving are undone
        // by cancelChanges, which reports engraving and then card as selected again. The body
        // afterwards matches the committed one.
        mComponent.commitChanges();
        tap("Card +$1.00");
        find(mView, "Hi").setText("");
        assertFalse(mProduct.isCanAddToCart());
        mCalls.clear();
        mComponent.cancelChanges();
        assertEquals("[Engraving true, Card true]", mCalls.toString());
        assertEquals("{\"product\":\"40\",\"qty\":\"3\",\"options\":{\"1\":\"Hi\",\"2\":\"21\",\"3\":[\"31\",\"32\"]}}",
                body());
    }

    @Test
    public void configurableAttributes() throws Exception {
        startShop();
        open("37");
        assertFalse(mProduct.isCanAddToCart());
        tap("Red");
        tap("Blue");
        assertFalse(mProduct.isCanAddToCart());
        tap("S");
        assertTrue(mProduct.isCanAddToCart());
        // With S chosen, both configurable attributes are set; super_attribute maps each attribute
        // id to the chosen value's id.
        assertEquals("{\"product\":\"37\",\"qty\":\"1\",\"super_attribute\":{\"93\":\"50\",\"141\":\"166\"}}", body());
        // On Magento 2 the value chosen carries the amounts of the one it replaces.
        String amounts = "{\"oldPrice\":{\"amount\":\"%s\"},\"basePrice\":{\"amount\":\"%s\"},"
                + "\"finalPrice\":{\"amount\":\"%s\"}}";
        String red = String.format(amounts, "22", "20", "22");
        // On Magento 2, choosing Blue after Red logs no Red false. Blue instead carries Red's
        // amounts, 22, 20 and 22, as pre_price_m2.
        assertEquals("[Red true null, Blue true " + red + ", S true null]", mCalls.toString());
        mCalls.clear();
        // Cancel returns to nothing chosen. S is dropped, Red comes back carrying amounts 24.2, 22
        // and 24.2, and then Red is dropped, so the product is not addable.
        mComponent.cancelChanges();
        assertEquals("[S false null, Red true " + String.format(amounts, "24.2", "22", "24.2")
                + ", Red false null]", mCalls.toString());
        assertFalse(mProduct.isCanAddToCart());

        // With version 1.9 the other path is taken: Red gets an explicit false callback and no
        // pre_price_m2 is attached.
        StoreViewBaseEntity.getInstance().parse(new JSONObject().put("magento_version", "1.9"));
        open("37");
        tap("Red");
        tap("Blue");
        assertEquals("[Red true null, Red false null, Blue true null]", mCalls.toString());
    }

    @Test
    public void bundleAndGroupedItems() throws Exception {
        startShop();
        open("38");
        assertFalse(mProduct.isCanAddToCart());
        // Matches alone leaves a required bundle option empty; adding the candle makes the product
        // addable.
        tap("Matches +$1.50");
        assertFalse(mProduct.isCanAddToCart());
        tap("Cedar Candle +$10.00");
        assertTrue(mProduct.isCanAddToCart());
        // Each option lists its chosen selection ids, and bundle_option_qty gives each option's
        // quantity, 2 for the first here.
        assertEquals("{\"product\":\"38\",\"qty\":\"1\",\"bundle_option\":{\"1\":[\"12\"],\"2\":[\"21\"]},"
                + "\"bundle_option_qty\":{\"1\":\"2\",\"2\":\"1\"}}", body());
        assertEquals("[Matches true, Cedar Candle true]", mCalls.toString());

        open("39");
        assertFalse(mProduct.isCanAddToCart());
        // The item's row: name, minus, quantity, plus.
        ViewGroup row = (ViewGroup) find(mView, "Wool Throw +$19.00").getParent();
        // Two taps on plus (child 3) and one on minus (child 1) leave quantity 1. Plus logs true
        // and minus logs false, and the body lists item 35 with 1.
        row.getChildAt(3).performClick();
        row.getChildAt(3).performClick();
        row.getChildAt(1).performClick();
        assertTrue(mProduct.isCanAddToCart());
        assertEquals("{\"product\":\"39\",\"qty\":\"1\",\"super_group\":{\"35\":1}}", body());
        assertEquals("[Wool Throw true, Wool Throw true, Wool Throw false]", mCalls.toString());
        // Through the grouped callback the price view's first row ends at 19.00: +19, +19, -19.
        assertEquals("$19.00", ((TextView) ((ViewGroup) mPriceView.createPriceView()).getChildAt(0))
                .getText().toString());
    }
}
