/*
 * Exercises the sign-in entry of the top menu against the test server: send fills and submits the
 * form, the outcome is awaited by polling for a toast or for the form to close, and the state in
 * DataPreferences, DataLocal and SimiManager is then checked. Logout goes through a password
 * dialog opened from the same entry; a correct password clears the session, requests the store
 * view again and returns to the offline home page.
 */
package com.obvofen.core.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.checkout.StoreTestCase;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.customize.theme.home.fragment.OfflineHomeFragment;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in and logout from the top menu of the offline module.
 */
public class SignInTest extends StoreTestCase {

    /**
     * Assumes the sign-in form is on screen; the button is clicked only after both fields are set.
     */
    private void send(String email, String password) {
        ((EditText) mActivity.findViewById(R.id.et_email)).setText(email);
        ((EditText) mActivity.findViewById(R.id.et_password)).setText(password);
        mActivity.findViewById(R.id.bt_sign_in).performClick();
    }

    /**
     * Looks only at the latest toast, so a toast with the same text shown earlier would satisfy it
     * at once.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private String signInItem() {
        return ((TextView) mActivity.findViewById(R.id.tv_signin)).getText().toString();
    }

    @Test
    public void customerSignsInFromTheTopMenuAndSeesTheGroupPrice() throws Exception {
        startStore();
        assertEquals("Sign In", signInItem());
        mActivity.findViewById(R.id.ll_signin).performClick();
        settle(300);

        send("jane@example.com", "wrong");
        waitForToast("Invalid login or password.");
        assertFalse(DataPreferences.isSignInComplete());
        // A failed attempt keeps the form open, so the second try reuses the same fields.
        assertNotNull(mActivity.findViewById(R.id.et_email));

        send("jane@example.com", "jane1234");
        // A successful sign-in closes the form, detected by the email field leaving the view tree.
        waitUntil("the page to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mActivity.findViewById(R.id.et_email) == null;
            }
        });
        assertEquals("Logout", signInItem());
        assertTrue(DataPreferences.isSignInComplete());
        // The customer group is kept both in preferences and on the current user; product 3 then
        // shows its group price of $15.00.
        assertEquals("1", DataPreferences.getCustomerGroup());
        assertEquals("1", DataLocal.currentUser.getGroupID());

        HashMap<String, Object> product = new HashMap<>();
        product.put("id", "3");
        SimiManager.getInstance().openProductDetail(product);
        waitUntil("the group price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(mActivity.findViewById(R.id.container)).contains("$15.00");
            }
        });
    }

    @Test
    public void logoutNeedsItsPassword() throws Exception {
        startStore();
        // Sets the signed-in state directly, without the form; onUpdateItemSignIn refreshes the
        // menu label from it.
        DataPreferences.setSignInComplete(true);
        DataPreferences.saveCustomerGroup("1");
        SimiManager.getInstance().onUpdateCartQty("2");
        SimiManager.getInstance().onUpdateItemSignIn();
        assertEquals("Logout", signInItem());

        logout("secret");
        waitForToast("Password is not valid");
        assertTrue(DataPreferences.isSignInComplete());
        assertEquals("Logout", signInItem());

        // Clearing the log first means the request checks below can only match calls made after
        // the accepted logout.
        mServer.clearRequests();
        logout("YOUR_LOGOUT_PASSWORD");
        waitForToast("You have logged out");
        assertFalse(DataPreferences.isSignInComplete());
        // Logout empties the stored group and the cart count as well as the signed-in flag.
        assertEquals("", DataPreferences.getCustomerGroup());
        assertEquals("Sign In", signInItem());
        assertEquals("", SimiManager.getInstance().getCartQty());
        waitUntil("the store view again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mServer.requests().contains("GET /simiconnector/rest/v2/storeviews");
            }
        });
        assertTrue(mServer.requests().contains("GET /simiconnector/rest/v2/customers/logout"));
        waitUntil("the home page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SimiManager.getInstance().getManager().findFragmentById(R.id.container)
                        instanceof OfflineHomeFragment;
            }
        });
    }

    /**
     * While signed in, the menu entry opens an AlertDialog whose custom view holds the password
     * field as its first child; the positive button submits it.
     */
    private void logout(String password) {
        mActivity.findViewById(R.id.ll_signin).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
