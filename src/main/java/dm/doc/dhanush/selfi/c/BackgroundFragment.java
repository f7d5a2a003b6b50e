/*
 * Shows the background images from the assets folder named by a string resource in a grid and
 * reports a tap to the host activity. onAttach casts the activity to ImageSelectListener, so the
 * host must implement it or the cast throws. A tap passes the file name and the folder name to the
 * listener and clears MainActivity.isPanelOpen.
 */
package dm.doc.dhanush.selfi.c;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import dm.doc.dhanush.selfi.R;
import dm.doc.dhanush.selfi.a.AssetGridAdapter;
import dm.doc.dhanush.selfi.activity.MainActivity;
import dm.doc.dhanush.selfi.d.ImageSelectListener;
import dm.doc.dhanush.selfi.e.DisplayUtils;

import java.io.IOException;

public class BackgroundFragment extends Fragment {

    GridView gridView;
    int columnWidth;
    int columnHeight;
    ImageSelectListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ImageSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_bg, container, false);
        gridView = view.findViewById(R.id.backgroundGrid);
        columnWidth = DisplayUtils.getScreenWidth(getActivity()) / 2;
        // A cell is half the screen wide and three quarters as tall, in integer steps: a 1080 px
        // screen gives 540 by 405.
        columnHeight = columnWidth - (columnWidth / 4);
        String[] assetNames = {};
        try {
            assetNames = getActivity().getAssets().list(getString(R.string.bg_tag));
        } catch (IOException e) {
            // A failed listing leaves the empty array, so the grid shows nothing and no tap can
            // index it.
            e.printStackTrace();
        }
        gridView.setAdapter(new AssetGridAdapter(getActivity(), getString(R.string.bg_tag), assetNames, columnWidth, columnHeight));
        // The click listener needs a final copy because assetNames is reassigned inside the try.
        final String[] finalAssetNames = assetNames;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onImageSelected(finalAssetNames[i], getString(R.string.bg_tag));
                MainActivity.isPanelOpen = false;
            }
        });
        return view;
    }
}
