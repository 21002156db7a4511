/*
 * Builds the offline theme's top toolbar and wires its Home, Back, Search and Sign In/Logout
 * controls, with navigation handed to SimiManager. One shared instance comes from getInstance.
 * addMenuTop must run first, because it inflates rootView, which every init method and showSignIn
 * look up views in. The sign-in slot shows Sign In or Logout depending on DataPreferences. A
 * successful logout request clears the stored user data and resets the slot through
 * showSignIn(true).
 */
package com.obvofen.customize.theme.menutop;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.loading.SimiDialogLoading;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.manager.SimiNotify;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.common.DataLocal;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.config.DataPreferences;
import com.obvofen.core.customer.model.LogoutModel;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

import java.util.HashMap;

public class OfflineMenuTop {
    /**
     * Created on the first getInstance call, without any locking.
     */
    private static OfflineMenuTop instance;
    /**
     * Holds the toolbar inflated by the latest addMenuTop call; it is null before then, so the
     * init methods and showSignIn throw a NullPointerException if called earlier.
     */
    protected View rootView;

    /**
     * The sign-in views are kept as fields because showSignIn and the search click handlers in
     * initSearch change them after setup.
     */
    protected ImageView img_signin;

    protected TextView tvSignIn;
    protected LinearLayout llSignIn;

    public static OfflineMenuTop getInstance() {
        if (instance == null) {
            instance = new OfflineMenuTop();
        }
        return instance;
    }

    /**
     * The constructor is protected rather than private, so subclasses can construct themselves;
     * getInstance itself always creates this base type.
     */
    protected OfflineMenuTop() {

    }

    /**
     * Each call inflates fresh views, replaces whatever the main_top bar held, and rebinds every
     * handler, so repeated calls leave no stale listeners.
     */
    public void addMenuTop(View main_view) {
        // Inflation uses the current activity as its context, so a current activity must exist
        // when this runs.
        Context context = SimiManager.getInstance().getCurrentActivity();
        rootView = LayoutInflater.from(context).inflate(
                R.layout.them_offline_menutop, null);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        int color = AppConfigThemeEntity.getInstance().getKeyColor();
        toolbar.setBackgroundColor(color);
        AppBarLayout ll_main_top = (AppBarLayout) main_view.findViewById(R.id.main_top);
        ll_main_top.setVisibility(View.VISIBLE);
        // The previous toolbar is removed without forcing a relayout; the addView below then
        // requests layout for the new one.
        ll_main_top.removeAllViewsInLayout();
        ll_main_top.addView(rootView);

        // initSearch runs before initSignIn, but its handlers only touch llSignIn when clicked,
        // and by then initSignIn has assigned the field.
        initHome();
        initBack();
        initSearch();
        initSignIn();
    }

