/*
 * Serves as the launch screen: it starts the ad SDK, shows a looping pager of promoted apps with a
 * dot indicator, and sends four buttons to the editor, saved work, the rating page and the policy
 * page. Saved work needs both storage permissions first; when either is missing, both are
 * requested with code 150, and onRequestPermissionsResult opens the same screen once the first
 * result is granted. Back does not leave at once but shows a rating dialog, and either of its
 * buttons finishes the activity.
 */
package dm.doc.dhanush.selfi.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import dm.doc.dhanush.selfi.R;
import dm.doc.dhanush.selfi.b.AdItem;
import dm.doc.dhanush.selfi.b.AdsPagerAdapter;
import dm.doc.dhanush.selfi.e.RateUtils;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public and static, so it is shared across the process; each onCreate resets it to the
     * bundled default image.
     */
    public static String backgroundUri;
    TextView startButton, myWorkButton, rateButton, policyButton;
    LoopingViewPager viewPager;
    AdsPagerAdapter adapter;
    PageIndicatorView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, getString(R.string.app_ids), true);

        setContentView(R.layout.acti_start_layout);

        // Must run before the pager setup below, since viewPager and indicator stay null until
        // initViews looks them up.
        initViews();

        backgroundUri = "file:///android_asset/bgs/ttfc1.png";
        // The true flag makes the adapter infinite, so swiping past the last ad wraps to the
        // first.
        adapter = new AdsPagerAdapter(this, createAdItems(), true);
        viewPager.setAdapter(adapter);
        indicator.setCount(viewPager.getIndicatorCount());
        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int i) {

            }


            @Override
            public void onIndicatorProgress(int i, float v) {
                indicator.setProgress(i, v);

            }
        });

    }

    /**
     * Builds the nine pager entries in display order; each pairs the package name opened on tap
     * with the drawable shown for it.
     */
    private ArrayList<AdItem> createAdItems() {
        ArrayList<AdItem> items = new ArrayList<>();
        items.add(new AdItem("dm.doc.jrntr.selfi", R.drawable.ads1));
        items.add(new AdItem("dm.doc.vijay.selfi", R.drawable.ads2));
        items.add(new AdItem("dm.doc.alluarjun.selfi", R.drawable.ads3));
        items.add(new AdItem("dm.doc.keerthysuresh.selfi", R.drawable.ads4));
        items.add(new AdItem("dm.doc.ajithkumar.selfi", R.drawable.ads5));
        items.add(new AdItem("dm.doc.maheshbabu.selfi", R.drawable.ads6));
        items.add(new AdItem("dm.doc.kajalaggarwal.selfi", R.drawable.ads7));
        items.add(new AdItem("dm.doc.prabhas.selfi", R.drawable.ads8));
        items.add(new AdItem("dm.doc.raviteja.selfi", R.drawable.ads10));
        return items;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 150 is the code the saved-work button passes when requesting; no other request is
        // handled here.
        if (requestCode == 150) {
            // Only the first result, write storage, is checked; an empty array, as when the
            // request is interrupted, opens nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, MyWorkActivity.class));
            }
        }
    }

    private void initViews() {
        startButton = findViewById(R.id.startButtons);
        myWorkButton = findViewById(R.id.myWorkButtons);
        rateButton = findViewById(R.id.rateButtons);
        policyButton = findViewById(R.id.policyButtons);
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);

        startButton.setOnClickListener(this);
        myWorkButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        policyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myWorkButtons:
                // With both storage permissions already granted the screen opens directly;
                // otherwise both are requested together and the screen opens later from
                // onRequestPermissionsResult.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    startActivity(new Intent(this, MyWorkActivity.class));
                else
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 150);
                break;
            case R.id.policyButtons:
                startActivity(new Intent(this, PolicyActivity.class));
                break;
            case R.id.rateButtons:
                RateUtils.rateApp(this);
                break;
            case R.id.startButtons:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    /**
     * Builds a title-less dialog with a rate view and a cancel view; both dismiss it and finish
     * the activity, the rate path only after a delay.
     */
    public void showRateDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_rate_dialog);
        TextView rateMainView = dialog.findViewById(R.id.rateMain);
        TextView cancelView = dialog.findViewById(R.id.cancel);
        rateMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RateUtils.rateApp(StartActivity.this);
                dialog.dismiss();
                // Finishing waits 3000 ms after the rating page is launched, so this activity
                // stays in place meanwhile.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        showRateDialog(this);
    }


}
