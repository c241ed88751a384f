/*
 * Sends a signing request through ApiRepository and reports the outcome through a two-method
 * callback. The shorter overloads pass empty strings for the parameters they lack and delegate to
 * the full overload. That overload builds the request map, subscribes, and turns the response into
 * onSuccess with the content's string form, or onFail with a message.
 */
package com.obvetor.hcyl.common.util;

import android.text.TextUtils;

import com.obvetor.hcyl.common.retrofit.BaseRes;
import com.obvetor.hcyl.common.retrofit.callback.CommonObserver;
import com.obvetor.hcyl.common.retrofit.service.ApiRepository;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class SignUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public interface CallBackNet {
        void onSuccess(String result);

        void onFail(String msg);

    }

    /**
     * Only the two identity fields carry values. aab301 and openId are therefore left out of the
     * map, while the other optional keys are sent as empty strings.
     */
    public static void sign(String aac002, String aac003,CallBackNet callBackNet){
         sign(aac002, aac003,"","","","","","","",callBackNet);
    }
    /**
     * Same as the two-field form, but also sends the given sign number.
     */
    public static void sign(String aac002, String aac003,String signNo,CallBackNet callBackNet){
        sign(aac002, aac003,"","",signNo,"","","","",callBackNet);
    }
    public static void sign(String aac002, String aac003,String aab301,String signSeq,String signNo,String aac067,String historyFlag
            , String openId,String isIndep,final CallBackNet callBackNet){
        Map<String, String> map = new HashMap<>();
        // aab301 and openId are added only when non-empty. All other keys are always put, with
        // whatever value was passed.
        if (!TextUtils.isEmpty(aab301)) {
            map.put("aab301", aab301);
        }
        map.put("aac002",aac002);
        map.put("aac003",aac003);
        map.put("signSeq",signSeq);
        map.put("signNo",signNo);
        map.put("aac067",aac067);
        map.put("historyFlag",historyFlag);
        if (!TextUtils.isEmpty(openId)) {
            map.put("openId", openId);
        }
        map.put("isIndep",isIndep);
        if(!TextUtils.isEmpty("")){
            map.put("isAuthFace", "");
        }


        // The request starts on this subscription, and CommonObserver relays its outcome to the
        // two overrides below.
        ApiRepository.getInstance().sign(map).subscribe(new CommonObserver<BaseRes>() {
            @Override
            protected void onSuccess(BaseRes baseRes) {
                // With a null callback the request still runs, but its result is dropped.
                if (callBackNet != null) {
                    // A response without content counts as a failure, and its message goes to
                    // onFail.
                    if (baseRes.getContent() != null) {
                        callBackNet.onSuccess(baseRes.getContent().toString());
                    } else {
                        callBackNet.onFail(baseRes.getMessage());
                    }
                }
            }

            @Override
            protected void onError(String error) {
                // Transport or server errors arrive here already reduced to a string by
                // CommonObserver.
                if (callBackNet != null) {
                    callBackNet.onFail(error);
                }
            }
        });
    }

}
