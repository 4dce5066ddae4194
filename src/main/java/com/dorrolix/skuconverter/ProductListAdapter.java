package com.dorrolix.skuconverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each product's ID with its competitor name below it, using the product_item layout.
 */
public class ProductListAdapter extends ArrayAdapter<Product> {
    public ProductListAdapter(Context context, ArrayList<Product> products) {
        // Passes 0 as the resource because getView inflates its own layout.
        super(context, 0, products);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Product product = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Inflating with attachToRoot false is required inside an adapter, because the
            // ListView attaches the row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.product_item, parent, false);
        }
        // Lookup view for data population
        TextView productId = convertView.findViewById(R.id.productIDText);
        TextView productName = convertView.findViewById(R.id.productDetailsText);
        // Populate the data into the template view using the data object
        productId.setText(product.getProductID());
        productName.setText(product.getProductName());
        // Return the completed view to render on screen
        return convertView;
    }
}
