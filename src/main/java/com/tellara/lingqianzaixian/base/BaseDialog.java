/*
 * Base for the app's dialogs: subclasses give a layout and an initData hook, and get a toast that
 * uses the dialog's context. Unlike the activity and fragment bases, it has no initView hook and
 * keeps no unbinder.
 */
package com.tellara.lingqianzaixian.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Sets getLayoutId()'s layout and binds its views when created, then calls initData().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    public abstract int getLayoutId();

    protected abstract void initData();

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
