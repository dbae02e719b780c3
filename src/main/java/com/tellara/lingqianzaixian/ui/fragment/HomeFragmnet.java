/*
 * Drives the loan home screen: a slider picks an amount from 500 up to a server-set limit, term
 * and coupon dialogs adjust the quote, and refreshAmount recomputes the repayment after each
 * change. Pull-to-refresh runs on start, and again when the fragment is reshown while
 * MyApplication.refreshHome is set; it calls loadHomeData, which fetches home data and coupons
 * separately. Home data sets step, memberLevel, verifyStatus and currentOrder, which together
 * decide what the main button does. Each response handler sends status 2 to requestLogin with this
 * fragment as callback, and onLoginResult then stores the token or opens login.
 */
package com.tellara.lingqianzaixian.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseFragment;
import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.net.api.AuthService;
import com.tellara.lingqianzaixian.net.api.HomeService;
import com.tellara.lingqianzaixian.net.bean.CertifiedBean;
import com.tellara.lingqianzaixian.net.bean.CouponBean;
import com.tellara.lingqianzaixian.net.bean.HomeDataBean;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tellara.lingqianzaixian.ui.dialog.ConfirmDialog;
import com.tellara.lingqianzaixian.ui.dialog.SelectCouponDialog;
import com.tellara.lingqianzaixian.ui.dialog.SelectTermDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own slider, refresh and login-result listener, so the fields below are read and
 * written both from those callbacks and from the network callbacks.
 */
