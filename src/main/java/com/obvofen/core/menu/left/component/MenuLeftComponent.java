/*
 * Builds the phone left menu. A Home row closes the menu and goes back to the home screen, and a
 * Cart row closes the menu and opens the cart. Below them sits the view of MenuCateComponent. The
 * Cart row's label shows the cart count and is refreshed whenever the "obvofen.cart.qty" event
 * arrives. MenuLeftTabComponent reuses this view and hides the Home row.
 */
package com.obvofen.core.menu.left.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The left menu on phones: a Home row and a Cart row (with the cart's count) above the category
 * browser.
 */
public class MenuLeftComponent extends SimiComponent {

    protected TextView tvCart;

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.core_component_menu_left, null);
        TextView tvHome = (TextView) rootView.findViewById(R.id.tv_home);
        tvHome.setText(SimiTranslator.getInstance().translate("Home"));
        tvHome.setTextColor(AppConfigThemeEntity.getInstance().getMenuTextColor());
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is closed before navigating, and the same order is used for the Cart
                // row.
                SimiManager.getInstance().openMenuLeft(false);
                SimiManager.getInstance().backToHomeFragment();
            }
        });
        // tvCart must be assigned before showCartQty runs, because that method writes to it.
        tvCart = (TextView) rootView.findViewById(R.id.tv_cart);
        tvCart.setTextColor(AppConfigThemeEntity.getInstance().getMenuTextColor());
        showCartQty(SimiManager.getInstance().getCartQty());
        tvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimiManager.getInstance().openMenuLeft(false);
                SimiManager.getInstance().openCart();
            }
        });
        // The receiver ignores the intent's contents and reads the current count from SimiManager
        // again.
        SimiEvent.registerEvent("obvofen.cart.qty", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showCartQty(SimiManager.getInstance().getCartQty());
            }
        });
        LinearLayout llCate = (LinearLayout) rootView.findViewById(R.id.ll_cate);
        llCate.addView(new MenuCateComponent().createView());
        return rootView;
    }

    protected void showCartQty(String qty) {
        String cart = SimiTranslator.getInstance().translate("Cart");
        // A count of "3" gives "Cart (3)". A count of "0", a negative count or a count that fails
        // validateString gives just "Cart".
        tvCart.setText(Utils.validateString(qty) && Utils.parseInt(qty) > 0 ? cart + " (" + qty + ")" : cart);
    }
}
