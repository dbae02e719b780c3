/*
 * MainActivity hosts the app's three bottom tabs, switching fragments on radio-button changes and
 * keeping each fragment once it has been created. On start it runs SplashActivity and then routes
 * on the returned "pager" extra to the main tab, the login screen, the guide screen or an exit.
 * The login and guide screens are started with the same request code, so their results come back
 * through that same switch. An upgrade check stores its result in hasNewVersion and upgradeData,
 * which later routing reads. Push messages arrive as a local broadcast and open a dialog leading
 * to the message center.
 */
package com.tellara.lingqianzaixian.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseActivity;
import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.helper.PermissionChecker;
import com.tellara.lingqianzaixian.login.activity.GuideActivity;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.login.activity.SplashActivity;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.net.api.UpgradeService;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.bean.UpgradeBean;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.tellara.lingqianzaixian.net.utils.downloader.ApkDownloader;
import com.tellara.lingqianzaixian.ui.dialog.ConfirmDialog;
import com.tellara.lingqianzaixian.ui.dialog.ContactDialog;
import com.tellara.lingqianzaixian.ui.fragment.CertifiedFragment;
import com.tellara.lingqianzaixian.ui.fragment.HomeFragmnet;
import com.tellara.lingqianzaixian.ui.fragment.MeFragment;
import com.tellara.lingqianzaixian.view.TitleView;
import com.tencent.android.tpush.XGPushManager;

public class MainActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, TitleView.OnTitleViewClickListener {

