/*
 * Holds a product id, a price currency code and a float price amount in public fields, all set by
 * the constructor.
 */
package com.cmcm.arrowio.report;

public class ProductInfo {
    public String productId;
    public String price_currency_code;
    public float price_amount;

    public ProductInfo(String productId, String price_currency_code, float price_amount) {
        this.productId = productId;
        this.price_currency_code = price_currency_code;
        this.price_amount = price_amount;
    }
}
