// Stand-in for the JD ad SDK's Parcelable creator of JadPlacementParams.
package com.jd.ad.sdk.work;

import android.os.Parcel;
import android.os.Parcelable;

final class ParamsCreator implements Parcelable.Creator<JadPlacementParams> {
    @Override
    public JadPlacementParams createFromParcel(Parcel in) {
        return new JadPlacementParams(in);
    }

    @Override
    public JadPlacementParams[] newArray(int size) {
        return new JadPlacementParams[size];
    }
}
