/*
 * Runs the text panel: the user types text, picks one of eight asset fonts, sets the size with a
 * plain seek bar and the colour with a colour-and-alpha bar, and the field previews each choice
 * live. textColor, textSize and selectedTypeface hold the current choice. submitText, called from
 * outside, sends them with the text to the host activity, which onAttach casts to
 * TextSelectListener, and then clears MainActivity.isPanelOpen. onCreateView must bind the views
 * before setting up the bars, since the bar listeners use the fields bindViews fills.
 */
package dm.doc.dhanush.selfi.c;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import dm.doc.dhanush.selfi.R;
import dm.doc.dhanush.selfi.activity.MainActivity;
import dm.doc.dhanush.selfi.custom.SeekBarColor;
import dm.doc.dhanush.selfi.d.TextSelectListener;

public class TextEditFragment extends Fragment implements View.OnClickListener {

    EditText editText;
    SeekBarColor colorSeek;
    SeekBar sizeSeek;
    TextSelectListener listener;

    TextView styleButton1, styleButton2, styleButton3, styleButton4, styleButton5, styleButton6, styleButton7, styleButton8;
    Typeface typeface1, typeface2, typeface3, typeface4, typeface5, typeface6, typeface7, typeface8, selectedTypeface;

    /**
     * Current colour and size in sp, kept in step with the field's preview and read by submitText.
     */
    int textColor, textSize;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (TextSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_text_edit, container, false);

        bindViews(view);
        // Progress is set before setupSizeSeek attaches its listener, so no callback fires here;
        // the size is therefore applied to the field directly below and stored at the end.
        sizeSeek.setProgress(18);

        editText.setTextSize(18);

        setupSizeSeek();
        setupColorPicker();

        // Simulate a tap on the text field shortly after creation so it gets focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Coordinates 0,0 are relative to the field, so both events land on its top-left
                // corner; down and up share the current timestamp and together act as one tap.
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                editText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 100);

        // The defaults match the first style button and black, so submitting without changes still
        // sends a full style; the field previews the default font.
        selectedTypeface = typeface1;
        editText.setTypeface(selectedTypeface);
        textColor = Color.BLACK;
        textSize = 18;
        return view;
    }

    /**
     * Looks up the field, both bars and the eight style buttons, loads font1 to font8 from the
     * assets fonts folder, shows each button in its own font and sends all eight taps to onClick.
     */
    private void bindViews(View view) {
        editText = view.findViewById(R.id.editTextView);
        colorSeek = view.findViewById(R.id.colorSeek);
        sizeSeek = view.findViewById(R.id.textSize);
        styleButton1 = view.findViewById(R.id.style1);
        styleButton2 = view.findViewById(R.id.style2);
        styleButton3 = view.findViewById(R.id.style3);
        styleButton4 = view.findViewById(R.id.style4);
        styleButton5 = view.findViewById(R.id.style5);
        styleButton6 = view.findViewById(R.id.style6);
        styleButton7 = view.findViewById(R.id.style7);
        styleButton8 = view.findViewById(R.id.style8);

        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font1.ttf");
        typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font2.ttf");
        typeface3 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font3.ttf");
        typeface4 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font4.ttf");
        typeface5 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font5.ttf");
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font6.ttf");
        typeface7 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font7.ttf");
        typeface8 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font8.ttf");

        // Each button keeps its font's index, style1 with font1 up to style8 with font8, and
        // onClick relies on the same pairing.
        styleButton1.setTypeface(typeface1);
        styleButton2.setTypeface(typeface2);
        styleButton3.setTypeface(typeface3);
        styleButton4.setTypeface(typeface4);
        styleButton5.setTypeface(typeface5);
        styleButton6.setTypeface(typeface6);
        styleButton7.setTypeface(typeface7);
        styleButton8.setTypeface(typeface8);

        styleButton1.setOnClickListener(this);
        styleButton2.setOnClickListener(this);
        styleButton3.setOnClickListener(this);
        styleButton4.setOnClickListener(this);
        styleButton5.setOnClickListener(this);
        styleButton6.setOnClickListener(this);
        styleButton7.setOnClickListener(this);
        styleButton8.setOnClickListener(this);

    }

    /**
     * Public so the host can trigger it; an empty field sends the placeholder Empty Text..
     * instead, so the listener always gets a non-empty string along with the current colour, size
     * and font.
     */
    public void submitText() {
        String text = editText.getText().toString();
        if (text.equals(""))
            text = "Empty Text..";
        listener.onTextAdded(text, textColor, textSize, selectedTypeface);
        MainActivity.isPanelOpen = false;
    }

    private void setupSizeSeek() {
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Size follows the bar's progress directly, but never drops to zero, which would
                // hide the text.
                textSize = Math.max(1, seekBar.getProgress());
                editText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupColorPicker() {
        // The maximum position is 100, and the colour and alpha bars both start at position 10
        // with the alpha bar shown.
        colorSeek.setMaxPosition(100);
        colorSeek.setColorBarPosition(10);
        colorSeek.setAlphaBarPosition(10);
        colorSeek.setShowAlphaBar(true);
        colorSeek.setBarHeight(5.0f);
        colorSeek.setThumbHeight(30.0f);
        colorSeek.setBarMargin(10.0f);
        colorSeek.setOnColorChangeListener(new SeekBarColor.OnColorChangeListener() {
            @Override
            public void onColorChange(int colorBarPosition, int alphaBarPosition, int color) {
                // The hint is recoloured too, so an empty field still previews the colour; only
                // the combined colour int is stored.
                textColor = color;
                editText.setTextColor(color);
                editText.setHintTextColor(color);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each style id sets both the stored choice and the preview to its typeface; other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.style1:
                selectedTypeface = typeface1;
                editText.setTypeface(typeface1);
                break;
            case R.id.style2:
                selectedTypeface = typeface2;
                editText.setTypeface(typeface2);
                break;
            case R.id.style3:
                selectedTypeface = typeface3;
                editText.setTypeface(typeface3);
                break;
            case R.id.style4:
                selectedTypeface = typeface4;
                editText.setTypeface(typeface4);
                break;
            case R.id.style5:
                selectedTypeface = typeface5;
                editText.setTypeface(typeface5);
                break;
            case R.id.style6:
                selectedTypeface = typeface6;
                editText.setTypeface(typeface6);
                break;
            case R.id.style7:
                selectedTypeface = typeface7;
                editText.setTypeface(typeface7);
                break;
            case R.id.style8:
                selectedTypeface = typeface8;
                editText.setTypeface(typeface8);
                break;
        }
    }
}
