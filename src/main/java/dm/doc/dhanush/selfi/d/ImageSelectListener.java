/*
 * MainActivity loads tag/name from assets and lets the tag choose background, frame or layer.
 */
package dm.doc.dhanush.selfi.d;

/**
 * Host callback for the picture panels: the chosen asset's file name and its folder tag.
 */
public interface ImageSelectListener {
    void onImageSelected(String name, String tag);
}
