/*
 * Builds a picture from views inside the picture container: a background ImageView, a layers
 * FrameLayout that receives added pictures and texts, and a frame ImageView. Each toolbar button
 * swaps one fragment into the panel area; the fragment reports back through ImageSelectListener or
 * TextSelectListener, and those callbacks change the picture and then close the panel. The static
 * isPanelOpen flag and panelFragment track the open panel so Back, Done and closePanel act on it.
 * Save draws the whole container into a PNG in MyWorkActivity's folder.
 */
package dm.doc.dhanush.selfi.activity;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dm.doc.dhanush.selfi.R;
import dm.doc.dhanush.selfi.c.BackgroundFragment;
import dm.doc.dhanush.selfi.c.CelebFragment;
import dm.doc.dhanush.selfi.c.FrameFragment;
import dm.doc.dhanush.selfi.c.FunnyFragment;
import dm.doc.dhanush.selfi.c.LoveFragment;
import dm.doc.dhanush.selfi.c.MaskFragment;
import dm.doc.dhanush.selfi.c.TextEditFragment;
import dm.doc.dhanush.selfi.d.ImageSelectListener;
import dm.doc.dhanush.selfi.d.TextSelectListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Editor: a picture of a background, pictures and texts laid on top and a frame over all, with one
 * panel at a time to pick them from, and Save.
 */
public class MainActivity extends AppCompatActivity implements ImageSelectListener, TextSelectListener,
        View.OnClickListener {

    /**
     * Static, so it outlives this instance; onCreate resets it to false, and the tests read it to
     * see whether a panel is showing.
     */
    public static boolean isPanelOpen;
    FrameLayout picture, layers;
    ImageView backgroundImage, frameImage;
    View panel, doneButton;
    /**
     * The fragment last put in the panel; closePanel removes it and Done casts it to
     * TextEditFragment.
     */
    Fragment panelFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acti_main);
        picture = findViewById(R.id.picture);
        layers = findViewById(R.id.layers);
        backgroundImage = findViewById(R.id.backgroundImage);
        frameImage = findViewById(R.id.frameImage);
        panel = findViewById(R.id.panel);
        doneButton = findViewById(R.id.doneButton);
        // One listener serves all nine buttons; onClick tells them apart by view id.
        for (int id : new int[]{R.id.doneButton, R.id.bgButton, R.id.celebButton, R.id.frameButton,
                R.id.funnyButton, R.id.loveButton, R.id.maskButton, R.id.textButton, R.id.saveButton})
            findViewById(id).setOnClickListener(this);
        isPanelOpen = false;
        // The start screen hands over an asset URI; removing the asset-URI prefix leaves the
        // relative path that getAssets().open expects, such as bgs/ttfc1.png in the start test.
        backgroundImage.setImageBitmap(loadAsset(StartActivity.backgroundUri.replace("file:///android_asset/", "")));
    }

    /**
     * Returns null when the asset cannot be opened, after printing the trace; callers pass the
     * result straight to setImageBitmap.
     */
    private Bitmap loadAsset(String path) {
        try (InputStream in = getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bgButton:
                openPanel(new BackgroundFragment());
                break;
            case R.id.celebButton:
                openPanel(new CelebFragment());
                break;
            case R.id.frameButton:
                openPanel(new FrameFragment());
                break;
            case R.id.funnyButton:
                openPanel(new FunnyFragment());
                break;
            case R.id.loveButton:
                openPanel(new LoveFragment());
                break;
            case R.id.maskButton:
                openPanel(new MaskFragment());
                break;
            case R.id.textButton:
                openPanel(new TextEditFragment());
                break;
            // openPanel makes Done visible only for a TextEditFragment, so the cast holds whenever
            // Done can be tapped.
            case R.id.doneButton:
                ((TextEditFragment) panelFragment).submitText();
                break;
            case R.id.saveButton:
                savePicture();
                break;
        }
    }

    private void openPanel(Fragment fragment) {
        panelFragment = fragment;
        // replace drops whatever fragment the panel container held, so opening a second panel
        // while one shows still leaves a single panel.
        getFragmentManager().beginTransaction().replace(R.id.panel, fragment).commit();
        panel.setVisibility(View.VISIBLE);
        doneButton.setVisibility(fragment instanceof TextEditFragment ? View.VISIBLE : View.GONE);
        isPanelOpen = true;
    }

    private void closePanel() {
        // Needs panelFragment from an earlier openPanel; Back calls this only while isPanelOpen is
        // true.
        getFragmentManager().beginTransaction().remove(panelFragment).commit();
        panel.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        isPanelOpen = false;
    }

    @Override
    public void onImageSelected(String name, String tag) {
        // The tag doubles as the asset folder, so tag and name together form the asset path.
        Bitmap bitmap = loadAsset(tag + "/" + name);
        // Background and frame replace the single picture they hold; every other tag adds a new
        // layer.
        if (tag.equals(getString(R.string.bg_tag))) {
            backgroundImage.setImageBitmap(bitmap);
        } else if (tag.equals(getString(R.string.frame_tags))) {
            frameImage.setImageBitmap(bitmap);
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            // Layers are square at half the picture's width and centred, for example 360 by 360
            // pixels on a 720-pixel-wide picture; each addView puts the newest layer above the
            // earlier ones.
            int size = picture.getWidth() / 2;
            layers.addView(imageView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        closePanel();
    }

    @Override
    public void onTextAdded(String text, int color, int size, Typeface typeface) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(size);
        textView.setTypeface(typeface);
        layers.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closePanel();
    }

    /** Draws the picture into a new PNG file of the folder that MyWorkActivity shows. */
    private void savePicture() {
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the container with all its children, so background, layers and frame end up
        // in one bitmap at on-screen size.
        picture.draw(new Canvas(bitmap));
        File folder = MyWorkActivity.savedFolder();
        folder.mkdirs();
        // createTempFile puts a unique part between prefix and suffix, so every save makes a new
        // file and none overwrites another; mkdirs creates the folder on first save and just
        // returns false afterwards.
        try (FileOutputStream out = new FileOutputStream(File.createTempFile("selfi_", ".png", folder))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel and only leaves the editor when none is open.
        if (isPanelOpen)
            closePanel();
        else
            super.onBackPressed();
    }
}
