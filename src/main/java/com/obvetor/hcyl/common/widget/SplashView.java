/*
 * Shows a launch image over the activity's content with a skip countdown, and downloads the next
 * image in the background. The image is read from a fixed file in the app's files directory, or
 * else from a default resource. A main-thread handler drives the countdown, which ends in dismiss;
 * dismiss removes the view and notifies the listener once. updateSplashData saves the click URL,
 * replaces that same file and reports through the same static listener.
 */
package com.obvetor.hcyl.common.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 闪屏页：显示缓存的启动图并倒计时，可跳过；启动图在后台下载，供下次启动使用
 */
public class SplashView extends FrameLayout {

    private static final String SPLASH_FILE = "splash_img";
    private static final String SP_ACTION_URL = "splash_action_url";

    /**
     * Static, so download results from updateSplashData go to whichever listener the last
     * showSplashView call set.
     */
    private static OnSplashViewActionListener mListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mTvSkip;
    private int mSeconds;
    /**
     * Set by the first dismiss so that later calls do nothing.
     */
    private boolean mDismissed;

    private SplashView(final Activity activity, Bitmap image, int defaultImageRes, int seconds) {
        super(activity);
        mSeconds = seconds;
        ImageView ivSplash = new ImageView(activity);
        ivSplash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (image != null) {
            ivSplash.setImageBitmap(image);
        } else {
            ivSplash.setImageResource(defaultImageRes);
        }
        ivSplash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the stored click URL, empty if none was saved, and returns
                // true when the splash should close as a user exit.
                if (mListener != null && mListener.onSplashImageClick(Sp.getString(activity, SP_ACTION_URL, ""))) {
                    dismiss(true);
                }
            }
        });
        addView(ivSplash, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTvSkip = new TextView(activity);
        mTvSkip.setTextColor(Color.WHITE);
        mTvSkip.setBackgroundColor(0x99000000);
        mTvSkip.setPadding(24, 12, 24, 12);
        mTvSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(true);
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // Margins are in pixels, not dp, so their on-screen size depends on density.
        lp.setMargins(0, 60, 40, 0);
        addView(mTvSkip, lp);
    }

    /**
     * Each tick shows the remaining count and reschedules itself a second later. With seconds = 3
     * the label reads 跳过 3, 跳过 2, 跳过 1, and the fourth tick, about 3 s after the first, dismisses
     * as a timeout. With 0, the first tick dismisses at once.
     */
    private final Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            if (mSeconds <= 0) {
                dismiss(false);
                return;
            }
            mTvSkip.setText("跳过 " + mSeconds);
            mSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    private void dismiss(boolean initiativeQuit) {
        // Skip, image click and timeout can all arrive; only the first one removes the view and
        // notifies the listener.
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // Removing the pending tick keeps a timeout from firing after a user exit.
        mHandler.removeCallbacks(mCountdown);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mListener != null) {
            mListener.onSplashViewDismiss(initiativeQuit);
        }
    }

    /**
     * 显示闪屏：有缓存图片（或默认图片）时倒计时seconds秒，否则立即结束
     */
    public static void showSplashView(Activity activity, int seconds, int defaultImageRes, OnSplashViewActionListener listener) {
        // Set before the early return so that updateSplashData results also reach this listener.
        mListener = listener;
        File file = new File(activity.getFilesDir(), SPLASH_FILE);
        // A missing or undecodable file yields null, which falls back to defaultImageRes.
        Bitmap image = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        // Nothing to show: report a non-user dismissal right away and add no view.
        if (image == null && defaultImageRes == 0) {
            if (listener != null) {
                listener.onSplashViewDismiss(false);
            }
            return;
        }
        SplashView splashView = new SplashView(activity, image, defaultImageRes, seconds);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Added last to the content frame, so it draws above the views set by setContentView.
        content.addView(splashView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The first tick runs now, so the label appears without waiting a second.
        splashView.mCountdown.run();
    }

    /**
     * 下载启动图到应用目录，供下次启动显示
     */
    public static void updateSplashData(final Activity activity, final String imageUrl, String actionUrl) {
        // The click URL is stored at once, so until the download finishes it pairs with the
        // previous image.
        Sp.putString(activity, SP_ACTION_URL, actionUrl);
        final File file = new File(activity.getFilesDir(), SPLASH_FILE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                // Downloading into a .tmp file and then renaming it keeps a partial download from
                // replacing the cached image.
                File tmp = new File(file.getPath() + ".tmp");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute()) {
                    if (response.isSuccessful()) {
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                        // success stays false if the rename fails or the response status is
                        // outside 2xx.
                        success = tmp.renameTo(file);
                    }
                } catch (Exception e) {
                    // Any failure, including a malformed URL, is only logged; the listener then
                    // gets false.
                    FLog.e("闪屏图片下载失败：" + e.getMessage());
                }
                final boolean isSuccess = success;
                // Posting to the main looper makes onCompleteCaching run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onCompleteCaching(isSuccess);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * initiativeQuit is true for skip or an accepted image click, and false for a timeout or when
     * there is no image; onSplashImageClick returns true to close the splash.
     */
    public interface OnSplashViewActionListener {
        void onSplashViewDismiss(boolean initiativeQuit);

        void onCompleteCaching(boolean isSuccess);

        boolean onSplashImageClick(String actionUrl);
    }
}
