/*
 * Sizes its window to 85% of the screen width, then loads the contacts. onSuccess passes them to
 * bindContact, which either starts a login, whose answer comes back to onLoginResult, or stores
 * them in contact and fills the text views and QR image. The contact field is the state that the
 * click handlers and saveImage read, and it stays null until a status-1 response is bound. Saving
 * the QR image goes from a click through a ConfirmDialog to saveImage, which downloads and writes
 * the file on the executor and reports back on the main thread.
 */
package com.tellara.lingqianzaixian.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tellara.lingqianzaixian.R;
import com.tellara.lingqianzaixian.base.BaseDialog;
import com.tellara.lingqianzaixian.config.MyApplication;
import com.tellara.lingqianzaixian.net.api.ContactService;
import com.tellara.lingqianzaixian.net.bean.ContactBean;
import com.tellara.lingqianzaixian.net.bean.LogingBean;
import com.tellara.lingqianzaixian.net.callback.DataCallback;
import com.tellara.lingqianzaixian.net.callback.ResponseCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Dialog that shows the customer-service contacts loaded through ContactService: QQ, hotline,
 * WeChat name and QR image. It is also its own login callback. A status-2 response triggers a
 * login request, and onLoginResult decides what happens next.
 */
public class ContactDialog extends BaseDialog implements DataCallback<LogingBean>, ResponseCallback {

  /**
   * Sets the core size of the executor and, doubled, its maximum size; on a 4-core device that is
   * 4 and 8.
   */
  private final int coreCount = Runtime.getRuntime().availableProcessors();
  private final int keepAliveTime = 1;
  private final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
  private BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
  /**
   * The LinkedBlockingQueue is unbounded, so the pool has at most coreCount threads. Extra tasks wait
   * in the queue instead of adding threads, so the 2 * coreCount limit and AbortPolicy are never
   * reached. Idle threads end after keepAliveTime, so a dismissed dialog leaves none behind. Only
   * the QR image download uses this pool.
   */
  private ThreadPoolExecutor executor = new ThreadPoolExecutor(coreCount, 2 * coreCount,
      keepAliveTime, keepAliveUnit, workQueue, new ThreadPoolExecutor.AbortPolicy());

  /**
   * onLoginResult calls callback.onLoginRequired() when the login response has status 2.
   */
  public ContactDialog(@NonNull Context context, LoginRequiredCallback callback) {
    super(context);
    this.callback = callback;
    // By default only threads above the core count time out; this call lets the core threads end
    // as well.
    executor.allowCoreThreadTimeOut(true);
  }

  public interface LoginRequiredCallback {

    void onLoginRequired();
  }

  /**
   * Used only by onLoginResult; a null callback there would throw when the login response has
   * status 2.
   */
  private LoginRequiredCallback callback;

  @Override
  public int getLayoutId() {
    return R.layout.dialog_contact;
  }

  @BindView(R.id.tv_weixin_name)
  TextView tvWeixinName;
  @BindView(R.id.iv_qrcode)
  ImageView ivQrcode;
  @BindView(R.id.tv_weixin_img)
  TextView tvWeixinImg;
  @BindView(R.id.tv_service_phone)
  TextView tvServicePhone;
  @BindView(R.id.tv_service_qq)
  TextView tvServiceQq;
  /**
   * Holds the last status-1 response and is never cleared, so later responses with other statuses
   * leave the old contacts in place.
   */
  private ContactBean contact;

  @Override
  protected void initData() {
    Window window = getWindow();
    WindowManager.LayoutParams p = window.getAttributes();
    DisplayMetrics d = getContext().getResources().getDisplayMetrics();
    //  更改dialog的宽度为屏幕的多少
    p.width = (int) (d.widthPixels * 0.85);
    window.setAttributes(p);
    // A success arrives in onSuccess, and a failure message arrives in onFailure.
    ContactService.getInstance().loadContacts(this);
  }

  @Override
  public void onSuccess(Object result) {
    // The result is cast to ContactBean, so any other result type throws ClassCastException here.
    bindContact((ContactBean) result);
  }

