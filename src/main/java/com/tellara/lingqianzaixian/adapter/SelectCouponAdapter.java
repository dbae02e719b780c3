/*
 * Backs a list with one text row per coupon plus a last row for using none, and reports the tapped
 * row's position to one listener. Positions 0 to coupons.size()-1 map to coupons in list order.
 * For the last row getItem gives null, and the listener gets that same index: with two coupons, a
 * tap on the third row reports 2.
 */
package com.tellara.lingqianzaixian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.net.bean.CouponBean;

import java.util.List;

/**
 * One row a coupon, then a last row, at position coupons.size(), that clears the choice.
 */
public class SelectCouponAdapter extends BaseAdapter {

    private final Context context;
    private final List<CouponBean.DataBean> coupons;
    private OnCouponSelectedListener listener;

    public SelectCouponAdapter(Context context, List<CouponBean.DataBean> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // The extra 1 is the no-coupon row, so an empty list still shows one row.
        return coupons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < coupons.size() ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; item_coupon's root must be a TextView or this cast
        // fails.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
        row.setText(position < coupons.size() ? coupons.get(position).getIntroduction() : "不使用优惠券");
        // The click listener is set again on every bind, so a recycled row reports its current
        // position, not the one it was first built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponSelected(position);
                }
            }
        });
        return row;
    }

    public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCouponSelectedListener {

        void onCouponSelected(int pos);
    }
}
