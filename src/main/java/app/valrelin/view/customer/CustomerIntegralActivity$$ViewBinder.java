/*
 * Connects CustomerIntegralActivity's tab strip, view pager and available-points text to their
 * layout views for ButterKnife. bind finds each required view by id, casts it and stores it on the
 * activity, and unbind nulls the same three fields.
 */
package app.valrelin.view.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;

public class CustomerIntegralActivity$$ViewBinder<T extends CustomerIntegralActivity> implements ButterKnife.ViewBinder<T>
{
  public CustomerIntegralActivity$$ViewBinder()
  {
  }

  /**
   * If the layout lacks one of these ids, binding fails with the quoted field name instead of
   * leaving that field null.
   */
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.mTabStrip = ((PagerSlidingTabStrip)finder.castView((View)finder.findRequiredView(source, R.id.tab_strip, "field 'mTabStrip'"), R.id.tab_strip, "field 'mTabStrip'"));
    activity.mViewPager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'"));
    activity.mAvailableIntegralTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.available_integral, "field 'mAvailableIntegralTv'"), R.id.available_integral, "field 'mAvailableIntegralTv'"));
  }

  public void unbind(T activity)
  {
    activity.mTabStrip = null;
    activity.mViewPager = null;
    activity.mAvailableIntegralTv = null;
  }
}
