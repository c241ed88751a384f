// Plain stand-in of the e-social-security card (ESSC) SDK, an identity service that is not served.
// The real SDK shows its own screens and answers when the person finishes; this one opens nothing,
// keeps the last url and listener, and answers only when answer(resultJson) is called.
package hc.mhis.paic.com.essclibrary;

import android.content.Context;

public class EsscSDK {

    public interface ESSCCallBack {
        void onESSCResult(String result);
    }

    private static final EsscSDK INSTANCE = new EsscSDK();
    private static String sServerUrl;
    private String mUrl;
    private ESSCCallBack mCallBack;

    public static void init(Context context, String serverUrl) {
        sServerUrl = serverUrl;
    }

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    /** The server URL given to init. */
    public static String getServerUrl() {
        return sServerUrl;
    }

    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        mUrl = url;
        mCallBack = callBack;
    }

    /** Answers the last started flow with the result JSON, as the person finishing it would; returns its url. */
    public String answer(String resultJson) {
        String url = mUrl;
        ESSCCallBack callBack = mCallBack;
        mUrl = null;
        mCallBack = null;
        if (callBack != null) {
            callBack.onESSCResult(resultJson);
        }
        return url;
    }
}
