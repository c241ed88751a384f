// Working replacement of the RxPermissions library (not served): asks the system, through a headless
// support Fragment, for the permissions not yet granted and emits true when all are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final RxPermissionsFragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        mFragment = fragment;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> mFragment.request(permissions));
    }

    public static class RxPermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private AsyncSubject<Boolean> mPending;

        Observable<Boolean> request(String[] permissions) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            // With no permissions given, this emits true, unlike RxPermissions, which throws
            // IllegalArgumentException.
            if (missing.isEmpty()) {
                return Observable.just(true);
            }
            // the answer may come before the subscription: AsyncSubject keeps it for a later subscriber
            mPending = AsyncSubject.create();
            AsyncSubject<Boolean> pending = mPending;
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            return pending;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mPending == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            AsyncSubject<Boolean> pending = mPending;
            mPending = null;
            pending.onNext(granted);
            pending.onComplete();
        }
    }
}
