package com.tellara.lingqianzaixian.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellara.lingqianzaixian.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;
    private View tvCouponView;
    private View rlJkjlView;
    private View rlXxzxView;
    private View rlTcdlView;
    private View rlLeftView;
    private View rlRightView;
    private View rlYqhyView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        tvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvInvitingFriends = Utils.findRequiredViewAsType(source, R.id.tv_inviting_friends, "field 'tvInvitingFriends'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_jkjl, "field 'rlJkjl' and method 'onViewClicked'");
        target.rlJkjl = Utils.castView(view2, R.id.rl_jkjl, "field 'rlJkjl'", RelativeLayout.class);
        rlJkjlView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_xxzx, "field 'rlXxzx' and method 'onViewClicked'");
        target.rlXxzx = Utils.castView(view3, R.id.rl_xxzx, "field 'rlXxzx'", RelativeLayout.class);
        rlXxzxView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_tcdl, "field 'rlTcdl' and method 'onViewClicked'");
        target.rlTcdl = Utils.castView(view4, R.id.rl_tcdl, "field 'rlTcdl'", RelativeLayout.class);
        rlTcdlView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.meNewMsg = Utils.findRequiredViewAsType(source, R.id.me_newmessage, "field 'meNewMsg'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.rl_left, "field 'rl_left' and method 'onViewClicked'");
        target.rl_left = Utils.castView(view5, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
        rlLeftView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.rl_right, "field 'rl_right' and method 'onViewClicked'");
        target.rl_right = Utils.castView(view6, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
        rlRightView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.rl_yqhy, "method 'onViewClicked'");
        rlYqhyView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvPhone = null;
        target.tvCoupon = null;
        target.tvInvitingFriends = null;
        target.rlJkjl = null;
        target.rlXxzx = null;
        target.rlTcdl = null;
        target.meNewMsg = null;
        target.tvVersion = null;
        target.rl_left = null;
        target.rl_right = null;


        tvCouponView.setOnClickListener(null);
        tvCouponView = null;
        rlJkjlView.setOnClickListener(null);
        rlJkjlView = null;
        rlXxzxView.setOnClickListener(null);
        rlXxzxView = null;
        rlTcdlView.setOnClickListener(null);
        rlTcdlView = null;
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
        rlYqhyView.setOnClickListener(null);
        rlYqhyView = null;
    }
}