public class HomeFragmnet extends BaseFragment implements SeekBar.OnSeekBarChangeListener, DataCallback<LogingBean>, OnRefreshListener {
    @BindView(R.id.tv_certified)
    TextView tvCertified;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.tv_max_money)
    TextView tvMaxMoney;
    /**
     * Number of slider steps the limit allows; it is forced back to 100 unless verifyStatus is
     * "common", and it also decides the slider's maximum.
     */
    private int memberLevel = 100;
    /**
     * Quote parts that refreshAmount recomputes together; of these only refundAmount reaches the
     * screen.
     */
    private double totalInterest;
    private double dailyInterest;
    private double mainShare;
    private double secondaryShare;

    /**
     * refreshAmount only sets this when a coupon is selected. Code that clears the selection must
     * zero it too, as the coupon dialog and the no-order refresh do.
     */
    private double couponDiscount;
    private double totalCost;
    private double refundAmount;
    /**
     * Last coupon list accepted by loadCoupons; couponIndex points into its data list.
     */
    private CouponBean coupons;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.mv_notice)
    MarqueeView mvNotice;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_min_money)
    TextView tvMinMoney;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.sb)
    SeekBar sb;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.rl_deadline)
    RelativeLayout rlDeadline;
    @BindView(R.id.rl_refund)
    RelativeLayout rlRefund;
    /**
     * Upper loan limit, set to memberLevel * step + 500 after each home-data load.
     */
    public int maxMoney = 500;
    /**
     * Amount the slider currently selects: 500 plus a whole number of steps.
     */
    int loanMoney = 500;
    /**
     * Amount added per slider step; replaced by the server's value on each load.
     */
    private int step = 200;
    private int couponCount = 0;
    private int term = 7;
    /**
     * -1 means no coupon is chosen; any other value is a position in coupons.getData().
     */
    private int couponIndex = -1;
    /**
     * Server verification state; "common", "apply", null or any other value each lead the main
     * button down a different path.
     */
    private String verifyStatus;

    @SuppressLint("SetTextI18n")
    private void refreshAmount(int money) {
        totalInterest = 0.02 * money * term;
        dailyInterest = totalInterest / 30;

        mainShare = (totalInterest - dailyInterest) * 0.6;
        secondaryShare = (totalInterest - dailyInterest) * 0.4;

        // Needs a loaded list and a chosen coupon, and couponIndex must still be valid for the
        // current list.
        if (coupons != null && coupons.getData() != null && couponIndex != -1) {
            couponDiscount = coupons.getData().get(couponIndex).getAmt() / 100;
        }

        totalCost = dailyInterest + mainShare + secondaryShare - couponDiscount;

        refundAmount = totalCost + money;

        tvCurrent.setText(money + "");

        tvRefund.setText("￥" + refundAmount);
    }
    @BindView(R.id.tv_button)
    TextView tvButton;


    /**
     * Non-null while the user has an open loan. It switches the screen to a read-only order view
     * and points the main button at the order page.
     */
    private HomeDataBean.DataBean.CurrentOrder currentOrder;
    /**
     * Source of the leading digits for the generated notice lines.
     */
    private String[] phonePrefixes = {"139", "138", "137", "136", "134", "150", "151", "152", "157", "158", "159", "182", "183", "187", "188", "147", "130", "131", "132", "136", "186", "185", "145", "133", "153", "180", "189",};

    @Override
    protected void initView() {
        for (int i = 0; i < 33; i++) {
            notices.add("恭喜 " + phonePrefixes[(int) (Math.random() * phonePrefixes.length)] + (int) (Math.random() * 10) + "****" + ((int) (Math.random() * 8999) + 1000) + " 成功借款" + (((int) (Math.random() * 50)) * 200 + 500) + "元");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (MyApplication.refreshHome) {
                MyApplication.setRefreshHome(false);
                srl.autoRefresh();
                loadCertifiedCount();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadCertifiedCount() {
        if (tvCertified != null) {
            tvCertified.setText("认证:" + MyApplication.getInstance().getCertifiedCount() + "/6");
            AuthService.getInstance().certify(new ResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleCertified((CertifiedBean) o);
                }

                @Override
                public void onFailure(String message) {

                }

                // Counts each validated audit item, plus one for face verification, caches the
                // total and shows it over a fixed 6. A failed request leaves the cached figure on
                // screen.
                public void handleCertified(CertifiedBean bean) {
                    if (bean.getStatus() == 2) {
                        MyApplication.getInstance().requestLogin(getContext(), HomeFragmnet.this);
                    } else if (bean.getStatus() == 1) {
                        List<CertifiedBean.DataBean.AllAuditBean> data = bean.getData().getAllAudit();
                        int count = 0;
                        for (CertifiedBean.DataBean.AllAuditBean item : data) {
                            if (item.isIsValidate()) {
                                count++;
                            }
                        }
                        if (bean.getData().isFaceVerify()) {
                            count++;
                        }
                        MyApplication.getInstance().setCertifiedCount(count);

                        tvCertified.setText("认证:" + count + "/6");
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadCertifiedCount();

        srl.autoRefresh();
    }

    /**
     * Kept from onRefresh so the home-data callbacks can end the spinner; it is null until the
     * first refresh.
     */
    RefreshLayout refreshLayout;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        loadHomeData();
    }

    @Override
    protected void initData() {
        srl.setOnRefreshListener(this);
        sb.setOnSeekBarChangeListener(this);
        mvNotice.startWithList(notices);
    }

    /**
     * Created with the fragment, so the list exists before initView adds to it, even though it is
     * declared down here.
     */
    List<String> notices = new ArrayList<>();

    @OnClick({R.id.tv_certified, R.id.rl_coupon, R.id.rl_deadline, R.id.tv_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_coupon:
                showCouponDialog();
                break;
            case R.id.rl_deadline:
                showTermDialog();
                break;
            case R.id.tv_button:
                if (currentOrder == null) {
                    if (verifyStatus == null) {
                        promptCertify(true);
                    } else if ("common".equals(verifyStatus)) {
                        ConfirmDialog dialog = new ConfirmDialog();
                        dialog.show(getContext(), "是否提交借款申请");
                        dialog.setListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(boolean ok) {
                                if (ok) {
                                    submitLoan();
                                }
                            }
                        });
                    } else if ("apply".equals(verifyStatus)) {
                        showToast("认证申请中");
                    } else {
                        promptCertify(true);
                    }
                } else {
                    // The session token goes in the query string, and the page's result comes back
                    // to onActivityResult under REQUEST_WEB.
                    startActivityForResult(new Intent(getContext(), WebActivity.class)
                            .putExtra("url", "https://loan.example/app/api/apporder/borrowMoney.do?token=" + MyApplication.getInstance().getToken())
                            .putExtra("title", "我的借款"), MainActivity.REQUEST_WEB);
                }
                break;
            case R.id.tv_certified:
                // Tapping the count goes straight to the first tab, with no dialog.
                promptCertify(false);
                break;
            default:
                break;
        }
    }

    private void showCouponDialog() {
        // There is nothing to pick when no list has loaded or the list is empty.
        if (coupons == null || coupons.getData() == null || coupons.getData().size() < 1) {
            showToast("没有优惠券");
            return;
        }
        SelectCouponDialog dialog = new SelectCouponDialog(getContext(), coupons);
        dialog.setListener(new SelectCouponDialog.OnCouponSelectedListener() {
            @Override
            public void onCouponSelected(int index) {
                // An index equal to the list size clears the choice, so the discount is zeroed and
                // the quote recomputed.
                if (index == coupons.getData().size()) {
                    couponIndex = -1;
                    couponDiscount = 0.;
                    tvSelect.setText("请选择");
                    refreshAmount(loanMoney);
                } else {
                    // Any other index selects that coupon; refreshAmount then reads its amount
                    // through couponIndex.
                    couponIndex = index;
                    tvSelect.setText(coupons.getData().get(index).getIntroduction());
                    refreshAmount(loanMoney);
                }
            }
        });
        dialog.show();
    }

    /**
     * The callback parameter shadows the field, so the field is set explicitly before the quote is
     * recomputed with the current amount.
     */
    private void showTermDialog() {
        new SelectTermDialog(getContext(), new SelectTermDialog.OnTermSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTermSelected(int term) {
                HomeFragmnet.this.term = term;
                tvDeadline.setText(term + "天");
                refreshAmount(loanMoney);
            }
        }).show();
    }

    private void submitLoan() {
        // Sends the amount, the term and the chosen coupon's number, or an empty string when
        // couponIndex is -1. On status 1 it opens the order page.
        HomeService.getInstance().submitMoney(this.loanMoney, this.term,
                this.couponIndex != -1 ? this.coupons.getData().get(this.couponIndex).getCouponNo() : "", new ResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSubmit((SMSBean) o);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(message);
                    }

                    public void handleSubmit(SMSBean bean) {
                        if (bean.getStatus() == 2) {
                            MyApplication.getInstance().requestLogin(getContext(), HomeFragmnet.this);
                        } else if (bean.getStatus() == 1) {
                            // Opens the same order page as the main button, with REQUEST_WEB,
                            // so onActivityResult handles what the page reports.
                            startActivityForResult(new Intent(getContext(), WebActivity.class)
                                    .putExtra("url", "https://loan.example/app/api/apporder/borrowMoney.do?token=" + MyApplication.getInstance().getToken())
                                    .putExtra("title", "我的借款"), MainActivity.REQUEST_WEB);
                        }
                    }
                });
    }

    /**
     * Switches MainActivity's navigation group to rb_0, after a confirm dialog when withTips is
     * true. The cast requires MainActivity as the host.
     */
    private void promptCertify(boolean withTips) {
        if (withTips) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setOkText("去查看");
            dialog.show(getContext(), "请先完成认证才可以借款");
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(boolean ok) {
                    if (ok) {
                        MainActivity mAty = (MainActivity) getActivity();
                        assert mAty != null;
                        mAty.rgNavigation.check(R.id.rb_0);
                    }
                }
            });
        } else {
            MainActivity mAty = (MainActivity) getActivity();
            assert mAty != null;
            mAty.rgNavigation.check(R.id.rb_0);
        }
    }

    public void loadHomeData() {
        // Starts two independent requests whose callbacks can finish in either order. Only the
        // home-data request ends the refresh spinner, on both success and failure.
        HomeService.getInstance().loadHomeData(new ResponseCallback() {
            @Override
            public void onFailure(String message) {
                showToast(message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object o) {
                handleHomeData((HomeDataBean) o);
            }

            @SuppressLint("SetTextI18n")
            public void handleHomeData(HomeDataBean bean) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }

                // Status 2 asks for login and status 1 applies the data; any other status only
                // stops the spinner.
                if (bean.getStatus() == 2) {
                    MyApplication.getInstance().requestLogin(getContext(), HomeFragmnet.this);
                }
                if (bean.getStatus() == 1) {
                    step = bean.getData().getStep();
                    memberLevel = bean.getData().getMemberLevel();
                    couponCount = bean.getData().getCouponCount();
                    // With no coupons the selection is dropped, so refreshAmount will not index
                    // into the list.
                    if (couponCount < 1) {
                        couponIndex = -1;
                    }
                    verifyStatus = bean.getData().getMemberVerifyStatus();

                    tvCouponNum.setText("优惠券:" + bean.getData().getCouponCount() + "张");

                    // Unverified users fall back to 100 steps, whatever level the server sent.
                    if (verifyStatus == null || !"common".equals(verifyStatus)) {
                        memberLevel = 100;
                    }

                    // For example, memberLevel 100 and step 200 give 100 * 200 + 500 = 20500.
                    maxMoney = memberLevel * step + 500;

                    tvMaxMoney.setText("" + maxMoney);

                    currentOrder = bean.getData().getCurrentOrder();
                    // No open order: unlock the inputs and reset the term, coupon and texts to
                    // their defaults. The fixed "570" is the quote for 500 over 7 days, and the
                    // calls below rewrite it.
                    if (currentOrder == null) {
                        rlCoupon.setEnabled(true);
                        tvCoupon.setEnabled(true);
                        tvSelect.setEnabled(true);
                        rlDeadline.setEnabled(true);
                        tvDeadline.setEnabled(true);
                        tvTerm.setEnabled(true);
                        sb.setEnabled(true);

                        tvTerm.setText("借款期限");
                        tvDeadline.setText("7天");
                        tvCoupon.setText("优惠券");
                        tvSelect.setText("请选择");

                        couponIndex = -1;
                        couponDiscount = 0;
                        term = 7;

                        tvRefund.setText("570");
                        tvButton.setText("申请借款");
                        tvButton.setSelected(false);
                        ivIcon.setImageResource(R.drawable.jiekuan);

                        // The slider gets at least 100 positions, or one per level above that.
                        if (memberLevel > 100) {
                            sb.setMax(memberLevel);
                        } else {
                            sb.setMax(100);
                        }

                        // SeekBar reports only changes, so moving to max - 1 first makes the move
                        // to max call onProgressChanged. That sets loanMoney to the top amount
                        // even when the slider was already at the end.
                        sb.setProgress(sb.getMax() - 1);
                        sb.setProgress(sb.getMax());

                        // Recomputes with loanMoney, which the slider callback has just set.
                        refreshAmount(loanMoney);
                    } else {
                        // Open order: lock the inputs and show the order's own figures.
                        rlCoupon.setEnabled(false);
                        tvCoupon.setEnabled(false);
                        tvSelect.setEnabled(false);
                        rlDeadline.setEnabled(false);
                        tvTerm.setEnabled(false);
                        tvDeadline.setEnabled(false);

                        // This move runs onProgressChanged, which rewrites loanMoney and the quote
                        // texts, so the texts set after it must come later to win.
                        sb.setProgress(50);
                        sb.setEnabled(false);

                        tvTerm.setText("还款日期:");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd");

                        // receiveDate is parsed as epoch milliseconds.
                        tvDeadline.setText(sdf.format(new Date(Long.parseLong(currentOrder.getReceiveDate()))));
                        tvCoupon.setText("优惠减免:");
                        // Order amounts are divided by 100 for display, as coupon amounts are in
                        // refreshAmount.
                        tvCurrent.setText("" + Double.parseDouble(currentOrder.getLoanAmt()) / 100);
                        tvSelect.setText("￥" + Double.parseDouble(currentOrder.getCouponAmt()) / 100);
                        // The slider's move above recomputed the refund; the order's amount due
                        // replaces it.
                        tvRefund.setText("￥" + currentOrder.getDueAmt() / 100);

                        // Orders still in audit or waiting for payout get one icon; every other
                        // status gets the other.
                        if ("audit".equals(currentOrder.getOrderStatus()) || "waitAudit".equals(currentOrder.getOrderStatus())
                                || "auditPass".equals(currentOrder.getOrderStatus())) {
                            ivIcon.setImageResource(R.drawable.dendai);
                        } else {
                            ivIcon.setImageResource(R.drawable.huankuan);
                        }

                        switch (currentOrder.getOrderStatus()) {
                            case "audit":
                            case "waitAudit":
                                tvButton.setText("等待审核");
                                tvButton.setSelected(false);
                                break;
                            case "sign":
                                tvButton.setText("等待签约");
                                tvButton.setSelected(false);
                                break;
                            case "auditPass":
                                tvButton.setText("等待放款");
                                tvButton.setSelected(false);
                                break;
                            case "postpone":
                            case "loanComplete":
                                // score counts days. A negative value is shown as its absolute
                                // value in the overdue text, so -3 shows 3; otherwise it is shown
                                // as the days left.
                                if (Integer.parseInt(currentOrder.getScore()) < 0) {
                                    tvButton.setSelected(true);
                                    tvButton.setText("还款/续签(逾期" + Math.abs(Integer.parseInt(currentOrder.getScore())) + "天)");
                                } else {
                                    tvButton.setSelected(true);
                                    tvButton.setText("还款/续签(剩余" + currentOrder.getScore() + "天)");
                                }
                                break;
                        }
                    }
                }
            }
        });


        HomeService.getInstance().loadCoupons(new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCoupons((CouponBean) o);
            }

            @Override
            public void onFailure(String message) {
            }

            public void handleCoupons(CouponBean bean) {
                // Only status 1 replaces the list, so a failed request keeps the previous one.
                if (bean.getStatus() == 2) {
                    MyApplication.getInstance().requestLogin(getContext(), HomeFragmnet.this);
                } else if (bean.getStatus() == 1) {
                    coupons = bean;
                }
            }
        });
    }

    @Override
    public void onLoginResult(LogingBean bean) {
// 自动登陆回调
        if (bean.getStatus() == 2) {
// 跳转到登陆页面
            if (MainActivity.isForeground) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                restartLoginIfKicked(intent, MainActivity.REQUEST_SPLASH);
            }
        } else if (bean.getStatus() == 1) {
            MyApplication.getInstance().setToken(bean.getData().getToken());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Throttles the prompt through a time shared in MyApplication. A prompt at time t blocks
     * another until more than 3000 ms later, so a second call at t + 2000 does nothing.
     */
    private void restartLoginIfKicked(Intent intent, int reqCode) {
        if (MainActivity.isForeground && System.currentTimeMillis() - MyApplication.getInstance().getLastLoginPromptTime() > 3000) {
            showToast("您的账号在别的设备登录，请重新登录");
            MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis());
            startActivityForResult(intent, reqCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MainActivity.REQUEST_SPLASH) {
            if (data == null) {
                return;
            }
            switch (data.getStringExtra("pager")) {
                // A "finish" pager result from the screen started with REQUEST_SPLASH closes the
                // host activity.
                case "finish": {
                    getActivity().finish();
                }
                break;
            }
        }

        if (requestCode == MainActivity.REQUEST_WEB) {
            if (data == null) {
                return;
            }
            // Code 2 from the web page asks for login again, and code 3 shows a toast that depends
            // on whether the network is up. Other codes do nothing.
            if (data.getIntExtra("code", 0) == 2) {
                MyApplication.getInstance().requestLogin(getContext(), this);
            } else if (data.getIntExtra("code", 0) == 3) {
                if (!MyApplication.getInstance().isNetworkAvailable(getContext())) {
                    showToast("没有网络哦");
                } else {
                    showToast("网页打开失败");
                }
            }
        }
    }

    @Override
    public void onFailure(String err) {
        showToast(err);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value = (float) progress / sb.getMax();
        int steps = (int) ((memberLevel + 1) * value);
        if ((memberLevel + 1) - steps <= 1) {
            steps = memberLevel;
        }
        loanMoney = 500 + step * steps;
        refreshAmount(loanMoney);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
