package com.obvofen.core.base.controller;

import com.obvofen.core.base.model.SimiModel;

/**
 * The logic of a page: onStart loads its data, onResume shows what was loaded again.
 */
public class SimiController {

    protected SimiModel mModel;

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
