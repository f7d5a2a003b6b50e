/*
 * Robolectric tests for the start screen: the looping promo pager and its indicator, store links,
 * the policy and My Work buttons with their permission request, and the Back dialog. Each tap's
 * outcome is read as the next intent the shadow activity recorded, since Robolectric records
 * started activities instead of launching them.
 */
package dm.doc.dhanush.selfi;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;

import dm.doc.dhanush.selfi.activity.MyWorkActivity;
import dm.doc.dhanush.selfi.activity.PolicyActivity;
import dm.doc.dhanush.selfi.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Every store link is this prefix plus a package name, compared as whole strings.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=";
    StartActivity activity = Robolectric.setupActivity(StartActivity.class);

    /**
     * Returns null when the tap started nothing.
     */
    Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerShowsNinePromosAndPagingMovesTheIndicator() {
        LoopingViewPager pager = activity.findViewById(R.id.viewpager);
        PageIndicatorView indicator = activity.findViewById(R.id.indicator);
        assertEquals(9, pager.getIndicatorCount());
        // Two more adapter items than promos: a copy of a page sits at each end for looping.
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(0, indicator.getSelection());
        pager.setCurrentItem(4, false);
        // Adapter item 4 is promo 3, because item 0 is the copy of the last promo.
        assertEquals(3, indicator.getSelection());
    }

    @Test
    public void promoTapOpensThatAppsStorePage() {
        ViewGroup pager = activity.findViewById(R.id.viewpager);
        Set<String> opened = new HashSet<>();
        // Only pages currently attached to the pager are children, hence three store pages rather
        // than nine.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            opened.add(intent.getDataString());
        }
        // The pages around the first: the copy of the last promo, the first and the second.
        assertEquals(Set.of(STORE + "dm.doc.raviteja.selfi", STORE + "dm.doc.jrntr.selfi",
                STORE + "dm.doc.vijay.selfi"), opened);
    }

    @Test
    public void rateOpensOwnStorePage() {
        Intent intent = click(R.id.rateButtons);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE + "dm.doc.dhanush.selfi", intent.getDataString());
    }

    @Test
    public void policyShowsThePolicyText() {
        Intent intent = click(R.id.policyButtons);
        Activity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // The policy layout's first view under the content root is taken to be its text.
        TextView text = (TextView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("stay on your device"));
    }

    @Test
    public void myWorkOpensWithBothPermissions() {
        // With both permissions granted, the tap opens My Work directly.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        assertEquals(MyWorkActivity.class.getName(), click(R.id.myWorkButtons).getComponent().getClassName());
    }

    @Test
    public void myWorkWithoutPermissionsAsksAndOpensOnlyWhenGranted() {
        // With only one of the two granted, the tap asks for both, which Robolectric records as a
        // permission-request intent.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.myWorkButtons).getAction());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(150, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // An empty result, as for an interrupted request, and two denials must both start nothing;
        // the answers reuse request code 150.
        activity.onRequestPermissionsResult(150, request.requestedPermissions, new int[0]);
        activity.onRequestPermissionsResult(150, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only two grants open My Work.
        activity.onRequestPermissionsResult(150, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MyWorkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDialogRateFinishesAfterThreeSeconds() {
        // Back on the start screen shows a dialog rather than finishing.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rateMain).performClick();
        assertEquals(STORE + "dm.doc.dhanush.selfi", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        // Finishing waits 3000 ms: not done after 2999, done one millisecond later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDialogCancelFinishesAtOnce() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and finishes with no delay.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
