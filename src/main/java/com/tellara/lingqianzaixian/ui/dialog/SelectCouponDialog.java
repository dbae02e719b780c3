/*
 * Lists the coupons from a CouponBean in a ListView. When the adapter reports a pick, the dialog
 * closes itself and passes the picked position on to an optional OnCouponSelectedListener.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ListView;

import butterknife.BindView;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.adapter.SelectCouponAdapter;
import com.tellara.lingqianzaixian.base.BaseDialog;
import com.tellara.lingqianzaixian.net.bean.CouponBean;

import java.util.List;

public class SelectCouponDialog extends BaseDialog {

  private List<CouponBean.DataBean> coupons;
  private OnCouponSelectedListener listener;

  public SelectCouponDialog(@NonNull Context context, CouponBean coupons) {
    super(context);
    // Only the data list is kept; a null CouponBean throws here.
    this.coupons = coupons.getData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_select_coupon;
  }

  @BindView(R.id.lv)
  ListView lv;

  @Override
  protected void initData() {
    SelectCouponAdapter adapter = new SelectCouponAdapter(getContext(), coupons);
    lv.setAdapter(adapter);
    adapter.setOnCouponSelectedListener(new SelectCouponAdapter.OnCouponSelectedListener() {
      @Override
      public void onCouponSelected(int pos) {
        // The dialog is dismissed before the listener runs, and pos is passed on exactly as the
        // adapter gave it.
        dismiss();
        if (listener != null) {
          listener.onCouponSelected(pos);
        }
      }
    });
  }

  /**
   * Without a listener, a pick only closes the dialog.
   */
  public void setListener(OnCouponSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnCouponSelectedListener {

    void onCouponSelected(int pos);
  }
}
