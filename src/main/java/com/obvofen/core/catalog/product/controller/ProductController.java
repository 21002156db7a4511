/*
 * Drives the product page through a ProductDelegate, which must be set with setDelegate before
 * onStart. onStart builds the click listeners, takes the product id from the page data and
 * requests the product. On success it keeps the product and makes a PriceDetailView. For products
 * with options it also makes an OptionComponent whose callbacks feed each choice into that price
 * view, then it draws the page and the price. The listeners are fetched through the getters after
 * onStart; they toggle the full price, open the options and more-info pages, and post the product
 * to the cart.
 */
package com.obvofen.core.catalog.product.controller;

import android.view.View;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.catalog.product.delegate.OptionDelegate;
import com.obvofen.core.catalog.product.delegate.ProductDelegate;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.catalog.product.fragment.OptionFragment;
import com.obvofen.core.catalog.product.fragment.ProductMoreFragment;
import com.obvofen.core.catalog.product.model.AddToCartModel;
import com.obvofen.core.catalog.product.model.ProductModel;
import com.obvofen.core.catalog.product.option.OptionCallBack;
import com.obvofen.core.catalog.product.option.OptionComponent;
import com.obvofen.core.catalog.product.price.PriceDetailView;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import java.util.HashMap;

/**
 * The product page's logic: loads the product by the "id" of the page data, keeps its price view
 * and option component, opens the options and the more-info pages, and adds the product to the
 * cart.
 */
public class ProductController extends SimiController {

    /**
     * Page data given by setData; only its "id" entry is read, as a String.
     */
    protected HashMap<String, Object> mData;
    protected ProductDelegate mDelegate;
    /**
     * Null when the page data has no "id"; the request is still sent with the null id.
     */
    protected String mID;
    /**
     * Null until the first successful load; the listeners that need the product return early
     * before then.
     */
    protected ProductEntity mProduct;
    protected PriceDetailView mPriceView;
    protected OptionComponent mOptionComponent;
    /**
     * Kept between openings of the option page so its controls keep the choices. It is dropped
     * after Cancel, so it is built again from the committed choices.
     */
    protected View mOptionView;
    /**
     * False shows the short price; each tap on the price area flips it.
     */
    protected boolean isShowFullPrice;

    protected View.OnClickListener mAddToCartListener;
    protected View.OnClickListener mMoreListener;
    protected View.OnClickListener mOptionsListener;
    protected View.OnClickListener mExtendPriceListener;

    @Override
    public void onStart() {
        // The listeners are made before the request, so the getters return them even while
        // loading; the listeners read mProduct only when tapped.
        initListener();
        if (mData != null && mData.containsKey("id")) {
            mID = (String) mData.get("id");
        }
        onRequestData();
    }

    @Override
    public void onResume() {
        // Redraws from the model's current collection when the page returns, so it relies on the
        // model that onStart created.
        mDelegate.updateView(mModel.getCollection());
        showPrice();
    }

