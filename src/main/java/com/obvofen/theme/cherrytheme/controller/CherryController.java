/*
 * Runs the product detail screen for the cherry theme. onStart builds the two click listeners,
 * reads the product id from the data map and requests the product through a ProductModel. When the
 * first returned entity arrives, showData turns it into an ordered list of row components and
 * hands their views to the delegate. Option selections rebuild the price detail and push it into
 * the name row. The add-to-cart listener checks the options, reads the quantity from the delegate
 * and posts an AddToCartModel; the quantity listener opens a picker that writes the chosen
 * quantity back to the delegate. setData and setDelegate must be called before onStart, because
 * the request callbacks use mDelegate without a null check.
 */
package com.obvofen.theme.cherrytheme.controller;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.component.SimiRowComponent;
import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.ProductImageEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.StockItemEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.model.AddToCartModel;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.catalog.product.option.OptionCallBack;
import com.obvofen.core.catalog.product.option.OptionComponent;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.theme.cherrytheme.component.CherryDescriptionComponent;
import com.obvofen.theme.cherrytheme.component.CherryImageComponent;
import com.obvofen.theme.cherrytheme.component.CherryNameComponent;
import com.obvofen.theme.cherrytheme.component.CherryRelatedProductComponent;
import com.obvofen.theme.cherrytheme.component.CherryTechSpecComponent;
import com.obvofen.theme.cherrytheme.delegate.CherryDelegate;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CherryController extends SimiController {

    /**
     * Parameters handed in through setData; only the "id" key is read, in parseParam. A null map
     * is allowed and leaves mID null.
     */
    private HashMap<String, Object> mData;

    /**
     * View side of the screen, which receives loading states, rows and quantity changes; every
     * callback and showData call it directly.
     */
    private CherryDelegate mDelegate;

    /**
     * Product id sent with the ProductModel request and also passed to the related-products row.
     */
    private String mID;

    /**
     * Rows in display order; showData replaces it with a new list each time it runs, so components
     * are never carried over between builds.
     */
    private ArrayList<SimiComponent> mListComponents;

    /**
     * Row whose price slot is replaced each time the price detail is rebuilt, both on first
     * display and after each option change.
     */
    private CherryNameComponent mNameComponent;

    /**
     * Created only when the product has options. When present, add to cart takes its product,
     * which carries the chosen options, instead of mProduct.
     */
    private OptionComponent mOptionComponent;

    /**
     * First entity of the loaded collection; stays null until a request returns at least one
     * entity, and showData does nothing while it is null.
     */
    private ProductEntity mProduct;

    /**
     * Recreated on every showData; the option callbacks read this field when they run, so they use
     * the instance from the latest build.
     */
    private PriceDetailView mPriceView;

    private View.OnClickListener mAddToCartListener;

    private View.OnClickListener mOnChangeQuantity;

    /**
     * Listeners are made first so the getters return non-null, and parseParam must run before
     * onRequestData because the request is built from mID.
     */
    @Override
    public void onStart() {
        initListener();
        parseParam();
        onRequestData();
    }

    /**
     * Relies on onStart having set mModel. The delegate gets the current collection again and the
     * rows are rebuilt, which does nothing if the product has not loaded yet.
     */
    @Override
    public void onResume() {
        mDelegate.updateView(mModel.getCollection());

        showData();
    }

    /**
     * Both listeners are exposed through the getters below and stay null until this runs.
     */
    protected void initListener() {
        mAddToCartListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.hideKeyboard();
                onAddToCartActon();

            }
        };

        mOnChangeQuantity = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQtyPicker();
            }
        };
    }

    /**
     * With options, the option component's product is used. If it has options that cannot yet be
     * added, a toast asks for the required ones; otherwise the quantity is set and the product is
     * sent to the cart. A null product does nothing.
     */
    private void onAddToCartActon() {
        ProductEntity product = mProduct;
        if (mOptionComponent != null) {
            product = mOptionComponent.getProductForUpdatePrice();
        }

        // add
        if (product != null) {
            if (product.hasOption() && !product.isCanAddToCart()) {
                // Stores the option-derived product, so later reads of mProduct, such as a rebuild
                // in showData or the quantity picker, use it.
                mProduct = product;
                String warmingMessage = SimiTranslator.getInstance().translate(
                        "Please select required options");
                SimiNotify.getInstance().showToast(warmingMessage);
            } else {
                String quantity = mDelegate.getQuantityForCheckout();
                int quantityForCheckout = 1;
                // If parsing throws, the quantity stays at 1 and the add still goes ahead.
                try {
                    quantityForCheckout = Utils.parseInt(quantity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                product.setQuantityForCheckout(quantityForCheckout);

                addProductToCart(product);
            }
        }
    }

    /**
     * Shows a loading dialog that both callbacks dismiss. The success callback still checks the
     * model's error: with an error only its message is shown, and the cart count and tracking are
     * left untouched.
     */
    private void addProductToCart(final ProductEntity productEntity) {
        mDelegate.showDialogLoading();
        final AddToCartModel model = new AddToCartModel();
        model.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();

                SimiError error = model.getError();
                if (error == null) {
                    String message = SimiTranslator.getInstance().translate("Added to cart");

                    // A non-empty server message replaces the translated default text.
                    String serverMessage = model.getMessage();
                    if (Utils.validateString(serverMessage)) {
                        message = serverMessage;
                    }
                    SimiNotify.getInstance().showToast(message);

                    // update cart
                    String cartTotal = model.getCartTotal();
                    // The cart total returned by the request is handed on so the cart quantity
                    // shown elsewhere matches the server.
                    SimiManager.getInstance().onUpdateCartQty(cartTotal);

                    // tracking
                    JSONObject object = new JSONObject();
                    // The tracking payload records the quantity actually sent, plus the product's
                    // sku, id and name; a JSON failure only drops the remaining fields.
                    try {
                        object.put("action", "added_to_cart");
                        object.put("theme", "cherry");
                        object.put("qty", productEntity.getQuantityForCheckout());
                        object.put("sku", productEntity.getSku());
                        object.put("product_id", productEntity.getID());
                        object.put("product_name", productEntity.getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SimiManager.getInstance().trackWithMixPanel("product_action", object);

                } else {
                    // show message
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
            }
        });

        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissDialogLoading();
                if (error != null) {
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
            }
        });
        // Without checkout data the request is sent with no body set.
        JSONObject json = productEntity.getDataForCheckout();
        if (json != null)
            model.setJSONBOdy(json);

        model.request();
    }

    /**
     * A value under "id" that is not a String would throw ClassCastException on the cast; a
     * missing key leaves mID as it was.
     */
    private void parseParam() {
        if (mData != null && mData.containsKey("id")) {
            mID = (String) mData.get("id");
        }

    }

    /**
     * Each call replaces mModel with a fresh ProductModel. On success the error message, if any,
     * is shown but the collection is still processed. On failure the delegate shows the error
     * state and the message is toasted.
     */
    private void onRequestData() {
        mDelegate.showLoading();
        mModel = new ProductModel();
        ((ProductModel) mModel).setID(mID);
        mModel.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();

                SimiError error = mModel.getError();
                if (error != null) {
                    // show message
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }
                if (collection != null) {

                    ArrayList<SimiEntity> entities = collection.getCollection();

                    // The delegate is updated for any non-null collection, even an empty one; the
                    // product, event and tracking below need at least one entity.
                    mDelegate.updateView(collection);

                    if (entities != null && entities.size() > 0) {
                        // Only the first entity is used, and it is cast to ProductEntity.
                        mProduct = (ProductEntity) entities.get(0);
                        showData();

                        // call event
                        HashMap<String, Object> hm_data = new HashMap<String, Object>();
                        hm_data.put("product", mProduct);
                        // Listeners are told the product screen started, with the loaded product
                        // under "product"; onDestroy sends the matching stop event.
                        SimiEvent.dispatchEvent("obvofen.start.view.product", hm_data);

                        // tracking
                        JSONObject object = new JSONObject();
                        try {
                            object.put("action", "viewed_product_screen");
                            object.put("theme", "cherry");
                            object.put("sku", mProduct.getSku());
                            object.put("product_id", mProduct.getID());
                            object.put("product_name", mProduct.getName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SimiManager.getInstance().trackWithMixPanel("page_view_action", object);
                    }
                }
            }

        });

        mModel.setFailListener(new ModelFailCallBack() {

            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.showErrorRequest(error);
                if (error != null) {
                    // show message
                    String message = error.getMessage();
                    if (Utils.validateString(message)) {
                        SimiNotify.getInstance().showToast(message);
                    }
                }

            }
        });
        mModel.request();
    }

    /**
     * Rows are added in a fixed order: image, name, options, description, tech spec, related
     * products. Each component then creates its view in that order, and the delegate receives all
     * views at once.
     */
    private void showData() {
        if (mProduct != null) {
            mListComponents = new ArrayList<>();

            // create data for list

            // image
            showImage();

            // name and quantity
            mNameComponent = new CherryNameComponent(mProduct);
            mNameComponent.setIDComponent("cherry_name");
            mListComponents.add(mNameComponent);

            // options
            if (mProduct.hasOption()) {
                // Must run before createOptionView, which returns null without an option
                // component.
                initOptionComponent();
            }

            // The options row is added only when createOptionView yields a view, so products
            // without options, or whose option component builds no view, get no options row.
            SimiRowComponent optionComponnent = new SimiRowComponent();
            optionComponnent.setIDComponent("cherry_options");

            View optionView = createOptionView();
            if (optionView != null) {
                optionComponnent.setRootView(optionView);
                optionComponnent.setValue(mOptionComponent);
                mListComponents.add(optionComponnent);
            }

            // description
            CherryDescriptionComponent descriptionComponent = new CherryDescriptionComponent(
                    mProduct);
            descriptionComponent.setIDComponent("description_cherry");
            mListComponents.add(descriptionComponent);

            // tech spec
            CherryTechSpecComponent techSpecComponent = new CherryTechSpecComponent(mProduct);
            techSpecComponent.setIDComponent("tech_spec_cherry");
            mListComponents.add(techSpecComponent);

            // related product
            CherryRelatedProductComponent relatedProductComponent = new CherryRelatedProductComponent(
                    mID);
            relatedProductComponent.setIDComponent("related_product_cherry");
            mListComponents.add(relatedProductComponent);

            // The live list is passed out with the product, so any component appended to it before
            // the view loop below runs also gets a view and is shown.
            HashMap<String, Object> hmData = new HashMap<>();
            hmData.put("list_component", mListComponents);
            hmData.put("product", mProduct);
            SimiEvent.dispatchEvent("obvofen.cherrytheme.addreward", hmData);

            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < mListComponents.size(); i++) {
                SimiComponent component = mListComponents.get(i);
                View view = component.createView();
                views.add(view);
            }

            // show price view
            mPriceView = new PriceDetailView(mProduct);
            mPriceView.createListRow();

            View priceView = mPriceView.getFullPriceDetail();
            if (priceView != null) {
                mNameComponent.updatePriceView(priceView);
            }

            mDelegate.updateRows(views);

            // A product that is not salable loses the bottom area, and a grouped product loses the
            // quantity control; both checks run on every build.
            if (!mProduct.isSalable()) {
                mDelegate.hiddenBottom();
            }

            if (mProduct.getTypeProduct() == ProductEntity.ProductType.GROUPED) {
                mDelegate.hiddenQuantity();
            }
        }
    }

    /**
     * Each of the four callbacks applies the changed value to the price view, rebuilds its rows
     * and, when a full detail view exists, puts it into the name row.
     */
    private void initOptionComponent() {
        mOptionComponent = new OptionComponent(mProduct);
        mOptionComponent.setCallBack(new OptionCallBack() {

            @Override
            public void updateValueBundle(SelectionValueBundleOptionEntity value, boolean isSelected) {
                mPriceView.updateValueBundle(value, isSelected);
                mPriceView.createListRow();

                View view = mPriceView.getFullPriceDetail();
                if (view != null) {
                    mNameComponent.updatePriceView(view);
                }

            }

            @Override
            public void updateValueConfig(ValueAttributeConfigOptionEntity value, boolean isSelected) {
                mPriceView.updateValueConfig(value, isSelected);
                mPriceView.createListRow();

                View view = mPriceView.getFullPriceDetail();
                if (view != null) {
                    mNameComponent.updatePriceView(view);
                }

            }

            @Override
            public void updateValueGrouped(GroupedOptionEntity value, boolean isSelected) {
                mPriceView.updateValueGrouped(value, isSelected);
                mPriceView.createListRow();

                View view = mPriceView.getFullPriceDetail();
                if (view != null) {
                    mNameComponent.updatePriceView(view);
                }

            }

            @Override
            public void updateValueCustomOption(ValueCustomOptionEntity value, boolean isSelected) {
                // Custom option values on configurable products go through a separate price
                // update; every other product type uses the general one.
                if (mProduct.getTypeProduct() == ProductEntity.ProductType.CONFIGURABLE) {
                    mPriceView.updateValueCUstomOptionForConfig(value, isSelected);
                } else {
                    mPriceView.updateValueCustomOption(value, isSelected);
                }
                mPriceView.createListRow();

                View view = mPriceView.getFullPriceDetail();
                if (view != null) {
                    mNameComponent.updatePriceView(view);
                }

            }
        });
    }

    /**
     * Needs mListComponents already created, since the image row is appended to it and so comes
     * first.
     */
    private void showImage() {
        ArrayList<ProductImageEntity> images = mProduct.getImages();

        CherryImageComponent imageComponent = new CherryImageComponent(images);
        imageComponent.setIDComponent("cherry_image");
        mListComponents.add(imageComponent);
    }

    /**
     * Returns null when there is no option component or it builds no view, and showData then skips
     * the row. Otherwise it returns a header plus a collapsible body holding the option view.
     */
    private View createOptionView() {
        if (mOptionComponent == null)
            return null;

        Context context = SimiManager.getInstance().getCurrentActivity();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with a null parent, so the layout's root parameters are not applied here.
        View optionView = inflater.inflate(
                R.layout.theme_cherry_component_options,
                null);
        TextView tvOptions = (TextView) optionView.findViewById(R.id.tv_options);
        // The header text and arrow icon take their colour and drawable from the app theme
        // configuration.
        tvOptions.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());

        String options = SimiTranslator.getInstance().translate("Option");
        tvOptions.setText(options);

        ImageView imgExtend = (ImageView) optionView.findViewById(R.id.img_extend_options);
        Drawable icExtend = AppConfigThemeEntity.getInstance().getIcon(R.drawable.ic_arrow_down);
        imgExtend.setImageDrawable(icExtend);

        final LinearLayout llBodyOptions = (LinearLayout) optionView.findViewById(R.id.ll_body_options);
        View v = mOptionComponent.createOptionView();
        if (v == null)
            return null;

        llBodyOptions.addView(v);
        // The body starts collapsed; only a tap on the header shows it.
        llBodyOptions.setVisibility(View.GONE);

        // toggle the option body when the header is tapped
        RelativeLayout rltHeader = (RelativeLayout) optionView.findViewById(R.id.rlt_header_options);
        rltHeader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is
                // opened on the next tap.
                if (llBodyOptions.getVisibility() != View.VISIBLE) {
                    llBodyOptions.setVisibility(View.VISIBLE);
                } else {
                    llBodyOptions.setVisibility(View.GONE);
                }
            }
        });
        return optionView;
    }

    /**
     * Opens a quantity picker whose entries run from the minimum sale quantity in steps of the
     * quantity increment, up to the maximum. With no stock item the defaults are 0, 999 and 1,
     * giving 1000 entries labelled "0" to "999". The dialog must be shown before findViewById,
     * because its content view is only inflated then.
     */
    private void showQtyPicker() {
        final Dialog dialoglayout = new Dialog(SimiManager.getInstance().getCurrentActivity());
        dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglayout.setContentView(R.layout.core_dialog_cart_qty_picker);
        // On phones the dialog fills the screen; on tablets it keeps its default size. Both get a
        // transparent background.
        if (!DataLocal.isTablet) {
            dialoglayout.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialoglayout.show();
        final NumberPicker numberPicker = (NumberPicker) dialoglayout.findViewById(R.id.np_quantity);

        // get qty in stock
        StockItemEntity stockItem = mProduct.getStockItem();
        // Defaults used when the product has no stock item; otherwise all three come from it.
        int min = 0;
        int max = 999;
        int increment = 1;
        if (stockItem != null) {
            min = stockItem.getMinSaleQty();
            max = stockItem.getMaxSaleQty();
            increment = stockItem.getQtyIncrements();
        }

        if (!Utils.validateString("" + min)) {
            min = 1;
        }
        if (!Utils.validateString("" + max)) {
            max = 1;
        }

        // Entries run from min to max by the increment, max included. For example, min 1, max 10
        // and increment 3 give (10 - 1) / 3 + 1 = 4 entries, labelled "1", "4", "7" and "10".
        int size = (max - min) / increment + 1;
        final String values[] = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = String.valueOf((i * increment + min));
        }

        // The picker works on indices 0 to size - 1 and shows the labels from values, so an index
        // is turned back into a quantity through that array.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);

        // Wrapping is off, so scrolling stops at the first and last entries.
        numberPicker.setWrapSelectorWheel(false);
        // The index is preset to the current quantity's entry, so with min 2 and increment 2 a
        // current quantity of 6 selects index 2.
        numberPicker.setValue((Utils.parseInt(mDelegate.getQuantityForCheckout()) - min) / increment);

        TextView bt_apply = (TextView) dialoglayout.findViewById(R.id.bt_apply);
        // Both buttons get translated text and the same fixed colour.
        bt_apply.setText(SimiTranslator.getInstance().translate("Done"));
        bt_apply.setTextColor(Color.parseColor("#0173F2"));
        bt_apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The stored quantity is the picked entry's label, not its index.
                String qtyPicked = values[numberPicker.getValue()];
                // The delegate keeps the quantity as a string; onAddToCartActon parses it again
                // when the product is added.
                mDelegate.changeQuantity(qtyPicked);
                dialoglayout.dismiss();
            }
        });

        TextView bt_cancel = (TextView) dialoglayout.findViewById(R.id.bt_cancel);
        bt_cancel.setText(SimiTranslator.getInstance().translate("Cancel"));
        bt_cancel.setTextColor(Color.parseColor("#0173F2"));
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without changing the quantity.
                dialoglayout.dismiss();
            }
        });

    }

    /*****************************************************************************************************
     * 
     * 
     * Getter/ Setter
     * 
     * 
     *****************************************************************************************************/

    public void setData(HashMap<String, Object> data) {
        // Must be set before onStart, because parseParam reads the id only there.
        mData = data;
    }

    public void setDelegate(CherryDelegate delegate) {
        // Must be set before onStart, since the request and its callbacks call the delegate
        // without checking for null.
        mDelegate = delegate;
    }

    public View.OnClickListener getAddToCartListener() {
        // Null until onStart has run initListener.
        return mAddToCartListener;
    }

    public View.OnClickListener getOnChangeQuantity() {
        // Null until onStart has run initListener; when set, it opens the quantity picker, which
        // reads mProduct without checking for null.
        return mOnChangeQuantity;
    }

    @Override
    public void onDestroy() {
        // call event
        HashMap<String, Object> hm_data = new HashMap<String, Object>();
        // mProduct may still be null here if the product never loaded, and the stop event is sent
        // anyway.
        hm_data.put("product", mProduct);
        SimiEvent.dispatchEvent("obvofen.stop.view.product", hm_data);
    }

}
