/*
 * Robolectric tests that drive the editor as a user would: each test reaches a fresh MainActivity
 * through the start screen, taps toolbar buttons, picks grid cells and checks the background,
 * frame and layers views against bitmaps decoded from the same assets. Native graphics mode lets
 * sameAs and getPixel compare real pixels. The main looper is idled after clicks so fragment
 * transactions and panel changes have taken effect before the asserts.
 */
package dm.doc.dhanush.selfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import dm.doc.dhanush.selfi.activity.MainActivity;
import dm.doc.dhanush.selfi.activity.MyWorkActivity;
import dm.doc.dhanush.selfi.activity.StartActivity;
import dm.doc.dhanush.selfi.custom.SeekBarColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Field initialisers run for every test, so each test starts with a new activity and an empty
     * layers view.
     */
    MainActivity activity = start();
    ViewGroup layers = activity.findViewById(R.id.layers);

    /**
     * Going through the start button sets what MainActivity reads from StartActivity and uses the
     * very intent the start screen would launch.
     */
    static MainActivity start() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.startButtons).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    void open(int button) {
        activity.findViewById(button).performClick();
        // Runs pending main-thread work so the panel fragment is attached and its grid is laid out
        // before use.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.isPanelOpen);
    }

    /** Opens the panel, taps its second cell and returns that asset. */
    Bitmap pickSecond(int button, int grid, String tag) throws Exception {
        open(button);
        GridView gridView = activity.findViewById(grid);
        // Taps the second cell; the expected bitmap below is the second entry of the asset folder
        // listing, so the grid is taken to follow the listing's order.
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.isPanelOpen);
        assertEquals(View.GONE, activity.findViewById(R.id.panel).getVisibility());
        try (InputStream in = activity.getAssets().open(tag + "/" + activity.getAssets().list(tag)[1])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Works only for an ImageView holding a BitmapDrawable, which setImageBitmap gives.
     */
    static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    void assertAddedOnTop(int button, int grid, String tag) throws Exception {
        assertTrue(pickSecond(button, grid, tag).sameAs(shown(layers.getChildAt(0))));
        // Exactly one layer, so the picked picture is the only thing added.
        assertEquals(1, layers.getChildCount());
    }

    @Test
    public void startShowsTheDefaultBackground() throws Exception {
        try (InputStream in = activity.getAssets().open("bgs/ttfc1.png")) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(shown(activity.findViewById(R.id.backgroundImage))));
        }
    }

    @Test
    public void backgroundReplacesTheBackground() throws Exception {
        Bitmap picked = pickSecond(R.id.bgButton, R.id.backgroundGrid, "bgs");
        assertTrue(picked.sameAs(shown(activity.findViewById(R.id.backgroundImage))));
        // A background pick replaces the image and adds no layer.
        assertEquals(0, layers.getChildCount());
    }

    @Test
    public void frameLiesOverThePicture() throws Exception {
        Bitmap picked = pickSecond(R.id.frameButton, R.id.framGrid, "frames");
        assertTrue(picked.sameAs(shown(activity.findViewById(R.id.frameImage))));
        assertEquals(0, layers.getChildCount());
    }

    @Test
    public void celebIsAddedOnTop() throws Exception {
        assertAddedOnTop(R.id.celebButton, R.id.gridView, "celebs");
    }

    @Test
    public void funnyIsAddedOnTop() throws Exception {
        // The funny, love and mask panels each put their grid under the framGrid id, so the same
        // id finds it.
        assertAddedOnTop(R.id.funnyButton, R.id.framGrid, "funny");
    }

    @Test
    public void loveIsAddedOnTop() throws Exception {
        assertAddedOnTop(R.id.loveButton, R.id.framGrid, "love");
    }

    @Test
    public void maskIsAddedOnTop() throws Exception {
        assertAddedOnTop(R.id.maskButton, R.id.framGrid, "masks");
    }

    @Test
    public void backClosesAnOpenPanelThenLeaves() {
        open(R.id.loveButton);
        // The first Back only closes the panel; the second one leaves the activity.
        activity.onBackPressed();
        assertFalse(MainActivity.isPanelOpen);
        assertEquals(View.GONE, activity.findViewById(R.id.panel).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Types a text, picks a font, touches the colour bar and sets a size, then Done. */
    void addText(String text, int style, float touchX, int size, String shown) {
        open(R.id.textButton);
        TextView editText = activity.findViewById(R.id.editTextView);
        editText.setText(text);
        activity.findViewById(style).performClick();
        // A down event at y 10 lands on the colour row, so touchX alone sets the colour.
        activity.findViewById(R.id.colorSeek).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, touchX, 10, 0));
        ((SeekBar) activity.findViewById(R.id.textSize)).setProgress(size);
        // Colour and font are read back from the panel's own views after the changes, so the test
        // checks they reach the layer rather than fixed values.
        int color = editText.getCurrentTextColor();
        Typeface font = ((TextView) activity.findViewById(style)).getTypeface();
        activity.findViewById(R.id.doneButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MainActivity.isPanelOpen);
        // addView appends, so the newest text is the last child.
        TextView added = (TextView) layers.getChildAt(layers.getChildCount() - 1);
        assertEquals(shown, added.getText().toString());
        assertEquals(color, added.getCurrentTextColor());
        assertEquals(size, added.getTextSize(), 0.01f);
        assertSame(font, added.getTypeface());
    }

    @Test
    public void textIsAddedWithItsFontColourAndSize() {
        addText("Hello", R.id.style3, 60, 30, "Hello");
        addText("World", R.id.style6, 200, 40, "World");
        // Empty input is added as the placeholder text instead of an empty view.
        addText("", R.id.style1, 100, 20, "Empty Text..");
        assertEquals(3, layers.getChildCount());
        // Touches at x 60 and x 200 must give different colours.
        assertNotEquals(((TextView) layers.getChildAt(0)).getCurrentTextColor(), ((TextView) layers.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void colourBarGivesTheColourAtItsPositionWithTheAlphaOfTheAlphaBar() {
        SeekBarColor bar = new SeekBarColor(activity, null);
        bar.setMaxPosition(14);
        bar.setShowAlphaBar(true);
        bar.setThumbHeight(30);
        bar.setBarMargin(10);
        List<Integer> colors = new ArrayList<>();
        bar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) -> colors.add(color));
        // Height spec 0 is harmless because onMeasure computes the height itself.
        bar.measure(View.MeasureSpec.makeMeasureSpec(330, View.MeasureSpec.EXACTLY), 0);
        bar.layout(0, 0, 330, bar.getMeasuredHeight());
        // Bars run from x 15 to 315; the colour bar is centred at y 25, the alpha bar at y 70.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15 + 300 * 2 / 14f, 25, 0));
        // A move keeps the colour bar chosen at down despite its y; position 3 gives index 1.5,
        // and green 127.5 rounds to 128.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 15 + 300 * 3 / 14f, 70, 0));
        // A new down below the midpoint between the rows picks the alpha bar; position 7 gives
        // alpha 128 while the orange stays.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15 + 300 * 7 / 14f, 70, 0));
        // Back on the colour bar, x 400 lies past the end and clamps to 14, white, keeping alpha
        // 128.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 25, 0));
        assertEquals(List.of(Color.RED, Color.rgb(255, 128, 0), Color.argb(128, 255, 128, 0),
                Color.argb(128, 255, 255, 255)), colors);
    }

    /**
     * One pixel just inside the edge serves as a fingerprint telling the two backgrounds apart.
     */
    int corner(Bitmap bitmap) {
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void savedPicturesAreShownInMyWork() throws Exception {
        int first = corner(shown(activity.findViewById(R.id.backgroundImage)));
        activity.findViewById(R.id.saveButton).performClick();
        Bitmap second = pickSecond(R.id.bgButton, R.id.backgroundGrid, "bgs");
        activity.findViewById(R.id.saveButton).performClick();
        // Sets, because neither the folder listing nor the grid has a fixed order.
        Set<Integer> expected = Set.of(first, corner(second));
        // On storage and in My Work alike: two pictures, the first and the second background.
        Set<Integer> saved = new HashSet<>(), shownInMyWork = new HashSet<>();
        // Storage is expected to hold only this test's two saved files.
        for (File file : MyWorkActivity.savedFolder().listFiles())
            saved.add(corner(BitmapFactory.decodeStream(new FileInputStream(file))));
        // A new MyWorkActivity reads the folder after both saves.
        GridView grid = Robolectric.setupActivity(MyWorkActivity.class).findViewById(R.id.myWorkGrid);
        for (int i = 0; i < grid.getChildCount(); i++)
            shownInMyWork.add(corner(shown(grid.getChildAt(i))));
        assertEquals(2, MyWorkActivity.savedFolder().list().length);
        assertEquals(2, grid.getCount());
        assertEquals(expected, saved);
        assertEquals(expected, shownInMyWork);
    }
}
