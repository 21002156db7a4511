/*
 * Each time its view is built, the home screen asks HomeModel for the store's home data. When the
 * reply arrives, it adds a row of the home categories to the ll_home layout. The banners and
 * product lists in the same reply are not shown here.
 */
package com.obvofen.core.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvofen.R;
import com.obvofen.core.base.delegate.ModelSuccessCallBack;
import com.obvofen.core.base.fragment.SimiFragment;
import com.obvofen.core.base.model.collection.SimiCollection;
import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.catalog.category.entity.CategoryEntity;
import com.obvofen.core.home.component.CateHomeDefaultComponent;
import com.obvofen.core.home.model.HomeModel;

import java.util.ArrayList;

/**
 * The core home: the row of the home categories.
 */
public class HomeFragment extends SimiFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenName("Home Screen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        dispatchOpenPageEvent();
        rootView = inflater.inflate(R.layout.core_fragment_home, container, false);
        final LinearLayout llHome = (LinearLayout) rootView.findViewById(R.id.ll_home);
        HomeModel model = new HomeModel();
        model.setSuccessListener(new ModelSuccessCallBack() {
            @Override
            public void onSuccess(SimiCollection collection) {
                // The collection from HomeModel also holds BannerEntity and HomeProductListEntity
                // items. Only the CategoryEntity items are kept, in their original order.
                ArrayList<CategoryEntity> categories = new ArrayList<>();
                for (SimiEntity entity : collection.getCollection()) {
                    if (entity instanceof CategoryEntity) {
                        categories.add((CategoryEntity) entity);
                    }
                }
                // The row is added even when no categories came back. Each successful reply adds
                // one more component to ll_home.
                llHome.addView(new CateHomeDefaultComponent(categories).createView());
            }
        });
        // The listener is set before the request is sent. The view is returned right away, and the
        // row appears when the reply arrives.
        model.request();
        return rootView;
    }
}
