/*
 * Builds a tabbed "more info" screen for one product. setupViewPager fills a TabFragmentAdapter
 * with Basic Info, an optional Description tab, an optional Tech Specs tab, any tabs added by
 * event listeners, and Related Products. Each tab fragment receives its part of the ProductEntity
 * under its own SimiData key. A ProductMoreBlock and ProductMoreController are set up the same way
 * as on the product screen, with the controller kept across view recreation. A page-view record
 * with the product's sku, id and name is then sent through SimiManager.trackWithMixPanel.
 */
package com.obvofen.core.catalog.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvofen.R;
import com.obvofen.core.adapter.TabFragmentAdapter;
import com.obvofen.core.base.event.SimiEvent;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.base.model.entity.SimiData;
import com.obvofen.core.catalog.product.block.ProductMoreBlock;
import com.obvofen.core.catalog.product.controller.ProductMoreController;
import com.obvofen.core.catalog.product.entity.ProductAttributeEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductMoreFragment extends SimiFragment {

    private TabLayout tlProductMore;
    private ViewPager vpProductMore;
    private ProductEntity productEntity;
    private ProductMoreBlock mPluginBlock;
    private ProductMoreController mPluginController;

    public static ProductMoreFragment newInstance(SimiData dataValue) {
        ProductMoreFragment fragment = new ProductMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dataValue);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_product_more, container, false);
        // The layout direction is fixed to LTR here, while the tab fragments follow the store
        // view's RTL flag.
        rootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        if (mData != null) {
            // productEntity is required, because setupViewPager and the tracking block dereference
            // it; the fragment must be created with a "product" entry.
            productEntity = (ProductEntity) getValueWithKey("product");
        }

        tlProductMore = (TabLayout) rootView.findViewById(R.id.tl_tabs);
        vpProductMore = (ViewPager) rootView.findViewById(R.id.vp_product_more);

        // setupViewPager sets the pager's adapter, so the TabLayout can take its tab titles from
        // that adapter when the two are linked.
        setupViewPager();
        tlProductMore.setupWithViewPager(vpProductMore);

        mPluginBlock = new ProductMoreBlock(rootView, getActivity());
        mPluginBlock.setProduct(productEntity);
        mPluginBlock.initView();

        // As in ProductFragment, the controller outlives the view. On recreation it gets the
        // product and the new block again, and onResume runs instead of onStart.
        if (mPluginController == null) {
            mPluginController = new ProductMoreController();
            mPluginController.setDelegate(mPluginBlock);
            mPluginController.setProduct(productEntity);
            mPluginController.onStart();

        } else {
            mPluginController.setProduct(productEntity);
            mPluginController.setDelegate(mPluginBlock);
            mPluginController.onResume();
        }

        JSONObject object = new JSONObject();
        // A failed put only prints the stack trace, and the event is still sent with whatever
        // fields were added.
        try {
            object.put("action", "viewed_product_more_info_screen");
            object.put("sku", productEntity.getSku());
            object.put("product_id", productEntity.getID());
            object.put("product_name", productEntity.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SimiManager.getInstance().trackWithMixPanel("page_view_action", object);

        return rootView;
    }

    protected void setupViewPager() {
        // The adapter uses the child fragment manager because the tab fragments are nested inside
        // this fragment.
        TabFragmentAdapter tabFragmentAdapter = new TabFragmentAdapter(
                getChildFragmentManager());

        HashMap<String, Object> hmDataBasic = new HashMap<>();
        hmDataBasic.put("basic_info", productEntity);
        ProductBasicInfoFragment basicInfoFragment = ProductBasicInfoFragment.newInstance(new SimiData(hmDataBasic));
        tabFragmentAdapter.addFragment(basicInfoFragment, SimiTranslator.getInstance().translate("Basic Info"));

        // The Description tab is added only for a string that passes Utils.validateString. Tech
        // Specs is added for any non-null list, including an empty one, and
        // ProductTechSpecFragment then adds no rows.
        String description = productEntity.getDescription();
        if (Utils.validateString(description)) {
            HashMap<String, Object> hmDataDescription = new HashMap<>();
            hmDataDescription.put("description", description);
            ProductDescriptionFragment descriptionFragment = ProductDescriptionFragment.newInstance(new SimiData(hmDataDescription));
            tabFragmentAdapter.addFragment(descriptionFragment, SimiTranslator.getInstance().translate("Description"));
        }

        ArrayList<ProductAttributeEntity> listAttributes = productEntity.getListAttributes();
        if (listAttributes != null) {
            HashMap<String, Object> hmDataAttribute = new HashMap<>();
            hmDataAttribute.put("attributes", productEntity.getListAttributes());
            ProductTechSpecFragment techSpecFragment = ProductTechSpecFragment.newInstance(new SimiData(hmDataAttribute));
            tabFragmentAdapter.addFragment(techSpecFragment, SimiTranslator.getInstance().translate("Tech Specs"));
        }

        // Listeners receive the adapter, the pager, and the product under the key "productn". Tabs
        // they add during dispatch come before Related Products, which is added afterwards.
        HashMap<String, Object> hmData = new HashMap<>();
        hmData.put("fragment_adapter", tabFragmentAdapter);
        hmData.put("productn", productEntity);
        hmData.put("view_pager", vpProductMore);

        SimiEvent.dispatchEvent("com.obvofen.product.more.add.tab", hmData);

        HashMap<String, Object> hmDataRelated = new HashMap<>();
        hmDataRelated.put("product_id", productEntity.getID());
        ProductRelatedFragment relatedFragment = ProductRelatedFragment.newInstance(new SimiData(hmDataRelated));
        tabFragmentAdapter.addFragment(relatedFragment, SimiTranslator.getInstance().translate("Related Products"));

        // The adapter is set on the pager only after every tab, including listener tabs, has been
        // added.
        vpProductMore.setAdapter(tabFragmentAdapter);
    }

}
