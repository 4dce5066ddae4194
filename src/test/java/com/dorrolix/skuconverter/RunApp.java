package com.dorrolix.skuconverter;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the host would and, for each SKU in -Dsku= (comma-separated), types it, taps
 * Convert and prints what the list shows. Run: mvn -q test -Dtest=RunApp -Dsku=AR1001,unknown
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A limit of -1 keeps trailing empty entries, so "AR1001," also runs an empty SKU; without
        // -Dsku there is one run with "".
        for (String sku : System.getProperty("sku", "").split(",", -1)) {
            activity.mSkuText.setText(sku);
            activity.mButton.performClick();
            System.out.println("SKU \"" + sku + "\":");
            ListAdapter adapter = activity.mList.getAdapter();
            // A visible empty view means nothing matched, so its text is printed instead of rows.
            if (activity.mList.getEmptyView().getVisibility() == View.VISIBLE) {
                System.out.println("  " + ((TextView) activity.mList.getEmptyView()).getText());
                continue;
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, activity.mList);
                System.out.println("  " + ((TextView) row.findViewById(R.id.productIDText)).getText()
                        + "  " + ((TextView) row.findViewById(R.id.productDetailsText)).getText());
            }
        }
    }
}
