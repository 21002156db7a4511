package com.obvofen.core.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obvofen.R;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.checkout.StoreTestCase;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.config.DataPreferences;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends StoreTestCase {

    private void send(String email, String password) {
        ((EditText) mActivity.findViewById(R.id.et_email)).setText(email);
        ((EditText) mActivity.findViewById(R.id.et_password)).setText(password);
        mActivity.findViewById(R.id.bt_sign_in).performClick();
    }

    @Test
    public void customerSignsInAndAWrongPasswordStaysSignedOut() throws Exception {
        startStore();
        final Object[] signedIn = new Object[1];
        SimiEvent.registerEvent("obvofen.signin.update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SimiData data = intent.getBundleExtra("data").getParcelable("entity");
                signedIn[0] = data.getData().get("is_signin");
            }
        });
        SimiManager.getInstance().openSignIn(new HashMap<String, Object>());
        settle(300);

        send("jane@example.com", "wrong");
        waitUntil("the store's error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Invalid login or password.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(DataPreferences.isSignInComplete());
        assertNotNull(mActivity.findViewById(R.id.et_email));

        send("jane@example.com", "jane1234");
        waitUntil("the page to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mActivity.findViewById(R.id.et_email) == null;
            }
        });
        assertEquals(true, DataPreferences.isSignInComplete());
        assertEquals("1", DataPreferences.getCustomerGroup());
        assertEquals("1", DataLocal.currentUser.getGroupID());
        assertEquals(true, signedIn[0]);
    }
}
