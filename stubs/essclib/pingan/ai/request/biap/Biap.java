// Plain stand-in of the ESSC SDK's address book (the SDK is an identity service that is not served):
// the server URL given to EsscSDK.init plus a path for each flow.
package essclib.pingan.ai.request.biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

public class Biap {
    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    /** 签发、身份认证等主流程 */
    public String getMainUrl() {
        return EsscSDK.getServerUrl() + "/essc/main";
    }

    /** 口令验证 */
    public String getPwdValidate() {
        return EsscSDK.getServerUrl() + "/essc/pwdValidate";
    }

    /** 业务码（支付码） */
    public String getPayCode() {
        return EsscSDK.getServerUrl() + "/essc/payCode";
    }
}
