/*
 * Sets up process-wide services when the application starts and publishes their results through
 * static fields that other code reads. onCreate runs in a fixed order: FIR init, loading the saved
 * login state, building the image loader and its two option sets, starting the location client,
 * starting the chat SDK helper, then preparing the region database and the message database. The
 * location listener fills region names, coordinates and region ids later and asynchronously, so
 * readers see the defaults until a fix arrives. reUserInfo refreshes the login fields after
 * preferences change.
 */
package com.teltenex.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teltenex.db.DBHelper;
import com.teltenex.db.MyDBHelper;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.MessageDB.MsgDBHelper;
import com.teltenex.module.information.util.MyHXSDKHelper;
import com.teltenex.tools.FileUtil;
import com.teltenex.tools.SharePreferenceUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.fir.sdk.FIR;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ICDMSApp extends Application {

    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    @Override
    public void onCreate() {

        FIR.init(this);
        intoSPFUtil();
        intoImageLoad();
        // The client uses the application context, and the listener is registered and options set
        // before start, so the first result is delivered with these options.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
        mLocationClient.start();//开始定位
        myHXSDKHelper = new MyHXSDKHelper();
        myHXSDKHelper.onInit(getApplicationContext());

        // An IOException from creating the region database is only printed, and startup continues.
        DBHelper dbHelper = new DBHelper(getApplicationContext(), DB_PATH, null, 1);
        try {
            dbHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // THIS_DB_PATH is DB_PATH plus DB_NAME, the same file the DBHelper above was given the
        // folder of.
        MsgDBHelper.createLocalVersion(THIS_DB_PATH, DB_NAME, getApplicationContext(), 1);

        super.onCreate();

    }


    /**
     * 加载图片的option初始化
     */
    private void intoImageLoad() {
        // Options for avatars: one placeholder drawable covers empty URI, failure and loading, and
        // corners are rounded with radius 90. RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888.
        roundImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.touxiang)
                .showImageOnFail(R.drawable.touxiang)
                .showImageOnLoading(R.drawable.touxiang)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(90))
                .build();
        // Set below as the loader's default, so any display call without its own options uses
        // these; resetViewBeforeLoading clears an image left in a reused view.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.nomessage)
                .showImageOnFail(R.drawable.nomessage)
                .resetViewBeforeLoading(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.nomessage)
                .cacheInMemory(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Disk cache files go in an image folder under the app's external cache directory.
        String appCacherImages = getApplicationContext().getExternalCacheDir().getPath() + "/image/";
        File filecache = FileUtil.creatFolder(appCacherImages);

        // LIFO makes the most recently requested images load first; worker priority is
        // NORM_PRIORITY 5 minus 2, so 3. The size figure is 50 × 1024 × 1024 = 52,428,800 bytes,
        // and file names are MD5 hashes of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(filecache))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .defaultDisplayImageOptions(imageOptions)
                .build();

        // Must run before any ImageLoader use; in Application.onCreate it precedes every activity.
        ImageLoader.getInstance().init(config);

    }

    /**
     * 首选项使用的初始化
     */
    public static SharePreferenceUtil spfUtil;
    /**
     * login and userId mirror the preferences; after intoSPFUtil or reUserInfo, userId is never
     * null, and an empty string means no user.
     */
    public static boolean login = false;
    public static String userId = "";//用户id
    /**
     * city and cityId keep these defaults until a fix returns a city.
     */
    public static String city = "石家庄市";//所有代表地区的都是地区名字。
    public static String cityId = "130100";// 地区id默认值
    public static String province = "河北省";
    public static String area = "";//用户所在区县
    public static int settype = 2;
    public static int statustype = 1;

    public static int sunxd = -1;

    public static int messagenumber = 0;

    public static int defulttv = 1;

    /**
     * Preferences file name is ICDMS. This must run before reUserInfo, which uses spfUtil without
     * a null check.
     */
    private void intoSPFUtil() {
        spfUtil = new SharePreferenceUtil(getApplicationContext(), "ICDMS");
        login = spfUtil.getLogin();//判断用户是否登录
        userId = spfUtil.getuser_id();//用户id
        if (userId == null) {
            userId = "";
        }
    }

    /**
     * Static so any screen can reload the login state after preferences were written.
     */
    public static void reUserInfo() {
        login = spfUtil.getLogin();//判断用户是否登录
        userId = spfUtil.getuser_id();//用户id
        if (userId == null) {
            userId = "";
        }
    }


    /*****
     * 环信SDK帮助类
     */
    public static MyHXSDKHelper myHXSDKHelper;


    /****
     * 定位得到的经纬度
     */
    public static double lat;
    /**
     * Both stay 0.0 until the first fix and then hold bd09ll coordinates.
     */
    public static double lng;

    /***
     * 各个区域的id
     */

    public static String provinceId;
    /**
     * All three are null until the first fix fills them by name lookup.
     */
    public static String cId;
    public static String areaId;

    /***
     * 百度定位参数初始化
     */

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }


    /**
     * Non-static inner class so the callback can reach the application context for database
     * lookups.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every fix overwrites the static region fields, replacing the defaults set above,
            // except city and cityId, which are kept when no city came back.
            province = location.getProvince();
            Log.i("Location", String.valueOf(province));
            // When no city is returned, the previous city, default or from an earlier fix, stays.
            if (location.getCity() != null) {
                city = location.getCity();
            }

            // 石家庄市的桥东区按长安区处理
            if ("石家庄市".equals(location.getCity())) {
                if ("桥东区".equals(location.getDistrict())) {
                    area = "长安区";
                } else {
                    area = location.getDistrict();
                }
            } else {
                area = location.getDistrict();
            }
            lat = location.getLatitude();
            lng = location.getLongitude();
            System.out.println(lat + "TTTTTTTT" + lng + "----" + area + "+" + province + "+" + city + "---" + location.getLocType());
            Log.e("app", lat + "TTTTTTTT" + lng + "----" + area + "+" + province + "+" + city + "---" + location.getLocType());

            // provinceId and areaId are recomputed on every fix, cityId only when a city came
            // back, matching the city update above.
            provinceId = MyDBHelper.findIdByName(getApplicationContext(), province);

            if (location.getCity() != null) {
                cityId = MyDBHelper.findIdByName(getApplicationContext(), city);
            }
            areaId = MyDBHelper.findIdByName(getApplicationContext(), area);
        }

    }



    /***
     * 判断是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true at the first network whose state is CONNECTED; a null manager or a null
        // array gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static DisplayImageOptions roundImageOptions;
    public static DisplayImageOptions imageOptions;

    /**
     * Fades each image URI in only the first time it finishes loading in this process, across
     * every listener instance, since the list is static.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Synchronized so concurrent callbacks can check and add safely one call at a time;
         * entries are never removed, so it grows with each new URI.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the fade. The view is assumed to be an ImageView.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Example: the first completion for URI A fades over 1000 ms and records A; later
                // loads of A show without animation.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 1000);
                    displayedImages.add(imageUri);
                }
            }
        }
    }



    /*数据库名称与路径*/


    public static final String DB_NAME = "icandoitmyselfcity.db";
    /**
     * Hard-coded app databases folder, passed to DBHelper as the path.
     */
    public static final String DB_PATH = "/data/data/com.teltenex.icandoitmyself/databases/";
    public static final String THIS_DB_PATH = DB_PATH + DB_NAME;




}
