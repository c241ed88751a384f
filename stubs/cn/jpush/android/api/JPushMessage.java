// Plain stand-in for JPush's JPushMessage (the push service is not here): the result of a tag,
// alias or mobile-number operation, as the push service hands it to JPushMessageReceiver.
package cn.jpush.android.api;

/**
 * Lacks the alias, tags and mobile number that JPush's class carries.
 */
public class JPushMessage {

    private int sequence;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