    protected void initHome() {
        ImageView img_home = (ImageView) rootView.findViewById(R.id.img_home);

        TextView tvHome = (TextView) rootView.findViewById(R.id.tv_home);
        tvHome.setText(SimiTranslator.getInstance().translate("Home"));

        Drawable icon = rootView.getContext().getResources().getDrawable(R.drawable.offline_ic_home);
        // mutate gives this drawable its own state, so the color filter does not tint other uses
        // of the same resource.
        icon.mutate();
        // SRC_ATOP paints black only over the icon's opaque pixels, which keeps its shape.
        icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        img_home.setImageDrawable(icon);
        LinearLayout ll_home = (LinearLayout) rootView.findViewById(R.id.ll_home);
        ll_home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SimiManager.getInstance().backToHomeFragment();
            }
        });
    }

    protected void initBack() {
        ImageView img_back = (ImageView) rootView.findViewById(R.id.img_back);

        TextView tvBack = (TextView) rootView.findViewById(R.id.tv_back);
        tvBack.setText(SimiTranslator.getInstance().translate("Back"));

        Drawable icon = rootView.getContext().getResources().getDrawable(R.drawable.offline_ic_back);
        icon.mutate();
        icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        img_back.setImageDrawable(icon);
        LinearLayout ll_back = (LinearLayout) rootView.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The fragment is popped only when the back stack holds more than one entry, so
                // Back never empties it; with one or zero entries a tap does nothing.
                if (SimiManager.getInstance().getManager().getBackStackEntryCount() > 1) {
                    SimiManager.getInstance().backPreviousFragment();
                }

            }
        });

    }

    private void showConfirmExitApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SimiManager.getInstance().getCurrentActivity());
        builder.setTitle(SimiTranslator.getInstance().translate("CLOSE APPLICATION").toUpperCase());
        builder.setMessage(SimiTranslator.getInstance().translate("Are you sure you want to exit") + "?");
        builder.setCancelable(false);

        builder.setPositiveButton(SimiTranslator.getInstance().translate("OK").toUpperCase(),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        SimiManager.getInstance().getManager().popBackStack();
                        SimiManager.getInstance().getCurrentActivity().finish();
                    }
                });

        builder.setNegativeButton(SimiTranslator.getInstance().translate("CANCEL").toUpperCase(),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();
    }

    private void initSearch() {
        final ImageView img_search = (ImageView) rootView.findViewById(R.id.img_ic_search2);

        final TextView tvSearch = (TextView) rootView.findViewById(R.id.tv_search);
        tvSearch.setText(SimiTranslator.getInstance().translate("Search"));

        Drawable ic_search = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_search_tablet);
        img_search.setImageDrawable(ic_search);

        final LinearLayout ll_search = (LinearLayout) rootView.findViewById(R.id.ll_search);
        final TextView tv_search = (TextView) rootView.findViewById(R.id.tv_search);

        // A tap hides the search icon and label, shows the input row, and hides the sign-in slot.
        img_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_search.setVisibility(View.GONE);
                tv_search.setVisibility(View.GONE);
                ll_search.setVisibility(View.VISIBLE);
                llSignIn.setVisibility(View.GONE);
            }
        });

        ImageView img_ic_search = (ImageView) rootView.findViewById(R.id.img_ic_search);
        Drawable drawable_search = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_search_tablet);
        img_ic_search.setImageDrawable(drawable_search);

        final ImageView img_cancel = (ImageView) rootView.findViewById(R.id.img_ic_cancel);
        Drawable drawable = AppConfigThemeEntity.getInstance().getIconMenuTop(R.drawable.ic_delete);
        img_cancel.setImageDrawable(drawable);
        // Cancel reverses exactly the four visibility changes made by the search icon tap, then
        // hides the keyboard.
        img_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_search.setVisibility(View.VISIBLE);
                tv_search.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                llSignIn.setVisibility(View.VISIBLE);
                Utils.hideKeyboard();
            }
        });
        final EditText et_search = (EditText) rootView.findViewById(R.id.et_search);
        et_search.setHint(SimiTranslator.getInstance().translate("Search"));
        et_search.setHintTextColor(AppConfigThemeEntity.getInstance().getTopMenuIconColor());
        et_search.setTextColor(AppConfigThemeEntity.getInstance().getTopMenuIconColor());
        et_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter or Search triggers a search, so one press searches
                // once rather than on both down and up. Returning true consumes the key, while
                // every other key returns false so normal typing goes through.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && ((keyCode == KeyEvent.KEYCODE_ENTER)
                        || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
                    // perform action on key press
                    String query = et_search.getText().toString();
                    performSearch(query);
                    Utils.hideKeyboard();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * The keyword is always put, even when empty. The category id and name saved in DataLocal are
     * added when present, then the map is passed to openCategoryDetail.
     */
    private void performSearch(String query) {
        HashMap<String, Object> hm = new HashMap<>();
        Log.e("OfflineMenuTop", "performSearch QUERY " + query);

        hm.put(KeyData.CATEGORY_DETAIL.KEY_WORD, query);

        // Each category key is added only when Utils.validateString accepts the stored value;
        // otherwise the map carries only the keyword and whichever key passed.
        if (Utils.validateString(DataLocal.categoryID)) {
            hm.put(KeyData.CATEGORY_DETAIL.CATE_ID,
                    DataLocal.categoryID);
        }
        if (Utils.validateString(DataLocal.categoryName)) {
            hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME,
                    DataLocal.categoryName);
        }
        SimiManager.getInstance().openCategoryDetail(hm);
    }

    protected void initSignIn() {
        img_signin = (ImageView) rootView.findViewById(R.id.img_signin);

        tvSignIn = (TextView) rootView.findViewById(R.id.tv_signin);

        llSignIn = (LinearLayout) rootView.findViewById(R.id.ll_signin);

        // The slot shows Sign In while sign-in is not complete, and Logout once it is.
        showSignIn(!DataPreferences.isSignInComplete());
    }

    /**
     * Each call replaces the click listener on llSignIn, so the slot keeps a single handler that
     * matches its label. Requires initSignIn to have assigned the views.
     */
    public void showSignIn(boolean show) {
        if (show) {
            tvSignIn.setText(SimiTranslator.getInstance().translate("Sign In"));
            Drawable icon = rootView.getContext().getResources().getDrawable(R.drawable.ic_profile);
            icon.mutate();
            icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            img_signin.setImageDrawable(icon);
            llSignIn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HashMap<String, Object> hmData = new HashMap<String, Object>();
                    hmData.put("is_checkout", false);
                    SimiManager.getInstance().openSignIn(hmData);
                }
            });
        } else {

            tvSignIn.setText(SimiTranslator.getInstance().translate("Logout"));
            Drawable icon = rootView.getContext().getResources().getDrawable(R.drawable.ic_logout);
            icon.mutate();
            icon.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            img_signin.setImageDrawable(icon);
            llSignIn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onLogout();
                }
            });
        }
    }

    /**
     * Asks for a password in a dialog. The request is sent only when the input passes
     * Utils.validateString and equals a fixed string; any other input shows a toast and changes
     * nothing.
     */
    private void onLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SimiManager.getInstance().getCurrentActivity());
        builder.setTitle(SimiTranslator.getInstance().translate("Please enter password to continue"));

        final EditText etPassword = new EditText(SimiManager.getInstance().getCurrentActivity());
        // The password variation masks the typed characters.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(etPassword);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String password = etPassword.getText().toString();
                if (Utils.validateString(password) && password.equals("YOUR_LOGOUT_PASSWORD")) {
                    requestLogout();
                } else {
                    SimiNotify.getInstance().showToast("Password is not valid");
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Shows the loading dialog, then sends the logout request. On success it dismisses the loader,
     * clears the stored sign-in state and user data, closes dialogs, returns home, refreshes the
     * sign-in item and cart count, resets this toolbar to Sign In, changes the store view and
     * tracks the event.
     */
    private void requestLogout() {
        LogoutModel logoutModel = new LogoutModel();
        SimiDialogLoading.getInstance().show();
        logoutModel.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                SimiDialogLoading.getInstance().dismiss();
                SimiNotify.getInstance().showToast("You have logged out");
                // The preferences are cleared before the UI refresh calls below, so those calls
                // run with sign-in marked incomplete.
                DataPreferences.setSignInComplete(false);
                DataPreferences.saveCustomerGroup("");
                DataPreferences.clearUserData();
                SimiManager.getInstance().removeDialog();
                SimiManager.getInstance().backToHomeFragment();

                SimiManager.getInstance().onUpdateItemSignIn();
                SimiManager.getInstance().onUpdateCartQty("");
                showSignIn(true);
                SimiManager.getInstance().changeStoreView();
                // track event logout
                SimiManager.getInstance().trackWithMixPanel(
                        "logout_action", null);
            }
        });
        // The listener is registered before the request is sent, so it is already in place when
        // the response arrives.
        logoutModel.request();
    }


}
