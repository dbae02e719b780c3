/*
 * Shows the progress of six verification steps and opens the page for each one. A refresh, started
 * by pull-down, by onStart or by onHiddenChanged, calls AuthService.certify. The answer comes back
 * through onSuccess and handleCertifiedBean to updateCertifiedViews, which sets the selected state
 * of each row's two TextViews. onViewClicked then reads those selected states to enforce the order
 * in which steps may be opened. Most steps open WebActivity with a token URL, while face
 * verification chains zhimaInitialize, zhimaCertify and an Alipay launch, and onStart queries the
 * outcome with the saved bizNo. A response with status 2 leads to a new login through
 * MyApplication.requestLogin and onLoginResult.
 */
package com.tellara.lingqianzaixian.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseFragment;
import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.login.activity.LoginActivity;
import com.tellara.lingqianzaixian.net.api.AuthService;
import com.tellara.lingqianzaixian.net.bean.CertifiedBean;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.bean.SMSBean;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;
import com.tellara.lingqianzaixian.net.activity.WebActivity;
import com.tellara.lingqianzaixian.ui.activity.MainActivity;
import com.tellara.lingqianzaixian.ui.dialog.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.List;

/**
 * One object serves three roles: login results arrive through onLoginResult, the certify request
 * answers through onSuccess and onFailure, and pull-to-refresh calls onRefresh.
 */
public class CertifiedFragment extends BaseFragment implements DataCallback<LogingBean>,ResponseCallback,OnRefreshListener{

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    /**
     * Each step has a label view (tvX) and a status view (tvXc), always toggled together; the
     * label's selected state is what onViewClicked and openCertifyPage read as "step done".
     */
    @BindView(R.id.tv_sjrz)
    TextView tvSjrz;
    @BindView(R.id.tv_sjrzc)
    TextView tvSjrzc;
    @BindView(R.id.tv_zmrz)
    TextView tvZmrz;
    @BindView(R.id.tv_zmrzc)
    TextView tvZmrzc;
    @BindView(R.id.tv_sfrz)
    TextView tvSfrz;
    @BindView(R.id.tv_sfrzc)
    TextView tvSfrzc;
    @BindView(R.id.tv_grrz)
    TextView tvGrrz;
    @BindView(R.id.tv_grrzc)
    TextView tvGrrzc;
    @BindView(R.id.tv_yhkrz)
    TextView tvYhkrz;
    @BindView(R.id.tv_yhkrzc)
    TextView tvYhkrzc;
    @BindView(R.id.tv_rlrz)
    TextView tvRlrz;
    @BindView(R.id.tv_rlrzc)
    TextView tvRlrzc;


