// Stand-in for the Baidu Location SDK (com.baidu.location): not served; the real one needs a device.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
