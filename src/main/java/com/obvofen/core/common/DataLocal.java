package com.obvofen.core.common;

import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.customer.entity.CustomerEntity;

import java.util.ArrayList;

/**
 * State shared by the pages while the app runs.
 */
public class DataLocal {
    public static boolean isTablet = false;
    public static String categoryID;
    public static String categoryName;
    /**
     * Ids of the home categories; null until loaded from the network or the preferences.
     */
    public static ArrayList<String> HOMECATEID;
    public static CustomerEntity currentUser = new CustomerEntity();
    /**
     * The rows of the cart, as the store last answered them.
     */
    public static ArrayList<QuoteItemEntity> listCarts = new ArrayList<>();
}