    /**
     * Request codes used to tell apart the results arriving in onActivityResult; splash, login and
     * guide screens all share REQUEST_SPLASH.
     */
    public static final int REQUEST_SPLASH = 3345;
    public static final int REQUEST_PERMISSIONS = 7474;
    public static final int REQUEST_WEB = 2335;
    /**
     * Static and set only in onStart/onStop, so callbacks can skip login redirects while the
     * activity is not visible.
     */
    public static boolean isForeground;
    /**
     * Kept static and assigned in initView; onDestroy unregisters pushReceiver through it.
     */
    public static LocalBroadcastManager localBroadcastManager;
    /**
     * Permissions requested at runtime; checkPermissions asks only for the ones not yet granted.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rg_navigation)
    public RadioGroup rgNavigation;
    /**
     * Tab fragments indexed 0 to 2 in the same order as rb_0 to rb_2; an entry stays null until
     * createFragment builds it.
     */
    public Fragment[] fragments = new Fragment[3];
    /**
     * Any non-null broadcast matching the filter registered in initView opens the new-message
     * dialog; the intent's contents are not read.
     */
    BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            showNewMessageDialog();
        }
    };
    /**
     * -1 means no tab shown yet, which tells onCheckedChanged there is nothing to hide.
     */
    private int currentTabIndex = -1;
    private PermissionChecker permissionChecker;
    private long lastBackPressTime;
    /**
     * Set by a non-splash upgrade check; read when the splash or login route returns, so it
     * reflects whatever response had arrived by then.
     */
    private boolean hasNewVersion;
    private UpgradeBean.DataBean upgradeData;

    @Override
    protected void initView() {
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent inside
        // this process with this exact action reach it.
        IntentFilter intentFilter = new IntentFilter("XG推送");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(pushReceiver, intentFilter);
        //检查
        checkUpgrade(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
        // The logged-in flag is consumed here: it is reset right after triggering the check, so
        // each login causes one upgrade check with the dialog shown immediately.
        if (MyApplication.getInstance().getLoggedIn()) {
            checkUpgrade(true);
            MyApplication.getInstance().setLoggedIn(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null result from the push SDK is treated as a pending message and shows the same
        // dialog as a broadcast would.
        Object object = XGPushManager.onActivityStarted(this);
        if (object != null) {
            showNewMessageDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick one of its
     * two buttons.
     */
    public void showNewMessageDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setOkText("去查看");
        confirmDialog.setCancelable(false);
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean ok) {
                if (ok) {
                    // Checking rb_2 runs onCheckedChanged synchronously, which creates
                    // fragments[2] if needed; the posted Runnable then runs after the fragment
                    // transaction has been queued, so the cast finds a MeFragment.
                    rgNavigation.check(R.id.rb_2);
                    rgNavigation.post(new Runnable() {
                        @Override
                        public void run() {
                            MeFragment meFragment = (MeFragment) fragments[2];
                            meFragment.openMessageCenter();
                        }
                    });
                } else {
                    // Cancel keeps the user on the current tab; if the Me tab was never opened
                    // there is no fragment to notify, so the flag is set on MyApplication instead.
                    MeFragment meFragment = (MeFragment) fragments[2];
                    if (meFragment != null) {
                        meFragment.showNewMessage();
                    } else {
                        MyApplication.getInstance().setNotifyEnabled(true);
                    }
                }
            }
        });
        // Exceptions thrown while showing the dialog are printed rather than propagated out of the
        // receiver or onResume.
        try {
            confirmDialog.show(this, "您有一条新消息");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        rgNavigation.setOnCheckedChangeListener(this);
        titleView.setOnTitleViewClickListener(this);

        // The splash result decides the first screen; see the REQUEST_SPLASH branch of
        // onActivityResult.
        Intent intent = new Intent(this, SplashActivity.class);
        startActivityForResult(intent, REQUEST_SPLASH);

        // Runtime permission requests exist only from Android 6.0 (API 23) on; on older versions
        // the manifest grants apply at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
    }

    private void checkPermissions() {
        permissionChecker = new PermissionChecker(this);

        // PermissionChecker returns the subset of PERMISSIONS still missing; an empty array means
        // nothing to request.
        String[] requirePermissions = permissionChecker.checkPermissions(PERMISSIONS);
        if (requirePermissions.length > 0) {
            requestPermissions(requirePermissions);
        }
    }

    private void requestPermissions(String[] requirePermissions) {
        ActivityCompat.requestPermissions(this, requirePermissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Each entry is folded into isAllGranted, so one denied permission makes it false.
            boolean isAllGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                isAllGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED && isAllGranted;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onLeftImgOnClick(View leftImg) {
        // The help page receives the current token as a query parameter; its result returns under
        // REQUEST_WEB with a "code" extra.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://help.example/api/help.do?token=" + MyApplication.getInstance().getToken())
                .putExtra("title", "帮助中心");
        startActivityForResult(intent, REQUEST_WEB);
    }

    // Throttled so that repeated kicks within 3 seconds open the login screen only once
    private void restartLoginIfKicked(Intent intent, int requestCode) {
        // The prompt time is also stamped when the splash routes to login, so a kick arriving within
        // 3 s after that is ignored too.
        if (isForeground && System.currentTimeMillis() - MyApplication.getInstance().getLastLoginPromptTime() > 3000L) {
            // The prompt time is stamped before launching so that any further kick within the next
            // 3 seconds hits the throttle above.
            showToast("您的账号在别的设备登录，请重新登录");
            MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis());
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web page reports through a "code" extra: 2 means the session needs a fresh login, 3
        // means the page failed to load; other values and a missing extra (read as 0) do nothing.
        if (REQUEST_WEB == requestCode) {
            if (data == null) return;
            if (data.getIntExtra("code", 0) == 2) {
                // Status 2 from the login request means the account is in use elsewhere and sends
                // the user to the login screen; status 1 means the session was renewed, and only
                // the new token is stored.
                MyApplication.getInstance().requestLogin(this, new DataCallback<LogingBean>() {
                    @Override
                    public void onLoginResult(LogingBean data) {
                        if (data.getStatus() == 2) {
                            if (isForeground) {
                                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                restartLoginIfKicked(intent, REQUEST_SPLASH);
                            }
                        }
                        if (data.getStatus() == 1) {
                            MyApplication.getInstance().setToken(data.getData().getToken());
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        showToast(errorMessage);
                    }
                });

            } else {
                if (data.getIntExtra("code", 0) == 3) {
                    // Code 3 shows one of two toasts depending on whether the device currently has
                    // a network connection.
                    if (!MyApplication.getInstance().isNetworkAvailable(this)){
                        showToast("没有网络哦");
                    } else {
                        showToast("网页打开失败");
                    }
                }
            }
        }
        if (REQUEST_SPLASH == requestCode) {
            if (data == null) return;
            // The "pager" extra names the next screen: "main" selects the home tab and checks for
            // upgrades with the dialog shown; "login" and "hy" show the pending upgrade dialog
            // first when one is known, otherwise open the login or guide screen; "finish" closes
            // this activity.
            switch (data.getStringExtra("pager")) {
                case "main":
                    rgNavigation.check(R.id.rb_1);
                    checkUpgrade(true);
                    break;
                case "login":
                    if (hasNewVersion) {
                        // When an upgrade is pending the login screen is not opened; the upgrade
                        // dialog either starts a download or finishes the activity.
                        showUpgradeDialog(this, "零钱在线", "今天我们更新了", upgradeData.getVersionName());
                        rgNavigation.check(R.id.rb_1);
                    } else {
                        //跳到登录界面
                        MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis());
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        // Started with REQUEST_SPLASH so the login screen's own "pager" result is
                        // routed by this same switch.
                        startActivityForResult(loginIntent, REQUEST_SPLASH);
                    }
                    break;
                case "hy":
                    if (hasNewVersion) {
                        rgNavigation.check(R.id.rb_1);
                        showUpgradeDialog(this, "零钱在线", "今天我们更新了", upgradeData.getVersionName());
                    } else {
                        Intent intent = new Intent(this, GuideActivity.class);
                        startActivityForResult(intent, REQUEST_SPLASH);
                    }
                    break;
                case "finish":
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onRightImgOnClick(View rightImg) {
        // The contact dialog calls back when it needs a login; the redirect goes through the same
        // 3-second throttle as the web flow.
        ContactDialog contactDialog = new ContactDialog(this, new ContactDialog.LoginRequiredCallback() {
            @Override
            public void onLoginRequired() {
                if (isForeground) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    restartLoginIfKicked(intent, REQUEST_SPLASH);
                }
            }
        });
        contactDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding instead of removing keeps the previous fragment's views and state for when its
        // tab is selected again.
        if (currentTabIndex != -1) transaction.hide(fragments[currentTabIndex]);
        switch (checkedId) {
            case R.id.rb_0:
                if (fragments[0] == null) {
                    // First visit to a tab: createFragment stores the new instance in fragments[]
                    // and it is added to fl_content; later visits only show it.
                    transaction.add(R.id.fl_content, createFragment(0));
                } else {
                    transaction.show(fragments[0]);
                }
                currentTabIndex = 0;
                titleView.setVisibility(View.VISIBLE);
                titleView.setTitleText("我的认证");
                break;
            case R.id.rb_1:
                if (fragments[1] == null) {
                    transaction.add(R.id.fl_content, createFragment(1));
                } else {
                    transaction.show(fragments[1]);
                }
                currentTabIndex = 1;
                titleView.setVisibility(View.VISIBLE);
                titleView.setTitleText("零钱在线");
                break;
            case R.id.rb_2:
                if (fragments[2] == null) {
                    transaction.add(R.id.fl_content, createFragment(2));
                } else {
                    transaction.show(fragments[2]);
                }
                currentTabIndex = 2;
                // The Me tab hides the shared title bar; the other two tabs set their own title
                // text.
                titleView.setVisibility(View.GONE);
                break;
        }
        transaction.commit();

    }

    /**
     * Builds the fragment for a tab index and stores it in fragments[] so later tab switches reuse
     * the same instance.
     */
    private Fragment createFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragments[0] = new CertifiedFragment();
                fragment = fragments[0];
                break;
            case 1:
                fragments[1] = new HomeFragmnet();
                fragment = fragments[1];
                break;
            case 2:
                fragments[2] = new MeFragment();
                fragment = fragments[2];
                break;
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses under 1000 ms apart: a press at t=5000 with the last at t=3000
        // (2000 ms) only stamps the time and shows a toast; a press at t=5600 (600 ms) goes on to
        // super.onBackPressed.
        long duration = System.currentTimeMillis() - lastBackPressTime;
        if (duration < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        localBroadcastManager.unregisterReceiver(pushReceiver);
    }

    /**
     * With fromSplash true a newer version shows the dialog at once; with false it only sets
     * hasNewVersion for the splash routing to act on later. A failed request changes nothing.
     */
    private void checkUpgrade(final boolean fromSplash) {
        UpgradeService.getInstance().checkUpgrade("androidVersion", new ResponseCallback() {
            @Override
            public void onSuccess(Object bean) {
                handleUpgrade((UpgradeBean) bean);
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            public void handleUpgrade(UpgradeBean bean) {
                // Only status 1 is handled; any other status leaves hasNewVersion and upgradeData
                // as they were.
                if (bean.getStatus() == 1) {
                    String currentVersionName = getVersionName(getBaseContext());
                    upgradeData = bean.getData();
                    String lastVersionName = bean.getData().getVersionNum();
                    boolean result = false;
                    try {
                        // Compare major.minor.patch of the installed and the latest version
                        String[] currentVersion = currentVersionName.split("[.]");
                        String[] lastVersion = lastVersionName.split("[.]");
                        int[] cv = new int[3];
                        int[] lv = new int[3];
                        for (int i = 0; i < 3; i++) {
                            cv[i] = Integer.parseInt(currentVersion[i]);
                            lv[i] = Integer.parseInt(lastVersion[i]);
                        }
                        // Lexicographic comparison over three parts, e.g. installed 1.2.9 against
                        // latest 1.3.0: majors equal and 3 > 2, so true; installed 2.0.0 against
                        // latest 1.9.9 gives false.
                        result = (lv[0] > cv[0] || (lv[1] > cv[1] && lv[0] == cv[0])
                                || (lv[2] > cv[2] && lv[0] == cv[0] && lv[1] == cv[1]));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }
                    if (result) {
                        if (fromSplash) {
                            showUpgradeDialog(MainActivity.this, "零钱在线", "今天我们更新了", upgradeData.getVersionName());
                        } else {
                            hasNewVersion = true;
                        }
                    } else {
                        hasNewVersion = false;
                    }
                }
            }
        });
    }

    private void showUpgradeDialog(final Context context, final String title, final String subTitle, final String versionName) {
        // The version notes may carry a literal backslash followed by n; these are turned into
        // real line breaks before display.
        String content = upgradeData.getVersionContent();
        String str = content.replace("\\n", "\n");
        final ConfirmDialog confirm = new ConfirmDialog();
        confirm.setTitle("版本更新");
        confirm.setCancelable(false);
        confirm.setOkText("更新");
        confirm.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean ok) {
                if (ok) {
                    // Accepting the update leads to a second dialog; only its confirm button
                    // starts the APK download.
                    final ConfirmDialog wifiDialog = new ConfirmDialog();
                    wifiDialog.setCancelText("稍后更新");
                    wifiDialog.setOkText("立即更新");
                    wifiDialog.setCancelable(false);
                    wifiDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(boolean confirm) {
                            if (confirm) {
                                ApkDownloader.download(context, versionName, title);
                            } else {
                                // Declining at either step finishes the activity, so the user
                                // cannot continue on this version.
                                finish();
                            }
                        }
                    });
                    wifiDialog.show(MainActivity.this, "请在WIFI环境下更新");
                } else {
                    finish();
                }
            }
        });
        confirm.show(this, str);
    }

}
