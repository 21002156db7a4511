package com.obvofen.core.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;

import java.util.HashMap;

/**
 * Named events inside the app. A dispatch reaches every receiver of that name before it returns,
 * with the data as a SimiData under "entity" in the Bundle "data".
 */
public class SimiEvent {

    public static void registerEvent(String name, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(name));
    }

    public static void dispatchEvent(String name, HashMap<String, Object> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", new SimiData(data));
        Intent intent = new Intent(name);
        intent.putExtra("data", bundle);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
    }

    private static Context getContext() {
        return SimiManager.getInstance().getCurrentActivity().getApplicationContext();
    }
}
