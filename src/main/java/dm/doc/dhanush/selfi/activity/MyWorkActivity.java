/*
 * Lists the saved-pictures folder and shows its files in a two-column grid of square cells, each
 * half the screen wide. savedFolder is the single place both this screen and MainActivity's save
 * take the folder from, so the two always agree.
 */
package dm.doc.dhanush.selfi.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import dm.doc.dhanush.selfi.R;
import dm.doc.dhanush.selfi.a.AssetGridAdapter;
import dm.doc.dhanush.selfi.e.DisplayUtils;

import java.io.File;

/**
 * Grid of the pictures saved by the editor.
 */
public class MyWorkActivity extends AppCompatActivity {

    /** The saved-pictures folder: one named after the app under the public Pictures directory. */
    public static File savedFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Selfi");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_my_work);
        File folder = savedFolder();
        // list returns null when the folder does not exist yet, for example before the first save,
        // and the adapter then gets an empty array; the file order is not guaranteed.
        String[] names = folder.list();
        int columnWidth = DisplayUtils.getScreenWidth(this) / 2;
        ((GridView) findViewById(R.id.myWorkGrid)).setAdapter(new AssetGridAdapter(this,
                folder.getAbsolutePath(), names == null ? new String[0] : names, columnWidth, columnWidth));
    }
}
