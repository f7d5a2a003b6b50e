/*
 * Feeds the looping pager one image page per AdItem and makes each page a link. A tap looks up the
 * item at the page's position and passes its package name to openPlayStore, which opens the store
 * listing. The adapter keeps its own reference to the list it gives the base class, so bindView
 * reads the same items the pager pages through.
 */
package dm.doc.dhanush.selfi.b;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

import dm.doc.dhanush.selfi.R;

import java.util.ArrayList;

public class AdsPagerAdapter extends LoopingPagerAdapter<AdItem> {
    Context context;
    ArrayList<AdItem> items;

    public AdsPagerAdapter(Context context, ArrayList<AdItem> items, boolean isInfinite) {
        super(context, items, isInfinite);
        this.context = context;
        this.items = items;
    }

    @Override
    protected int getItemViewType(int listPosition) {
        // Returns the list position itself, so each ad has its own view type; nine ads give types
        // 0 to 8.
        return listPosition;
    }

    @Override
    protected View inflateView(final int viewType, ViewGroup container, int listPosition) {
        // attachToRoot is false, so the view comes back unattached and the container only supplies
        // layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.item_pager, container, false);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void bindView(View view, final int listPosition, int viewType) {
        ((ImageView)view.findViewById(R.id.imageView)).setImageDrawable(ContextCompat.getDrawable(context, items.get(listPosition).imageRes));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listPosition is captured when the page is bound, so a tap opens the ad this page
                // shows.
                openPlayStore(context, items.get(listPosition).packageName);
            }
        });
    }

    /**
     * Builds a store web URL with the package name appended, unencoded, as the id parameter. Where no
     * app opens it, the store app's own link is tried; where none opens that either, nothing opens.
     */
    public static void openPlayStore(Context context, String packageName) {
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