    protected void initListener() {
        mAddToCartListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard the quantity field may have opened before adding to the cart.
                Utils.hideKeyboard();
                onAddToCart();
            }
        };

        mMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mProduct == null) {
                    return;
                }
                HashMap<String, Object> data = new HashMap<>();
                // The product object itself goes into the map; SimiData passes the map by a key
                // within this process, not by its contents.
                data.put("product", mProduct);
                SimiManager.getInstance().openPage(ProductMoreFragment.class.getName(),
                        ProductMoreFragment.newInstance(new SimiData(data)), data);
            }
        };

        mOptionsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOptions();
            }
        };

        mExtendPriceListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowFullPrice = !isShowFullPrice;
                showPrice();
            }
        };
    }

    private void onRequestData() {
        mDelegate.showLoading();
        // Each call makes a new model. The success handler hides the loader and then ignores a
        // null or empty collection.
        mModel = new ProductModel();
        ((ProductModel) mModel).setID(mID);
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissLoading();
                if (collection == null || collection.getCollection().isEmpty()) {
                    return;
                }
                mProduct = (ProductEntity) collection.getCollection().get(0);
                mPriceView = new PriceDetailView(mProduct);
                // Products without options get no OptionComponent, so the Options listener does
                // nothing for them.
                if (mProduct.hasOption()) {
                    initOptionComponent();
                }
                mDelegate.updateView(collection);
                showPrice();
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.showErrorRequest(error);
                showMessage(error);
            }
        });
        mModel.request();
    }

    /**
     * The short price, or every price row after a tap on the price area.
     */
    private void showPrice() {
        if (mPriceView == null) {
            return;
        }
        // The short view is always built, then replaced when the full detail is wanted. Either may
        // be null, which ProductBlock treats as clearing the price area.
        View priceView = mPriceView.createPriceView();
        if (isShowFullPrice) {
            priceView = mPriceView.getFullPriceDetail();
        }
        mDelegate.updatePrice(priceView);
    }

    private void initOptionComponent() {
        mOptionComponent = new OptionComponent(mProduct);
        mOptionComponent.setCallBack(new OptionCallBack() {
            @Override
            public void updateValueBundle(SelectionValueBundleOptionEntity value, boolean isSelected) {
                mPriceView.updateValueBundle(value, isSelected);
            }

            @Override
            public void updateValueConfig(ValueAttributeConfigOptionEntity value, boolean isSelected) {
                mPriceView.updateValueConfig(value, isSelected);
            }

            @Override
            public void updateValueGrouped(GroupedOptionEntity value, boolean isSelected) {
                mPriceView.updateValueGrouped(value, isSelected);
            }

            @Override
            public void updateValueCustomOption(ValueCustomOptionEntity value, boolean isSelected) {
                // Configurable products use their own custom-option price update; every other type
                // uses the general one.
                if (mProduct.getTypeProduct() == ProductEntity.ProductType.CONFIGURABLE) {
                    mPriceView.updateValueCUstomOptionForConfig(value, isSelected);
                } else {
                    mPriceView.updateValueCustomOption(value, isSelected);
                }
            }
        });
    }

    /**
     * Opens the option page on the option view. Done keeps the choices; Cancel takes back those
     * made since it opened, and the view is made again from the choices that stand.
     */
    private void openOptions() {
        if (mOptionComponent == null) {
            return;
        }
        // Built only on the first opening and reused after Done, so its controls still show the
        // choices made.
        if (mOptionView == null) {
            mOptionView = mOptionComponent.createOptionView();
        }
        OptionFragment fragment = new OptionFragment();
        fragment.setOptionView(mOptionView);
        fragment.setOptionDelegate(new OptionDelegate() {
            @Override
            public void updateOption(boolean isDone) {
                if (isDone) {
                    mOptionComponent.commitChanges();
                } else {
                    mOptionComponent.cancelChanges();
                    // After Cancel the view would still show the dropped choices, so it is
                    // discarded and built again on the next opening.
                    mOptionView = null;
                }
            }
        });
        SimiManager.getInstance().openPage(OptionFragment.class.getName(), fragment,
                new HashMap<String, Object>());
    }

    private void onAddToCart() {
        if (mProduct == null) {
            return;
        }
        // A product with options must pass isCanAddToCart; otherwise a toast asks for the required
        // options and nothing is sent.
        if (mProduct.hasOption() && !mProduct.isCanAddToCart()) {
            SimiNotify.getInstance().showToast(SimiTranslator.getInstance().translate(
                    "Please select required options"));
            return;
        }
        // Any quantity that parses to zero or less becomes 1. For example, "0" or "-2" gives 1 and
        // "3" gives 3.
        int quantity = Utils.parseInt(mDelegate.getQuantity());
        mProduct.setQuantityForCheckout(quantity > 0 ? quantity : 1);

        mDelegate.showDialogLoading();
        final AddToCartModel model = new AddToCartModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                // A success callback can still carry an error from the model. That error is shown
                // instead of the success toast, and the cart count is updated only when there is
                // none.
                SimiError error = model.getError();
                if (error != null) {
                    showMessage(error);
                    return;
                }
                String message = model.getMessage();
                // The server's message is shown when Utils.validateString accepts it, otherwise
                // the translated "Added to cart".
                SimiNotify.getInstance().showToast(Utils.validateString(message) ? message
                        : SimiTranslator.getInstance().translate("Added to cart"));
                SimiManager.getInstance().onUpdateCartQty(model.getCartTotal());
            }
        });
        model.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.dismissDialogLoading();
                showMessage(error);
            }
        });
        // The body is taken from the product after setQuantityForCheckout, so the quantity set
        // above is in place when it is built.
        model.setJSONBOdy(mProduct.getDataForCheckout());
        model.request();
    }

    private void showMessage(SimiError error) {
        // An error without a message shows nothing.
        if (error != null && Utils.validateString(error.getMessage())) {
            SimiNotify.getInstance().showToast(error.getMessage());
        }
    }

    public void setData(HashMap<String, Object> data) {
        mData = data;
    }

    public void setDelegate(ProductDelegate delegate) {
        mDelegate = delegate;
    }

    public View.OnClickListener getAddToCartListener() {
        return mAddToCartListener;
    }

    public View.OnClickListener getMoreListener() {
        return mMoreListener;
    }

    public View.OnClickListener getOptionsListener() {
        return mOptionsListener;
    }

    public View.OnClickListener getExtendPriceListener() {
        return mExtendPriceListener;
    }
}
