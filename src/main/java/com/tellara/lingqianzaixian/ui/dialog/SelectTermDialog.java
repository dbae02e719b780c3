/*
 * Offers two fixed choices, 7 and 14, and hands the chosen number to the listener given in the
 * constructor before closing.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseDialog;

public class SelectTermDialog extends BaseDialog {

  private OnTermSelectedListener listener;

  public SelectTermDialog(@NonNull Context context, OnTermSelectedListener listener) {
    super(context);
    // The listener is required: clicks call it without a null check.
    this.listener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_term;
  }

  @Override
  protected void initData() {

  }

  @OnClick({R.id.rl_seven, R.id.rl_fourteen})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_seven:
        // Unlike the coupon dialog, the listener runs before dismiss.
        listener.onTermSelected(7);
        dismiss();
        break;
      case R.id.rl_fourteen:
        listener.onTermSelected(14);
        dismiss();
        break;
    }
  }

  public interface OnTermSelectedListener {

    void onTermSelected(int term);
  }
}
