// Stand-in for the MSA device-id SDK (com.bun.supplier): hears the device's ids.
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
