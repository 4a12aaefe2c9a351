// Stand-in for Tencent Connect's (QQ sign-in) UiError.
package com.tencent.tauth;

public class UiError {
    /**
     * The SDK's UiError also carries errorDetail, which this one lacks.
     */
    public int errorCode;
    public String errorMessage;
}
