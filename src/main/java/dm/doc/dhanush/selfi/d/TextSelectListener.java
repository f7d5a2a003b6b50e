/*
 * MainActivity implements it to add a centred TextView layer and close the text panel.
 */
package dm.doc.dhanush.selfi.d;

import android.graphics.Typeface;

/**
 * Host callback for the text panel: the text with its colour, size and font.
 */
public interface TextSelectListener {
    void onTextAdded(String text, int color, int size, Typeface typeface);
}
