// Stand-in for the Vungle ad SDK's error, with the codes the stand-in answers with.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int PLACEMENT_NOT_FOUND = 3;
    public static final int NO_APP_ID = 6;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
