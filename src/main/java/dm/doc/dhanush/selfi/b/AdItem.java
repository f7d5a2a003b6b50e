/*
 * Holds one pager ad: a store package name and the drawable resource shown for it.
 */
package dm.doc.dhanush.selfi.b;

public class AdItem {
    String packageName;
    int imageRes;

    public AdItem(String packageName, int imageRes) {
        this.packageName = packageName;
        this.imageRes = imageRes;
    }
}
