/*
 * Serves as one reusable picker screen for a selling form: the int "type" extra decides whether it
 * lists provinces, then cities, then areas, a trading mode, or a top-level and then second-level
 * category. The field activityType drives both what changeUIByType loads into the single shared
 * list and what onItemClick does with a tap. A tap can therefore advance the state and reload this
 * same screen instead of opening a new one. Choices are written into static fields of
 * ReleaseSellActivity, and the screen finishes once a final choice is made, leaving that activity
 * to read them.
 */
package com.teltenex.module.yousell.activity;

import com.teltenex.http.URL;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.db.AreaMobile;
import com.teltenex.db.MyDBHelper;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.yousell.adp.SelectReleaseSellAnyThingAdp;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SelectReleaseSellAnyThingAcivity extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Values accepted in the "type" extra; any other value, including the default 0 when the extra
     * is missing, reaches the default branch of changeUIByType, which shows a toast and finishes.
     */
    public static final int LOCATION_PROVINCE = 1;
    public static final int LOCATION_CITY = 2;
    public static final int LOCATION_AREA = 3;
    public static final int MODE = 4;
    public static final int TYPE = 5;
    public static final int TYPE_ALL = 6;
    private TitleFragment titleFragment;
    private LinearLayout selectanything_head_ll;
    private LinearLayout selectanything_location_ll;
    private TextView selectanything_location_tv;
    private LinearLayout selectanything_type_ll;
    private TextView selectanything_type_tv;
    private ListViewForScrollView selectanything_lvfsv;
    SelectReleaseSellAnyThingAdp adp;
    /**
     * Single backing list handed to adp in intoView; every loader clears it or appends to it and
     * then notifies the adapter, so the rows follow the current activityType.
     */
    List<AreaMobile> list;
    /**
     * Current step of the picker; it starts from the intent and is advanced by onItemClick
     * (province to city to area, all types to one type).
     */
    private int activityType = 0;
    /**
     * Key and name of the category tapped in the TYPE_ALL step; both stay null until that tap, and
     * the TYPE step uses them for its query and its header text.
     */
    private String typeFatherId;
    private String typeFather;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectreleasesellanything);
        intoTitle();
        intoView();
        // Read after intoView so that changeUIByType can use the views and list that intoView sets
        // up.
        activityType = getIntent().getIntExtra("type", 0);
        changeUIByType();
    }

    /**
     * Sets header visibility for the current step and starts loading its rows; runs once from
     * onCreate and again after each tap that advances activityType.
     */
    private void changeUIByType(){
        switch (activityType){
            case LOCATION_PROVINCE:
                selectanything_head_ll.setVisibility(View.VISIBLE);
                selectanything_type_ll.setVisibility(View.GONE);
                // The current-location shortcut row is shown only when both coordinates are
                // non-zero, treating 0.0 as having no position yet.
                if(ICDMSApp.lng!=0.0&&ICDMSApp.lat!=0.0){
                    selectanything_location_tv.setText(ICDMSApp.province+"　"+ICDMSApp.city+"　"+ICDMSApp.area);
                selectanything_location_ll.setVisibility(View.VISIBLE);
                }else {
                    selectanything_location_ll.setVisibility(View.GONE);
                }
                getProvince();
                break;
            case LOCATION_CITY:
                selectanything_head_ll.setVisibility(View.GONE);
                getCity();
                break;
            case LOCATION_AREA:
                selectanything_head_ll.setVisibility(View.GONE);
                getArea();
                break;
            case MODE:
                selectanything_head_ll.setVisibility(View.GONE);
                getMode();
                break;
            case TYPE:
                selectanything_head_ll.setVisibility(View.VISIBLE);
                selectanything_type_ll.setVisibility(View.VISIBLE);
                selectanything_location_ll.setVisibility(View.GONE);
                // The header shows the parent category picked in the TYPE_ALL step; when the
                // screen starts directly in TYPE, typeFather is still null here.
                selectanything_type_tv.setText(typeFather);
                getType();
                break;
            case TYPE_ALL:
                selectanything_head_ll.setVisibility(View.GONE);
                getAllType();
                break;
            default:
                Toast.makeText(this, "发生错误",Toast.LENGTH_LONG).show();
                SelectReleaseSellAnyThingAcivity.this.finish();
        }
    }
    private void intoView() {
        selectanything_head_ll = (LinearLayout)findViewById(R.id.selectanything_head_ll);
        selectanything_location_ll = (LinearLayout)findViewById(R.id.selectanything_location_ll);
        selectanything_location_tv = (TextView)findViewById(R.id.selectanything_location_tv);
        selectanything_type_ll = (LinearLayout)findViewById(R.id.selectanything_type_ll);
        selectanything_type_tv = (TextView)findViewById(R.id.selectanything_type_tv);
        selectanything_lvfsv = (ListViewForScrollView)findViewById(R.id.selectanything_lvfsv);
        // This activity handles both row taps and taps on the current-location row; see
        // onItemClick and onClick.
        selectanything_lvfsv.setOnItemClickListener(this);
        selectanything_location_ll.setOnClickListener(this);
        list = new ArrayList<AreaMobile>();
        adp = new SelectReleaseSellAnyThingAdp(list,SelectReleaseSellAnyThingAcivity.this);
        selectanything_lvfsv.setAdapter(adp);
        selectanything_lvfsv.setFocusable(false);
    }

    private void intoTitle() {
        titleFragment = (TitleFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_title);
        titleFragment.setLeftImage(R.drawable.back);
        titleFragment.setTitleText("位置");
        // Back leaves without writing a final choice, so fields already set in earlier steps, such
        // as provinceId after a province tap, stay set.
        titleFragment.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectReleaseSellAnyThingAcivity.this.finish();
            }
        });

    }

    /**
     * 获取省
     */
    private void getProvince() {
        list.clear();
        // Loads the rows whose parent id is this fixed top-level key and shows them through the
        // adapter built in intoView.
        list.addAll(MyDBHelper.findIdAndNameByPid(this, "100000"));
        adp.notifyDataSetChanged();
    }
    /**
     * 获取地级市
     */
    private void getCity() {
        list.clear();
        // Needs ReleaseSellActivity.provinceId to be set; the province tap in onItemClick sets it
        // just before switching to this step.
        list.addAll(MyDBHelper.findIdAndNameByPid(this,ReleaseSellActivity.provinceId));
        adp.notifyDataSetChanged();
    }
    /**
     * 获取地区
     */
    private void getArea() {
        list.clear();
        // Needs ReleaseSellActivity.cityId to be set; the city tap in onItemClick sets it just
        // before switching to this step.
        list.addAll(MyDBHelper.findIdAndNameByPid(this,ReleaseSellActivity.cityId));
        adp.notifyDataSetChanged();
    }

    /**
     * 获取交易方式
     */
    private void getMode() {
        // Two fixed entries with their codes and no database or network lookup; this step is
        // reached only from onCreate, while the list is still empty.
        list.add(new AreaMobile("包邮","009001",0));
        list.add(new AreaMobile("见面交易","009002",0));
        adp.notifyDataSetChanged();
    }

    /**
     * 获取所有分类
     */
    private void getAllType() {
        // The top-level step queries a fixed key; tapping one of its rows then moves to TYPE with
        // that row's key.
        getTypeData("005");
    }
    /**
     * 获取二级分类
     */
    private void getType() {
        // Uses typeFatherId set by the TYPE_ALL tap; if the screen starts in TYPE it is null and
        // getTypeData sends no key.
        getTypeData(typeFatherId);
    }

    /**
     * 获取分类
     * @param key
     */
    private void getTypeData(String key) {
        RequestParams params = new RequestParams();
        // A null key is left out of the request instead of being sent as a value.
        if (key != null) {
            params.put("key", key);
        }
        Request.postParams(URL.IP + "/sysDictionaryMobileController/findDicByPkey.do", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Gson gson = new Gson();
                ReturnsMobile returnMobile = gson.fromJson(responseString, ReturnsMobile.class);
                // A server-side failure shows the server's message and closes the screen. A
                // network failure toasts and empties the list.
                if (returnMobile.isSuccess()) {
                    list.clear();
                    // getObject holds whatever Gson made of the untyped payload, so it is
                    // serialized back to JSON and parsed again with a TypeToken to get a typed
                    // List<AreaMobile>.
                    List<AreaMobile> lists = gson.fromJson(gson.toJson(returnMobile.getObject()), new TypeToken<List<AreaMobile>>() {
                    }.getType());
                    list.addAll(lists);
                    adp.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectReleaseSellAnyThingAcivity.this, returnMobile.getMessage(), Toast.LENGTH_SHORT).show();
                    SelectReleaseSellAnyThingAcivity.this.finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                list.clear();
                adp.notifyDataSetChanged();
                ToastToThing.toastToNetworkError(SelectReleaseSellAnyThingAcivity.this);
            }
        });

    }



    /**
     * Each step either records the tapped row and advances, reloading this screen, or records it
     * and finishes. For example, tapping row 2 in LOCATION_PROVINCE stores that row's id and name
     * as the province, switches to LOCATION_CITY, and changeUIByType then hides the header and
     * lists the cities whose parent is that id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (activityType){
            case LOCATION_PROVINCE:
                activityType = LOCATION_CITY;
                ReleaseSellActivity.provinceId=adp.getId(position);
                ReleaseSellActivity.provincename=adp.getName(position);
                changeUIByType();
                break;
            case LOCATION_CITY:
                activityType = LOCATION_AREA;
                ReleaseSellActivity.cityId=adp.getId(position);
                ReleaseSellActivity.cityname=adp.getName(position);
                changeUIByType();
                break;
            case LOCATION_AREA:
                // Area is the last location step, so province, city and area ids and names are now
                // all set and the screen closes.
                ReleaseSellActivity.areaId=adp.getId(position);
                ReleaseSellActivity.areaname=adp.getName(position);
                SelectReleaseSellAnyThingAcivity.this.finish();
                break;
            case MODE:
                ReleaseSellActivity.trading = adp.getId(position);
                ReleaseSellActivity.tradingname = adp.getName(position);
                SelectReleaseSellAnyThingAcivity.this.finish();
                break;
            case TYPE:
                // Category rows are identified by the AreaMobile key read straight from the list,
                // not by adp.getId as in the location and mode steps.
                ReleaseSellActivity.type = list.get(position).getKey();
                ReleaseSellActivity.typename = adp.getName(position);
                SelectReleaseSellAnyThingAcivity.this.finish();
                break;
            case TYPE_ALL:
                activityType = TYPE;
                typeFatherId = list.get(position).getKey();
                typeFather = adp.getName(position);
                changeUIByType();
                break;
        }

    }

    /**
     * Only the current-location row is registered for clicks; it copies the app's current
     * province, city and area as the chosen location and closes, skipping the cascade.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selectanything_location_ll:
                ReleaseSellActivity.provinceId=ICDMSApp.provinceId;
                ReleaseSellActivity.cityId  =ICDMSApp.cityId;
                // The area id is looked up in the database from the area name, whereas the
                // province and city ids are copied directly.
                ReleaseSellActivity.areaId  = MyDBHelper.findIdByName(getApplicationContext(),ICDMSApp.area);
                ReleaseSellActivity.provincename=ICDMSApp.province;
                ReleaseSellActivity.cityname  =ICDMSApp.city;
                ReleaseSellActivity.areaname  =ICDMSApp.area;
                SelectReleaseSellAnyThingAcivity.this.finish();
                break;
        }
    }
}
