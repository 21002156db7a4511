/*
 * Lists the names of a category's children. onCreateView reads the category id and name from the
 * page data and requests that category through CategoryModel. On success it fills the list from
 * the first returned category's children. One list object feeds both the adapter's names and the
 * tap handler, so a tap at position n opens the nth child. A child that has children opens another
 * page like this one; any other child opens the product list of that category.
 */
package com.obvofen.core.catalog.category.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.catalog.category.model.CategoryModel;
import com.obvofen.core.common.KeyData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The child categories of a category. A tap opens a child that has children on this page again,
 * any other child in the category detail.
 */
public class CategoryFragment extends SimiFragment {

    /**
     * The page data is stored in the arguments under "data". SimiData parcels it as a key to its
     * map held in this process.
     */
    public static CategoryFragment newInstance(SimiData data) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Category Screen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_category, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title))
                .setText((String) getValueWithKey(KeyData.CATEGORY.CATEGORY_NAME));
        final ListView lvCategory = (ListView) rootView.findViewById(R.id.lv_category);
        // Filled only when the request succeeds. Until then the ListView has no adapter, so no
        // item can be tapped.
        final ArrayList<CategoryEntity> children = new ArrayList<>();
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChild(children.get(position));
            }
        });
        CategoryModel model = new CategoryModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                ArrayList<String> names = new ArrayList<>();
                // An empty response leaves the list empty. Only the first category's children are
                // shown, and any further categories are ignored.
                if (collection.getCollection().size() > 0) {
                    children.addAll(((CategoryEntity) collection.getCollection().get(0))
                            .getListChildren());
                }
                // Names are added in the same order as children, so an adapter position and a
                // children index always match.
                for (CategoryEntity child : children) {
                    names.add(child.getName());
                }
                lvCategory.setAdapter(new ArrayAdapter<>(lvCategory.getContext(),
                        android.R.layout.simple_list_item_1, names));
            }
        });
        // The category id is added as an extra URL part after the model's categories path, so the
        // request asks for that one category.
        model.addDataExtendURL((String) getValueWithKey(KeyData.CATEGORY.CATEGORY_ID));
        model.request();
        return rootView;
    }

    private void openChild(CategoryEntity child) {
        HashMap<String, Object> hm = new HashMap<>();
        // Both branches pass entity_id rather than getID()'s fallback, together with the child's
        // name.
        if (child.hasChild()) {
            hm.put(KeyData.CATEGORY.CATEGORY_ID, child.getEntityID());
            hm.put(KeyData.CATEGORY.CATEGORY_NAME, child.getName());
            SimiManager.getInstance().openCategory(hm);
        } else {
            // A leaf category is opened with the CATEGORY_DETAIL keys; CategoryDetailFragment
            // reads CATE_ID from them to filter its products by cat_id.
            hm.put(KeyData.CATEGORY_DETAIL.CATE_ID, child.getEntityID());
            hm.put(KeyData.CATEGORY_DETAIL.CATE_NAME, child.getName());
            SimiManager.getInstance().openCategoryDetail(hm);
        }
    }
}
