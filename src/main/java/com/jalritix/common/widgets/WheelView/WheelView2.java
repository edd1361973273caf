/*
 * Vertical wheel picker that draws five rows from a WheelAdapter around the current item. A drag
 * adds up distance and moves one row per item height through setCurrentItem, which wraps or clamps
 * the index, tells each listener the old and new positions and redraws. onDraw paints the current
 * row black with the label added and its neighbours grey; in cyclic mode it wraps, otherwise it
 * skips rows outside the list. Set the adapter before calling setCurrentItem, because without
 * items that call changes nothing.
 */
package com.jalritix.common.widgets.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换当前项，当前项居中显示并带单位，切换时通知监听者
 */
public class WheelView2 extends BaseView {
    private static final int VISIBLE_ITEMS = 5;
    /** 文字大小(px) */
    public int TEXT_SIZE = 40;
    private WheelAdapter adapter;
    private boolean cyclic;
    private String label;
    /**
     * Starts at 0; listeners hear of a change only when the wrapped or clamped index differs from
     * this.
     */
    private int currentItem;
    private float lastY;
    private float dragged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView2(Context context) {
        super(context);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        if (cyclic) {
            // The double modulo keeps the index non-negative: with 10 items, −1 becomes 9 and 12
            // becomes 2.
            index = ((index % count) + count) % count;
        } else {
            // Clamped to 0..count−1: with 10 items, −1 becomes 0 and 12 becomes 9.
            index = Math.max(0, Math.min(count - 1, index));
        }
        // If the index does not change after wrapping or clamping, there is no listener call and
        // no redraw.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        // Each row is twice the text size, 80 px at the default of 40.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows, 400 px at the default size, but keeps to an exact or at-most height
        // set by the parent.
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // An upward drag gives a positive distance and moves to later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero: with 80 px rows, a 170 px drag gives 2 steps and
                // leaves 10 px, and −70 px gives no step yet.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    // Keeping the leftover carries a partial drag into the next move event.
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            default:
                // Up and cancel go to the default handling; the wheel neither snaps nor flings.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) return;
        int count = adapter.getItemsCount();
        paint.setTextSize(TEXT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        float centerY = getHeight() / 2f;
        // Offsets −2 to 2 for the five visible rows.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (offset == 0 && label != null) text = text + label;
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // Rows sit one item height apart around the centre, and adding a third of the text
            // size lowers the baseline so the text looks roughly centred on its row.
            canvas.drawText(text, getWidth() / 2f, centerY + offset * itemHeight() + TEXT_SIZE / 3f, paint);
        }
    }
}
