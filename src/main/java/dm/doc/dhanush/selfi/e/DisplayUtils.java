/*
 * MyWorkActivity halves the width this returns to size its two square grid columns.
 */
package dm.doc.dhanush.selfi.e;

import android.app.Activity;

public class DisplayUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
