/*
 * Turns one order JSON object into plain string fields plus nested entities for the shipping and
 * billing addresses, the line items and the totals block. parse is the only place that reads the
 * JSON: it copies each scalar through getData, then for every nested key present builds a child
 * entity, hands it the sub-object and calls that child's own parse. Nothing is read lazily, so the
 * getters reflect the JSON only after parse has run, and the setters just overwrite fields without
 * touching the JSON.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.checkout.entity.QuoteItemEntity;
import com.obvofen.core.checkout.entity.TotalPriceEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryEntity extends SimiEntity implements Serializable {

    /**
     * Scalar order fields are kept as the strings returned by getData, with no conversion of dates
     * or amounts.
     */
    private String id;
    private String incrementID;
    private String status;
    private String couponCode;
    private String createdAt;
    private String updatedAt;

    private String shippingMethod;
    private String grandTotal;

    private String paymentMethod;
    private String customerFirstName;
    private String customerLastName;

    /**
     * Left null when the JSON has no such key; set to an empty, unparsed entity when the key
     * exists but reading it as an object throws.
     */
    private AddressEntity shippingAddress;
    private AddressEntity billingAddress;

    /**
     * Filled in JSON array order; stays null when order_items is absent.
     */
    private ArrayList<QuoteItemEntity> orderItems;
    private TotalPriceEntity totalPriceEntity;

    /**
     * Keys looked up in the order JSON; the id comes from entity_id and the totals object from
     * total, not from keys matching the field names.
     */
    private String id_key = "entity_id";
    private String status_key = "status";
    private String created_at_key = "created_at";
    private String updated_at_key = "updated_at";
    private String customer_firstname_key = "customer_firstname";
    private String customer_lastname_key = "customer_lastname";
    private String order_items_key = "order_items";
    private String increment_id_key = "increment_id";
    private String grand_total_key = "grand_total";
    private String payment_method_key = "payment_method";
    private String shipping_method_key = "shipping_method";
    private String shipping_address_key = "shipping_address";
    private String billing_address_key = "billing_address";
    private String coupon_code_key = "coupon_code";
    private String total_price_key = "total";


    /**
     * Leaves every field null; the JSON must be attached before parse, since parse reads mJSON and
     * does nothing while it is null.
     */
    public OrderHistoryEntity() {
        super();
    }

    @Override
    public void parse() {
        // A null mJSON skips the whole body, so fields keep whatever they held before, including
        // values set through setters.
        if (mJSON != null) {
            id = getData(id_key);
            status = getData(status_key);
            createdAt = getData(created_at_key);
            updatedAt = getData(updated_at_key);
            customerFirstName = getData(customer_firstname_key);
            customerLastName = getData(customer_lastname_key);
            incrementID = getData(increment_id_key);
            grandTotal = getData(grand_total_key);
            paymentMethod = getData(payment_method_key);
            shippingMethod = getData(shipping_method_key);
            couponCode = getData(coupon_code_key);

            // The child is created before the sub-object is fetched, so if getJSONObject throws
            // for a non-object value, the field is still replaced by an entity with no data rather
            // than staying null.
            if (mJSON.has(shipping_address_key)) {
                try {
                    shippingAddress = new AddressEntity();
                    JSONObject shippingObj = mJSON.getJSONObject(shipping_address_key);
                    if (shippingObj != null) {
                        shippingAddress.setJSONObject(shippingObj);
                        shippingAddress.parse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Same pattern as the shipping address; the two addresses are read independently, so a
            // failure in one does not stop the other.
            if (mJSON.has(billing_address_key)) {
                try {
                    billingAddress = new AddressEntity();
                    JSONObject billingObj = mJSON.getJSONObject(billing_address_key);
                    if (billingObj != null) {
                        billingAddress.setJSONObject(billingObj);
                        billingAddress.parse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Items are parsed one by one into QuoteItemEntity children and appended in order. An
            // exception on element i ends the loop but keeps the list: for three items where the
            // second is not an object, orderItems holds only the first. A later parse replaces the
            // list rather than adding to it.
            if (mJSON.has(order_items_key)) {
                try {
                    orderItems = new ArrayList<QuoteItemEntity>();
                    JSONArray itemsArr = mJSON.getJSONArray(order_items_key);
                    if (itemsArr != null) {
                        for (int i = 0; i < itemsArr.length(); i++) {
                            JSONObject itemsObj = itemsArr.getJSONObject(i);
                            QuoteItemEntity item = new QuoteItemEntity();
                            item.setJSONObject(itemsObj);
                            item.parse();
                            orderItems.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The totals block is parsed last and on its own; a failure here leaves the fields
            // already read above intact.
            if(mJSON.has(total_price_key)){
                try {
                    totalPriceEntity = new TotalPriceEntity();
                    JSONObject total = mJSON.getJSONObject(total_price_key);
                    if(total != null){
                        totalPriceEntity.setJSONObject(total);
                        totalPriceEntity.parse();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * @return the created_at
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param created_at the created_at to set
     */
    public void setCreatedAt(String created_at) {
        this.createdAt = created_at;
    }

    /**
     * @return the customerFirstName
     */
    public String getCustomerFirstName() {
        return customerFirstName;
    }

    /**
     * @param customerFirstName the customerFirstName to set
     */
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    /**
     * @return the customerLastName
     */
    public String getCustomerLastName() {
        return customerLastName;
    }

    /**
     * @param customerLastName the customerLastName to set
     */
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the updated_at
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updated_at the updated_at to set
     */
    public void setUpdatedAt(String updated_at) {
        this.updatedAt = updated_at;
    }

    /**
     * @return the orderItems
     */
    public ArrayList<QuoteItemEntity> getOrderItems() {
        // Returns the stored list itself, so changes a caller makes to it show up in this entity.
        return orderItems;
    }

    /**
     * @param orderItems the orderItems to set
     */
    public void setOrderItems(ArrayList<QuoteItemEntity> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * @return the increment_id
     */
    public String getIncrementID() {
        return incrementID;
    }

    /**
     * @param increment_id the increment_id to set
     */
    public void setIncrementID(String increment_id) {
        this.incrementID = increment_id;
    }

    /**
     * @return the grand_total
     */
    public String getGrandTotal() {
        // Raw grand_total string from the top level of the JSON; the parsed total block is kept
        // separately in totalPriceEntity.
        return grandTotal;
    }

    /**
     * @param grand_total the grand_total to set
     */
    public void setGrandTotal(String grand_total) {
        this.grandTotal = grand_total;
    }

    /**
     * @return the payment_method
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * @param payment_method the payment_method to set
     */
    public void setPaymentMethod(String payment_method) {
        this.paymentMethod = payment_method;
    }

    /**
     * @return the billingAddress
     */
    public AddressEntity getBillingAddress() {
        return billingAddress;
    }

    /**
     * @param billingAddress the billingAddress to set
     */
    public void setBillingAddress(AddressEntity billingAddress) {
        this.billingAddress = billingAddress;
    }

    /**
     * @return the couponCode
     */
    public String getCouponCode() {
        return couponCode;
    }

    /**
     * @param couponCode the couponCode to set
     */
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * @return the shippingAddress
     */
    public AddressEntity getShippingAddress() {
        // Null when no shipping_address key was present at parse time.
        return shippingAddress;
    }

    /**
     * @param shippingAddress the shippingAddress to set
     */
    public void setShippingAddress(AddressEntity shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Null unless the JSON had a total key.
     */
    public TotalPriceEntity getTotalPriceEntity() {
        return totalPriceEntity;
    }

    public void setTotalPriceEntity(TotalPriceEntity totalPriceEntity) {
        this.totalPriceEntity = totalPriceEntity;
    }

    /**
     * @return the shipping_method
     */
    public String getShippingMethod() {
        return shippingMethod;
    }

    /**
     * @param shipping_method the shipping_method to set
     */
    public void setShippingMethod(String shipping_method) {
        this.shippingMethod = shipping_method;
    }

}
