/*
 * Lets the user pick a city and returns it to the caller as "cityname" and "cityid" extras with
 * RESULT_OK, also writing it to the static city fields of ICDMSApp. onCreate wires the views, then
 * loads level-2 region rows sorted by pinyin into the list and adapter and builds a first-letter
 * index for the letter bar. It then starts Baidu location polling. Typing narrows the adapter to
 * cities whose name starts with the typed text, and item clicks index into that filtered list once
 * any edit has happened. The location callback fills the current-city button and overwrites the
 * shared province, area and coordinate fields, and polling stops once a city arrives.
 */
package com.teltenex.module.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teltenex.app.ICDMSApp;
import com.teltenex.db.DBHelper;
import com.teltenex.db.MyDBHelper;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.adp.CityAdapter;
import com.teltenex.module.homepage.mobile.CitymMobile;
import com.teltenex.views.MyLetterListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 切换城市页面
 * 城市列表显示功能
 */
public class CityListActivity extends Activity implements View.OnClickListener {

    private ListView mlv;
    private CityAdapter myadapter = null;
    /**
     * Full city list in pinyin order, filled once by initcitydata; the positions in alphaIndexer
     * refer to this list.
     */
    private ArrayList<CitymMobile> list;
    private MyLetterListView letterListView;
    /**
     * Maps a first pinyin character to the index of the first city that starts with it; lookups
     * lowercase the touched letter first.
     */
    private HashMap<String, Integer> alphaIndexer;
    private TextView mtv;
    private EditText met;
    /**
     * Same length as list; holds the initial at each position where a new initial begins and null
     * at every other position.
     */
    private String[] sections;
    /**
     * Null until the search text first changes; from then on it is what the adapter shows and what
     * item clicks read.
     */
    private List<CitymMobile> filterDateList;
    private TextView mtvtitle;
    private Button mbt;
    private TextView mtvlocation;
    private ProgressBar mpb;
    private LocationClient mLocationClient;
    private BDLocationListener myListener;
    /**
     * City from the latest location callback; null until a callback reports one, and that null is
     * what makes onRestart resume polling.
     */
    private String cityname;
    /**
     * Region id looked up for cityname; stays 0 if no callback ever resolved an id.
     */
    private int cityid;
    private RelativeLayout mrlback;
    private TextView tv_back;
    private int areaid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_citylist_activity);
        initview();
        initcitydata();
        initlocation();
    }

    private void initview() {
        mlv = (ListView) findViewById(R.id.list_view);
        mtv = (TextView) findViewById(R.id.dialog);
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        letterListView.setTextView(mtv);
        met = (EditText) findViewById(R.id.edit);
        // Filtering runs on every edit, so clearing the box brings back the full list.
        met.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mtvlocation = (TextView) findViewById(R.id.citylistactivity_tv);
        mpb = (ProgressBar) findViewById(R.id.citylistactivity_pb);
        mbt = (Button) findViewById(R.id.citylistactivity_bt);
        mbt.setOnClickListener(this);
        mtvtitle = (TextView) findViewById(R.id.title_text);
        mtvtitle.setText("切换城市");
        mrlback = (RelativeLayout) findViewById(R.id.title_left);
        mrlback.setOnClickListener(this);
        tv_back = (TextView) findViewById(R.id.title_left_show);
        tv_back.setBackgroundResource(R.drawable.back);
    }

    /**
     * 加载城市数据
     */
    private void initcitydata() {
        // IOException from createDataBase is printed and leaves list empty, so the adapter shows
        // no rows and the letter index stays empty.
        DBHelper dbHelper = new DBHelper(CityListActivity.this, "/data/data/com.teltenex.icandoitmyself/databases/icandoitmyselfcity.db", null, 1);
        list = new ArrayList<CitymMobile>();
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Sorting by pinyin lets initIndexer find each letter's first row by comparing
            // neighbours. Columns 4, 3 and 0 are passed to CitymMobile by position, so a change in
            // the table's column order changes what each city holds.
            Cursor cursor = db.rawQuery("select * from sys_region where levelType=2 order by pinyin", null);
            while (cursor.moveToNext()) {
                CitymMobile city = new CitymMobile(cursor.getString(4),  cursor.getString(3),cursor.getInt(0));
                list.add(city);
            }
            cursor.close();
            db.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        myadapter = new CityAdapter(CityListActivity.this, list);
        mlv.setAdapter(myadapter);
        mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position belongs to whatever the adapter shows: the filtered list wins once it
                // exists, even after clearing the box makes it the same object as list.
                if (filterDateList != null) {
                    ICDMSApp.city = filterDateList.get(position).getCityname();
                    ICDMSApp.cityId = filterDateList.get(position).getCityid() + "";
                    Intent intent = new Intent();
                    intent.putExtra("cityname", filterDateList.get(position).getCityname());
                    intent.putExtra("cityid", filterDateList.get(position).getCityid());
                    // The id goes out as an int extra, while ICDMSApp.cityId keeps it as a string.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else if (list != null) {
                    ICDMSApp.city = list.get(position).getCityname();
                    ICDMSApp.cityId = list.get(position).getCityid() + "";
                    Intent intent = new Intent();
                    intent.putExtra("cityname", list.get(position).getCityname());
                    intent.putExtra("cityid", list.get(position).getCityid());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // Must run after list is filled, because sections is sized from list.
        initIndexer();
    }

    /**
     * 初始化a到z字母
     */
    private void initIndexer() {
        alphaIndexer = new HashMap<String, Integer>();
        sections = new String[list.size()];
        // Each pinyin must be non-empty or substring throws. Example: anhui, anqing, beijing give
        // a→0 and b→2, since only the first row of each run with the same initial is recorded.
        for (int i = 0; i < list.size(); i++) {
            String currentStr = list.get(i).getPinyin().substring(0, 1);
            // Row 0's predecessor is a blank, which differs from any letter, so row 0 always opens
            // a section.
            String previewStr = (i - 1) >= 0 ? list.get(i - 1).getPinyin().substring(0, 1) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = list.get(i).getPinyin().substring(0, 1);
                alphaIndexer.put(name, i);
                Log.i("name", name);
                sections[i] = name;

            }
        }

    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no matching city leaves the list scrolled where it is.
            s = s.toLowerCase();
            if (alphaIndexer.get(s) != null) {
                Log.i("listview", "change");
                int position = alphaIndexer.get(s);
                mlv.setSelection(position);
            }
        }

    }

    /**
     * 根据用户输入信息进行过滤
     * 
     * @param filterStr
     */
    private void filterData(String filterStr) {

        filterDateList = new ArrayList<CitymMobile>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query reuses list itself rather than a copy.
            filterDateList = list;
        }
        else {
            filterDateList.clear();
            for (CitymMobile citybean : list) {
                String name = citybean.getCityname();
                // Case-sensitive prefix match on the city name: entering "AB" keeps "ABC" but
                // drops "CAB".
                if (name.indexOf(filterStr.toString()) == 0 ) {
                    filterDateList.add(citybean);
                }

            }
        }
        // Handing the adapter this same list keeps click positions lined up with the rows shown.
        myadapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.citylistactivity_bt:
                // Returns the located city; cityid keeps the id from the last callback that
                // resolved one, or 0 if none did.
                ICDMSApp.cityId = cityid + "";
                ICDMSApp.city = cityname;
                Intent intent = new Intent();
                intent.putExtra("cityname", cityname);
                intent.putExtra("cityid", cityid);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initlocation() {
        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        // With a 3000 ms scan span the client keeps reporting every three seconds until stop is
        // called, which the callback does once it has a city.
        option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.start();
    }

    /**
     * 实现实位回调监听
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdloaction) {
            // The global fields below are overwritten on every callback, except city and city id,
            // which are kept when no city came back.
            cityname = bdloaction.getCity();
            // With no city the spinner stays and polling goes on, so a later callback can still
            // fill the button.
            if (cityname != null) {
                mtvlocation.setText("当前定位城市");
                mpb.setVisibility(View.GONE);
                mbt.setVisibility(View.VISIBLE);
                mbt.setText(cityname);
                // The lookup returns the id as a string; a null result keeps the previous cityid.
                String foundId = MyDBHelper.findIdByName(CityListActivity.this,cityname);
                if (foundId != null) {
                    cityid = Integer.valueOf(foundId);
                }
                // Polling stops after the first callback that reports a city.
                mLocationClient.stop();
            }

            ICDMSApp.province = bdloaction.getProvince();
            if (cityname != null) {
                ICDMSApp.city = bdloaction.getCity();
            }
            // In this one city the district 桥东区 is stored as 长安区; every other district passes
            // through unchanged.
            if("石家庄市".equals(bdloaction.getCity())){
                if("桥东区".equals(bdloaction.getDistrict())){
                    ICDMSApp.area = "长安区";
                }else{
                    ICDMSApp.area = bdloaction.getDistrict();
                }
            }else{
                ICDMSApp.area = bdloaction.getDistrict();
            }

            ICDMSApp.lat = bdloaction.getLatitude();
            ICDMSApp.lng = bdloaction.getLongitude();
            System.out.println(ICDMSApp.lat+"TTTTTTTT"+ICDMSApp.lng+"----"+ICDMSApp.area+"+"+ICDMSApp.province+"+"+ICDMSApp.city);

            // The province id is looked up on every callback, but the city id only when a city
            // came back, matching the guard on ICDMSApp.city.
            ICDMSApp.provinceId = MyDBHelper.findIdByName(getApplicationContext(), ICDMSApp.province);
            if (cityname != null) {
                ICDMSApp.cityId = MyDBHelper.findIdByName(getApplicationContext(), ICDMSApp.city);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop always stops the client, so polling resumes here only while no city has been
        // found.
        if (cityname == null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onStop() {
        mLocationClient.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initlocation so the listener is not called after the
        // activity is gone.
        mLocationClient.unRegisterLocationListener(myListener); // 注销掉监听 
        super.onDestroy();
    }

    /**
     * 根据城市名字查找该城市的id编号
     * 
     * @param shortName
     */
    private void findCityid(String shortName) {
        DBHelper dbHelper = new DBHelper(CityListActivity.this, "/data/data/com.hzdd.sports/databases/sports.db", null, 1);
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery("select * from sys_region where shortName = ?", new String[] { shortName });
            while (cursor.moveToNext()) {
                cityid = cursor.getInt(0);
            }
            cursor.close();
            db.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // With "from" missing or 0, back finishes with no result. Otherwise the caller gets
            // RESULT_OK with the city saved in the "sports" preferences, or the fixed defaults
            // when none is saved.
            if (getIntent().getIntExtra("from", 0) == 0) {
                finish();
            }
            else {
                Intent intent = new Intent();
                intent.putExtra("cityname", getSharedPreferences("sports", Context.MODE_PRIVATE).getString("cityname", "沈阳"));
                intent.putExtra("cityid", getSharedPreferences("sports", Context.MODE_PRIVATE).getInt("cityid", 210100));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        // Only back is reported as handled here; other keys get the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause for Umeng to pair the two.
        MobclickAgent.onPageStart("chengshixuanze");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("chengshixuanze");
        MobclickAgent.onPause(this);
    }
}
