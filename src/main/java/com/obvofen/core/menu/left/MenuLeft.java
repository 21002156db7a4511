/*
 * Drives the left navigation drawer from broadcast events registered through SimiEvent. The
 * constructor registers three receivers at once. One fills the drawer when its event carries
 * "main_view", and only then registers a fourth receiver for open and close requests. The other
 * two lock or unlock the drawer on page changes and at checkout. All receivers share the
 * drawerLayout and navigationView fields, and until addLeftMenu has run these are null, so the
 * lock and open/close methods do nothing.
 */
package com.obvofen.core.menu.left;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.menu.left.component.MenuLeftComponent;
import com.obvofen.core.menu.left.component.MenuLeftTabComponent;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.HashMap;

/**
 * Connects the left navigation drawer to app events. Its content is built when a
 * "com.obvofen.menu" event carries "main_view"; page-open and checkout events can lock the drawer
 * from creation on.
 */
public class MenuLeft {

    /**
     * Drawer of the current activity, set by addLeftMenu. It is null until then, which
     * openMenuLeft and disableDrawer check first.
     */
    private DrawerLayout drawerLayout;
    /**
     * Panel inside main_view that receives the generated menu view. It is hidden whenever the
     * drawer is locked.
     */
    private LinearLayout navigationView;

    public MenuLeft() {

        BroadcastReceiver menuLeftReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Precondition for every receiver here: the payload is a SimiData parcelable
                // stored under "entity" inside the "data" bundle extra.
                Bundle bundleData = intent.getBundleExtra("data");
                SimiData event = bundleData.getParcelable("entity");
                HashMap<String, Object> data = event.getData();
                if (data.containsKey("main_view")) {
                    View main_view = (View) data.get("main_view");
                    // The show/hide receiver is registered only once the drawer exists, so
                    // open/close requests sent earlier are not received by this class.
                    addLeftMenu(main_view);
                    registerShowMenuLeftEvent();
                }
            }
        };
        SimiEvent.registerEvent("com.obvofen.menu", menuLeftReceiver);
        // These receivers are live immediately, but disableDrawer ignores them until drawerLayout
        // is set, so a lock event sent before the menu is built has no effect.
        registerOpenPageEvent();
        registerCheckoutEvent();
    }

    private void addLeftMenu(View main_view) {
        Activity mCurrentActivity = SimiManager.getInstance().getCurrentActivity();
        // Assumes the current activity is an AppCompatActivity whose layout contains
        // R.id.drawer_layout. The drawer starts unlocked so it can be swiped open.
        drawerLayout = (DrawerLayout) ((AppCompatActivity) mCurrentActivity).findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        navigationView = (LinearLayout) main_view.findViewById(R.id.navigation_drawer);
        navigationView.setBackgroundColor(AppConfigThemeEntity.getInstance().getMenuBackground());
        navigationView.setVisibility(View.VISIBLE);

        //Check RTL
        boolean isRtl = StoreViewBaseEntity.getInstance().isRTL();
        // The direction is set explicitly both ways, so the panel follows the store view's RTL
        // flag instead of inheriting it.
        if (isRtl) {
            navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            navigationView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // view menu
        if (DataLocal.isTablet) {
            MenuLeftTabComponent menuLeftTabComponent = new MenuLeftTabComponent();
            View view = menuLeftTabComponent.createView();
            if (view != null) {
                navigationView.addView(view);
            }
        } else {
            MenuLeftComponent menuLeftComponent = new MenuLeftComponent();
            View view = menuLeftComponent.createView();
            if (view != null) {
                navigationView.addView(view);
            }
        }

    }

    private void registerShowMenuLeftEvent() {
        BroadcastReceiver showMenuLeftReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundleData = intent.getBundleExtra("data");
                SimiData event = bundleData.getParcelable("entity");
                HashMap<String, Object> data = event.getData();
                // Events without "is_show" are ignored. The value must be a Boolean, or the
                // unboxing cast throws.
                if (data.containsKey("is_show")) {
                    boolean is_show = (boolean) data.get("is_show");
                    // True opens the drawer and false closes it.
                    openMenuLeft(!is_show);
                }
            }
        };
        SimiEvent.registerEvent("obvofen.show.menuleft", showMenuLeftReceiver);
    }

    private void registerOpenPageEvent() {
        BroadcastReceiver openPageReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundleData = intent.getBundleExtra("data");
                SimiData event = bundleData.getParcelable("entity");
                HashMap<String, Object> data = event.getData();
                if (data.containsKey("screen_name")) {
                    String screen_name = (String) data.get("screen_name");
                    // Blank or invalid names leave the lock state as it is. Any other name
                    // re-evaluates it, so opening a page other than payment or checkout unlocks
                    // the drawer again.
                    if (Utils.validateString(screen_name)) {
                        boolean is_disable = isDisableMenuLeft(screen_name);
                        disableDrawer(is_disable);
                    }
                }
            }
        };
        SimiEvent.registerEvent("com.obvofen.fragment.open", openPageReceiver);
    }

    private void registerCheckoutEvent() {
        BroadcastReceiver checkoutReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundleData = intent.getBundleExtra("data");
                SimiData event = bundleData.getParcelable("entity");
                HashMap<String, Object> data = event.getData();
                if (data.containsKey("is_checkout")) {
                    boolean is_checkout = (boolean) data.get("is_checkout");
                    // True locks the drawer closed and hides the panel, and false restores both.
                    disableDrawer(is_checkout);
                }
            }
        };
        SimiEvent.registerEvent("obvofen.menu.checkout", checkoutReceiver);
    }

    /**
     * This is an exact, case-sensitive match: "Checkout" locks the drawer, but "checkout" does
     * not.
     */
    private boolean isDisableMenuLeft(String screen_name) {
        return screen_name.equals("Payment Screen")
                || screen_name.equals("Checkout");
    }

    /**
     * The parameter is the inverse of showing: true closes the start-edge drawer and false opens
     * it.
     */
    private void openMenuLeft(boolean is_close) {
        if (drawerLayout != null) {
            if (is_close) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED also closes a drawer that is open, and the panel is hidden with it.
     * Unlocking makes the panel visible again.
     */
    private void disableDrawer(boolean is_disable) {
        if (drawerLayout != null) {
            if (is_disable) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (navigationView != null) {
                    navigationView.setVisibility(View.GONE);
                }
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (navigationView != null) {
                    navigationView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
