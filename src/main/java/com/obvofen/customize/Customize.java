/*
 * Hooks offline replacements into the core app through named SimiEvent broadcasts, all registered
 * once when a Customize is constructed. The home, category and product receivers put an offline
 * fragment into the SimiEventFragmentEntity carried by the event. The menu receiver adds the
 * offline top menu to a supplied main view. The sign-in receiver toggles that menu's sign-in item.
 * Every receiver unpacks the same payload: the intent's "data" bundle holding a SimiData
 * parcelable under "entity".
 */
package com.obvofen.customize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.KeyData;
import com.obvofen.customize.theme.category.fragment.OfflineCategoryFragment;
import com.obvofen.customize.theme.home.fragment.OfflineHomeFragment;
import com.obvofen.customize.theme.menutop.OfflineMenuTop;
import com.obvofen.customize.theme.product.fragment.OfflineProductFragment;

import java.util.HashMap;

public class Customize {

    /**
     * Registration happens only here, so receivers exist only for events sent after a Customize is
     * built.
     */
    public Customize() {
        registerMenuTop();
        registerHomePage();
        registerCategoryPage();
        registerProductPage();
        registerSignInItem();
    }

    // Sign-in and logout elsewhere (SimiManager.onUpdateItemSignIn) refresh the top menu's item.
    protected void registerSignInItem() {
        BroadcastReceiver signInReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing "data" bundle or "entity" parcelable ends in a NullPointerException;
                // the same holds for the other receivers.
                SimiData simiData = (SimiData) intent.getBundleExtra("data").getParcelable("entity");
                // Unboxing throws if "is_signin" is absent.
                boolean isSignIn = (boolean) simiData.getData().get("is_signin");
                // Inverted: a signed-in user gets the sign-in item hidden, and a signed-out user
                // gets it shown.
                OfflineMenuTop.getInstance().showSignIn(!isSignIn);
            }
        };
        SimiEvent.registerEvent("obvofen.signin.update", signInReceiver);
    }

    protected void registerHomePage(){
        BroadcastReceiver homePageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SimiData simiData = (SimiData) intent.getBundleExtra("data").getParcelable("entity");
                HashMap<String, Object> data = simiData.getData();
                // The result is written into the entity carried by the event, not returned; the
                // sender reads the fragment from it.
                SimiEventFragmentEntity entity = (SimiEventFragmentEntity) data.get(KeyData.SIMI_FRAGMENT.FRAGMENT);
                OfflineHomeFragment fragment = OfflineHomeFragment.newInstance();
                Log.e("Customize", "registerHomePage");
                entity.setFragment(fragment);
            }
        };
        // The event name is the fully qualified name of the core fragment being replaced.
        SimiEvent.registerEvent("com.obvofen.core.home.fragment.HomeFragment", homePageReceiver);
    }

    protected void registerProductPage() {
        BroadcastReceiver productPageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SimiData simiData = (SimiData) intent.getBundleExtra("data").getParcelable("entity");
                HashMap<String, Object> data = simiData.getData();
                SimiEventFragmentEntity entity = (SimiEventFragmentEntity) data.get(KeyData.SIMI_FRAGMENT.FRAGMENT);
                // The original fragment's arguments are rewrapped into a new SimiData, so the
                // offline fragment receives the same request data.
                HashMap<String, Object> fragmentData = entity.getHmData();
                SimiData fragmentSimiData = new SimiData(fragmentData);

                OfflineProductFragment fragment = OfflineProductFragment.newInstance(fragmentSimiData);
                entity.setFragment(fragment);
            }
        };
        // Keyed, like the other page events, by the class name of the core fragment it replaces.
        SimiEvent.registerEvent("com.obvofen.core.catalog.product.fragment.ProductFragment", productPageReceiver);
    }

    protected void registerCategoryPage() {
        BroadcastReceiver categoryPageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SimiData simiData = (SimiData) intent.getBundleExtra("data").getParcelable("entity");
                HashMap<String, Object> data = simiData.getData();
                SimiEventFragmentEntity entity = (SimiEventFragmentEntity) data.get(KeyData.SIMI_FRAGMENT.FRAGMENT);
                HashMap<String, Object> fragmentData = entity.getHmData();
                SimiData fragmentSimiData = new SimiData(fragmentData);

                // Same hand-off as the product page: the original arguments go to the offline
                // fragment, which is set back on the entity.
                OfflineCategoryFragment fragment = OfflineCategoryFragment.newInstance(fragmentSimiData);
                entity.setFragment(fragment);
            }
        };
        SimiEvent.registerEvent("com.obvofen.core.catalog.categorydetail.fragment.CategoryDetailFragment", categoryPageReceiver);
    }

    protected void registerMenuTop(){
        BroadcastReceiver menuTopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SimiData simiData = (SimiData) intent.getBundleExtra("data").getParcelable("entity");
                HashMap<String, Object> data = simiData.getData();
                // Menu events without a "main_view" entry are ignored.
                if (data.containsKey("main_view")) {
                    View main_view = (View) data.get("main_view");
                    OfflineMenuTop.getInstance().addMenuTop(main_view);
                }
            }
        };
        SimiEvent.registerEvent("com.obvofen.menu", menuTopReceiver);
    }
}
