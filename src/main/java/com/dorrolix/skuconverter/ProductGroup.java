/*
 * Holds one CSV row's equivalent competitor products, keeping the given list by reference.
 */
package com.dorrolix.skuconverter;

import java.util.ArrayList;

public class ProductGroup {

    public ArrayList<Product> mCompetitorProducts;

    public ProductGroup(ArrayList<Product> competitorProducts) {
        mCompetitorProducts = competitorProducts;
    }
}
