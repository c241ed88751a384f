/*
 * Gives subclass activities a fixed start-up sequence and shared helpers. onCreate runs
 * beforeOnCreate, registers the activity with AppManager, builds a main-looper Handler, sets the
 * content view from mRootLayout or an inflated layout id, then calls beforeInitUI, initUI and
 * initData in that order; onDestroy unregisters it. Toast helpers post through that Handler, the
 * dialogs are created lazily and reused, and dispatchTouchEvent hides the soft keyboard when a
 * touch lands outside a focused EditText.
 */
package com.obvetor.base.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.base.R;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.KeyboradUtil;
import com.obvetor.base.utils.ViewFinder;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;

public abstract class AbsBaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so the toast helpers and message sending need onCreate to have run;
     * messages are handed to onHandlerMessage.
     */
    protected Handler mMainHandler;//主线程Handler
    //Log日志标签
    protected String LOG_TAG = getClass().getSimpleName();

    /**
     * Set only when a root layout exists; findView depends on it.
     */
    protected ViewFinder mVFinder;//View查找器
    protected View mRootLayout;//根View

    private AlertDialog mPermissionDialog;
    /**
     * 获取布局文件ID
     */
    protected abstract int setContentViewId();

    /**
     * 在onCreate之前执行
     */
    protected void beforeOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so a subclass can call setTheme here, as AbsTitleActivity
        // does.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        FLog.d(LOG_TAG+"--->onCreate()");
        AppManager.getInstance().addActivity(this);//添加到管理器

        mMainHandler = new Handler(getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onHandlerMessage(msg);
            }
        };

        //布局文件方式
        if (mRootLayout == null && setContentViewId()>0)
            mRootLayout = getLayoutInflater().inflate(setContentViewId(),null);

        // mRootLayout is either set by a subclass before this point or inflated from a positive
        // setContentViewId; with neither, no content view is set and mVFinder stays null.
        if (mRootLayout!=null){
            setContentView(mRootLayout);
            mVFinder = new ViewFinder(mRootLayout);
        }

        //在初始化UI之前执行
        beforeInitUI(savedInstanceState);
        //初始化UI（无数据）
        initUI();
        //初始化数据（有数据）
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FLog.d(LOG_TAG+"--->onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLog.d(LOG_TAG+"--->onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FLog.d(LOG_TAG+"--->onPause()");

    }

    @Override
    protected void onStop() {
        super.onStop();
        FLog.d(LOG_TAG+"--->onStop()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FLog.d(LOG_TAG+"--->onRestart()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FLog.d(LOG_TAG+"--->onDestroy()");
        // Pairs with addActivity in onCreate.
        AppManager.getInstance().removeActivity(this);//从管理器移除
    }

    protected void beforeInitUI(Bundle savedInstanceState){}

    protected abstract void initUI();

    protected void initData(){

    }

    /**
     * 查找View
     */
    protected <T extends View> T findView(int id){
        return mVFinder.findView(id);
    }

    /**
     * 主线程Handler接受消息回调
     */
    protected void onHandlerMessage(Message msg){}

    protected void showShortToast(final int resId){
        // Posting to the main-looper Handler lets background threads call this; the other three
        // toast helpers follow the same pattern.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getApplicationContext(),resId);
            }
        });
    }

    protected void showShortToast(final String text){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getApplicationContext(),text);
            }
        });
    }


    protected void showLongToast(final int resId){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getApplicationContext(),resId);
            }
        });
    }

    protected void showLongToast(final String text){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getApplicationContext(),text);
            }
        });
    }

    protected void showPermissionDialog(String strTitle, String strMsg) {
        // The dialog is created once and kept, with dimming behind it switched off; title,
        // message, buttons and the outside-touch rule are reset on every call, so the latest
        // arguments are shown.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this).create();
            mPermissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mPermissionDialog.getWindow().setDimAmount(0);
        }
        mPermissionDialog.setTitle(strTitle);
        mPermissionDialog.setMessage(strMsg);
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPermissionDialog.dismiss();
            }
        });
        mPermissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the application context to DeviceUtil.gotoSystemAppManage.
                DeviceUtil.gotoSystemAppManage(getApplicationContext());
            }
        });
        mPermissionDialog.show();
    }

    protected void showPermissionDialog() {
        showPermissionDialog("权限申请",
                "在设置-应用中开启相关的应用权限，以确保功能的正常使用。");
    }

    private AlertDialog loadingDialog;

    protected void showLoadingDialog(String msg){
        // The dialog object is reused, but a fresh common_loading view carrying the given text is
        // inflated and set on every call.
        if (loadingDialog == null){
            loadingDialog = new AlertDialog.Builder(this).create();
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.common_loading,null);
        TextView tv_loading = view.findViewById(R.id.tv_loading);
        tv_loading.setText(msg);
        loadingDialog.setView(view);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog(){
        // Does nothing when the dialog was never created or is already hidden, so extra calls are
        // harmless.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    /**
     * 点击EditText之外的地方，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN is the keyboard hidden, when the focused view is an EditText and the
        // touch falls outside it; the event then still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboradUtil.HideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the EditText's bounds in window coordinates, using strict
     * inequalities, so a touch on the edge counts as outside. Example: an EditText at (100, 200)
     * sized 300 by 50 spans x 100 to 400 and y 200 to 250; a touch at (150, 220) returns false,
     * one at (150, 300) returns true. Any other focused view, or none, returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

}
