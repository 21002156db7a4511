package com.obvofen.core.checkout.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A credit card type a payment method takes: its code (e.g. "VI") and name.
 */
public class CreditCard extends SimiEntity {

    public String getCode() {
        return getData("cc_code");
    }

    public String getName() {
        return getData("cc_name");
    }
}
