/*
 * Shows the funny images from the assets folder named by the funny_tags string as a grid in the
 * frag_funny layout. onAttach requires the host activity to implement ImageSelectListener,
 * otherwise the cast throws. A tapped cell's file name goes to the host with the folder name, and
 * MainActivity.isPanelOpen is cleared.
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

public class FunnyFragment extends Fragment {

    GridView gridView;
    ImageSelectListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ImageSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_funny, container, false);
        gridView = view.findViewById(R.id.framGrid);
        int columnWidth = DisplayUtils.getScreenWidth(getActivity()) / 2;
        // Integer math keeps cells at half the screen by three quarters of that: 1080 px gives 540
        // by 405.
        int columnHeight = columnWidth - (columnWidth / 4);
        String[] assetNames = {};
        try {
            assetNames = getActivity().getAssets().list(getString(R.string.funny_tags));
        } catch (IOException e) {
            // If listing fails the empty array stays in place, so nothing is shown and no tap can
            // reach it.
            e.printStackTrace();
        }
        gridView.setAdapter(new AssetGridAdapter(getActivity(), getString(R.string.funny_tags), assetNames, columnWidth, columnHeight));
        // The listener needs this final reference because assetNames is reassigned above.
        final String[] finalAssetNames = assetNames;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onImageSelected(finalAssetNames[i], getString(R.string.funny_tags));
                MainActivity.isPanelOpen = false;
            }
        });
        return view;
    }
}
