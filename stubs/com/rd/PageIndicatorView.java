package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the page indicator library (not served by a registry): a row of count dots, the one
 * that the progress points at drawn filled in a stronger colour.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    /**
     * Unlike the library view, which reads its piv_ attributes, this stub ignores attrs and always
     * draws plain dots in fixed colours with no selection animation.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    /** Marks the dot that the selecting position plus the progress towards the next page rounds to. */
    public void setProgress(int selectingPosition, float progress) {
        selection = count == 0 ? 0 : Math.round(selectingPosition + progress) % count;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float start = (getWidth() - (count - 1) * radius * 3) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.rgb(57, 73, 171) : Color.LTGRAY);
            canvas.drawCircle(start + i * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
