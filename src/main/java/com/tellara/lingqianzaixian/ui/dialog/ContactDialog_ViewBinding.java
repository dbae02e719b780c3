/*
 * Connects ContactDialog to its layout. The constructor looks up each view under a root, writes
 * the five view fields straight into the dialog, and routes clicks on five views to onViewClicked.
 * The extra View fields keep the clicked views so unbind can detach their listeners. unbind then
 * clears every reference and can run only once.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellara.lingqianzaixian.R;

public class ContactDialog_ViewBinding implements Unbinder {
  private ContactDialog target;

  private View ivQrcodeView;

  private View tvWeixinImgView;

  private View tvSaveImgView;

  private View tvContactQqView;

  private View ivDismissView;

  @UiThread
  public ContactDialog_ViewBinding(ContactDialog target) {
    // The root is the dialog window's decor view, so the layout must already be set; a view
    // missing from it makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDialog_ViewBinding(final ContactDialog target, View source) {
    this.target = target;

    View view;
    target.tvWeixinName = Utils.findRequiredViewAsType(source, R.id.tv_weixin_name, "field 'tvWeixinName'", TextView.class);
    // iv_qrcode and tv_weixin_img are both fields and click targets, so each is found once, cast,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeView = view;
    // The debouncing listener drops a second click that arrives in the same frame as one already
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v ) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin_img, "field 'tvWeixinImg' and method 'onViewClicked'");
    target.tvWeixinImg = Utils.castView(view, R.id.tv_weixin_img, "field 'tvWeixinImg'", TextView.class);
    tvWeixinImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v ) {
        target.onViewClicked(v);
      }
    });
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
    target.tvServiceQq = Utils.findRequiredViewAsType(source, R.id.tv_service_qq, "field 'tvServiceQq'", TextView.class);
    // tv_save_img and the views after it are click targets only; ContactDialog keeps no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_save_img, "method 'onViewClicked'");
    tvSaveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v ) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_qq, "method 'onViewClicked'");
    tvContactQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v ) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onViewClicked'");
    ivDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDialog target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeixinName = null;
    target.ivQrcode = null;
    target.tvWeixinImg = null;
    target.tvServicePhone = null;
    target.tvServiceQq = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the dialog.
    ivQrcodeView.setOnClickListener(null);
    ivQrcodeView = null;
    tvWeixinImgView.setOnClickListener(null);
    tvWeixinImgView = null;
    tvSaveImgView.setOnClickListener(null);
    tvSaveImgView = null;
    tvContactQqView.setOnClickListener(null);
    tvContactQqView = null;
    ivDismissView.setOnClickListener(null);
    ivDismissView = null;
  }
}
