/*
 * Feeds a GridView with square-free ImageView cells sized by the constructor, one per name,
 * decoding each picture afresh whenever the grid asks for that cell. The folder string picks the
 * source: a leading slash means a storage directory read through FileInputStream, anything else an
 * asset folder joined to the name with a slash. MyWorkActivity passes an absolute path for saved
 * pictures, so the same adapter serves both assets and storage.
 */
package dm.doc.dhanush.selfi.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Grid cells of the given size, each showing one named picture of the folder: an asset folder, or a
 * folder on storage when the path is absolute.
 */
public class AssetGridAdapter extends BaseAdapter {
    Context context;
    String folder;
    String[] names;
    int width, height;

    public AssetGridAdapter(Context context, String folder, String[] names, int width, int height) {
        this.context = context;
        this.folder = folder;
        this.names = names;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A recycled cell is reused, but its size, scale type and padding are set again on every
        // call, so each cell always gets the width and height given at construction.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new GridView.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(4, 4, 4, 4);
        try (InputStream in = folder.startsWith("/") ? new FileInputStream(new File(folder, names[i]))
                : context.getAssets().open(folder + "/" + names[i])) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
