/*
 * Holds one account setting read from the parsed JSON under the taxvat_show key; the value is an
 * empty string until parse runs and replaces it.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;

import java.io.Serializable;

public class ConfigAccountEntity extends SimiEntity implements Serializable{

    private String taxVatShow = "";
    private String taxvat_show_key = "taxvat_show";

    @Override
    public void parse() {
        taxVatShow = getData(taxvat_show_key);
    }

    public String getTaxVatShow() {
        return taxVatShow;
    }

    public void setTaxVatShow(String taxVatShow) {
        this.taxVatShow = taxVatShow;
    }
}