  @OnClick({R.id.tv_contact_qq, R.id.iv_qrcode, R.id.tv_save_img, R.id.tv_weixin_img, R.id.iv_dismiss})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_contact_qq:
        try {
          // Before contacts are bound, contact is null, and the NullPointerException thrown here
          // is caught below, which shows the failure toast.
          String url = "mqqwpa://im/chat?chat_type=crm&uin=" + contact.getData().getOpenQqUrl()
              + "&version=1&src_type=web&web_src="
              + "http:://wpa.b.qq.com";
          getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
          showToast("跳转失败");
        }
        break;
      case R.id.tv_save_img:
        saveImageConfirm();
        break;
      // Tapping the QR image and tapping the save text both lead to the same confirmation.
      case R.id.iv_qrcode:
        saveImageConfirm();
        break;
      case R.id.tv_weixin_img:
        //启动微信
        try {
          // getLaunchIntentForPackage returns null when that package is not installed; any
          // Exception from this block ends in the failure toast.
          Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
          assert (intent != null);
          intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
          getContext().startActivity(intent);
        } catch (Exception e) {
          showToast("打开微信失败");
        }
        break;
      case R.id.iv_dismiss:
        // Dismissing does not stop a download already queued on the executor; it still finishes
        // and posts its toast.
        dismiss();
        break;
    }
  }

  /**
   * 保存图片确认
   */
  private void saveImageConfirm() {
    // The listener is set after show, which works because ConfirmDialog reads its listener only
    // when a button is clicked; only the confirming button calls saveImage.
    ConfirmDialog dialog = new ConfirmDialog();
    dialog.show(getContext(), "是否保存图片");
    dialog.setListener(new ConfirmDialog.ConfirmListener() {
      @Override
      public void onConfirm(boolean confirm) {
        if (confirm) {
          saveImage();
        }
      }
    });
  }

  private void saveImage() {
    // Nothing is saved before a status-1 response has been bound to contact.
    String url = contact == null ? null : contact.getData().getWeixinImgUrl();
    if (url == null || TextUtils.isEmpty(url)) {
      return;
    }
    // Without mounted external storage nothing is written and no download starts.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      showToast("保存失败,没有读写sd卡权限");
      return;
    }
    final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    String name = contact.getData().getWeixinName();
    // The target is <external storage>/<package name>/img/<WeChat name>.png, for example
    // .../img/kefu.png for the name "kefu"; a null name gives "null.png".
    final File imgDir = new File(SDCARD_PATH + "/" + getContext().getPackageName() + "/img");
    final File file = new File(imgDir, name + ".png");
    try {
      // A name such as "../x" resolves outside imgDir, so the canonical path must still start with
      // imgDir plus a separator or the save stops.
      if (!file.getCanonicalPath().startsWith(imgDir.getCanonicalPath() + File.separator)) {
        showToast("保存失败");
        return;
      }
    } catch (IOException e) {
      showToast("保存失败");
      return;
    }
    // The directory is created on the calling thread before the task is queued.
    if (!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }

    // The download and the disk write run off the main thread. Only the result toasts and the media
    // scan are posted back to it.
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          Bitmap qrCode;
          try (InputStream in = new URL(contact.getData().getWeixinImgUrl()).openStream()) {
            qrCode = BitmapFactory.decodeStream(in);
          }
          // Data that does not decode as an image fails the save before any file is made.
          if (qrCode == null) {
            throw new IOException("not an image");
          }
          try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality of 90 here.
            qrCode.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
          }

          //发主线程显示提示
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(getContext(), "图片保存到:" + file, Toast.LENGTH_LONG).show();
              Uri uri = Uri.fromFile(file);
              // The media scan broadcast asks the system to index the new file so gallery apps can
              // list it.
              getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
          });
        } catch (IOException e) {
          // A toast is shown from the main thread only, as the success one is.
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              showToast("保存失败");
            }
          });
        }
      }
    });
  }

  public  void bindContact(ContactBean data) {
    // This dialog is passed as the login callback, so the login answer arrives in onLoginResult; a
    // status other than 1 or 2 changes nothing.
    if (data.getStatus() == 2) {
      MyApplication.getInstance().requestLogin(getContext(), this);
    } else if (data.getStatus() == 1) {
      contact = data;
      String qq = contact.getData().getQqAccount();
      if (!TextUtils.isEmpty(qq)) {
        // Only the appended copy suffix is clickable, and it copies the bare account, not the
        // label.
        tvServiceQq.setText(makeCopyLink("QQ客服:" + qq, qq));
        tvServiceQq.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is transparent, so tapping the link shows no highlight.
        tvServiceQq.setHighlightColor(0);
      }

      String contactNo = contact.getData().getContact();
      if (!TextUtils.isEmpty(contactNo)) {
        try {
          StringBuilder phone = new StringBuilder(contactNo);
          // A number without any "-" gets dashes after the 3rd and 7th digits, so "13812345678"
          // becomes "138-1234-5678". A number shorter than 7 characters throws on one of the
          // inserts, and the catch leaves the hotline text unset.
          if (phone.lastIndexOf("-") == -1) {
            phone.insert(3, "-");
            phone.insert(8, "-");
          }
          // The text shown and the number dialed both include the inserted dashes.
          tvServicePhone.setText(makeDialLink("客服热线:" + phone.toString(), phone.toString()));
          tvServicePhone.setMovementMethod(LinkMovementMethod.getInstance());
          tvServicePhone.setHighlightColor(0);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        // The placeholder is also passed as the phone, so makeDialLink colors it but attaches no
        // dial action.
        tvServicePhone.setText(makeDialLink("客服热线:" + "暂无", "暂无"));
      }

      String weixinName = contact.getData().getWeixinName();
      if (!TextUtils.isEmpty(weixinName)) {
        tvWeixinName.setText(makeCopyLink("微信客服:" + weixinName, weixinName));
        tvWeixinName.setMovementMethod(LinkMovementMethod.getInstance());
        tvWeixinName.setHighlightColor(0);
      }

      String weixinImgUrl = contact.getData().getWeixinImgUrl();
      Log.e("TAG", "=============" + weixinImgUrl);
      if (!TextUtils.isEmpty(weixinImgUrl)) {
        // Surrounding whitespace is trimmed before Glide loads the image into ivQrcode.
        weixinImgUrl = weixinImgUrl.trim();
        Glide.with(getContext()).load(weixinImgUrl).into(ivQrcode);
      }
    }
  }

  /**
   * 设置打电话链接
   *
   * @param srcText 内容
   * @param phone 电话号码
   */
  private SpannableString makeDialLink(String srcText, final String phone) {
    // Spans start at index 5, the length of the hotline label that bindContact prepends; for
    // "138-1234-5678" (13 chars) they cover indices 5 to 18, just the number.
    int green = ContextCompat.getColor(getContext(), R.color.colorAccent);
    ForegroundColorSpan span = new ForegroundColorSpan(green);
    SpannableString spannableString = new SpannableString(srcText);
    //有电话时才可点击拨打
    if (!"暂无".equals(phone)) {
      // The click opens a second ConfirmDialog and dials only after the user confirms.
      spannableString.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          ConfirmDialog dialog = new ConfirmDialog();
          dialog.show(getContext(), "是否前往拨打" + phone);
          dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
              if (confirm) {
                try {
                  // ACTION_DIAL only opens the dialer with the number filled in; the user still
                  // places the call.
                  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                  getContext().startActivity(intent);
                } catch (Exception e) {
                  showToast("跳转失败");
                }
              }
            }
          });
        }
      }, 5, phone.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    spannableString.setSpan(span, 5, phone.length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * 添加复制链接
   *
   * @param srcText 内容
   * @param copyText 后面要复制的文字
   */
  public SpannableString makeCopyLink(String srcText, final String copyText) {
    // len marks where the suffix starts; for "QQ客服:12345" (10 chars) the color, underline and
    // click spans all cover indices 10 to 14, the four suffix characters.
    int len = srcText.length();
    StringBuilder srcTxtBuilder = new StringBuilder(srcText);
    String suffix = "(复制)";
    srcTxtBuilder.append(suffix);
    int green = ContextCompat.getColor(getContext(), R.color.colorAccent);
    ForegroundColorSpan span = new ForegroundColorSpan(green);
    SpannableString spannableString = new SpannableString(srcTxtBuilder);
    spannableString.setSpan(span, len, len + suffix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    UnderlineSpan underlineSpan = new UnderlineSpan();
    spannableString.setSpan(underlineSpan, len, len + suffix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assert (clipboard != null);
        // The clip holds copyText alone, so the label and suffix are not copied.
        ClipData clip = ClipData.newPlainText(null, copyText);
        clipboard.setPrimaryClip(clip);
        if (clipboard.hasPrimaryClip()) {
          clipboard.getPrimaryClip().getItemAt(0).getText();
        }
      }
    };
    spannableString.setSpan(clickableSpan, len, len + suffix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Status 2 hands over to callback.onLoginRequired(), and status 1 reloads the contacts. Any other
   * status shows an error and closes the dialog.
   */
  @Override
  public void onLoginResult(LogingBean loginBean) {
    if (loginBean.getStatus() == 2) {
      callback.onLoginRequired();
    } else if (loginBean.getStatus() == 1) {
      // A reload that again answers status 2 starts another login request through bindContact.
      ContactService.getInstance().loadContacts(this);
    } else {
      showToast("网络请求出错");
      dismiss();
    }
  }

  @Override
  public void onFailure(String message) {
    // A failure only shows its message; the dialog stays open with whatever was bound before.
    showToast(message);
  }
}
