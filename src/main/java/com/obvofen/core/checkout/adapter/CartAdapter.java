/*
 * Binds each entry of the shared static list DataLocal.listCarts to a cart row showing name,
 * image, quantity, price and options, with handlers for deleting an item, opening its product page
 * and changing its quantity. Deleting and changing quantity both end in requestEditQuantity, which
 * shows a loading dialog on the delegate, sends the item's quote id and the new quantity through
 * an edit model, and on success passes the new count, collection and total price back. The
 * quantity picker builds its choices from the product's stock limits. Row count and binding both
 * read DataLocal.listCarts, so the rows follow that list as it stands when the adapter refreshes.
 */
package com.obvofen.core.checkout.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.StockItemEntity;
import com.obvofen.core.checkout.component.OptionCheckoutComponent;
import com.obvofen.core.checkout.component.PriceCheckoutComponent;
import com.obvofen.core.checkout.delegate.CartDelegate;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.model.EditQuoteItemModel;
import com.obvofen.core.checkout.model.GetQuoteItemsModel;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.SimiDrawImage;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    /**
     * Used for the loading dialog, and cast to CartDelegate in the success callback, so the
     * delegate given to the constructor must also implement CartDelegate or that callback throws
     * ClassCastException.
     */
    private SimiDelegate mDelegate;
    /**
     * Kept in a field so the success callback can read total items, total price and message back
     * from the model that made the request; each new request replaces it.
     */
    private GetQuoteItemsModel editModel;

    public CartAdapter(SimiDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity held by SimiManager rather than the parent's context;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(SimiManager.getInstance().getCurrentActivity())
                .inflate(R.layout.core_adapter_cart_item, parent, false);
        CartViewHolder holder = new CartViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, final int position) {
        // The position indexes the same static list that getItemCount sizes, and the listeners
        // below capture this position for their later requests.
        final QuoteItemEntity quoteItemEntity = DataLocal.listCarts.get(position);
        final ProductEntity productEntity = quoteItemEntity.getProduct();

        // Add Name of Product
        holder.tvItemCartName
                .setTextColor(
                        AppConfigThemeEntity.getInstance().getContentColor());
        holder.tvItemCartName
                .setText(productEntity.getName());

        // Add Image of Product
        SimiDrawImage drawImage = new SimiDrawImage();
        // The picture comes from the quote item's own image value, not from the product entity.
        drawImage.drawImage(holder.ivItemCartImage, quoteItemEntity.getImage());

        // Add Quantity Label
        holder.tvQuantityLabel.setTextColor(
                AppConfigThemeEntity.getInstance().getContentColor());
        holder.tvQuantityLabel.setText(SimiTranslator.getInstance().translate("Quantity") + " :");

        // Add Quantity
        holder.tvQuantity.setTextColor(
                AppConfigThemeEntity.getInstance().getContentColor());
        holder.tvQuantity.setText(String.valueOf(quoteItemEntity.getQuantity()));

        // Add Delete Button
        Drawable icon = AppConfigThemeEntity.getInstance().getIconContent(R.drawable.ic_delete);
        holder.ivItemCartDelete.setImageDrawable(icon);
        // Deleting is done as a quantity edit to "0" after a Yes/No confirmation; because 0 is not
        // positive, the tracking in requestEditQuantity records it as removed_product.
        holder.ivItemCartDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                new AlertDialog.Builder(SimiManager.getInstance().getCurrentActivity())
                        .setMessage(
                                SimiTranslator.getInstance().translate(
                                        "Are you sure you want to delete this product")
                                        + "?")
                        .setPositiveButton(
                                SimiTranslator.getInstance().translate("Yes"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestEditQuantity(position, "0");
                                    }
                                })
                        .setNegativeButton(
                                SimiTranslator.getInstance().translate("No"),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                }).show();
            }
        });

        // Add Price
        PriceCheckoutComponent priceComponent = new PriceCheckoutComponent(
                quoteItemEntity);
        // When the component returns a view, the layout is cleared first so a recycled row does
        // not keep the previous item's price; when it returns null the layout is left as it was.
        final View view = priceComponent.createPriceView();
        if (view != null) {
            holder.llItemCartPrice.removeAllViewsInLayout();
            holder.llItemCartPrice.addView(view);
        }

        // Add Option
        boolean hasOption = productEntity.hasOption();
        // An item counts as having options if the product says so or if the quote JSON holds a
        // non-empty "option" array; a malformed "option" value is only logged and the product flag
        // stands.
        JSONObject jsQuote = quoteItemEntity.getJSONObject();
        if (jsQuote != null && jsQuote.has("option")) {
            try {
                JSONArray optionArr = jsQuote.getJSONArray("option");
                if (optionArr != null && optionArr.length() > 0) {
                    hasOption = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (hasOption) {
            holder.llItemCartOption.setVisibility(View.VISIBLE);
            OptionCheckoutComponent optionComponent = new OptionCheckoutComponent(
                    quoteItemEntity);
            final View optionView = optionComponent.createOptionView();
            if (view != null) {
                // Cleared before adding so a recycled row does not stack another item's options on
                // top of this one.
                holder.llItemCartOption.removeAllViewsInLayout();
                holder.llItemCartOption.addView(optionView);
            }
        } else {
            holder.llItemCartOption.setVisibility(View.GONE);
        }

        // Open Detail
        holder.ivItemCartImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gift cards are opened through a dispatched event carrying only "id"; other
                // products go to the detail screen with "id" plus a one-element "list_id" list.
                HashMap<String, Object> hmData = new HashMap<>();
                hmData.put("id", quoteItemEntity.getProductID());
                if (productEntity.getTypeProduct() == ProductEntity.ProductType.GIFTCARD) {
                    SimiEvent.dispatchEvent("obvofen.giftcard.open.detail", hmData);
                } else {
                    ArrayList<String> listID = new ArrayList<>();
                    listID.add(quoteItemEntity.getProductID());
                    hmData.put("list_id", listID);
                    SimiManager.getInstance().openProductDetail(hmData);
                }
                // Checkout menu mode is switched off because the user is leaving the cart for a
                // product page.
                SimiManager.getInstance().enableMenuCheckoutMode(false);

                //mixpanel track
                JSONObject object = new JSONObject();
                try{
                    object.put("action","saw_product_detail");
                    object.put("product_id", quoteItemEntity.getProductID());
                    object.put("product_name", quoteItemEntity.getName());
                }catch (JSONException e){
                    e.printStackTrace();
                }
                SimiManager.getInstance().trackWithMixPanel("cart_action",object);
            }
        });

        // Edit Quantity
        final int quantity = quoteItemEntity.getQuantity();
        // Without a stock item the picker range defaults to 0 to 999 in steps of 1; otherwise the
        // product's minimum, maximum and increment are used.
        int min = 0;
        int max = 999;
        int increment = 1;
        StockItemEntity stockItemEntity = productEntity.getStockItem();
        if (stockItemEntity != null) {
            min = stockItemEntity.getMinSaleQty();
            max = stockItemEntity.getMaxSaleQty();
            increment = stockItemEntity.getQtyIncrements();
        }
        // Final copies are needed so the anonymous click listener can capture them.
        final int finalMax = max;
        final int finalMin = min;
        final int finalIncrement = increment;
        holder.tvQuantity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens only when max is strictly greater than min; for example min 1
                // and max 1 leave no choice, so a toast is shown instead.
                if (finalMax > finalMin) {
                    showQtyPicker(position, quantity, finalMin, finalMax, finalIncrement);
                } else {
                    SimiNotify.getInstance().showToast(
                            SimiTranslator.getInstance().translate(
                                    "Cannot change product's quantity"));
                }
            }
        });
    }

    /**
     * Shows a dialog with a NumberPicker whose entries are the allowed quantities as strings; Done
     * sends the chosen entry through requestEditQuantity and closes, Cancel only closes.
     */
    private void showQtyPicker(final int position, int qty, int min, int max, int increment) {
        final Dialog dialoglayout = new Dialog(SimiManager.getInstance()
                .getCurrentActivity());
        dialoglayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialoglayout.setContentView(R.layout.core_dialog_cart_qty_picker);
        // Phones stretch the dialog to fill the screen while tablets keep the default size; both
        // get a transparent window background so only the layout's own content is drawn.
        if (!DataLocal.isTablet) {
            dialoglayout.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT);
            dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            dialoglayout.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialoglayout.show();

        final NumberPicker numberPicker = (NumberPicker) dialoglayout
                .findViewById(R.id.np_quantity);
        if (!Utils.validateString(min + "")) {
            min = 1;
        }
        if (!Utils.validateString(max + "")) {
            max = 1;
        }
        // Gives (max - min) / increment + 1 entries, max included. For example, min 1, max 10 and
        // increment 3 give 4 entries: "1", "4", "7" and "10".
        int size = (max - min) / increment + 1;
        final String values[] = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = String.valueOf(min + i * increment);
        }

        // The picker works on indexes 0 to size - 1, and setDisplayedValues shows the quantity
        // strings in place of those indexes.
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);

        // Preselects the current quantity only when it is positive; otherwise the picker stays on
        // its starting index. Example with min 2 and increment 1: qty 5 gives index (5 - 2) / 1
        // = 3, and setValue(3) selects "5".
        if(qty>0) {
            int index = (qty - min) / increment;
            if (index < 0) {
                index = 0;
            }
            numberPicker.setValue(index);
        }

        // Wrapping is off so scrolling stops at the smallest and largest quantity instead of
        // cycling round.
        numberPicker.setWrapSelectorWheel(false);

        TextView bt_apply = (TextView) dialoglayout.findViewById(R.id.bt_apply);
        bt_apply.setText(SimiTranslator.getInstance().translate("Done"));
        bt_apply.setTextColor(Color.parseColor("#0173F2"));
        bt_apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getValue returns an index, so the quantity sent is the displayed string at that
                // index.
                String qtyPicked = String.valueOf(values[numberPicker.getValue()]);
                requestEditQuantity(position, qtyPicked);
                dialoglayout.dismiss();
            }
        });

        TextView bt_cancel = (TextView) dialoglayout
                .findViewById(R.id.bt_cancel);
        bt_cancel.setText(SimiTranslator.getInstance().translate("Cancel"));
        bt_cancel.setTextColor(Color.parseColor("#0173F2"));
        bt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialoglayout.dismiss();
            }
        });
    }

    /**
     * Sends a new quantity for the cart item at the given position; "0" removes it. On success the
     * loading dialog is dismissed, the cart badge count, list view and total price are refreshed,
     * any server message is shown, and a tracking event is sent.
     */
    private void requestEditQuantity(final int position, final String quantity) {
        mDelegate.showDialogLoading();
        editModel = new EditQuoteItemModel();
        editModel.setSuccessListener(new ModelSuccessCallBack() {

            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                // Updates the cart item count kept by SimiManager from the totals the edit
                // returned.
                SimiManager.getInstance().onUpdateCartQty(editModel.getTotalItems());
                ((CartDelegate) mDelegate).updateView(collection);
                ((CartDelegate) mDelegate)
                        .onUpdateTotalPrice(editModel.getTotalPrice());

                String message = editModel.getMessage();
                // A non-empty message from the response is shown as an error even though the
                // request succeeded.
                if (Utils.validateString(message)) {
                    SimiNotify.getInstance().showError(message);
                }

                //mixpanel
                JSONObject object = new JSONObject();
                try{
                    // The quantity string picks the tracking action: above zero is an edit, zero
                    // or less a removal.
                    int qty = Utils.parseInt(quantity);
                    if(qty > 0){
                        object.put("action","edited_product_quantity");
                    } else {
                        object.put("action","removed_product");
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
                SimiManager.getInstance().trackWithMixPanel("cart_action", object);
            }
        });

        // The quote id is read from the list at the captured position when the request is built.
        editModel.addDataBody(
                DataLocal.listCarts.get(position).getQuoteID(),
                quantity);
        editModel.request();
    }

    @Override
    public int getItemCount() {
        return DataLocal.listCarts.size();
    }

    /**
     * Caches the row's views once per inflated row; the card background is themed here rather than
     * on every bind.
     */
    protected class CartViewHolder extends RecyclerView.ViewHolder {

        private TextView tvItemCartName;
        private TextView tvOutStock;
        private LinearLayout llItemCartPrice;
        private LinearLayout llItemCartOption;
        private TextView tvQuantityLabel;
        private TextView tvQuantity;
        private ImageView ivItemCartImage, ivItemCartDelete;
        private CardView cvItemCart;

        public CartViewHolder(View itemView) {
            super(itemView);

            cvItemCart = (CardView) itemView.findViewById(R.id.cv_item_cart);
            cvItemCart.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());

            tvOutStock = (TextView) itemView.findViewById(R.id.tv_out_stock);
            tvItemCartName = (TextView) itemView.findViewById(R.id.tv_item_cart_name);
            llItemCartPrice = (LinearLayout) itemView.findViewById(R.id.ll_item_cart_price);
            tvQuantityLabel = (TextView) itemView.findViewById(R.id.tv_quantity_label);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            ivItemCartImage = (ImageView) itemView.findViewById(R.id.iv_item_cart_image);
            ivItemCartDelete = (ImageView) itemView.findViewById(R.id.iv_item_cart_del);
            llItemCartOption = (LinearLayout) itemView.findViewById(R.id.ll_item_cart_option);
        }
    }
}
