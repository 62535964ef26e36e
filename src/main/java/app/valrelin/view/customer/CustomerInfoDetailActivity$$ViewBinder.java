/*
 * Connects CustomerInfoDetailActivity's view fields to the views of its layout for ButterKnife.
 * bind looks up eleven views by resource id in the source, casts each one to the field's widget
 * type and stores it on the activity. unbind sets the same eleven fields back to null.
 * ButterKnife.bind and ButterKnife.unbind in the activity drive these two calls, so bind must run
 * before any field is read, and unbind comes after the last use.
 */
package app.valrelin.view.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CustomerInfoDetailActivity$$ViewBinder<T extends CustomerInfoDetailActivity> implements ButterKnife.ViewBinder<T>
{
  public CustomerInfoDetailActivity$$ViewBinder()
  {
  }

  /**
   * Each line asks the finder for a required view, so a layout without one of these ids makes
   * binding fail with an error quoting the field name instead of leaving a null field. The cast
   * step then checks the view's type against the field's declared type.
   */
  public void bind(ButterKnife.Finder finder, T activity, Object source)
  {
    activity.title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'"));
    activity.mLogoIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.my_info_image, "field 'mLogoIv'"), R.id.my_info_image, "field 'mLogoIv'"));
    activity.mNicknameTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.my_info_name, "field 'mNicknameTv'"), R.id.my_info_name, "field 'mNicknameTv'"));
    activity.mRemarkEt = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.remark_et, "field 'mRemarkEt'"), R.id.remark_et, "field 'mRemarkEt'"));
    activity.mGenderTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_gender, "field 'mGenderTv'"), R.id.tv_gender, "field 'mGenderTv'"));
    activity.mCityTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.et_city, "field 'mCityTv'"), R.id.et_city, "field 'mCityTv'"));
    activity.showGender = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rtlt_gender, "field 'showGender'"), R.id.rtlt_gender, "field 'showGender'"));
    activity.mBirthdayTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_birthday, "field 'mBirthdayTv'"), R.id.tv_birthday, "field 'mBirthdayTv'"));
    activity.rightBtn = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_rightBtn, "field 'rightBtn'"), R.id.tv_rightBtn, "field 'rightBtn'"));
    activity.mPhoneTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.phone, "field 'mPhoneTv'"), R.id.phone, "field 'mPhoneTv'"));
    activity.mRegisterTimeTv = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.register_time, "field 'mRegisterTimeTv'"), R.id.register_time, "field 'mRegisterTimeTv'"));
  }

  /**
   * Clears every bound field so the activity stops holding its views once it is torn down; any
   * field read after this is null.
   */
  public void unbind(T activity)
  {
    activity.title = null;
    activity.mLogoIv = null;
    activity.mNicknameTv = null;
    activity.mRemarkEt = null;
    activity.mGenderTv = null;
    activity.mCityTv = null;
    activity.showGender = null;
    activity.mBirthdayTv = null;
    activity.rightBtn = null;
    activity.mPhoneTv = null;
    activity.mRegisterTimeTv = null;
  }
}
