package com.obvofen.core.menu.left.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvofen.R;
import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.base.manager.SimiManager;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;

/**
 * The left menu on phones: a Home row above the category browser.
 */
public class MenuLeftComponent extends SimiComponent {

    @Override
    public View createView() {
        rootView = mInflater.inflate(R.layout.core_component_menu_left, null);
        TextView tvHome = (TextView) rootView.findViewById(R.id.tv_home);
        tvHome.setText(SimiTranslator.getInstance().translate("Home"));
        tvHome.setTextColor(AppConfigThemeEntity.getInstance().getMenuTextColor());
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimiManager.getInstance().openMenuLeft(false);
                SimiManager.getInstance().backToHomeFragment();
            }
        });
        LinearLayout llCate = (LinearLayout) rootView.findViewById(R.id.ll_cate);
        llCate.addView(new MenuCateComponent().createView());
        return rootView;
    }
}
