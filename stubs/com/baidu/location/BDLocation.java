// 替身：代替百度定位 SDK（locSDK）的 BDLocation，一次定位结果（省市区与经纬度），由 LocationClient 填好。
package com.baidu.location;

public class BDLocation {

    private final String province;
    private final String city;
    private final String district;
    private final double latitude;
    private final double longitude;

    BDLocation(String province, String city, String district, double latitude, double longitude) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return 161; // 网络定位成功
    }
}
