// Stand-in for the JD ad SDK's splash slot (obfuscated c.a): the slot id and seconds to show,
// built by c.a_2.a_3.
package com.jd.ad.sdk.c;

public final class a_2 {
    public final String slotId;
    public final int seconds;

    private a_2(a_3 builder) {
        slotId = builder.slotId;
        seconds = builder.seconds;
    }

    /** The size and the other flag change nothing in a plain ad. */
    public static class a_3 {
        private String slotId;
        private int seconds = 5;

        /** Sets the slot id. */
        public a_3 a(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /** Sets the size. */
        public a_3 a(float width, float height) {
            return this;
        }

        public a_3 a(boolean flag) {
            return this;
        }

        /** Sets the seconds the splash shows. */
        public a_3 a(int seconds) {
            this.seconds = seconds;
            return this;
        }

        /** Builds the slot. */
        public a_2 a() {
            return new a_2(this);
        }
    }
}
