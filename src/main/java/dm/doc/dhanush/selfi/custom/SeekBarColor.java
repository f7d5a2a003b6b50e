/*
 * Draws one or two rows, each a horizontal gradient bar with a round thumb, and turns touches into
 * integer positions from 0 to maxPosition. getColor mixes the two palette colours nearest the
 * colour position and takes alpha from the alpha position; drawing, touch handling and the
 * listener all use it. Setters store a value, then invalidate, or request layout when the value
 * changes the height.
 */
package dm.doc.dhanush.selfi.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of colours and, when shown, an alpha bar below it, each with a thumb. Touching a bar moves its
 * thumb to a position from 0 to the max position and reports the colour at the colour position with
 * the alpha of the alpha position: 0 is opaque, the max position fully transparent.
 */
public class SeekBarColor extends View {

    public interface OnColorChangeListener {
        void onColorChange(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int maxPosition = 100, colorBarPosition, alphaBarPosition;
    private boolean showAlphaBar, touchingAlphaBar;
    /**
     * Pixel defaults of 2, 30 and 5 dp; the thumb height also insets both bars by half a thumb at
     * each side.
     */
    private float barHeight = 2 * density, thumbHeight = 30 * density, barMargin = 5 * density;
    private OnColorChangeListener listener;

    public SeekBarColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setColorBarPosition(int colorBarPosition) {
        this.colorBarPosition = colorBarPosition;
        invalidate();
    }

    public void setAlphaBarPosition(int alphaBarPosition) {
        this.alphaBarPosition = alphaBarPosition;
        invalidate();
    }

    public void setShowAlphaBar(boolean showAlphaBar) {
        this.showAlphaBar = showAlphaBar;
        requestLayout();
    }

    /** Sizes in dp. */
    public void setBarHeight(float barHeight) {
        this.barHeight = barHeight * density;
        invalidate();
    }

    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = thumbHeight * density;
        requestLayout();
    }

    public void setBarMargin(float barMargin) {
        this.barMargin = barMargin * density;
        requestLayout();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at the colour position, blended between the two nearest colours of the bar. */
    private int getColor() {
        // Maps the position onto the seven gaps between the eight palette colours: with
        // maxPosition 14, position 3 gives 1.5, halfway from red to yellow. Clamping i keeps the
        // last position on the last gap with f equal to 1, giving white without reading past the
        // array.
        float at = (float) colorBarPosition / maxPosition * (COLORS.length - 1);
        int i = Math.min((int) at, COLORS.length - 2);
        float f = at - i;
        int from = COLORS[i], to = COLORS[i + 1];
        // Integer division: alpha position 7 of 14 gives 255 - 1785 / 14 = 255 - 127 = 128.
        return Color.argb(255 - 255 * alphaBarPosition / maxPosition,
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: a margin above each row plus one row height each, so thumb
        // 30 and margin 10 at density 1 give 10 + 2 × 40 = 90 pixels with the alpha bar.
        int rows = showAlphaBar ? 2 : 1;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                Math.round(barMargin + rows * (thumbHeight + barMargin)));
    }

    private float rowCenter(int row) {
        return barMargin + thumbHeight / 2 + row * (thumbHeight + barMargin);
    }

    /**
     * Scaled over the width less one thumb, so the thumb circle stays inside the view at both
     * ends.
     */
    private float positionX(int position) {
        return thumbHeight / 2 + (getWidth() - thumbHeight) * position / maxPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = getColor();
        // The colour-bar thumb is drawn opaque so the hue stays visible at any alpha.
        drawBar(canvas, 0, new LinearGradient(thumbHeight / 2, 0, getWidth() - thumbHeight / 2, 0, COLORS, null,
                Shader.TileMode.CLAMP), colorBarPosition, color | 0xFF000000);
        // The alpha bar fades from the current colour, opaque, to the same RGB fully transparent;
        // its thumb shows the real alpha.
        if (showAlphaBar)
            drawBar(canvas, 1, new LinearGradient(thumbHeight / 2, 0, getWidth() - thumbHeight / 2, 0,
                    color | 0xFF000000, color & 0x00FFFFFF, Shader.TileMode.CLAMP), alphaBarPosition, color);
    }

    private void drawBar(Canvas canvas, int row, Shader shader, int position, int thumbColor) {
        float y = rowCenter(row);
        paint.setShader(shader);
        canvas.drawRect(thumbHeight / 2, y - barHeight / 2, getWidth() - thumbHeight / 2, y + barHeight / 2, paint);
        paint.setShader(null);
        paint.setColor(Color.GRAY);
        // A gray circle, then one 2 dp smaller in the thumb colour, leaving a gray ring.
        canvas.drawCircle(positionX(position), y, thumbHeight / 2, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(positionX(position), y, thumbHeight / 2 - density * 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bar is chosen only on ACTION_DOWN, by which side of the midpoint between the row
        // centres the touch falls, so later moves keep changing that bar even if the finger
        // strays.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            touchingAlphaBar = showAlphaBar && event.getY() > (rowCenter(0) + rowCenter(1)) / 2;
        // Inverse of positionX, rounded and clamped: x 400 on a 330-pixel view with thumb 30 and
        // max 14 gives round(17.97) = 18, cut to 14.
        int position = Math.round((event.getX() - thumbHeight / 2) / (getWidth() - thumbHeight) * maxPosition);
        position = Math.max(0, Math.min(maxPosition, position));
        if (touchingAlphaBar) alphaBarPosition = position;
        else colorBarPosition = position;
        invalidate();
        if (listener != null) listener.onColorChange(colorBarPosition, alphaBarPosition, getColor());
        // The listener hears every event of the gesture; returning true keeps the rest of it
        // coming here.
        return true;
    }
}
