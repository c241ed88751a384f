/*
 * Wraps the Retrofit-generated ApiService in a lazily created, process-wide singleton. It hands
 * callers Observables for the start page, the power check, the update check, signing and saving a
 * social-security card. Each method forwards its arguments to the matching service call and
 * applies the shared scheduler-switching transformer from RxComposerFactory, so every request runs
 * on the threads that composer selects.
 */
package com.obvetor.hcyl.common.retrofit.service;

import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.bean.CheckPowerBean;
import com.obvetor.hcyl.common.bean.CheckUpdateBean;
import com.obvetor.hcyl.common.bean.SbkDto;
import com.obvetor.hcyl.common.bean.StartPage;
import com.obvetor.hcyl.common.retrofit.BaseRes;
import com.obvetor.hcyl.common.retrofit.RetrofitClient;
import com.obvetor.hcyl.common.retrofit.RxComposerFactory;
import com.obvetor.hcyl.common.retrofit.api.ApiService;

import io.reactivex.Observable;

import java.util.Map;

public class ApiRepository implements IApiRepository {
    private static ApiRepository instance = null;
    private ApiService apiService;

    /**
     * The Retrofit service is built once, from the shared builder and the application's base URL.
     * A later change to that URL does not reach the existing instance.
     */
    private ApiRepository() {
        apiService = RetrofitClient.getInstance().getRetrofitBuilder()
                .baseUrl(MainApplication.getBaseUrl())
                .build()
                .create(ApiService.class);
    }

    public static ApiRepository getInstance() {
        // Locking on every call, not just the first, ensures racing threads create only one
        // instance, at the cost of one lock per lookup.
        synchronized (ApiRepository.class) {
            if (instance == null) {
                instance = new ApiRepository();
            }
            return instance;
        }
    }

    @Override
    public Observable<BaseRes<StartPage>> getStartPage() {
        return apiService.getStartPage()
                .compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CheckPowerBean>> check(String sys, String ver) {
        return apiService.check(sys, ver)
                .compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CheckUpdateBean>> checkUpdate(String sys, String ver) {
        return apiService.checkUpdate(sys, ver)
                .compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * sign and saveSscCard return a raw BaseRes, so callers get its content untyped.
     */
    @Override
    public Observable<BaseRes> sign(Map<String, String> map) {
        return apiService.sign(map)
                .compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> saveSscCard(SbkDto sbkDto) {
        return apiService.saveSscCard(sbkDto)
                .compose(RxComposerFactory.switchSchedulers());
    }
}
