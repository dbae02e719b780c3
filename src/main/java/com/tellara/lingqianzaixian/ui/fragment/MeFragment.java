/*
 * Runs the profile tab. initData shows the phone number stored in shared preferences, the app
 * version and a new-message marker. loadUserInfo then replaces the phone text with the member name
 * and fills in the coupon and invite counts; it runs on every onStart and whenever the tab is
 * shown again. Clicks open token-carrying pages in WebActivity, share a link built from the loaded
 * member, or confirm a logout that clears preferences and the token and opens LoginActivity.
 * Results come back through onActivityResult, which can call requestLogin with this fragment as
 * callback, answered in onLoginResult.
 */
package com.tellara.lingqianzaixian.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseFragment;
import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.helper.SharedPrefUtil;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.net.api.UserService;
import com.tellara.lingqianzaixian.net.bean.InstantBean;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.bean.MeBean;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tellara.lingqianzaixian.ui.dialog.ConfirmDialog;
import com.tellara.lingqianzaixian.xg.MyXGPushReceiver;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Implements DataCallback<LogingBean> so that it can be handed to requestLogin in
 * onActivityResult; onLoginResult and onFailure receive that answer.
 */
public class MeFragment extends BaseFragment implements DataCallback<LogingBean> {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_inviting_friends)
    TextView tvInvitingFriends;
    @BindView(R.id.rl_jkjl)
    RelativeLayout rlJkjl;
    @BindView(R.id.rl_xxzx)
    RelativeLayout rlXxzx;
    @BindView(R.id.rl_tcdl)
    RelativeLayout rlTcdl;
    @BindView(R.id.me_newmessage)
    TextView meNewMsg;

    /**
     * Replaced on each successful profile load and read by shareApp. Nothing in this class sets it
     * back to null.
     */
    private MeBean.DataBean.MemberBean member;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    private AlertDialog alertDialog;

    @Override
    protected void initView() {
    }

    /**
     * Reloads the profile on each onStart and each time the hidden fragment is shown again. A
     * failure changes nothing, so the text already on screen stays as it was.
     */
    public void loadUserInfo() {

        UserService.getInstance().loadProfile(MyApplication.getInstance().getToken(), new ResponseCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object response) {
                bindMemberInfo((MeBean) response);
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @SuppressLint("SetTextI18n")
            private void bindMemberInfo(MeBean bean) {
                // Overwrites the phone number that initData put there with the member name from
                // the response.
                tvPhone.setText(bean.getData().getMember().getMemberName());

                member = bean.getData().getMember();

                int couponCount = bean.getData().getCouponCount();
                int inviteCount = bean.getData().getInviteCount();

                // The counts are shown with a unit around them. For example, couponCount 3 gives
                // 3张 and inviteCount 5 gives 已邀请5位.
                tvCoupon.setText(couponCount + "张");
                tvInvitingFriends.setText("已邀请" + inviteCount + "位");

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

        // The cast relies on the value stored under mobileNo being a string.
        tvPhone.setText((CharSequence) SharedPrefUtil.getValue(getContext(), "mobileNo", ""));

        // The notify flag is consumed here: it is reset to false once the marker is shown. A later
        // initData shows the marker only if something sets the flag again.
        if (MyApplication.getInstance().getNotifyEnabled()) {
            meNewMsg.setVisibility(View.VISIBLE);
            MyApplication.getInstance().setNotifyEnabled(false);
        } else {
            meNewMsg.setVisibility(View.GONE);
        }

        try {
            // Flag 0 requests no extra package details, and only versionName is used.
            // getPackageInfo declares NameNotFoundException; if it is thrown, the version text
            // keeps its layout value.
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            tvVersion.setText("版本号:  v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*
     * 我的页面点击事件
     */
    @OnClick({R.id.tv_coupon, R.id.rl_jkjl, R.id.rl_yqhy, R.id.rl_xxzx, R.id.rl_tcdl, R.id.rl_left, R.id.rl_right})
    public void onViewClicked(View view) {

        // A new bundle and intent are made for every click. Only the borrow-record and message
        // branches fill the bundle; the coupon branch puts its extras straight on the intent, and
        // the share and logout branches use neither.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), WebActivity.class);

        switch (view.getId()) {

            //借款记录
            case R.id.rl_jkjl:
                openBorrowRecord(bundle, intent);
                break;
            //优惠券
            case R.id.tv_coupon:
            // The coupon text and the left panel open the same coupon page, with the current token
            // in the query string.
            case R.id.rl_left:
                intent.putExtra("url", "https://service.example/app/api/appmember/coupon.do?token=" + MyApplication.getInstance().getToken());
                intent.putExtra("title", "优惠券");
                startActivity(intent);
                break;
            //邀请有礼
            case R.id.rl_right:
                // Same action as rl_yqhy below: both ids run shareApp.
                shareApp();
                break;
            //退出登录
            case R.id.rl_tcdl:
                showLogoutDialog();
                break;
            //消息中心
            case R.id.rl_xxzx:
                openMessageWeb(bundle, intent);
                break;
            //邀请好友
            case R.id.rl_yqhy:
                shareApp();
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling does nothing. On confirm, preferences are wiped first. The prompt time is then
     * stamped, which keeps restartLoginIfKicked from acting for the next 3000 ms. After that,
     * login is opened for a REQUEST_SPLASH result, push logout runs, and the token is set to null
     * last.
     */
    private void showLogoutDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean isOk) {
                if (isOk) {
                    SharedPrefUtil.clear(getContext());
                    MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis());
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivityForResult(intent, MainActivity.REQUEST_SPLASH);
                    MyXGPushReceiver.onLogout(getContext());
                    MyApplication.getInstance().setToken(null);
                }
            }
        });
        confirmDialog.show(getContext(), "确定退出登录?");
    }

    /**
     * Entry point for opening the message page from outside the click handler; it builds its own
     * bundle and intent.
     */
    public void openMessageCenter() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getContext(), WebActivity.class);
        openMessageWeb(bundle, intent);
        meNewMsg.setVisibility(View.GONE);
    }

    /**
     * Shows the marker without touching the application's notify flag, unlike initData, which
     * resets that flag.
     */
    public void showNewMessage() {
        meNewMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the title and url in the bundle, attaches it and starts WebActivity for REQUEST_WEB, so
     * the page's code extra is handled in onActivityResult. The read-time update is sent straight
     * away without waiting for the page, and both its success and failure are ignored.
     */
    private void openMessageWeb(Bundle bundle, Intent intent) {
        meNewMsg.setVisibility(View.GONE);
        bundle.putString("title", "消息中心");
        bundle.putString("url", "https://service.example/app/api/appmember/message.do?token=" + MyApplication.getInstance().getToken());
        intent.putExtras(bundle);
        startActivityForResult(intent, MainActivity.REQUEST_WEB);

        UserService.getInstance().updateReadTime(MyApplication.getInstance().getToken(), new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                bindInstantInfo((InstantBean) response);
            }

            private void bindInstantInfo(InstantBean instantBean) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Same pattern as openMessageWeb, but without the read-time update or the marker change.
     */
    private void openBorrowRecord(Bundle bundle, Intent intent) {
        bundle.putString("title", "借款记录");
        bundle.putString("url", "https://service.example/app/api/appmember/myBorrow.do?token=" + MyApplication.getInstance().getToken());
        intent.putExtras(bundle);
        startActivityForResult(intent, MainActivity.REQUEST_WEB);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, whatever its requestCode, so share
        // outcomes can reach shareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        // back from the login page
        if (requestCode == MainActivity.REQUEST_SPLASH) {
            // A login screen that closes without a result intent is ignored. When there is one,
            // only a pager value of finish has an effect: it closes the hosting activity.
            if (data == null) {
                return;
            }
            String pager = data.getStringExtra("pager");
            switch (pager) {
                case "finish":
                    getActivity().finish();
                    break;
            }
        }

        // back from a web page
        if (requestCode == MainActivity.REQUEST_WEB) {
            if (data == null) {
                return;
            }
            // A missing code defaults to 0, which matches neither branch, so nothing happens. Code
            // 2 asks the application to log in again with this fragment as callback. Code 3 shows
            // a toast chosen by network state.
            int code = data.getIntExtra("code", 0);
            if (code == 2) {
                MyApplication.getInstance().requestLogin(getContext(), this);
            } else if (code == 3) {
                if (!MyApplication.getInstance().isNetworkAvailable(getContext())) {
                    showToast("没有网络哦");
                } else {
                    showToast("网页打开失败");
                }
            }
        }
    }

    /**
     * Acts only while MainActivity is in the foreground and more than 3000 ms have passed since
     * the last prompt time, then stamps that time again before starting the intent. For example, a
     * prompt at t=10000 blocks the next one until t passes 13000; logout stamps the same time.
     */
    private void restartLoginIfKicked(Intent intent, int requestCode) {
        if (MainActivity.isForeground && (System.currentTimeMillis() - MyApplication.getInstance().getLastLoginPromptTime() > 3000L)) {
            showToast("您的账号在别的设备登录，请重新登录");
            MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis());
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            loadUserInfo();

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        loadUserInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onLoginResult(LogingBean logingBean) {
        // Status 2 goes through restartLoginIfKicked, which checks isForeground again along with
        // the 3000 ms window. Status 1 stores the new token, and any other status is ignored.
        if (logingBean.getStatus() == 2) {
            if (MainActivity.isForeground) {
                Intent intent = new Intent(getContext(), LoginActivity.class);

                restartLoginIfKicked(intent, MainActivity.REQUEST_SPLASH);
            }

        } else if (logingBean.getStatus() == 1) {
            MyApplication.getInstance().setToken(logingBean.getData().getToken());

        }
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    /**
     * A success toast appears only for the four platform names compared here; other platforms
     * finish without one. Every error and every cancel shows a toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if ("WEIXIN".equals(platform.toString())) {
                showToast(platform + "分享成功了！");
            } else if ("WEIXIN_CIRCLE".equals(platform.toString())) {
                showToast(platform + "分享成功！");
            } else if ("QQ".equals(platform.toString())) {
                showToast(platform + "分享成功！");
            } else if ("QZONE".equals(platform.toString())) {
                showToast(platform + "分享成功！");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(platform + "分享失败！" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("您取消了分享！");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private void shareApp() {
        // The link names the member, so there is nothing to share until the profile has loaded.
        if (member == null) {
            return;
        }
        // The link carries member.getMemberNo() from the loaded profile, with a fixed title, the
        // app logo as thumbnail and a fixed description, all attached to this same action.
        ShareAction action = new ShareAction(getActivity());
        action.setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .setCallback(shareListener).open();


        shareWeb = new UMWeb("http://service.example/app/api/share.do?memberNo=" + member.getMemberNo());
        shareWeb.setTitle("急用钱？手机注册，零钱在线！");
        shareWeb.setThumb(new UMImage(getActivity(), R.mipmap.app_logo));
        shareWeb.setDescription("【零钱在线】是一款集聚人工智能，大数据征信查询、系统智能审核、自助借款还款等模块应用功能于一体的新科技金融信息服务平台。借款周期为7-14天，只需刷脸，即可享受现金50000元以内的借贷周转，灵活方便，随借随还，无需抵押即可轻松贷款，系统自动审核，无需人工操作，秒审核秒下款，对用户的资料做到一级保密，无需缴纳任何费用就能帮你解决燃眉之急");
        action.withMedia(shareWeb).share();
    }

    /**
     * Reassigned on each share; only shareApp reads it.
     */
    private UMWeb shareWeb;
}
