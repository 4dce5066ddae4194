/*
 * Loads bundled CSV assets into rows of equivalent competitor products and, on a button press or
 * keyboard action, lists the row that matches a typed SKU. onCreate reads each asset once through
 * importProducts, which turns each CSV row holding at least one valid cell into a ProductGroup of
 * lowercase, sanitized IDs labeled by that file's header row. filterProducts searches the combined
 * list for an exact ID, then for a substring, and returns the whole group of the first hit, which
 * ProductListAdapter renders. The editor listener delegates to the button, whose field is assigned
 * later in onCreate but before any input can arrive.
 */
package com.dorrolix.skuconverter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    TextView mSkuText;
    ListView mList;
    Button mButton;
    /**
     * Groups from every asset, concatenated in file order; filterProducts scans them in this
     * order, so when several groups match, the earliest one is returned.
     */
    ArrayList<ProductGroup> listOfCompetitorProductGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mSkuText = (TextView) findViewById(R.id.skuText);
        // Any editor action, such as the keyboard's done key, hides the soft keyboard and reuses
        // the button's click handler; returning true consumes the event.
        mSkuText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSkuText.getWindowToken(), 0);

                mButton.callOnClick();

                return true;
            }
        });

        mButton = (Button) findViewById(R.id.convertButton);
        mList = (ListView) findViewById(R.id.productListView);
        // The empty view is shown whenever the adapter has no items, for example before the first
        // search or when nothing matches.
        mList.setEmptyView(findViewById(android.R.id.empty));

        listOfCompetitorProductGroups = new ArrayList<>();

        // If an asset cannot be opened or parsed, importProducts returns an empty list, so that
        // file adds no groups.
        ArrayList<ProductGroup> chromicGutGroups = importProducts("ChromicGut.csv");
        ArrayList<ProductGroup> nylonGroups = importProducts("Nylon.csv");
        ArrayList<ProductGroup> pdoGroups = importProducts("PDO.csv");
        ArrayList<ProductGroup> pgaGroups = importProducts("PGA-utf16.csv");
        ArrayList<ProductGroup> pgclGroups = importProducts("PGCL.csv");
        ArrayList<ProductGroup> plainGutGroups = importProducts("PlainGut.csv");
        ArrayList<ProductGroup> polyesterGroups = importProducts("Polyester.csv");
        ArrayList<ProductGroup> polyProGroups = importProducts("PolyPro.csv");
        ArrayList<ProductGroup> silkGroups = importProducts("Silk.csv");

        // The order of these calls fixes search priority, because filterProducts returns the first
        // matching group in this sequence.
        listOfCompetitorProductGroups.addAll(chromicGutGroups);
        listOfCompetitorProductGroups.addAll(nylonGroups);
        listOfCompetitorProductGroups.addAll(pdoGroups);
        listOfCompetitorProductGroups.addAll(pgaGroups);
        listOfCompetitorProductGroups.addAll(pgclGroups);
        listOfCompetitorProductGroups.addAll(plainGutGroups);
        listOfCompetitorProductGroups.addAll(polyesterGroups);
        listOfCompetitorProductGroups.addAll(polyProGroups);
        listOfCompetitorProductGroups.addAll(silkGroups);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text goes to filterProducts, which only lowercases it; it is not trimmed
                // or sanitized the way stored IDs are.
                String skuInput = mSkuText.getText().toString();
                Log.i("button press", skuInput);

                ArrayList<Product> results = filterProducts(skuInput);

                ProductListAdapter productListAdapter = new ProductListAdapter(MainActivity.this, results);
                mList.setAdapter(productListAdapter);
            }
        });
    }

    /**
     * Returns the first group holding an ID equal to the lowercased input, else the first group
     * with an ID containing it, else an empty list. Example: for input "ABC" with groups [xabc, y]
     * then [abc, z], the second group is returned because the exact pass covers all groups before
     * the substring pass starts. The returned list is the group's own mCompetitorProducts.
     */
    protected ArrayList<Product> filterProducts(String lookupString) {
        Log.v("filterProducts", "lookupString (" + lookupString + ")");

        final ArrayList<Product> results = new ArrayList<>();

        // Without this check the substring pass would return the first group, since every ID
        // contains the empty string.
        if (lookupString.isEmpty()) {
            Log.v("empty catch", "lookup is empty, returning...");
            return results;
        }

        // exact ID matches take priority over partial matches
        for (ProductGroup group : listOfCompetitorProductGroups) {
            for (Product prod : group.mCompetitorProducts) {
                Log.e("checking for match of", lookupString.toLowerCase() + " -- is it found in " + prod.getProductID());
                // Stored IDs were already lowercased by sanitizeProductId, so lowercasing the
                // input makes the comparison case-insensitive.
                if (prod.getProductID().contentEquals(lookupString.toLowerCase())) {
                    Log.e("MATCH FOUND", lookupString + " found in product group with prod: " + prod.getProductID());
                    return group.mCompetitorProducts;
                }
            }
        }

        for (ProductGroup group : listOfCompetitorProductGroups) {
            for (Product prod : group.mCompetitorProducts) {
                Log.e("checking if contains", lookupString.toLowerCase() + " -- is it found in " + prod.getProductID());
                if (prod.getProductID().contains(lookupString.toLowerCase())) {
                    Log.e("CONTAINS FOUND", lookupString + " found in product group with prod: " + prod.getProductID());
                    return group.mCompetitorProducts;
                }
            }
        }

        return results;
    }

    /**
     * Parses one CSV asset: row 0 holds a competitor name per column, and each later row becomes
     * one group whose cells are SKUs tagged with that column's name. Example: a header "A,B"
     * followed by the row "x1, *Y2" yields Product("x1","A") and Product("y2","B").
     */
    protected ArrayList<ProductGroup> importProducts(String fileName) {
        ArrayList<ProductGroup> importedProductGroupsFromCSV = new ArrayList<>();

        Log.i("importProducts()", "HERE WE GOOOOOOO!!!!!!!");
        AssetManager assetManager = getAssets();
        InputStream stream = null;

        try {
            stream = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Every asset is decoded as UTF-16, whatever its file name.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "UTF-16"));

            String row;
            int rowNumber = 0;
            int columnNumber = 0;
            ArrayList<String> competitorProductNames = new ArrayList<>();

            // iterate through each row of the specified CSV file
            while ((row = bufferedReader.readLine()) != null) {
                // The split is a plain comma split, so quoted commas are not respected, and
                // trailing empty fields are dropped, which shortens the array.
                String[] cols = row.split(",");
                ArrayList<Product> competitorProductGroup = new ArrayList<>();

                // iterate through the current row (each column block) of the current CSV
                // make products from names + SKUs
                for (columnNumber = 0; columnNumber < cols.length; columnNumber++) {
                    Log.i("row: " + rowNumber + ", col: " + columnNumber, cols[columnNumber]);

                    if (cols[columnNumber] == null) {

                    }

                    // get competitor names from row 0
                    else if (rowNumber == 0) {
                        Log.i("COMPANY NAMES", "Add product company name to names list: adding " + cols[columnNumber]);
                        competitorProductNames.add(cols[columnNumber]);
                    }

                    // starting at row 1, start making products with names from row 0
                    else {
                        Log.i("GOOD", "Make a product under label row " + rowNumber + " column " + columnNumber);

                        // Empty cells, cells past the end of the header row, and cells under a
                        // blank header are all skipped.
                        if (cols[columnNumber].isEmpty()) {

                        }
                        else if (columnNumber >= competitorProductNames.size()
                                || competitorProductNames.get(columnNumber).isEmpty()) {

                        }
                        else {
                            String skuInput = cols[columnNumber];
                            String productCompetitorName = competitorProductNames.get(columnNumber);
                            String cleanedSkuInput = sanitizeProductId(skuInput);

                            // An ID that still contains a space after trimming is not stored as a
                            // product.
                            if (cleanedSkuInput.contains("•") || cleanedSkuInput.contains(" ")) {

                            }
                            else {
                                Product product = new Product(cleanedSkuInput, productCompetitorName);
                                competitorProductGroup.add(product);
                                Log.i("ADD ADD ADD", "prod " + product.getProductID() + product.getProductName() + " row " + rowNumber + " column " + columnNumber);
                            }
                        }
                    }
                }

                // Rows with no valid SKU, including the header row itself, add no group.
                if (!competitorProductGroup.isEmpty()) {
                    importedProductGroupsFromCSV.add(new ProductGroup(competitorProductGroup));
                }

                rowNumber++;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards everything parsed from this file so far. This includes the
            // NullPointerException that InputStreamReader throws when open failed and the stream
            // is null.
            return new ArrayList<>();
        } finally {
            // The underlying stream is closed whether parsing succeeded or threw.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return importedProductGroupsFromCSV;
    }

    /**
     * Normalizes an ID for storage by lowercasing it, trimming outer whitespace, and removing
     * every * and •. Example: " AB-12* " becomes "ab-12".
     */
    protected String sanitizeProductId(String stringID) {
        return stringID.toLowerCase().trim().replace("*", "").replace("•", "");
    }
}
