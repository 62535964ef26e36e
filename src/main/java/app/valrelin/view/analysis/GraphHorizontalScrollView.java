/*
 * Horizontal scroller that hosts a GraphView and moves its highlighted point as the user scrolls
 * or touches it. The child with id gv_graph is looked up each time the window gains focus. Touches
 * and scroll changes are only forwarded to the graph after that lookup.
 */
package app.valrelin.view.analysis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.valrelin.R;

import com.sylarix.module.network.LogUtils;

/**
 * 类功能说明：折线图横向滑动View
 */
public class GraphHorizontalScrollView extends HorizontalScrollView {
	
	private GraphView graphView;
	private int scrollWidth;
	private int scrollX;
	private int lastIndex = -1;
	private int screenWidth;

	public GraphHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The touch x is relative to the visible area, so the current scroll offset is added to
		// turn it into a position inside the graph.
		graphView.selectNearestPoint((int) (scrollX + ev.getX()), (int) ev.getY());
		return super.onTouchEvent(ev);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			graphView = (GraphView) findViewById(R.id.gv_graph);
		}
	}
	
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);		
		this.scrollX = x;
		scrollWidth = graphView.getWidth() - screenWidth;
		// The scrollable distance is split evenly across the gaps between points. For example, a
		// 2000px graph on a 1080px screen gives 920px to scroll; with 5 points each gap is 230px,
		// so x = 500 selects index 2.
		int scrollScope = scrollWidth / (graphView.getCount() - 1);
		int index = x / scrollScope;
		if (lastIndex != index) {
			graphView.setCurrentIndex(index);
			graphView.invalidate();
			lastIndex = index;
		}
		LogUtils.debug("graph scroll", "scrollWidth:" +scrollWidth+" -- scrollScope:"+(scrollScope)+" -- x:" +x);
	}
}
