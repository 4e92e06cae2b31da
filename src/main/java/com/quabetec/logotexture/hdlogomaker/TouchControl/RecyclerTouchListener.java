/*
 * Reports single taps on RecyclerView items to a ClickListener, passing the tapped child and its
 * adapter position. onInterceptTouchEvent sees each touch, finds the child under it and asks a
 * GestureDetector whether the event completes a single tap.
 */
package com.quabetec.logotexture.hdlogomaker.TouchControl;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final ClickListener clickListener) {

        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        // Because && short-circuits, the detector is only fed events that land on a child while a
        // listener is set.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {

            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));

        }

        // Never claims the gesture, so onTouchEvent below is not called and the list keeps
        // scrolling and delivering touches to its items.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


    public interface ClickListener {
        void onClick(View view, int position);
    }

}
