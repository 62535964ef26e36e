/*
 * Abstract support Fragment that implements ScrollTabHolder and holds another ScrollTabHolder, set
 * through setScrollTabHolder(), that subclasses can forward to.
 */
package app.valrelin.view.store;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder{

	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}

}
