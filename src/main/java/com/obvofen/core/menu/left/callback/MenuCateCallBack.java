package com.obvofen.core.menu.left.callback;

/**
 * Told when a category with children is chosen in the left menu, to show its level.
 */
public interface MenuCateCallBack {
    void selectCate(String cate_name, String cate_id);
}
