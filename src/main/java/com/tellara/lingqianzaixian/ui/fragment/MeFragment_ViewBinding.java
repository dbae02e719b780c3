/*
 * Connects MeFragment to its layout. The constructor finds each required view by id and stores the
 * typed views in the fragment's fields. It also gives seven views a debouncing click listener that
 * calls target.onViewClicked with the tapped view. Each of those views is kept here as well, so
 * unbind can remove its listener after clearing the fragment's fields. unbind may run only once; a
 * second call throws.
 */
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
    /**
     * rl_yqhy is bound only for its click. The fragment has no field for it, so this is the only
     * reference to that view.
     */
    private View rlYqhyView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // A view with both a field and a click binding is looked up once as View, cast into the
        // field and saved for unbind. The message quotes both uses, so a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onViewClicked'");
        target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        tvCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A plain field lookup throws on a missing id or a wrong type, naming the field in its
        // message.
        target.tvInvitingFriends = Utils.findRequiredViewAsType(source, R.id.tv_inviting_friends, "field 'tvInvitingFriends'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_jkjl, "field 'rlJkjl' and method 'onViewClicked'");
        target.rlJkjl = Utils.castView(view, R.id.rl_jkjl, "field 'rlJkjl'", RelativeLayout.class);
        rlJkjlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_xxzx, "field 'rlXxzx' and method 'onViewClicked'");
        target.rlXxzx = Utils.castView(view, R.id.rl_xxzx, "field 'rlXxzx'", RelativeLayout.class);
        rlXxzxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tcdl, "field 'rlTcdl' and method 'onViewClicked'");
        target.rlTcdl = Utils.castView(view, R.id.rl_tcdl, "field 'rlTcdl'", RelativeLayout.class);
        rlTcdlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.meNewMsg = Utils.findRequiredViewAsType(source, R.id.me_newmessage, "field 'meNewMsg'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onViewClicked'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onViewClicked'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The message names only the method, since no field receives this view.
        view = Utils.findRequiredView(source, R.id.rl_yqhy, "method 'onViewClicked'");
        rlYqhyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
        // Clearing this.target before the rest makes a second unbind throw instead of touching the
        // fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only the ten fragment fields filled by the constructor are reset. member, alertDialog
        // and shareWeb are not bindings and are left as they are.
        target.tvPhone = null;
        target.tvCoupon = null;
        target.tvInvitingFriends = null;
        target.rlJkjl = null;
        target.rlXxzx = null;
        target.rlTcdl = null;
        target.meNewMsg = null;
        target.tvVersion = null;
        target.rlLeft = null;
        target.rlRight = null;


        // Listeners are removed through the saved views, including rl_yqhy, which has no fragment
        // field. After this, no click from these views reaches onViewClicked.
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
