/*
 * Binds CertifiedFragment's @BindView fields and @OnClick rows to an inflated layout in the
 * ButterKnife manner. The constructor assigns every view field on the fragment and gives each of
 * the six clickable rows a debouncing listener that forwards to onViewClicked. unbind reverses
 * this, clearing the fields and listeners so the fragment no longer holds the views. Required
 * lookups throw if the layout lacks an id.
 */
package com.tellara.lingqianzaixian.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellara.lingqianzaixian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the six row views so that unbind can remove their listeners.
 */
public class CertifiedFragment_ViewBinding implements Unbinder {
  private CertifiedFragment target;

  private View viewSjrz;

  private View viewZmrz;

  private View viewSfrz;

  private View viewGrrz;

  private View viewYhkrz;

  private View viewRlrz;

  /**
   * Must run on the UI thread with source as the root of the fragment's inflated layout, before
   * any fragment code touches the bound fields.
   */
  @UiThread
  public CertifiedFragment_ViewBinding(final CertifiedFragment target, View source) {
    this.target = target;

    // A single local is reused for each row; each row is also copied into its own field.
    View view;
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvSjrz = Utils.findRequiredViewAsType(source, R.id.tv_sjrz, "field 'tvSjrz'", TextView.class);
    target.tvSjrzc = Utils.findRequiredViewAsType(source, R.id.tv_sjrzc, "field 'tvSjrzc'", TextView.class);
    target.tvZmrz = Utils.findRequiredViewAsType(source, R.id.tv_zmrz, "field 'tvZmrz'", TextView.class);
    target.tvZmrzc = Utils.findRequiredViewAsType(source, R.id.tv_zmrzc, "field 'tvZmrzc'", TextView.class);
    target.tvSfrz = Utils.findRequiredViewAsType(source, R.id.tv_sfrz, "field 'tvSfrz'", TextView.class);
    target.tvSfrzc = Utils.findRequiredViewAsType(source, R.id.tv_sfrzc, "field 'tvSfrzc'", TextView.class);
    target.tvGrrz = Utils.findRequiredViewAsType(source, R.id.tv_grrz, "field 'tvGrrz'", TextView.class);
    target.tvGrrzc = Utils.findRequiredViewAsType(source, R.id.tv_grrzc, "field 'tvGrrzc'", TextView.class);
    target.tvYhkrz = Utils.findRequiredViewAsType(source, R.id.tv_yhkrz, "field 'tvYhkrz'", TextView.class);
    target.tvYhkrzc = Utils.findRequiredViewAsType(source, R.id.tv_yhkrzc, "field 'tvYhkrzc'", TextView.class);
    target.tvRlrz = Utils.findRequiredViewAsType(source, R.id.tv_rlrz, "field 'tvRlrz'", TextView.class);
    target.tvRlrzc = Utils.findRequiredViewAsType(source, R.id.tv_rlrzc, "field 'tvRlrzc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sjrz, "method 'onViewClicked'");
    viewSjrz = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked; every row
    // shares that same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zmrz, "method 'onViewClicked'");
    viewZmrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sfrz, "method 'onViewClicked'");
    viewSfrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grrz, "method 'onViewClicked'");
    viewGrrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yhkrz, "method 'onViewClicked'");
    viewYhkrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rlrz, "method 'onViewClicked'");
    viewRlrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can run only once: target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CertifiedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.tvSjrz = null;
    target.tvSjrzc = null;
    target.tvZmrz = null;
    target.tvZmrzc = null;
    target.tvSfrz = null;
    target.tvSfrzc = null;
    target.tvGrrz = null;
    target.tvGrrzc = null;
    target.tvYhkrz = null;
    target.tvYhkrzc = null;
    target.tvRlrz = null;
    target.tvRlrzc = null;

    // Listeners are removed before the references are dropped, so the row views keep no path back
    // to the fragment.
    viewSjrz.setOnClickListener(null);
    viewSjrz = null;
    viewZmrz.setOnClickListener(null);
    viewZmrz = null;
    viewSfrz.setOnClickListener(null);
    viewSfrz = null;
    viewGrrz.setOnClickListener(null);
    viewGrrz = null;
    viewYhkrz.setOnClickListener(null);
    viewYhkrz = null;
    viewRlrz.setOnClickListener(null);
    viewRlrz = null;
  }
}
