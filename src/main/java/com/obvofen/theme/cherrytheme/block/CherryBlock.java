/*
 * Holds the widgets of the Cherry product page and applies what its controller sends through
 * CherryDelegate. Rows arrive as ready-made views through updateRows. The quantity label lives
 * inside one of those rows, so after each update the block looks it up again and reapplies the
 * stored click listener and quantity text. initView must run before the other methods, because it
 * resolves the layouts and the button they use.
 */
package com.obvofen.theme.cherrytheme.block;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.block.SimiBlock;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.theme.cherrytheme.delegate.CherryDelegate;

import java.util.ArrayList;

/**
 * The Cherry product page: its rows one under another, the quantity (in the name row; a tap
 * changes it) and the bottom bar with Add to Cart.
 */
public class CherryBlock extends SimiBlock implements CherryDelegate {

    protected LinearLayout ll_rows;
    protected LinearLayout ll_bottom;
    protected Button btn_add_to_cart;
    protected TextView tv_quantity;
    /**
     * Kept as a string, starting at "1". It survives row rebuilds and is what
     * getQuantityForCheckout returns.
     */
    protected String mQuantity = "1";
    protected View.OnClickListener mOnChangeQuantity;

    public CherryBlock(View view, Context context) {
        super(view, context);
    }

    @Override
    public void initView() {
        ll_rows = (LinearLayout) mView.findViewById(R.id.ll_rows);
        ll_bottom = (LinearLayout) mView.findViewById(R.id.ll_bottom);
        btn_add_to_cart = (Button) mView.findViewById(R.id.btn_add_to_cart);
        btn_add_to_cart.setText(SimiTranslator.getInstance().translate("Add To Cart"));
    }

    @Override
    public void updateRows(ArrayList<View> rows) {
        ll_rows.removeAllViews();
        for (View row : rows) {
            if (row == null) {
                continue;
            }
            // A View can have only one parent, and addView throws if the row still sits in an
            // earlier container, so the row is detached first.
            if (row.getParent() != null) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            ll_rows.addView(row);
        }
        // This stays null when no row contains the quantity id. In that case changeQuantity only
        // updates mQuantity, and hiddenQuantity does nothing.
        tv_quantity = (TextView) ll_rows.findViewById(R.id.tv_quantity);
        if (tv_quantity != null) {
            tv_quantity.setOnClickListener(mOnChangeQuantity);
        }
        changeQuantity(mQuantity);
    }

    @Override
    public String getQuantityForCheckout() {
        return mQuantity;
    }

    @Override
    public void changeQuantity(String quantity) {
        mQuantity = quantity;
        if (tv_quantity != null) {
            // For quantity "3", the label reads the translation of "Qty" followed by ": 3".
            tv_quantity.setText(SimiTranslator.getInstance().translate("Qty") + ": " + quantity);
        }
    }

    @Override
    public void hiddenBottom() {
        ll_bottom.setVisibility(View.GONE);
    }

    @Override
    public void hiddenQuantity() {
        if (tv_quantity != null) {
            tv_quantity.setVisibility(View.GONE);
        }
    }

    public void setAddToCartListener(View.OnClickListener listener) {
        btn_add_to_cart.setOnClickListener(listener);
    }

    /**
     * Stores the listener so that rows arriving later get it too, and applies it now to a label
     * already shown. Either call order therefore ends with the label wired.
     */
    public void setOnChangeQuantity(View.OnClickListener listener) {
        mOnChangeQuantity = listener;
        if (tv_quantity != null) {
            tv_quantity.setOnClickListener(listener);
        }
    }
}
