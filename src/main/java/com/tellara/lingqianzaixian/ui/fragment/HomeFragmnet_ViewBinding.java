/*
 * Connects the home fragment's layout to a HomeFragmnet instance. The constructor looks up each
 * required view in source by id, casts it and stores it in a field of target, and sends clicks on
 * four of those views to target.onViewClicked through debouncing listeners. The four clickable
 * views are also kept in this object so that unbind can detach their listeners later. unbind runs
 * once after the constructor and clears both the target's fields and those listeners; a second
 * call throws.
 */
package com.tellara.lingqianzaixian.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellara.lingqianzaixian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;

public class HomeFragmnet_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to mean the bindings are
     * already cleared.
     */
    private HomeFragmnet target;
    /**
     * Kept apart from target.rlDeadline because unbind nulls the target's field first and still
     * needs the view to remove its click listener; the same holds for the three fields below.
     */
    private View rlDeadlineView;
    private View rlCouponView;
    private View tvButtonView;
    private View tvCertifiedView;

    @UiThread
    public HomeFragmnet_ViewBinding(final HomeFragmnet target, View source) {
        this.target = target;

        target.mvNotice = Utils.findRequiredViewAsType(source, R.id.mv_notice, "field 'mvNotice'", MarqueeView.class);
        target.rlRefund = Utils.findRequiredViewAsType(source, R.id.rl_refund, "field 'rlRefund'", RelativeLayout.class);
        target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
        // A clickable view is fetched once as a plain View so that the same reference can be cast
        // into the field, saved for unbind and given its listener. The message names both the
        // field and the method because both bindings depend on this id.
        View view = Utils.findRequiredView(source, R.id.rl_deadline, "field 'rlDeadline' and method 'onViewClicked'");
        target.rlDeadline = Utils.castView(view, R.id.rl_deadline, "field 'rlDeadline'", RelativeLayout.class);
        rlDeadlineView = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double
        // tap runs onViewClicked once. The tapped view is passed on so the fragment can branch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
        target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
        rlCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
        target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
        tvButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click binding are only looked up and stored. No View reference is saved
        // for them here, since unbind has no listener to remove.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
        target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_certified, "field 'tvCertified' and method 'onViewClicked'");
        target.tvCertified = Utils.castView(view, R.id.tv_certified, "field 'tvCertified'", TextView.class);
        tvCertifiedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SeekBar.class);
        target.tvMinMoney = Utils.findRequiredViewAsType(source, R.id.tv_min_money, "field 'tvMinMoney'", TextView.class);
        target.tvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_money, "field 'tvMaxMoney'", TextView.class);
        target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'tvTerm'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared before anything else, so a second unbind sees
        // null and throws instead of running twice.
        HomeFragmnet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Drops every reference the fragment holds into the view tree; any use of these fields
        // after unbind sees null.
        target.mvNotice = null;
        target.rlRefund = null;
        target.tvDeadline = null;
        target.rlDeadline = null;
        target.tvSelect = null;
        target.rlCoupon = null;
        target.tvButton = null;
        target.srl = null;
        target.ivLogo = null;
        target.tvCurrent = null;
        target.tvCouponNum = null;
        target.tvCertified = null;
        target.sb = null;
        target.tvMinMoney = null;
        target.tvMaxMoney = null;
        target.tvRefund = null;
        target.tvCoupon = null;
        target.tvTerm = null;
        target.ivIcon = null;


        // Uses the saved references because the matching target fields were nulled above. Removing
        // the listeners stops these views from calling back into a fragment that is no longer
        // bound.
        rlDeadlineView.setOnClickListener(null);
        rlDeadlineView = null;
        rlCouponView.setOnClickListener(null);
        rlCouponView = null;
        tvButtonView.setOnClickListener(null);
        tvButtonView = null;
        tvCertifiedView.setOnClickListener(null);
        tvCertifiedView = null;
    }
}
