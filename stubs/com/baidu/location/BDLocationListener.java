// 替身：代替百度定位 SDK（locSDK）的 BDLocationListener 定位回调接口。
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
