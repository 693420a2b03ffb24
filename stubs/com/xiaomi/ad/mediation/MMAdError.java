/* Stand-in for the Xiaomi ad mediation SDK's error value. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    /** What the stand-ins answer for an empty app or position id. */
    public static final int ERROR_EMPTY_ID = -300;

    public int errorCode;
    public String errorMessage;
    public String externalErrorCode = "";

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
        this.errorMessage = "ad error " + errorCode;
    }
}