    /**
     * Kept from onRefresh so handleCertifiedBean and onFailure can stop the spinner; it stays null
     * until onRefresh has run once, hence the null checks.
     */
    RefreshLayout refreshLayout;
    /**
     * The last response with status 1, read by updateCertifiedViews.
     */
    private CertifiedBean certifiedBean;
    /**
     * Set by zhimaInitialize's success and read again in onStart, after the user comes back from
     * Alipay.
     */
    private String bizNo;
    /**
     * Set just before Alipay is launched, and cleared in onStart once the result query has been
     * sent.
     */
    private boolean awaitingAlipayReturn;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Relies on srl having been bound already.
        srl.setOnRefreshListener(this);

    }

    @Override
    public void onSuccess(Object result) {
        // The certify call must deliver a CertifiedBean here; any other type would fail the cast.
        handleCertifiedBean((CertifiedBean)result);
    }

    @Override
    public void onStart() {
        super.onStart();
        // True only on the first start after launchAlipay, so returning from Alipay triggers
        // exactly one zhimaQuery for the saved bizNo.
        if (awaitingAlipayReturn){
            AuthService.getInstance().zhimaQuery(bizNo, new ResponseCallback(){
                @Override
                public void onSuccess(Object result) {
                    handleQueryResult((SMSBean)result);
                }

                public void handleQueryResult(SMSBean smsBean){
                    int status = smsBean.getStatus();
                    // Status 2 asks for a new login; with status 1, data "true" marks the face row
                    // done and any other data marks it undone; other statuses change nothing.
                    if (status == 2){
                        MyApplication.getInstance().requestLogin(getContext(), CertifiedFragment.this);
                    }else if (status == 1){
                        String data = smsBean.getData();
                        if ("true".equals(data)){
                            tvRlrz.setSelected(true);
                            tvRlrzc.setSelected(true);
                            tvRlrzc.setText("已完善");
                            showToast("人脸认证成功");
                        }else {
                            tvRlrzc.setSelected(false);
                            tvRlrz.setSelected(false);
                            tvRlrzc.setText("待完善");
                            showToast("人脸认证失败");
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {

                }
            });
            // Cleared right after the asynchronous query is sent, not when it answers, so a later
            // onStart sends no second query.
            awaitingAlipayReturn = false;
        }
        // Runs on every start, so the server's full status replaces what is shown; after an Alipay
        // return both this refresh and the query above set the face row, and the later response
        // decides.
        srl.autoRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MyApplication.clickEnabled works as a one-shot trigger: the first time the fragment
        // becomes visible with the flag set, it clears the flag and refreshes once.
        if(!hidden && MyApplication.clickEnabled){
            MyApplication.setClickEnabled(false);
            srl.autoRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_certified;
    }

    /**
     * Steps unlock in a chain: phone, then identity, then personal info, then bank card, then the
     * Zhima step, then face; phone has no prerequisite. For example, tapping bank card while the
     * personal-info label is not selected only shows a toast. Each allowed step passes its own
     * selected state so that a finished step opens its success page.
     */
    @OnClick({R.id.rl_sjrz, R.id.rl_zmrz, R.id.rl_sfrz, R.id.rl_grrz, R.id.rl_yhkrz, R.id.rl_rlrz})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.rl_sjrz:
                if(tvSjrz.isSelected()){
                    openCertifyPage("手机认证",true);
                }else{
                    openCertifyPage("手机认证",false);
                }
                break;
            case R.id.rl_zmrz:
                if(!tvYhkrz.isSelected()){
                    showToast("请先进行银行卡认证");
                    return;
                }else{
                    if(tvZmrz.isSelected()){
                        openCertifyPage("芝麻认证",true);
                    }else{
                        openCertifyPage("芝麻认证",false);
                    }
                }
                break;
            case R.id.rl_sfrz:
                if(!tvSjrz.isSelected()){
                    showToast("请先进行手机认证");
                    return;
                }else{
                    if(tvSfrz.isSelected()){
                        openCertifyPage("身份认证",true);
                    }else{
                        openCertifyPage("身份认证",false);
                    }
                }
                break;
            case R.id.rl_grrz:
                if(!tvSfrz.isSelected()){
                    showToast("请先进行身份验证");
                    return;
                }else {
                    if(tvGrrz.isSelected()){
                        openCertifyPage("个人信息",true);
                    }else{
                        openCertifyPage("个人信息",false);
                    }
                }
                break;
            case R.id.rl_yhkrz:
                if(!tvGrrz.isSelected()){
                    showToast("请先进行个人信息认证");
                    return;
                }else{
                    if(tvYhkrz.isSelected()){
                        openCertifyPage("银行卡",true);
                    }else{
                        openCertifyPage("银行卡",false);
                    }
                }
                break;
            case R.id.rl_rlrz:
                if(!tvZmrz.isSelected()){
                    showToast("请先进行芝麻认证");
                    return;
                }else{
                    if(tvRlrz.isSelected()){
                        openCertifyPage("人脸认证",true);
                    }else{
                        openCertifyPage("人脸认证",false);
                    }
                }
                break;
        }
    }

    /**
     * Builds the WebActivity URL from the item name, adding the current token as a query
     * parameter; hasCertified picks the success page or the form page. The result comes back in
     * onActivityResult under REQUEST_WEB.
     */
    public void openCertifyPage(String certifyItem,boolean hasCertified){
        String token = MyApplication.getInstance().getToken();
        Intent intent = new Intent(getContext(), WebActivity.class);
        switch (certifyItem){
            case "个人信息":
                if (hasCertified){
                    intent.putExtra("url","https://service.example/app/api/appmember/gerenxinxi.do?token="+token);
                }else{
                    intent.putExtra("url","https://service.example/app/api/appmember/gerenxinxi.do?token="+token);
                }
                break;
            case "身份认证":
                if(hasCertified){
                    intent.putExtra("url","https://service.example/app/api/appmember/icardCertificationSuccess.do?token="+token);
                }else{
                    intent.putExtra("url","https://service.example/app/api/appmember/icardCertification.do?token="+token);
                }
                break;
            case "芝麻认证":
                if(hasCertified){
                    intent.putExtra("url","https://service.example/app/api/appmember/zhimaVerifySuccess.do?token="+token);
                }else{
                    intent.putExtra("url","https://service.example/app/api/appmember/zhimaVerify.do?token="+token);
                }
                break;
            case "手机认证":
                if(hasCertified){
                    intent.putExtra("url","https://service.example/app/api/appmember/mobileVerifySuccess.do?token="+token);
                }else{
                    intent.putExtra("url","https://service.example/app/api/appmember/mobileVerify.do?token="+token);
                }
                break;
            case "银行卡":
                if(hasCertified){
                    intent.putExtra("url","https://service.example/app/api/appmember/addBankcardSuccess.do?token="+token);
                }else{
                    intent.putExtra("url","https://service.example/app/api/appmember/addBankcard.do?token="+token);
                }
                break;
            case "人脸认证":
                // For face verification the parameter is ignored; completion is read from tvRlrz
                // itself, and both branches return so WebActivity is never started.
                if(tvRlrz.isSelected()){
                    showToast("已经完成人脸认证");
                    return;
                }
                startAlipayVerify();
                return;
        }
        startActivityForResult(intent, MainActivity.REQUEST_WEB);
    }

    /**
     * Shows the re-login prompt only while MainActivity is in the foreground, and at most once per
     * 3000 ms, using a timestamp kept in MyApplication. For example, a prompt at time t blocks a
     * second one at t+2000 but allows one at t+3001. The timestamp is stored before launching, so
     * a call arriving right after is suppressed.
     */
    private void restartLoginIfKicked(Intent intent,int requestCode){
        if (MainActivity.isForeground && (System.currentTimeMillis() - MyApplication.getInstance().getLastLoginPromptTime() > 3000)) {
            showToast("您的账号在别的设备登录，请重新登录");
            MyApplication.getInstance().setLastLoginPromptTime(System.currentTimeMillis());
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // certification web page
        if(requestCode == MainActivity.REQUEST_WEB){
            // A missing "code" extra reads as 0 and is ignored; code 2 asks for a new login, and
            // code 3 reports a page that failed to open, with a separate message when no network
            // is available.
            if (data == null)return;
            if(data.getIntExtra("code",0) == 2){
                MyApplication.getInstance().requestLogin(getContext(),this);
            }else if (data.getIntExtra("code",0) == 3) {
                if (!MyApplication.getInstance().isNetworkAvailable(getContext())) {
                    showToast("没有网络哦");
                } else {
                    showToast("网页打开失败");
                }
            }
        }
        // login page
        if(requestCode == MainActivity.REQUEST_SPLASH){
            // The login page can return pager "finish" to close the host activity as well.
            if (data == null)return;
            String pager = data.getStringExtra("pager");
            if("finish".equals(pager)){
                getActivity().finish();
            }
        }
    }

    /**
     * Verification needs the Alipay app. If it is installed, zhimaInitialize returns a bizNo that
     * is passed to requestAlipayAuth; if not, a confirm dialog offers to open the Alipay mobile
     * site in a browser.
     */
    private void startAlipayVerify(){
        if(isAlipayInstalled()) {
            AuthService.getInstance().zhimaInitialize(new ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleInitializeResult((SMSBean)result);
                }

                public void handleInitializeResult(SMSBean smsBean){
                    int status = smsBean.getStatus();
                    if (status == 2){
                        MyApplication.getInstance().requestLogin(getContext(), CertifiedFragment.this);
                    }else if (status == 1){
                        // Stored in the field, not only passed along, because onStart needs it for
                        // the query after returning from Alipay.
                        bizNo = smsBean.getData();
                        requestAlipayAuth(bizNo);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    showToast(errorMsg);
                }
            });
        }else{
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.show(getContext(),"是否下载并安装支付宝完成认证?");
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(boolean isConfirm) {
                    if (isConfirm) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse("https://m.alipay.com");
                        intent.setData(contentUrl);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The second step of the chain: zhimaCertify is called with the bizNo and a null second
     * argument, and on status 1 its data is the URL handed to launchAlipay.
     */
    private void requestAlipayAuth(String bizNo){
        AuthService.getInstance().zhimaCertify(bizNo, null, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleCertifyResult((SMSBean)result);
            }

            public void handleCertifyResult(SMSBean smsBean){
                int status = smsBean.getStatus();
                if (status == 2){
                    MyApplication.getInstance().requestLogin(getContext(), CertifiedFragment.this);
                }else if (status == 1){
                    launchAlipay(smsBean.getData());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * The flag is set before startActivity so that the onStart following the return from Alipay
     * sees it.
     */
    private void launchAlipay(String url){
        // the verification result is queried in onStart after returning from Alipay
        awaitingAlipayReturn = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String appId = "20000067";
        Uri contentUrl = Uri.parse("alipays://platformapi/startapp?appId=" + appId + "&url=" + URLEncoder.encode(url));
        intent.setData(contentUrl);
        startActivity(intent);
    }

    private boolean isAlipayInstalled() {
        PackageManager packageManager = getContext().getPackageManager();

        Intent aliPayIntent = new Intent(Intent.ACTION_VIEW);
        aliPayIntent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(aliPayIntent, PackageManager.GET_RESOLVED_FILTER);
        return activities != null && activities.size() > 0;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        AuthService.getInstance().certify(this);
        this.refreshLayout = refreshLayout;
    }

    /**
     * Maps by position: index 0 is phone, 1 identity, 2 personal info, 3 bank card and 4 the Zhima
     * step, while face comes from the separate isFaceVerify flag. The list must hold at least five
     * entries in this order. Views are set both ways on every call, so a step the server reports
     * as undone is shown as undone again.
     */
    private void updateCertifiedViews() {
        List<CertifiedBean.DataBean.AllAuditBean> all = certifiedBean.getData().getAllAudit();
        if (all.get(0).isIsValidate()) {
            tvSjrzc.setText("已完善");
            tvSjrz.setSelected(true);
            tvSjrzc.setSelected(true);
        } else {
            tvSjrzc.setText("待完善");
            tvSjrz.setSelected(false);
            tvSjrzc.setSelected(false);
        }
        if (all.get(1).isIsValidate()) {
            tvSfrzc.setText("已完善");
            tvSfrz.setSelected(true);
            tvSfrzc.setSelected(true);
        } else {
            tvSfrzc.setText("待完善");
            tvSfrz.setSelected(false);
            tvSfrzc.setSelected(false);
        }

        if (all.get(2).isIsValidate()) {
            tvGrrzc.setText("已完善");
            tvGrrz.setSelected(true);
            tvGrrzc.setSelected(true);
        } else {
            tvGrrzc.setText("待完善");
            tvGrrz.setSelected(false);
            tvGrrzc.setSelected(false);
        }

        if (all.get(3).isIsValidate()) {
            tvYhkrzc.setText("已完善");
            tvYhkrz.setSelected(true);
            tvYhkrzc.setSelected(true);
        } else {
            tvYhkrzc.setText("待完善");
            tvYhkrz.setSelected(false);
            tvYhkrzc.setSelected(false);
        }

        if (all.get(4).isIsValidate()) {
            tvZmrzc.setText("已完善");
            tvZmrz.setSelected(true);
            tvZmrzc.setSelected(true);
        } else {
            tvZmrzc.setText("待完善");
            tvZmrz.setSelected(false);
            tvZmrzc.setSelected(false);
        }

        if (certifiedBean.getData().isFaceVerify()) {
            tvRlrz.setSelected(true);
            tvRlrzc.setSelected(true);
            tvRlrzc.setText("已完善");
        } else {
            tvRlrz.setSelected(false);
            tvRlrzc.setSelected(false);
            tvRlrzc.setText("待完善");
        }
    }

    /**
     * The spinner is stopped first, whatever the status. Status 2 asks for a new login, status 1
     * stores the bean and updates the views, and any other status leaves the views unchanged.
     */
    public void handleCertifiedBean(CertifiedBean bean){
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
        if(bean.getStatus() == 2){
            MyApplication.getInstance().requestLogin(getContext(),this);
        }else if(bean.getStatus() == 1){
            certifiedBean = bean;
            updateCertifiedViews();
        }
    }

    @Override
    public void onLoginResult(LogingBean logingBean) {
        // Status 2 means the session was taken over. LoginActivity is started through the
        // throttle, and its answer returns as REQUEST_SPLASH.
        if (logingBean.getStatus() == 2 && MainActivity.isForeground){
            Intent intent = new Intent(getContext(), LoginActivity.class);
            restartLoginIfKicked(intent, MainActivity.REQUEST_SPLASH);
        }
        // After a successful re-login the new token is saved before certify is sent again, so the
        // repeated request carries it.
        if(logingBean.getStatus() == 1){
            MyApplication.getInstance().setToken(logingBean.getData().getToken());
            AuthService.getInstance().certify(this);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        showToast(errorMsg);
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }

}
