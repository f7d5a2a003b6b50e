/*
 * Lists the celebrity images in the assets folder named by a string resource and shows them in a
 * grid. The host activity is cast to ImageSelectListener in onAttach, so it must implement that
 * interface. Tapping a cell sends the file name and folder name to it and marks the panel closed
 * through MainActivity.isPanelOpen.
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

public class CelebFragment extends Fragment {

    GridView gridView;
    int columnWidth, columnHeight;
    ImageSelectListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ImageSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_celeb, container, false);
        gridView = view.findViewById(R.id.gridView);
        // A cell is half the screen less a fourteenth wide and half plus a tenth tall, so cells
        // are taller than wide: 1080 px gives 540 - 77 = 463 by 540 + 108 = 648.
        columnWidth = (DisplayUtils.getScreenWidth(getActivity()) / 2) - (DisplayUtils.getScreenWidth(getActivity()) / 14);
        columnHeight = (DisplayUtils.getScreenWidth(getActivity()) / 2) + (DisplayUtils.getScreenWidth(getActivity()) / 10);
        String[] assetNames = {};
        try {
            assetNames = getActivity().getAssets().list(getString(R.string.celebs_tag));
        } catch (IOException e) {
            // On failure the array stays empty, giving an empty grid.
            e.printStackTrace();
        }
        gridView.setAdapter(new AssetGridAdapter(getActivity(), getString(R.string.celebs_tag), assetNames, columnWidth, columnHeight));
        // A final copy, since the anonymous listener cannot capture the reassigned array.
        final String[] finalAssetNames = assetNames;
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onImageSelected(finalAssetNames[i], getString(R.string.celebs_tag));
                MainActivity.isPanelOpen = false;
            }
        });

        return view;
    }
}
