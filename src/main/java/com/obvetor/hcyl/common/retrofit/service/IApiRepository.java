/*
 * Declares the network operations that ApiRepository serves, each as an Observable of a BaseRes
 * envelope. Callers can depend on this contract instead of the singleton.
 */
package com.obvetor.hcyl.common.retrofit.service;

import com.obvetor.hcyl.common.bean.CheckPowerBean;
import com.obvetor.hcyl.common.bean.CheckUpdateBean;
import com.obvetor.hcyl.common.bean.SbkDto;
import com.obvetor.hcyl.common.bean.StartPage;
import com.obvetor.hcyl.common.retrofit.BaseRes;

import io.reactivex.Observable;

import java.util.Map;

public interface IApiRepository {

    Observable<BaseRes<StartPage>> getStartPage();

    Observable<BaseRes<CheckPowerBean>> check(String sys, String ver);

    Observable<BaseRes<CheckUpdateBean>> checkUpdate(String sys, String ver);

    /**
     * Request fields travel as a flat string map, so the caller chooses the keys sent.
     */
    Observable<BaseRes> sign(Map<String,String> map);

    Observable<BaseRes> saveSscCard(SbkDto sbkDto);

}
