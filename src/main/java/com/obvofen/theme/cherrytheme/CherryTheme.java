/*
 * Building an instance registers a receiver for the product fragment event. On each broadcast it
 * reads the fragment entity from the intent's "data" bundle and builds a CherryFragment from that
 * entity's parameter map. It then stores the new fragment back on the entity, so whoever reads the
 * entity afterwards gets this theme's fragment. The bundle, the "entity" parcelable and the
 * fragment key are used without null checks.
 */
package com.obvofen.theme.cherrytheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.event.fragment.SimiEventFragmentEntity;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.common.KeyData;
import com.obvofen.theme.cherrytheme.fragment.CherryFragment;

import java.util.HashMap;

public class CherryTheme {

    public CherryTheme() {
        // replace the product fragment with the cherry theme fragment
        BroadcastReceiver broadcastReceiverProductFragment = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getBundleExtra("data");
                SimiData simiData = (SimiData) bundle.getParcelable("entity");
                HashMap<String, Object> data = simiData.getData();
                SimiEventFragmentEntity entity = (SimiEventFragmentEntity) data
                        .get(KeyData.SIMI_FRAGMENT.FRAGMENT);
                HashMap<String, Object> fragmentData = entity.getHmData();
                // The entity's parameter map is wrapped again, so CherryFragment receives exactly
                // the parameters carried by the event.
                SimiData fragmentSimiData = new SimiData(fragmentData);
                CherryFragment fragment = CherryFragment.newInstance(fragmentSimiData);
                entity.setFragment(fragment);
            }
        };

        SimiEvent.registerEvent("com.obvofen.core.catalog.product.fragment.ProductFragment", broadcastReceiverProductFragment);
    }

}
