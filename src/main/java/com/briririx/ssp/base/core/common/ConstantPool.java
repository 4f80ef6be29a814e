package com.briririx.ssp.base.core.common;

/**
 * Constants of the own SSP SDK.
 */
public final class ConstantPool {

    /**
     * Ad format; getValue() is the slot_type sent in the bid request.
     */
    public enum AdType {
        BANNER(1),
        INSERT(2),
        NATIVE(3),
        FLOATAD(4),
        REWARDVIDEO(5),
        SPLASH(6);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
