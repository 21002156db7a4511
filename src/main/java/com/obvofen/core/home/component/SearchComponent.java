/*
 * Builds a search field with a translated hint. When the keyboard's search action is pressed with
 * a non-blank keyword, the keyboard is hidden and the category detail screen is opened with that
 * keyword.
 */
package com.obvofen.core.home.component;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.KeyData;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import java.util.HashMap;

/**
 * A search field: its search action opens the products matching the keyword.
 */
public class SearchComponent extends SimiComponent {

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.core_component_search, null);
        final EditText edtSearch = (EditText) rootView.findViewById(R.id.edt_search);
        edtSearch.setHint(SimiTranslator.getInstance().translate("Search"));
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = edtSearch.getText().toString().trim();
                // Only the search action with a usable keyword is handled. For example, "  shoes "
                // is searched as "shoes". Any other action returns false, so the editor keeps its
                // default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || !Utils.validateString(keyword)) {
                    return false;
                }
                Utils.hideKeyboard();
                // The keyword is the only entry in the map, under KEY_WORD.
                HashMap<String, Object> hm = new HashMap<>();
                hm.put(KeyData.CATEGORY_DETAIL.KEY_WORD, keyword);
                SimiManager.getInstance().openCategoryDetail(hm);
                return true;
            }
        });
        return rootView;
    }
}
