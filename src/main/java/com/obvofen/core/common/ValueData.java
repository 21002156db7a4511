package com.obvofen.core.common;

/**
 * Values of the data maps handed to pages, by the key of KeyData they go under.
 */
public class ValueData {

    public static class CATEGORY_DETAIL {
        /**
         * KeyData.CATEGORY_DETAIL.TYPE of a list of a category's products.
         */
        public static final String CATE = "cate";
    }
}
