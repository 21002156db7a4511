/*
 * Builds the sign-in form. initView finds the email, password and button views, sets their
 * translated hint and label texts, and colours the page and the button from the app theme.
 * getProfileSignIn reads the fields into a ProfileEntity for the controller. initView must run
 * before setSignInListener or getProfileSignIn, since both use the fields it sets.
 */
package com.obvofen.core.customer.block;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.customer.delegate.SignInDelegate;
import com.obvofen.core.customer.entity.ProfileEntity;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.style.SimiButton;

/**
 * The sign-in form: email, password and a Sign In button in the app's key colour.
 */
public class SignInBlock extends SimiBlock implements SignInDelegate {

    protected EditText etEmail;
    protected EditText etPassword;
    protected SimiButton btSignIn;

    public SignInBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        mView.setBackgroundColor(AppConfigThemeEntity.getInstance().getAppBackground());
        etEmail = (EditText) mView.findViewById(R.id.et_email);
        etEmail.setHint(SimiTranslator.getInstance().translate("Email"));
        etPassword = (EditText) mView.findViewById(R.id.et_password);
        etPassword.setHint(SimiTranslator.getInstance().translate("Password"));
        btSignIn = (SimiButton) mView.findViewById(R.id.bt_sign_in);
        btSignIn.setText(SimiTranslator.getInstance().translate("Sign In"));
        btSignIn.changeBackgroundColor(AppConfigThemeEntity.getInstance().getKeyColor());
    }

    /**
     * The listener comes from SignInController.getSignInListener, which is null until that
     * controller's onStart has run.
     */
    public void setSignInListener(View.OnClickListener listener) {
        btSignIn.setOnClickListener(listener);
    }

    @Override
    public ProfileEntity getProfileSignIn() {
        ProfileEntity profile = new ProfileEntity();
        // Only the email is trimmed; the password is kept exactly as typed, spaces included.
        profile.setEmail(etEmail.getText().toString().trim());
        profile.setPassword(etPassword.getText().toString());
        return profile;
    }
}
