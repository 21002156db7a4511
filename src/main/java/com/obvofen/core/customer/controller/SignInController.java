/*
 * Handles submitting the sign-in form. onStart builds the click listener that the block attaches,
 * so setDelegate and onStart must run before the button is tapped. Each tap hides the keyboard,
 * reads the form through the delegate, and sends a new SignInModel with the email and password in
 * its body.
 */
package com.obvofen.core.customer.controller;

import android.view.View;

import com.obvofen.core.base.controller.SimiController;
import com.obvofen.core.base.delegate.ModelFailCallBack;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.network.error.SimiError;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.customer.delegate.SignInDelegate;
import com.obvofen.core.customer.entity.CustomerEntity;
import com.obvofen.core.customer.entity.ProfileEntity;
import com.obvofen.core.customer.model.SignInModel;

/**
 * Sends the sign-in form. On success the signed-in flag, the customer group, the email and
 * DataLocal.currentUser are kept, the sign-in items are refreshed and the page closes; on failure
 * the store's message is shown.
 */
public class SignInController extends SimiController {

    protected SignInDelegate mDelegate;
    protected View.OnClickListener mSignInListener;

    public void setDelegate(SignInDelegate delegate) {
        mDelegate = delegate;
    }

    public View.OnClickListener getSignInListener() {
        return mSignInListener;
    }

    @Override
    public void onStart() {
        // The listener reads mDelegate when it is clicked, not when it is built, so a later
        // setDelegate still takes effect.
        mSignInListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard();
                onSignIn(mDelegate.getProfileSignIn());
            }
        };
    }

    private void onSignIn(final ProfileEntity profile) {
        mDelegate.showDialogLoading();
        // Each tap builds a new model and stores it in mModel, so mModel always holds the latest
        // attempt.
        mModel = new SignInModel();
        mModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                mDelegate.dismissDialogLoading();
                // The first entity of the answer is taken as the customer; the cast expects
                // SignInModel to fill its collection with CustomerEntity.
                CustomerEntity customer = (CustomerEntity) collection.getCollection().get(0);
                DataLocal.currentUser = customer;
                DataPreferences.setSignInComplete(true);
                DataPreferences.saveCustomerGroup(customer.getGroupID());
                // The email saved is the one typed in the form and trimmed by the block, not one
                // read from the answer.
                DataPreferences.saveUserEmail(profile.getEmail());
                // This runs after currentUser and the preferences are set, so the refreshed items
                // see the new state; closing the page comes last.
                SimiManager.getInstance().onUpdateItemSignIn();
                SimiManager.getInstance().backPreviousFragment();
            }
        });
        mModel.setFailListener(new ModelFailCallBack() {
            @Override
            public void onErrorListener(SimiError error) {
                mDelegate.showErrorRequest(error);
                SimiNotify.getInstance().showError(error.getMessage());
            }
        });
        // The body fields are added after the listeners are set and before request sends them.
        mModel.addDataBody("email", profile.getEmail());
        mModel.addDataBody("password", profile.getPassword());
        mModel.request();
    }
}
