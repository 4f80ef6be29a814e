// Stand-in for the MSA device-id SDK's listener: whether ids are supported, and their supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
