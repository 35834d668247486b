// 替身：代替百度定位 SDK（locSDK）的 LocationClient。start() 在主线程上异步交给已注册的监听一次定位，
// 省市区与经纬度取自系统属性 icdms.province / icdms.city / icdms.district / icdms.lat / icdms.lng
// （默认 河北省 / 石家庄市 / 长安区 / 38.04 / 114.51）。
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** 开始定位：一次定位结果在主线程上交给监听，像真实的异步定位一样 */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        System.getProperty("icdms.province", "河北省"),
                        System.getProperty("icdms.city", "石家庄市"),
                        System.getProperty("icdms.district", "长安区"),
                        Double.parseDouble(System.getProperty("icdms.lat", "38.04")),
                        Double.parseDouble(System.getProperty("icdms.lng", "114.51")));
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
