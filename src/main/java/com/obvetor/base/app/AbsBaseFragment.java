/*
 * Gives subclass fragments lifecycle logging, a main-looper Handler built in onCreate, and a root
 * view that is inflated only once. On its first call onCreateView inflates setRootLayoutId, wraps
 * it in a ViewFinder and calls initUI then initData; later calls return the cached view. Toast
 * helpers post through the Handler and use the hosting activity as context, and a loading dialog
 * is created lazily and reused.
 */
package com.obvetor.base.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvetor.base.R;
import com.obvetor.base.utils.ViewFinder;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;

public abstract class AbsBaseFragment extends Fragment {
    //Log日志标签
    protected String LOG_TAG = getClass().getSimpleName();

    /**
     * Built in onCreate; the toast helpers post to it, so they need onCreate to have run.
     */
    protected Handler mMainHandler;//主线程Handler

    protected ViewFinder mVFinder;//View查找器
    protected View mRootLayout;//根View

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FLog.d(LOG_TAG+"--->onAttach()");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLog.d(LOG_TAG+"--->onCreate()");
        mMainHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onHandlerMessage(msg);
            }
        };
    }

    /**
     * 查找View
     */
    protected <T extends View> T findView(int id){
        return mVFinder.findView(id);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FLog.d(LOG_TAG+"--->onCreateView()");
        // Inflated with attachToRoot false so the container's layout params apply while the
        // fragment manager does the attaching; initUI and initData therefore run only for the
        // first view, not again after a later onDestroyView.
        if (mRootLayout==null){
            mRootLayout = inflater.inflate(setRootLayoutId(),container,false);
            mVFinder = new ViewFinder(mRootLayout);
            initUI(mRootLayout);
            initData();
        }
        //在fragment切换的时候，把view从其父容器中移除，否则会crash
        ViewGroup parent = (ViewGroup) mRootLayout.getParent();
        if (parent!=null){
            parent.removeView(mRootLayout);
        }
        return mRootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FLog.d(LOG_TAG+"--->onActivityCreated()");
    }

    @Override
    public void onStart() {
        super.onStart();
        FLog.d(LOG_TAG+"--->onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        FLog.d(LOG_TAG+"--->onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        FLog.d(LOG_TAG+"--->onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        FLog.d(LOG_TAG+"--->onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FLog.d(LOG_TAG+"--->onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FLog.d(LOG_TAG+"--->onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FLog.d(LOG_TAG+"--->onDetach()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FLog.d(LOG_TAG+"--->onHiddenChanged() = "+hidden);

    }

    /**
     * 主线程Handler接受消息回调
     */
    protected void onHandlerMessage(Message msg){}

    protected abstract int setRootLayoutId();

    protected abstract void initUI(View rootLayout);

    protected abstract void initData();

    protected void showShortToast(final int resId){
        // Runs on the main thread whatever thread called; getActivity is read when the Runnable
        // runs, not when it was posted.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                FLog.json("线程");
                ToastUtils.showShortMsg(getActivity(),resId);
            }
        });
    }

    protected void showShortToast(final String text){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getActivity(),text);
            }
        });
    }

    protected void showLongToast(final int resId){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getActivity(),resId);
            }
        });
    }

    protected void showLongToast(final String text){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getActivity(),text);
            }
        });
    }

    private AlertDialog loadingDialog;

    protected void showLoadingDialog(String msg){
        // Uses getContext for both the dialog and the inflater; the dialog is kept, while a new
        // common_loading view with the given text replaces its content on each call.
        if (loadingDialog == null){
            loadingDialog = new AlertDialog.Builder(getContext()).create();
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_loading,null);
        TextView tv_loading = view.findViewById(R.id.tv_loading);
        tv_loading.setText(msg);
        loadingDialog.setView(view);
        loadingDialog.show();
    }

    protected void dimissLoadingDialog(){
        // Only dismisses a dialog that exists and is showing.
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

}
