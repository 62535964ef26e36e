/*
 * Turns touch events on a RecyclerView into item tap and long-press callbacks. A gesture detector
 * is given every event and resolves the touch point to the child view and its ViewHolder. The
 * listener never consumes events, so scrolling and child views keep working. Both callbacks are
 * empty here, and a subclass supplies the behavior.
 */
package app.valrelin.view.liveShow.addcommodity.helpers;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 针对RecyclerView的Item点击监听
 */

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener{

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        // The detector uses the RecyclerView's context and gets every event passed to the two
        // touch methods below.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //根据当前MotionEvent的点击位置获取对应的childView
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // findChildViewUnder returns null for a point over empty space, so no callback fires
            // there.
            if(childView != null){
                //根据childView获取对应的ViewHolder
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                //回调onItemClick()
                onItemClick(holder);

            }
            // The caller ignores the detector's result, so this return value does not change event
            // routing.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // Same lookup as a tap; long presses on empty space are ignored.
            if(childView != null){
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
                onLongClick(holder);

            }
        }
    }

    /**
     * 该方法会在Item点击时回调
     */
    public void onItemClick(RecyclerView.ViewHolder holder){}

    /**
     * Both hooks do nothing unless a subclass overrides them.
     */
    public void onLongClick(RecyclerView.ViewHolder holder){}

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false lets the RecyclerView and its children keep handling the event, so the
        // detector only observes the gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
