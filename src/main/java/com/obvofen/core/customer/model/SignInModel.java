package com.obvofen.core.customer.model;

import com.obvofen.core.base.model.SimiModel;
import com.obvofen.core.customer.entity.CustomerEntity;

/**
 * Signs a customer in: POST "customers/login" with the email and password in the body. The
 * reply's "customer", with its group, is the collection's one entity.
 */
public class SignInModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/customers/login");
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 1;
    }

    @Override
    protected void parseData() {
        super.parseData();
        CustomerEntity customer = new CustomerEntity();
        customer.parse(mJSON.optJSONObject("customer"));
        collection.addEntity(customer);
    }
}
