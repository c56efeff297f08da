/*
 * Holds an SDK error code and description together with the mediation's own code and message;
 * toString joins all four for logs. AdLoader builds every load failure as one of these, with code
 * -1003.
 */
package com.velrenia.core.api;

/**
 * An SDK error code and description, with the mediation platform's own code and message.
 */
public class OfmAdError {
    private final String mCode;
    private final String mDesc;
    private final String mPlatformErrorCode;
    private final String mPlatformErrorMsg;

    public OfmAdError(String code, String desc, String platformErrorCode, String platformErrorMsg) {
        mCode = code;
        mDesc = desc;
        mPlatformErrorCode = platformErrorCode;
        mPlatformErrorMsg = platformErrorMsg;
    }

    public String getPlatformErrorCode() {
        return mPlatformErrorCode;
    }

    public String getPlatformErrorMsg() {
        return mPlatformErrorMsg;
    }

    @Override
    public String toString() {
        // For example, platform code "" and message "x" give "... ]platformCode:[  ]platformMSG:[
        // x ]".
        return "code:[ " + mCode + " ]desc:[ " + mDesc + " ]platformCode:[ " + mPlatformErrorCode + " ]platformMSG:[ " + mPlatformErrorMsg + " ]";
    }
}
