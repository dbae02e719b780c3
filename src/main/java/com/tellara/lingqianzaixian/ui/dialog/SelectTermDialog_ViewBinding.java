/*
 * Wires the two rows of SelectTermDialog to its onViewClicked and keeps the row views so unbind
 * can detach their listeners; no fields are written into the dialog.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellara.lingqianzaixian.R;

public class SelectTermDialog_ViewBinding implements Unbinder {
  private SelectTermDialog target;

  private View rlSevenView;

  private View rlFourteenView;

  @UiThread
  public SelectTermDialog_ViewBinding(SelectTermDialog target) {
    // Rows are searched under the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTermDialog_ViewBinding(final SelectTermDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_seven, "method 'onViewClicked'");
    rlSevenView = view;
    // Both rows share the same handler; onViewClicked tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View v ) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fourteen, "method 'onViewClicked'");
    rlFourteenView = view;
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
    // Here the field itself is checked and cleared, with the same effect as in the other bindings:
    // a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rlSevenView.setOnClickListener(null);
    rlSevenView = null;
    rlFourteenView.setOnClickListener(null);
    rlFourteenView = null;
  }
}
