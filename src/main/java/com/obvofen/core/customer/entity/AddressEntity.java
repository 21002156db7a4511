package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

/**
 * A shipping or billing address of an order, read by key with getData.
 */
public class AddressEntity extends SimiEntity {
}
