package com.dorrolix.skuconverter;

/**
 * One competitor's SKU, stored as cleaned by importProducts, with that competitor's name.
 */
public class Product {

    private String mProductID;
    private String mProductName;

    public Product(String productID, String productName) {
        mProductID = productID;
        // Neither argument is checked, so a null or empty ID or name is stored and returned
        // unchanged.
        mProductName = productName;
    }

    public String getProductID() {
        return mProductID;
    }

    public String getProductName() {
        return mProductName;
    }
}
