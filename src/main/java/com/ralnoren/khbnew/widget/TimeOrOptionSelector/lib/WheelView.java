/*
 * Draws a vertical picker of string rows and turns touch drags into a scroll offset. The selection
 * is held as a base row (initPosition) plus a pixel offset (totalScrollY). Drawing, getCurrentItem
 * and settle all derive the current row from that pair, and settle folds the offset back into the
 * base so the chosen row sits exactly in the middle slot. Drags change the offset directly, while
 * a fling hands motion to a task on a shared scheduler. The main-thread handler brings redraw and
 * settle requests back onto the UI thread.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮：显示 7 行，中间一行为选中项；拖动、惯性滑动（InertiaTimerTask）后停在最近的一行
 */
public class WheelView extends View {
    /**
     * Odd on purpose: VISIBLE_ITEMS / 2 is 3, so three rows sit above the middle slot and three
     * below it, and the view is exactly seven rows tall.
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Static, so every WheelView in the process shares one scheduler thread; each view tracks only
     * its own future, and cancelFuture stops that future.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the running fling task; null when none has been scheduled, or after cancelFuture
     * has stopped one.
     */
    private ScheduledFuture<?> future;
    /**
     * Grey paint for off-center rows and for both divider lines; paintCenter is used only for the
     * row inside the middle slot.
     */
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * Every row is stored as a string; setItems replaces this list rather than mutating it.
     */
    private List<String> items = new ArrayList<>();
    private String label = "";
    /**
     * Raw screen Y of the previous touch event, used to turn each MOVE into a pixel delta.
     */
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;

    /** 1000 重绘，2000 停到最近的一行 */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };
    /**
     * Package-private, like the next three fields, so code in this package can drive the scroll.
     * Counts pixels scrolled past the row at initPosition; positive values bring later rows up.
     */
    int totalScrollY;
    boolean isLoop;
    /**
     * Row pitch in pixels, 36dp; at density 2 that is 72 px, which makes the view 504 px tall.
     */
    float itemHeight;
    /**
     * Row shown in the middle slot when totalScrollY is 0.
     */
    int initPosition;

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        setTextSize(18);
        paintOuter.setColor(Color.GRAY);
        paintCenter.setColor(Color.BLACK);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        // Only flings are handled here; plain drags are tracked in onTouchEvent itself.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Cancelling first means two tasks never drive the same view; the new task runs
                // every 5 ms with no initial delay and is given the vertical velocity.
                cancelFuture();
                future = executor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setTextSize(float sp) {
        // Converts sp to px with scaledDensity, so the system font-size setting applies; both
        // paints always share one size.
        float px = sp * getResources().getDisplayMetrics().scaledDensity;
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px);
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    /**
     * Each element becomes String.valueOf(o), so a null element shows as the text "null"; a null
     * list gives an empty wheel.
     */
    public void setItems(List<?> list) {
        items = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                items.add(String.valueOf(o));
            }
        }
        // Keeps the selection where possible. The old position is recomputed against the new list
        // and then capped at its last index, or at 0 when the list is empty. For example, with row
        // 9 selected and a new 5-item list that is not cyclic, getCurrentItem clamps to 4; if
        // cyclic, 9 wraps to 4.
        setCurrentItem(Math.min(getCurrentItem(), Math.max(0, items.size() - 1)));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final int getItemsCount() {
        return items.size();
    }

    /**
     * Jumps without animation and without calling the listener. The index is not range-checked
     * here; when the wheel is not cyclic, drawing simply skips rows outside the list.
     */
    public void setCurrentItem(int index) {
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds the offset to the nearest row: with 72 px rows, 50 px rounds to +1 and 30 px
        // rounds to 0.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // Cyclic wheels wrap in both directions; adding size before the second % keeps
            // negatives in range, so index -1 in 12 items gives 11.
            return ((index % items.size()) + items.size()) % items.size();
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) may interrupt the running task; clearing the field makes later calls
            // see no fling.
            future.cancel(true);
            future = null;
        }
    }

    /** 停到最近的一行并通知选中 */
    private void settle() {
        // Folding the rounded position into initPosition and zeroing the offset snaps the chosen
        // row exactly onto the middle slot.
        int index = getCurrentItem();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
        // Fires on every settle, even when the index did not change.
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height ignores heightMeasureSpec and is always seven
        // rows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        // The remainder and the whole-row count use matching truncation, so first * itemHeight +
        // offset always equals the total. For 100 px at 72 px rows, first is initPosition + 1 and
        // offset is 28.
        float offset = totalScrollY % itemHeight;
        int first = initPosition + (int) (totalScrollY / itemHeight);
        // Top edge of the middle slot, three rows down.
        float centerY = itemHeight * (VISIBLE_ITEMS / 2);
        // Runs from -4 to 4, one row beyond each visible edge, so rows that are partly scrolled in
        // at the top and bottom are still drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = first + i;
            if (isLoop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float top = centerY + i * itemHeight - offset;
            // A row counts as centered when its top is within half a row of the slot top. With
            // offset 50 and 72 px rows, row 0 is 50 px off and row 1 is 22 px off, so row 1 is
            // highlighted, which matches getCurrentItem's rounding.
            boolean center = Math.abs(top - centerY) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // enough to center the glyphs in the row; the label is appended to every row.
            canvas.drawText(items.get(index) + label, getWidth() / 2f, top + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // These two lines mark the top and bottom edges of the middle slot.
        canvas.drawLine(0, centerY, getWidth(), centerY, paintOuter);
        canvas.drawLine(0, centerY + itemHeight, getWidth(), centerY + itemHeight, paintOuter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed first, so a fling on ACTION_UP is already known when the switch
        // decides whether to settle.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling in progress and stops parent views from intercepting
                // the drag.
                cancelFuture();
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves up, rawY falls and totalScrollY rises; each delta is
                // truncated to whole pixels.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!isLoop) {
                    // Non-cyclic bounds let the first or last row reach the middle slot but go no
                    // further. With 10 items, initPosition 2 and 72 px rows, the range is -144 to
                    // 504.
                    totalScrollY = (int) Math.max(-initPosition * itemHeight, Math.min((items.size() - 1 - initPosition) * itemHeight, totalScrollY));
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action settle at once, unless this event started a
                // fling; in that case the scheduled fling task owns the motion.
                if (!fling) {
                    settle();
                }
                break;
        }
        // Always consumes the event, so this view receives the whole gesture.
        return true;
    }
}
