/*
 * Builds CreditCard entities from a JSON array of six card types, renders each through
 * CreditCardTypeAdapter.getView and checks each row's name and the resource its icon came from,
 * printing both. The codes are mixed in case and one is padded with spaces, so the expected icons
 * show that the adapter matches codes regardless of case and surrounding spaces; the last code has
 * no icon.
 */
package com.obvofen.core.checkout.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.checkout.StoreTestCase;
import com.obvofen.core.checkout.entity.CreditCard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Shadows;

/**
 * Example of CreditCardTypeAdapter (see README): card types as a payment method lists them, each
 * row with its name and, for AE, VI, MC, DI and JCB codes in any case and spacing, its icon.
 * Prints each row's name and icon.
 */
public class CreditCardTypeExampleTest extends StoreTestCase {

    @Test
    public void cardTypesShowTheirNamesAndKnownIcons() throws Exception {
        startStore();
        JSONArray types = new JSONArray("[{cc_code:AE,cc_name:'American Express'},{cc_code:' vi ',cc_name:Visa},"
                + "{cc_code:mc,cc_name:Mastercard},{cc_code:Di,cc_name:Discover},{cc_code:jcb,cc_name:JCB},"
                + "{cc_code:SM,cc_name:Maestro}]");
        ArrayList<CreditCard> cards = new ArrayList<>();
        for (int i = 0; i < types.length(); i++) {
            CreditCard card = new CreditCard();
            card.parse(types.getJSONObject(i));
            cards.add(card);
        }
        CreditCardTypeAdapter adapter = new CreditCardTypeAdapter(cards);
        ListView list = new ListView(mActivity);
        // Expected drawable per card in JSON order; 0 means no drawable at all, as for the last
        // code.
        int[] icons = {R.drawable.ic_card_american_express, R.drawable.ic_card_visa,
                R.drawable.ic_card_mastercard, R.drawable.ic_card_discover, R.drawable.ic_card_jcb, 0};
        for (int i = 0; i < cards.size(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = adapter.getView(i, null, list);
            TextView name = row.findViewById(R.id.tv_type);
            ImageView icon = row.findViewById(R.id.img_type);
            // Robolectric records the resource id a drawable was created from; a missing drawable
            // maps to 0 so it compares with the icons table.
            int shown = icon.getDrawable() == null ? 0
                    : Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
            System.out.println(name.getText() + ": " + (shown == 0 ? "no icon"
                    : mActivity.getResources().getResourceEntryName(shown)));
            assertEquals(cards.get(i).getName(), name.getText().toString());
            assertEquals(cards.get(i).getName(), icons[i], shown);
        }
    }
}
