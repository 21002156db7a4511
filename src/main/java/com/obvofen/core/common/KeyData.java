/*
 * Groups the string keys under which values are put into, and read from, the maps passed to pages,
 * with one nested class of constants per page or purpose.
 */
package com.obvofen.core.common;

/**
 * Keys of the data maps handed to pages and events.
 */
public class KeyData {

    public static class SIMI_FRAGMENT {
        public static final String FRAGMENT = "fragment";
    }

    public static class CATEGORY {
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
    }

    public static class CATEGORY_DETAIL {
        /**
         * For a list of a category's products, the value under this key is
         * ValueData.CATEGORY_DETAIL.CATE.
         */
        public static final String TYPE = "list_type";
        public static final String CATE_ID = "cate_id";
        public static final String CATE_NAME = "cate_name";
        public static final String KEY_WORD = "key_word";
        public static final String CUSTOM_URL = "custom_url";
    }
}
