/*
 * Wires the invite screen's views into an InviteVipActivity. bind looks up each view by its
 * resource id in the source, casts it to the type of the matching target field and stores it
 * there. For the seven tappable views it also attaches a click listener that forwards to the
 * target's single onViewClicked handler. unbind clears all fifteen view fields. bind must run
 * before the activity touches any of these fields.
 */
package app.valrelin.new_view.invite_vip;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T, so the same binder serves InviteVipActivity and any subclass. It assigns the
 * activity's package-private fields directly, which works only because both classes share this
 * package.
 */
public class InviteVipActivity$$ViewBinder<T extends InviteVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field and method named in the string when
    // the id is absent, so every id used here must exist in the inflated layout. The one view it
    // finds is reused for both the cast and the listener.
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // The debouncing wrapper drops further clicks until the current one has been dispatched. Every
    // clickable view routes to the same handler, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one expression because no listener has to be
    // attached to them.
    target.tvCusName = finder.castView(finder.findRequiredView(source, R.id.tv_cusName, "field 'tvCusName'"), R.id.tv_cusName, "field 'tvCusName'");
    target.tvStoreAddress = finder.castView(finder.findRequiredView(source, R.id.tv_storeAddress, "field 'tvStoreAddress'"), R.id.tv_storeAddress, "field 'tvStoreAddress'");
    target.tvCustomerLabel = finder.castView(finder.findRequiredView(source, R.id.tv_customerLabel, "field 'tvCustomerLabel'"), R.id.tv_customerLabel, "field 'tvCustomerLabel'");
    view = finder.findRequiredView(source, R.id.iv_qrCode, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = finder.castView(view, R.id.iv_qrCode, "field 'ivQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInviteCode = finder.castView(finder.findRequiredView(source, R.id.tv_inviteCode, "field 'tvInviteCode'"), R.id.tv_inviteCode, "field 'tvInviteCode'");
    target.civHeadImg = finder.castView(finder.findRequiredView(source, R.id.civ_headImg, "field 'civHeadImg'"), R.id.civ_headImg, "field 'civHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = finder.castView(view, R.id.iv_save, "field 'ivSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shareH5, "field 'tvShareH5' and method 'onViewClicked'");
    target.tvShareH5 = finder.castView(view, R.id.tv_shareH5, "field 'tvShareH5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shareH5, "field 'ivShareH5' and method 'onViewClicked'");
    target.ivShareH5 = finder.castView(view, R.id.iv_shareH5, "field 'ivShareH5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
    target.tvInviteTips = finder.castView(finder.findRequiredView(source, R.id.tv_inviteTips, "field 'tvInviteTips'"), R.id.tv_inviteTips, "field 'tvInviteTips'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The card container is bound last; the activity captures this view when it saves or shares
    // the card as an image.
    target.mClContent = finder.castView(finder.findRequiredView(source, R.id.cl_content, "field 'mClContent'"), R.id.cl_content, "field 'mClContent'");
  }

  /**
   * Sets every field assigned in bind back to null, in the same order in which bind assigned them.
   */
  @Override public void unbind(T target) {
    target.icBack = null;
    target.tvCusName = null;
    target.tvStoreAddress = null;
    target.tvCustomerLabel = null;
    target.ivQrCode = null;
    target.tvInviteCode = null;
    target.civHeadImg = null;
    target.tvSave = null;
    target.ivSave = null;
    target.tvShareH5 = null;
    target.ivShareH5 = null;
    target.tvTitleName = null;
    target.tvInviteTips = null;
    target.tvRight = null;
    target.mClContent = null;
  }
}
