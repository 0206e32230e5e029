/*
 * Gesture callbacks for a RecyclerView: a long press becomes a long click on the row under the
 * finger, and single taps are reported as handled.
 */
package com.allarex.pksafety.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final FragmentDrawer.RecyclerClickListener touchListener;
    final RecyclerView recyclerView;
    final FragmentDrawer.RecyclerLongClickListener longClickListener;

    RecyclerLongPressListener(FragmentDrawer.RecyclerClickListener recyclerClickListener, RecyclerView recyclerView, FragmentDrawer.RecyclerLongClickListener recyclerLongClickListener) {
        touchListener = recyclerClickListener;
        this.recyclerView = recyclerView;
        longClickListener = recyclerLongClickListener;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // Maps the touch point to the child view under it; this is null when the press lands
        // between or outside rows.
        View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (view != null && longClickListener != null) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view whose
            // adapter position is unknown, and that value is passed on unchanged.
            longClickListener.onLongClick(view, recyclerView.getChildAdapterPosition(view));
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returning true makes GestureDetector.onTouchEvent report the tap as handled, which the
        // caller can use to detect a click.
        return true;
    }
}
