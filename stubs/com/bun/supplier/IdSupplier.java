// Stand-in for the MSA device-id SDK (com.bun.supplier): not served. What the SDK reports ids with.
package com.bun.supplier;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
