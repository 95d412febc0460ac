/*
 * Picks a grid span count at runtime so that columns stay close to a target width when ScreenUtils
 * enables adaptive columns. The manager keeps a weak reference to the RecyclerView it is attached
 * to, and attaching triggers a recomputation. If the view has not been measured yet, a one-shot
 * global layout listener repeats the computation once the width is known. Detaching clears the
 * reference, so later computations fall back to the given count.
 */
package com.mivorio.dev685734.app784589;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Mirrors the last value passed to setSpanCount, so each recomputation starts from the current
     * count rather than a fixed initial one.
     */
    protected int spanCount;
    /**
     * Weak so the manager does not keep a detached RecyclerView alive; the reference itself is
     * never null, only possibly empty.
     */
    protected WeakReference<RecyclerView> attachedView;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.attachedView = new WeakReference<>(null);
    }

    /**
     * columnCount must be positive, because it divides both the screen width and the view width
     * below.
     */
    protected final int computeSpanCount(int columnCount) {
        RecyclerView recyclerView = this.attachedView.get();
        // if no attached recyclerview was found, do nothing
        // and use intial column count
        if (recyclerView == null) {
            return columnCount;
        }

        // if recyclerview not yet initialized, register a GlobalLayoutListener
        if (recyclerView.getWidth() == 0) {
            ViewTreeObserver treeObserver = recyclerView.getViewTreeObserver();
            treeObserver.addOnGlobalLayoutListener(new ColumnLayoutListener(recyclerView));
            return columnCount;
        }

        // compute column count
        Context context = recyclerView.getContext();
        if (ScreenUtils.useAdaptiveColumns(context)) {
            int width = recyclerView.getWidth();

            // The target width is the screen width split into the base count, e.g. 1080 px over 2
            // columns gives 540.
            int optimumColumnWidth = ScreenUtils.getScreenWidth(context) / columnCount;

            int totalWidthDifference = Integer.MAX_VALUE;
            int previousDifference = Integer.MAX_VALUE;
            int bestCount = columnCount;

            // Tries columnCount up to columnCount+8 and stops once the gap starts growing. With a
            // width of 2000 and a target of 540, counts 2, 3, 4 and 5 give gaps of 460, 126, 40
            // and 140, so the loop breaks at 5 and returns 4.
            for (int offset = 0; offset < 9; offset++) {
                int absCount = columnCount + offset;
                int columnWidth = width / absCount;
                int columnDiff = Math.abs(columnWidth - optimumColumnWidth);

                // if this columnDiff is lower, use this count
                if (columnDiff < totalWidthDifference) {
                    totalWidthDifference = columnDiff;
                    bestCount = absCount;
                } else {
                    // as the offsets are growing for every iteration
                    // the width differences can only get greater
                    // break the loop, once the current difference is greater
                    // than the previous
                    if (columnDiff > previousDifference) break;
                }
                previousDifference = columnDiff;
            }

            return bestCount;
        }

        return columnCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        this.attachedView = new WeakReference<>(recyclerView);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        this.attachedView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        this.spanCount = spanCount;
    }

    protected final class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public ColumnLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();

            // Runs after a layout pass has given the view a width; because the listener has
            // already removed itself, this recomputation happens only once per registration.
            layoutManager.setSpanCount(computeSpanCount(spanCount));
        }
    }
}
