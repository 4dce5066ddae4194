/*
 * Robolectric tests that start MainActivity and check how it imports CSV tables, filters them by
 * SKU and fills its list. Each test gets a freshly started activity from start() and reaches
 * package-visible members such as mList, mSkuText and mButton directly. rows() turns the shown
 * list into "ID name" strings and ids() builds the same form from Product lists, so that screen
 * and data compare against one kind of expected list.
 */
package com.dorrolix.skuconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setupActivity takes the activity through create, start and resume, so the import has
        // already run and the views exist before every test.
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** Each list row's ID and competitor name, as ProductListAdapter shows them. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = activity.mList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position.
            View row = adapter.getView(i, null, activity.mList);
            rows.add(((TextView) row.findViewById(R.id.productIDText)).getText() + " "
                    + ((TextView) row.findViewById(R.id.productDetailsText)).getText());
        }
        return rows;
    }

    private static List<String> ids(List<Product> products) {
        List<String> ids = new ArrayList<>();
        for (Product product : products) {
            ids.add(product.getProductID() + " " + product.getProductName());
        }
        return ids;
    }

    @Test
    public void startShowsSkuFieldButtonAndEmptyView() {
        assertTrue(activity.findViewById(R.id.skuText).isShown());
        assertEquals("Convert", ((TextView) activity.findViewById(R.id.convertButton)).getText().toString());
        assertTrue(activity.findViewById(android.R.id.empty).isShown());
        // Before any conversion the list stays hidden and the empty view is shown in its place.
        assertEquals(View.GONE, activity.mList.getVisibility());
    }

    @Test
    public void startImportsAllNineTablesInOrder() {
        List<String> firstIds = new ArrayList<>();
        // The first ID of every group, compared with one ordered list, pins both the number of
        // groups and the order in which they were imported.
        for (ProductGroup group : activity.listOfCompetitorProductGroups) {
            firstIds.add(group.mCompetitorProducts.get(0).getProductID());
        }
        assertEquals(List.of("ar1001", "ar1002", "ar1101", "ar1102", "ar1201", "ar1301", "ar1302",
                "ar1401", "ar1501", "ar1601", "ar1701", "ar1801"), firstIds);
    }

    @Test
    public void importKeepsUsableCellsUnderTheirColumnsName() {
        // importProducts reads one asset and returns its groups as a new list, separate from the
        // activity's own table.
        List<ProductGroup> chromicGut = activity.importProducts("ChromicGut.csv");
        assertEquals(List.of("ar1001 Arvo", "b2101 Belmar", "7101 Corra"), ids(chromicGut.get(0).mCompetitorProducts));
        assertEquals("b2301", activity.importProducts("PDO.csv").get(0).mCompetitorProducts.get(1).getProductID());
        // an empty cell and a note are left out
        assertEquals(List.of("ar1102 Arvo", "7202 Corra"), ids(activity.importProducts("Nylon.csv").get(1).mCompetitorProducts));
        assertEquals(List.of("ar1302 Arvo", "7402 Corra"), ids(activity.importProducts("PGA-utf16.csv").get(1).mCompetitorProducts));
        // a cell past the header's last name is left out, and the rest of the file kept
        assertEquals(List.of("ar1601 Arvo", "b2701 Belmar", "7701 Corra"), ids(activity.importProducts("Polyester.csv").get(0).mCompetitorProducts));
        // Silk's last row holds only a note and empty cells
        assertEquals(1, activity.importProducts("Silk.csv").size());
        // An asset that does not exist gives an empty list, not an exception.
        assertTrue(activity.importProducts("Missing.csv").isEmpty());
    }

    @Test
    public void convertButtonShowsTheWholeGroupWhateverTheCase() {
        // The mixed case still matches the stored "ar1301", and the row list shows that SKU's
        // whole group, its own entry included.
        activity.mSkuText.setText("aR1301");
        activity.mButton.performClick();
        assertEquals(List.of("ar1301 Arvo", "b2401 Belmar", "7401 Corra"), rows());
        assertTrue(activity.mList.isShown());
    }

    @Test
    public void keyboardActionKeyConvertsLikeTheButton() {
        activity.mSkuText.setText("B2401");
        // IME_ACTION_DONE stands for the keyboard's action key.
        activity.mSkuText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("ar1301 Arvo", "b2401 Belmar", "7401 Corra"), rows());
    }

    @Test
    public void filterPrefersAnExactMatchThenTheFirstPartialOne() {
        // "2101" is Silk's Corra SKU and part of ChromicGut's "b2101", which is imported first
        assertEquals("ar1801", activity.filterProducts("2101").get(0).getProductID());
        // "210" only matches part of an ID, so the earliest imported group wins, which is
        // ChromicGut with "b2101".
        assertEquals("ar1001", activity.filterProducts("210").get(0).getProductID());
    }

    @Test
    public void emptyInputOrNoMatchShowsTheEmptyView() {
        // An empty query matches nothing rather than every product.
        assertTrue(activity.filterProducts("").isEmpty());
        activity.mSkuText.setText("zz99");
        activity.mButton.performClick();
        assertTrue(rows().isEmpty());
        assertTrue(activity.findViewById(android.R.id.empty).isShown());
    }
}
