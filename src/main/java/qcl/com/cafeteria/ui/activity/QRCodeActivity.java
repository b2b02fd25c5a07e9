/*
 * Fetches a code string through QrCodeTask, draws it as a black-and-white QR bitmap sized to the
 * image view, and refetches it every 60 seconds while the screen is visible. onResume starts a
 * load, and loadQrCode uses isLoading so only one task runs at a time. onQrCodeResult then either
 * shows the bitmap and arms the refresh timer or shows the error area. onPause clears inForeground
 * and unsubscribes the timer, so no refresh fires in the background. Tapping the tip or the error
 * area retries the load by the same path.
 */
package qcl.com.cafeteria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import qcl.com.cafeteria.R;
import qcl.com.cafeteria.task.QrCodeTask;
import qcl.com.cafeteria.ui.BaseActivity;
import qcl.com.cafeteria.ui.fragment.popup.ProgressDialog;

import roboguice.inject.InjectView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class QRCodeActivity extends BaseActivity {


  @InjectView(R.id.qrCodeImage)
  ImageView qrCodeImage;

  @InjectView(R.id.qrCodeTip)
  TextView qrCodeTip;

  @InjectView(R.id.errorArea)
  View errorArea;

  @InjectView(R.id.errorMsgText)
  TextView errorMsgText;

  /**
   * Measured size of qrCodeImage, captured by the pre-draw listener in onCreate; it stays 0 until
   * the first layout pass, which encodeQrCode checks.
   */
  int imageWidth;

  int imageHeight;

  ProgressDialog progressDialog;

  Bitmap qrBitmap;

  Map<EncodeHintType, Object> encodeHints;

  private static final MultiFormatWriter qrWriter = new MultiFormatWriter();

  /**
   * True from the start of loadQrCode until onQrCodeResult; calls from resume, taps and the timer
   * made in between are dropped.
   */
  boolean isLoading = false;

  /**
   * Set in onResume and cleared in onPause; onQrCodeResult arms the refresh timer only when this
   * is true.
   */
  boolean inForeground = false;


  Subscription timerSubscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.qr_code_bg));
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    qrCodeTip.setOnClickListener(view -> onTipClick(view));
    errorArea.setOnClickListener(view -> onErrorAreaClick(view));
    final ViewTreeObserver vto = qrCodeImage.getViewTreeObserver();
    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // Removing the listener before reading the size makes this run once, on the first frame,
        // so later layouts do not change the stored size.
        qrCodeImage.getViewTreeObserver().removeOnPreDrawListener(this);
        imageHeight = qrCodeImage.getMeasuredHeight();
        imageWidth = qrCodeImage.getMeasuredWidth();
        return true;
      }
    });
  }

  private void onTipClick(View view) {
    loadQrCode();
  }

  private void onErrorAreaClick(View view) {
    loadQrCode();
  }

  private void loadQrCode() {
    if (!isLoading) {
      isLoading = true;
      // A new dialog is made for each load, and onQrCodeResult dismisses whichever one this field
      // holds at that time.
      progressDialog = ProgressDialog.create(R.string.loading_data);
      // The show is delivered through the main-thread scheduler instead of being called inline.
      Observable.just(1)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(integer -> showProgressDialog(integer));
      // A pending refresh is cancelled before a new fetch, so a manual reload and the timer do not
      // both start one.
      if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
        timerSubscription.unsubscribe();
        timerSubscription = null;
      }
      QrCodeTask task = new QrCodeTask(this, (success, msg, data) -> onQrCodeResult(success, msg, data));
      task.start();
    }
  }

  private void showProgressDialog(Integer integer) {
    // Any exception from show is swallowed, so a dialog that cannot be shown does not stop the
    // load itself.
    try {
      progressDialog.show(getSupportFragmentManager(), "progress");
    } catch (Exception e) {
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    inForeground = true;
    loadQrCode();
  }

  /**
   * Task callback: isLoading is cleared first so a retry is possible whatever the outcome; when
   * success is true, data must be the String to encode.
   */
  private void onQrCodeResult(boolean success, String msg, Object data) {
    progressDialog.dismiss();
    isLoading = false;
    if (success) {
      try {
        errorArea.setVisibility(View.GONE);
        progressDialog.dismiss();
        // The previous bitmap is recycled before a new one is made, so one QR bitmap is held at a
        // time.
        recycleQrBitmap();
        qrBitmap = encodeQrCode((String) data);
        if (qrBitmap != null) {
          qrCodeImage.setImageBitmap(qrBitmap);
          if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
          }
          // reload the code after 60 seconds while the screen is in the foreground
          if (inForeground) {
            timerSubscription = Observable.timer(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onRefreshTimer(aLong));
          }
        } else {
          showError(getString(R.string.get_qr_code_failed));
        }
      } catch (WriterException e) {
        // An encoding failure is logged and the error view is shown; no refresh is scheduled.
        e.printStackTrace();
        showError(getString(R.string.get_qr_code_failed));
      }
    } else {
      // On failure the task's message is shown as it is.
      showError(msg);
    }
  }


  /**
   * Observable.timer emits on RxJava's computation scheduler, and observeOn moves the emission to
   * the main thread, so this runs on the main thread.
   */
  private void onRefreshTimer(Long aLong) {
    loadQrCode();
  }

  private void showError(String msg) {
    // The placeholder and message stay until a later successful result hides the error area;
    // tapping the area retries.
    qrCodeImage.setImageResource(R.drawable.unknown_qrcode);
    errorMsgText.setText(msg);
    errorArea.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onPause() {
    super.onPause();
    inForeground = false;
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
    }
  }

  private void recycleQrBitmap() {
    if (qrBitmap != null && !qrBitmap.isRecycled()) {
      qrBitmap.recycle();
      qrBitmap = null;
    }
  }

  Bitmap encodeQrCode(String content) throws WriterException {
    // Hints are built once and then reused; margin 0 removes the quiet zone, so the code fills the
    // bitmap edge to edge.
    if (encodeHints == null) {
      encodeHints = new HashMap<EncodeHintType, Object>();
      encodeHints.put(EncodeHintType.MARGIN, 0);
    }

    // give the image view a moment to be measured
    if (imageHeight == 0) {
      try {
        Thread.sleep(30);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    Bitmap bitmap = null;
    BitMatrix result;
    try {
      // Asking for 0 by 0 makes the writer return one cell per module; an
      // IllegalArgumentException, as on empty content, returns null, which the caller shows as an
      // error.
      result = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, encodeHints);
    } catch (IllegalArgumentException e) {
      return bitmap;
    }
    int w = result.getWidth();
    result.getHeight();
    int[] pixels = null;
    // scale each module up so the code fills the view height; before the view is measured each
    // module is one pixel, which the image view scales
    int radio = Math.max(1, (imageHeight + w - 1) / w);
    int realWidth = radio * w;
    pixels = new int[realWidth * realWidth];
    int black = getResources().getColor(R.color.black);
    int white = getResources().getColor(R.color.white);
    for (int y = 0; y < realWidth; y++) {
      int offset = y * realWidth;
      for (int x = 0; x < realWidth; x++) {
        // Integer division maps each output pixel back to its module, so each module becomes a
        // radio-by-radio square.
        boolean value = result.get(x / radio, y / radio);
        pixels[offset + x] = value ? black : white;
      }
    }
    bitmap = Bitmap.createBitmap(realWidth, realWidth, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, realWidth, 0, 0, realWidth, realWidth);
    return bitmap;
  }

  /**
   * Launches the screen with no extras; the first load starts from onResume.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, QRCodeActivity.class);
    context.startActivity(intent);
  }

  /**
   * Static entry points that forward to the private handlers so code outside this class can call
   * them.
   */
  public static void handleUpdateFinished(QRCodeActivity activity, boolean success, String msg, Object data) {
    activity.onQrCodeResult(success, msg, data);
  }

  public static void onTipClickFrom(QRCodeActivity activity, View view) {
    activity.onTipClick(view);
  }

  public static void onErrorAreaClickFrom(QRCodeActivity activity, View view) {
    activity.onErrorAreaClick(view);
  }

  public static void showProgressDialogFrom(QRCodeActivity activity, Integer integer) {
    activity.showProgressDialog(integer);
  }

  public static void onRefreshTimerFrom(QRCodeActivity activity, Long aLong) {
    activity.onRefreshTimer(aLong);
  }
}
