/*
 * Web screen started for a result that reports back only through the int "code" extra. JavaScript
 * is on so that the page can call reLogin, exposed under the name "app". A load error or that call
 * finishes the screen; leaving with back sets no result, so the host gets RESULT_CANCELED with no
 * code.
 */
package com.tellara.lingqianzaixian.net.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseActivity;

/**
 * Shows the "url" extra under the "title" extra. Returns "code" 3 when the page fails to load, and
 * "code" 2 when the page calls app.reLogin().
 */
public class WebActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                finishWith(3);
            }
        });
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void reLogin() {
                // JavaScript interface methods run on a WebView background thread, so finishing is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(2);
                    }
                });
            }
        }, "app");
        // Loaded last, after the client and the interface are in place, so errors and calls from
        // the first page are caught.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void finishWith(int code) {
        setResult(RESULT_OK, new Intent().putExtra("code", code));
        finish();
    }
}
