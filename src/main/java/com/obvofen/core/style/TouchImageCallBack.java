package com.obvofen.core.style;

/**
 * Told when an image of a pager is tapped.
 */
public interface TouchImageCallBack {
    void clickImage();
}
