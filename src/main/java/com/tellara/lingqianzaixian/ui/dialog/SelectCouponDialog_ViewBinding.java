/*
 * Binds the single ListView of SelectCouponDialog into its lv field; there are no click bindings,
 * so unbind only clears that field.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellara.lingqianzaixian.R;

public class SelectCouponDialog_ViewBinding implements Unbinder {
  private SelectCouponDialog target;

  @UiThread
  public SelectCouponDialog_ViewBinding(SelectCouponDialog target) {
    // The layout is searched under the dialog window's decor view, so lv must exist there or the
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCouponDialog_ViewBinding(SelectCouponDialog target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCouponDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
