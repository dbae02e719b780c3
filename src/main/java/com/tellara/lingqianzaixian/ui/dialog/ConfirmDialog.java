/*
 * Builds and shows an AlertDialog with a message and two buttons, and reports which button was
 * pressed through ConfirmListener. Title, button texts and cancelable are read only when show
 * runs. The listener is read when a button is clicked, so setListener may be called after show.
 * Each instance holds at most one shown dialog in its dialog field.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Window;

import com.tellara.lingqianzaixian.R;

public class ConfirmDialog {

  /**
   * Null whenever no dialog from this instance is showing; dismiss resets it.
   */
  private AlertDialog dialog;
  private String title;
  private String cancelText;
  private String okText;
  private ConfirmListener listener;
  /**
   * When true, the back key can close the dialog, and then the listener is not called at all.
   */
  private boolean cancelable = true;


  public ConfirmDialog() {
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getCancelText() {
    return cancelText;
  }

  public void setCancelText(String cancelText) {
    this.cancelText = cancelText;
  }

  public String getOkText() {
    return okText;
  }

  public void setOkText(String okText) {
    this.okText = okText;
  }

  public void show(@NonNull Context context, String content) {
    // Closes any dialog this instance showed earlier, so a second show replaces it instead of
    // stacking.
    dismiss();
    dialog = new AlertDialog.Builder(context)
        .setTitle(title == null ? "温馨提醒" : title)
        .setMessage(content)
        .setCancelable(cancelable)
        .setNegativeButton(cancelText == null ? "取消" : cancelText, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
              listener.onConfirm(false);
            }
            dismiss();
          }
        })
        .setPositiveButton(okText == null ? "确定" : okText, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
              listener.onConfirm(true);
            }
            dismiss();
          }
        })
        .create();
    dialog.show();
    Window window = dialog.getWindow();
    assert window != null;
    window.setWindowAnimations(R.style.dialogWindowAnim);
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
    dialog = null;
  }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
  }

  public void setListener(ConfirmListener listener) {
    this.listener = listener;
  }

  public interface ConfirmListener {

    void onConfirm(boolean isConfirm);
  }
}
