/*
 * Rating reuses the promo pager's store opener; the test expects a view intent for this package's
 * page.
 */
package dm.doc.dhanush.selfi.e;

import android.content.Context;

import dm.doc.dhanush.selfi.b.AdsPagerAdapter;

public class RateUtils {

    /** Opens the store page of this app's own package. */
    public static void rateApp(Context context) {
        AdsPagerAdapter.openPlayStore(context, context.getPackageName());
    }
}
