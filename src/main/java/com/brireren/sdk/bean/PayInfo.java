/*
 * Immutable order data passed to the HTTP requests; toString joins the three fields with spaces,
 * e.g. "o1 金币 105".
 */
package com.brireren.sdk.bean;

public class PayInfo {

    public final String orderId;
    public final String productName;
    public final int price; //分

    public PayInfo(String orderId, String productName, int price) {
        this.orderId = orderId;
        this.productName = productName;
        this.price = price;
    }

    @Override
    public String toString() {
        return orderId + " " + productName + " " + price;
    }
}
