// Stand-in for the InMobi ad SDK's request status: why no ad came.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
