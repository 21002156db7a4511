package com.obvofen.core.customer.model;

import com.obvofen.core.base.model.SimiModel;

/**
 * Signs the customer out of the store: GET customers/logout.
 */
public class LogoutModel extends SimiModel {

    @Override
    protected void setUrlAction() {
        addDataExtendURL("simiconnector/rest/v2/customers/logout");
    }

    @Override
    protected void setTypeMethod() {
        mTypeMethod = 0;
    }
}
