/*
 * Carries one ad placement's settings (id, width, height, enabled flag, ad count, timeout,
 * auto-play) as public fields with getters and setters. Instances are built either directly or
 * through the chained builder a_2. It implements Parcelable so instances can be written to and
 * rebuilt from a Parcel, so writeToParcel and the Parcel constructor must handle the seven fields
 * in the same order and with the same types. Android looks up the static CREATOR field to rebuild
 * instances.
 */
package com.jd.ad.sdk.work;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name: JadPlacementParams
 * Description : 广告位参数
 * 
 */
public class JadPlacementParams implements Parcelable {

    public String placementId;
    public float width;
    public float height;
    /**
     * Defaults to true here, but a() always copies the builder's enabled, which defaults to
     * false, so built params stay disabled unless b(true) is called.
     */
    public boolean enabled = true;
    public int adCount;
    public int timeout;
    public boolean autoPlay;


    /**
     * Chained builder: each setter returns the same builder, and the no-argument a() copies its
     * fields into a new params object.
     */
    public static class a_2 {
        public String placementId;
        public float width;
        public float height;
        public boolean enabled;
        public int timeout;
        public boolean autoPlay;

        public a_2 a(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public a_2 a(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * b sets enabled while the one-boolean a sets autoPlay, so a(true) and b(true) change
         * different flags.
         */
        public a_2 b(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public a_2 a(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        /**
         * The builder has no adCount field and no timeout setter, so built params always get
         * adCount 0 and timeout 0.
         */
        public JadPlacementParams a() {
            JadPlacementParams param = new JadPlacementParams();
            param.setPlacementId(placementId);
            param.setWidth(width);
            param.setHeight(height);
            param.setEnabled(enabled);
            param.setTimeout(timeout);
            // autoPlay goes through a static setter that takes the target object explicitly.
            JadPlacementParams.setAutoPlay(param, autoPlay);
            return param;
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public static void setAutoPlay(JadPlacementParams param,boolean autoPlay) {
        param.autoPlay = autoPlay;
    }

    public JadPlacementParams() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format and must match the reads in the Parcel constructor
        // field for field.
        dest.writeString(this.placementId);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        // Booleans travel as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.adCount);
        dest.writeInt(this.timeout);
        dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes; reading one field out of order would shift
     * every later value.
     */
    public JadPlacementParams(Parcel in) {
        this.placementId = in.readString();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.enabled = in.readByte() != 0;
        this.adCount = in.readInt();
        this.timeout = in.readInt();
        this.autoPlay = in.readByte() != 0;
    }

    public static final Creator<JadPlacementParams> CREATOR = new ParamsCreator();

}
