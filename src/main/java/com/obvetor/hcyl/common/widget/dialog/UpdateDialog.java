/*
 * Wraps an Android Dialog with a download button and an ignore button, all built in the
 * constructor: the layout is set on the dialog window, the window is sized, and both buttons send
 * their clicks to this object's onClick. show, dimiss and isShowing pass straight through to the
 * wrapped dialog. onClick routes each tap by view id to the listener given through
 * setOnDownloadClickListener. Until a listener is set, taps do nothing, and since onClick never
 * dismisses, the dialog stays open either way.
 */
package com.obvetor.hcyl.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.hcyl.R;

public class UpdateDialog implements View.OnClickListener{
    private Context context;
    private Dialog dialog;
    private TextView btn_ignore, btn_download, tv_hint;
    private onDownloadClickListener listener;
    private boolean isCancelable, isHideCancelBtn;

    public UpdateDialog(Context context, boolean isCancelable, boolean isHideCancelBtn) {
        this.context = context;
        this.isCancelable = isCancelable;
        this.isHideCancelBtn = isHideCancelBtn;
        dialog = new Dialog(context, R.style.DialogBgTran);
        // isCancelable governs both the back key and touches outside the window, so a
        // non-cancelable dialog closes only through dimiss.
        dialog.setCanceledOnTouchOutside(this.isCancelable);
        dialog.setCancelable(this.isCancelable);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 75% of the screen width reported by DeviceUtil, e.g. 1080 px gives 810; the
        // height is left unchanged.
        lp.width = (int) (DeviceUtil.getScreenWidth(context) * 0.75f);
        window.setAttributes(lp);

        tv_hint = window.findViewById(R.id.tv_hint);
        btn_download = window.findViewById(R.id.btn_download);
        btn_download.setOnClickListener(this);
        btn_ignore = window.findViewById(R.id.btn_ignore);
        btn_ignore.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden ignore button takes no space in the layout.
        if (this.isHideCancelBtn) {
            btn_ignore.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dimiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                if (listener != null) {
                    listener.onDownload(view);
                }
                break;
            case R.id.btn_ignore:
                if (listener != null) {
                    listener.onIgonre(view);
                }
                break;
        }
    }

    public void setOnDownloadClickListener(onDownloadClickListener listener) {
        this.listener = listener;
    }

    public interface onDownloadClickListener {
        void onDownload(View view);

        void onIgonre(View view);
    }
}
