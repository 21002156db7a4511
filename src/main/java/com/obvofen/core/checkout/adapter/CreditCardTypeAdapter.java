/*
 * Supplies rows for a BaseAdapter-backed view listing credit card types, each row showing the
 * card's name and, when its code is recognised, a brand icon. Context and inflater are taken from
 * SimiManager's current activity when the adapter is constructed. getView normalises the card code
 * and asks getIconCard for a drawable, which is null for codes with no mapping.
 */
package com.obvofen.core.checkout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.checkout.entity.CreditCard;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

public class CreditCardTypeAdapter extends BaseAdapter {

    private ArrayList<CreditCard> mListCard;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public CreditCardTypeAdapter(ArrayList<CreditCard> listCard) {
        super();
        mListCard = listCard;
        mContext = SimiManager.getInstance().getCurrentActivity();
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mListCard.size();
    }

    @Override
    public Object getItem(int position) {
        return mListCard.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the passed-in convertView is replaced rather
        // than reused.
        convertView = mInflater.inflate(R.layout.core_adapter_creditcard_type, parent, false);
        CreditCard card = (CreditCard) getItem(position);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_type);
        String name = card.getName();
        // The name is set only when it passes validation; otherwise the layout's own text stays.
        if(Utils.validateString(name)) {
            tv.setText(name);
        }

        ImageView img = (ImageView) convertView.findViewById(R.id.img_type);

        String code = card.getCode();
        if(Utils.validateString(code)) {
            // Trimmed and upper-cased so that, for example, " vi " matches the "VI" case.
            code = code.trim().toUpperCase();
            Drawable icon = getIconCard(code);
            img.setImageDrawable(icon);
        }
        return convertView;
    }

    /**
     * Maps an upper-cased card code to a drawable resource id and loads it through the stored
     * context; the five listed codes have icons.
     */
    private Drawable getIconCard(String ccCode) {
        Drawable icon = null;
        int idIcon = 0;
        switch (ccCode) {
            case "AE":
                idIcon = R.drawable.ic_card_american_express;
                break;
            case "VI":
                idIcon = R.drawable.ic_card_visa;
                break;
            case "MC":
                idIcon = R.drawable.ic_card_mastercard;
                break;
            case "DI":
                idIcon = R.drawable.ic_card_discover;
                break;
            case "JCB":
                idIcon = R.drawable.ic_card_jcb;
                break;
            default:
                break;
        }
        // unknown card codes have no icon
        if (idIcon != 0) {
            icon = mContext.getResources().getDrawable(idIcon);
        }
        return icon;
    }
}
