/*
 * Declares the Retrofit endpoints for maintenance checks, update checks, the start page and
 * social-security-card signing and saving. Each call returns an RxJava Observable of BaseRes, so
 * callers subscribe, often through a BaseObserver subclass. The relative paths resolve against
 * whichever base URL the Retrofit instance is built with. The two check calls send sys and ver as
 * query parameters, sign sends the map's entries as form fields, and saveSscCard sends SbkDto as
 * the request body.
 */
package com.obvetor.hcyl.common.retrofit.api;

import com.obvetor.hcyl.common.bean.CheckPowerBean;
import com.obvetor.hcyl.common.bean.CheckUpdateBean;
import com.obvetor.hcyl.common.bean.SbkDto;
import com.obvetor.hcyl.common.bean.StartPage;
import com.obvetor.hcyl.common.retrofit.BaseRes;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    //正式环境
    String host = "https://gateway.example/APP-PLATFORM-API-SERVICE/api/";

    /**
     * Interface fields are implicitly public static final, so each environment's base URL is a
     * constant that any caller can choose.
     */
    String preHost = "http://test.gateway.example/APP-PLATFORM-API-SERVICE/api/";    //测试
    String devHost = "http://203.0.113.10:30001/api/";                                //开发
    String localHost = "http://192.168.101.57:30001/api/";                            //本地


    /**
     * 检查云控
     */
    @GET("maintenance/check")
    Observable<BaseRes<CheckPowerBean>> check(@Query("sys") String sys, @Query("ver") String ver);
    /**
     * 检查更新
     */
    @GET("update-package/check")
    Observable<BaseRes<CheckUpdateBean>> checkUpdate(@Query("sys") String sys, @Query("ver") String ver);

    /**
     * 获取开屏页
     */
    @GET("screen/getStartPage")
    Observable<BaseRes<StartPage>> getStartPage();

    /**
     * 社保卡签名
     */
    @FormUrlEncoded
    @POST("sbk/sign")
    Observable<BaseRes> sign(@FieldMap Map<String, String> map);
    /**
     * 保存社保卡信息
     */
    @POST("sbk/save")
    Observable<BaseRes> saveSscCard(@Body SbkDto sbkDto);
}
