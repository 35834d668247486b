/*
 * Lets a user publish a new item for sale or edit an existing one, through a form with title,
 * description, price, category, trading mode, region and photos. In edit mode (intent flag
 * isChange) it fetches the stored goods, fills the form in setUI, and downloads the item's photos
 * one at a time into the shared Bimp.tempSelectBitmap list, which the photo grid's adapter reads.
 * Publishing first validates the form. uploadImage then uploads the photos one after another and
 * collects the id returned for each, and uploadReleaseSell posts the whole item with those ids.
 * Category, trading mode and region live in public static fields, which onRestart redisplays and
 * clearData resets. upLoadState blocks navigation and grid edits while the upload chain runs.
 */
package com.teltenex.module.yousell.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.db.MyDBHelper;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.MainActivity;
import com.teltenex.module.mine.moblie.ReleaseSellMoblie;
import com.teltenex.module.sun.activity.HorizonActivity;
import com.teltenex.module.yousell.adp.SelectPhotoAdapter;
import com.teltenex.module.yousell.photo.util.Bimp;
import com.teltenex.module.yousell.photo.util.ImageItem;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.RegularManager;
import com.teltenex.tools.SDCardUtil;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.GridViewForScrollView;
import com.teltenex.views.LoadingDialog;
import com.teltenex.views.SellTipDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the click listener, grid-item listener and title text watcher for its own views,
 * so intoView registers this for each of them.
 */
public class ReleaseSellActivity extends FragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    LinearLayout ll_releasesell_type;
    LinearLayout ll_releasesell_mode;
    LinearLayout ll_releasesell_location;

    EditText et_releasesell_title;
    EditText et_releasesell_introduction;
    TextView et_releasesell_introduction_num;
    EditText et_releasesell_price;
    GridViewForScrollView gvfsv_releasesell_photo;
    Button btn_releasesell_upload;

    SelectPhotoAdapter spAdp;
    private TextView tv_releasesell_type;
    private TextView tv_releasesell_mode;
    private TextView tv_releasesell_loction;
    SellTipDialog sellTipDialog;
    TitleFragment titleFragment;

    /**
     * Index into Bimp.tempSelectBitmap of the photo being uploaded. It advances only on a
     * successful upload and is reset to 0 when a publish starts and in clearData.
     */
    int where = 0;
    /**
     * Static, so it is decoded only once in onCreate, while it is still null, and is then kept
     * across instances.
     */
    public static Bitmap bimap;
    /**
     * Current category, trading mode and region, each held as an id or code plus a display name.
     * They are static, so they outlive this instance; onRestart shows the names, and clearData
     * nulls them all.
     */
    public static String type;
    public static String typename;
    public static String trading;
    public static String tradingname;
    public static String provinceId;
    public static String provincename;
    public static String cityId;
    public static String cityname;
    public static String areaId;
    public static String areaname;
    /**
     * Paths passed in under the "piclist" extra, or null when that extra is absent.
     */
    private ArrayList<String> picslist;
    /**
     * A value of 2 means the static provinceId, cityId and areaId hold the region to send. Any
     * other value makes uploadReleaseSell send the app's current region from ICDMSApp instead.
     */
    private int status;
    /**
     * Goods loaded for editing by getGooldsData; setUI and downPic read their fields and picture
     * list.
     */
    private ReleaseSellMoblie release;

    private int upLoadState = 0; // 0代表空闲状态 ，1 代表正在上传
    private StringBuffer picIds;
    /**
     * Set to true in downPic's success handler when a further photo is about to be fetched, and
     * set back to false on the last photo or on a failure. While it is true, onItemClick refuses
     * grid taps.
     */
    private boolean isDown = false;
    /**
     * Picture ids returned by the server, kept in photo order. uploadReleaseSell joins them with
     * commas into the picIds parameter.
     */
    private List<String> imageIds;
    /**
     * Temporary files written for upload. Each upload attempt appends to this list, and clearData
     * deletes every file in it before emptying it.
     */
    List<File> list;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawable is decoded only when no earlier instance has already done so.
        if (bimap == null) {
            bimap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.jia);
        }

        // May be null when the starting intent carries no picture list; intoView then builds the
        // adapter without one.
        picslist = getIntent().getStringArrayListExtra("piclist");
        loadingDialog = new LoadingDialog(this);
        list = new ArrayList<File>();
        setContentView(R.layout.activity_releasesell);
        intoTitle();
        intoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("zijimai");  //友盟统计打点
        MobclickAgent.onResume(this);
        // Empties the passed-in path list on every resume. Later adapter rebuilds check for a
        // non-empty list, so after this they use the constructor without paths.
        if (picslist != null) {
            picslist.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("zijimai");  //友盟统计打点
        MobclickAgent.onPause(this);
    }

    /* 功能：实例化布局上的组件，给控件赋予监听器 参数：无 返回值：无 */
    private void intoView() {
        et_releasesell_introduction_num = (TextView) findViewById(R.id.et_releasesell_introduction_num);
        gvfsv_releasesell_photo = (GridViewForScrollView) findViewById(R.id.gvfsv_releasesell_photo);
        ll_releasesell_location = (LinearLayout) findViewById(R.id.ll_releasesell_location);
        ll_releasesell_mode = (LinearLayout) findViewById(R.id.ll_releasesell_mode);
        ll_releasesell_type = (LinearLayout) findViewById(R.id.ll_releasesell_type);
        et_releasesell_title = (EditText) findViewById(R.id.et_releasesell_title);
        et_releasesell_introduction = (EditText) findViewById(R.id.et_releasesell_introduction);
        et_releasesell_price = (EditText) findViewById(R.id.et_releasesell_price);
        btn_releasesell_upload = (Button) findViewById(R.id.btn_releasesell_upload);
        tv_releasesell_type = (TextView) findViewById(R.id.tv_releasesell_type);
        tv_releasesell_mode = (TextView) findViewById(R.id.tv_releasesell_mode);
        tv_releasesell_loction = (TextView) findViewById(R.id.tv_releasesell_loction);

        ll_releasesell_location.setOnClickListener(this);
        ll_releasesell_mode.setOnClickListener(this);
        ll_releasesell_type.setOnClickListener(this);
        btn_releasesell_upload.setOnClickListener(this);
        gvfsv_releasesell_photo.setOnItemClickListener(this);

        // The adapter is given the passed-in paths only when they exist. update() is called before
        // setAdapter so the grid starts from the current shared photo list.
        if (picslist != null) {
            spAdp = new SelectPhotoAdapter(this, picslist);
        } else {
            spAdp = new SelectPhotoAdapter(this);

        }
        spAdp.update();
        gvfsv_releasesell_photo.setAdapter(spAdp);
        et_releasesell_title.addTextChangedListener(this);
        // Edit mode loads the stored goods asynchronously; setUI later overwrites the default
        // location and the static selections set below.
        if (getIntent().getBooleanExtra("isChange", false)) {
            getGooldsData();
        }
        // Compares against the four-letter text "null", not a null reference. If any one part
        // equals that text, a fixed default region is shown instead.
        if ("null".equals(ICDMSApp.province)
                || "null".equals(ICDMSApp.city)
                || "null".equals(ICDMSApp.area)) {
            tv_releasesell_loction.setText("河北省 石家庄市 长安区");
        } else {
            tv_releasesell_loction.setText(ICDMSApp.province + " "
                    + ICDMSApp.city + " " + ICDMSApp.area);
        }
        // The statics start from the app's region ids. status is still 0 here, so these ids are
        // sent only after setUI or onRestart sets status to 2.
        provinceId = ICDMSApp.provinceId;
        cityId = ICDMSApp.cityId;
        areaId = ICDMSApp.areaId;
        Log.w("----------===---", provinceId + "    " + cityId + "     " + areaId);
    }

    /* 功能：获取修改时宝贝的信息 参数：无 返回值：无 */
    private void getGooldsData() {
        RequestParams params = new RequestParams();
        // A missing goodsId extra is sent as 0.
        params.put("goodsId", getIntent().getLongExtra("goodsId", 0));
        params.put("userId", ICDMSApp.userId);
        Request.postParams(URL.IP + "/goodsInfoMobileController/getEchoGoods.do", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {

                        Gson gson = new Gson();
                        ReturnsMobile mob = gson
                                .fromJson(arg2, ReturnsMobile.class);
                        if (mob.isSuccess()) {
                            // Serialises the untyped response object back to JSON and parses it as
                            // ReleaseSellMoblie to get typed fields.
                            release = gson.fromJson(
                                    gson.toJson(mob.getObject()),
                                    ReleaseSellMoblie.class);
                            setUI();
                        } else {
                            ToastToThing.toastToSome(ReleaseSellActivity.this,
                                    mob.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        ToastToThing.toastToNetworkError(ReleaseSellActivity.this);
                    }

                });

    }

    /* 功能：修改时初始化界面 参数：无 返回值：无 */
    protected void setUI() {
        // Marks the region as chosen, so uploadReleaseSell sends the goods' own region rather than
        // the app's current one.
        status = 2;
        this.provinceId = release.getProvinceId() + "";
        this.cityId = release.getCityId() + "";
        this.areaId = release.getAreaId() + "";
        // Region display names come from the local database, looked up by the numeric ids the
        // server returned.
        this.provincename = MyDBHelper.findNameById(this,
                release.getProvinceId());
        this.cityname = MyDBHelper.findNameById(this, release.getCityId());
        this.areaname = MyDBHelper.findNameById(this, release.getAreaId());
        this.type = release.getType();
        this.typename = release.getText();
        this.trading = release.getTrading();
        tv_releasesell_type.setText(typename);
        tv_releasesell_type.setTextColor(getResources().getColor(
                R.color.black));
        // Only the code "009001" maps to the first label; any other trading code, including null,
        // gets the second label.
        if ("009001".equals(release.getTrading())) {
            tradingname = "包邮";
        } else {
            tradingname = "见面交易";
        }
        tv_releasesell_mode.setText(tradingname);
        tv_releasesell_mode.setTextColor(getResources().getColor(
                R.color.black));
        tv_releasesell_loction.setText(provincename + " " + cityname + " "
                + areaname);
        tv_releasesell_loction.setTextColor(getResources().getColor(
                R.color.black));
        et_releasesell_title.setText(release.getTitle());
        et_releasesell_introduction.setText(release.getContent());
        et_releasesell_price.setText(release.getPrice());
        // Starts the photo download chain at the first picture. Each successful download triggers
        // the next one.
        downPic(0);
    }

    /* 功能：修改时 下载图片 参数：i 第几张 返回值：无 */
    private void downPic(final int i) {
        Request.postNoParams(
                release.getGoodsPicList().get(i).getPath(),
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(arg2,
                                0, arg2.length);
                        // Photos are appended in download order, which keeps the grid in the same
                        // order as the server's picture list.
                        Bimp.tempSelectBitmap.add(new ImageItem(bitmap));
                        spAdp.update();
                        if (i + 1 < release.getGoodsPicList()
                                .size()) {
                            downPic(i + 1);
                            isDown = true;
                        } else {
                            isDown = false;
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                          Throwable arg3) {
                        isDown = false;
                        ToastToThing.toastToNetworkError(ReleaseSellActivity.this);
                    }

                });
    }

    /**
     * Runs when returning from the selection screens or from HorizonActivity. It refreshes the
     * grid from the shared photo list and shows whatever category, mode and region names the
     * statics now hold.
     */
    protected void onRestart() {
        spAdp.update();
        if (!TextUtils.isEmpty(typename)) {
            tv_releasesell_type.setText(typename);
            tv_releasesell_type.setTextColor(getResources().getColor(
                    R.color.black));
        }
        if (!TextUtils.isEmpty(tradingname)) {
            tv_releasesell_mode.setText(tradingname);
            tv_releasesell_mode.setTextColor(getResources().getColor(
                    R.color.black));
        }
        // The region is shown, and status set to 2, only when all three names are present. A
        // partial pick leaves the previous region and status unchanged.
        if (!TextUtils.isEmpty(provincename) && !TextUtils.isEmpty(cityname)
                && !TextUtils.isEmpty(areaname)) {
            status = 2;
            tv_releasesell_loction.setText(provincename + " " + cityname + " "
                    + areaname);
            tv_releasesell_loction.setTextColor(getResources().getColor(
                    R.color.black));
        }
        super.onRestart();
    }

    /* 设置标题 */
    private void intoTitle() {

        // The title bar is a fragment declared in the layout, so it can be looked up right after
        // setContentView.
        titleFragment = (TitleFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_title);
        titleFragment.setTitleText("淘");
        titleFragment.setLeftImage(R.drawable.ca);

        titleFragment.setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving is refused while a photo upload chain is running (upLoadState 1).
                if (upLoadState == 1) {
                    Toast.makeText(ReleaseSellActivity.this, "正在上传请稍等", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // When settype is 3 the screen just closes. Otherwise settype is set to 2 and
                    // MainActivity is started before this activity finishes.
                    if (ICDMSApp.settype == 3) {
                        finish();
                    } else {
                        ICDMSApp.settype = 2;
                        Intent itsell = new Intent(ReleaseSellActivity.this,
                                MainActivity.class);
                        startActivity(itsell);
                        finish();
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        // While uploading, every click only shows a wait message. The selection rows and the
        // publish button are all ignored.
        if (upLoadState == 1) {
            Toast.makeText(ReleaseSellActivity.this, "正在上传请稍等", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this,
                    SelectReleaseSellAnyThingAcivity.class);
            switch (v.getId()) {
                case R.id.ll_releasesell_location:
                    intent.putExtra("type", SelectReleaseSellAnyThingAcivity.LOCATION_PROVINCE);
                    startActivity(intent);
                    break;
                case R.id.ll_releasesell_mode:
                    intent.putExtra("type", SelectReleaseSellAnyThingAcivity.MODE);
                    startActivity(intent);
                    break;
                case R.id.ll_releasesell_type:
                    intent.putExtra("type", SelectReleaseSellAnyThingAcivity.TYPE_ALL);
                    startActivity(intent);

                    break;
                case R.id.btn_releasesell_upload:
                    // Checks run in a fixed order: price present, price format, title,
                    // introduction, trading mode, category, location text, at least one photo.
                    // Only the first failing check shows its message.
                    if (StringUtil
                            .editextIsNotEmpty(et_releasesell_price)) {
                        // The accepted price format is decided by RegularManager; the failure
                        // message states a limit of 7 digits before the point and 2 after.
                        if (RegularManager.validatePrice(StringUtil
                                .getStringByEdittext(et_releasesell_price))) {
                            if (StringUtil
                                    .editextIsNotEmpty(et_releasesell_title)) {
                                if (StringUtil
                                        .editextIsNotEmpty(et_releasesell_introduction)) {
                                    if (!TextUtils.isEmpty(trading)) {
                                        if (!TextUtils.isEmpty(type)) {
                                            // Rejects the publish while the location row still
                                            // shows its placeholder prompt text.
                                            if (!"请选择宝贝所在位置".equals(tv_releasesell_loction
                                                    .getText().toString())) {
                                                if (Bimp.tempSelectBitmap.size() != 0) {
                                                    // Starts a fresh id list for this attempt. Photo 0
                                                    // is marked as the one uploading before the chain
                                                    // starts at it.
                                                    imageIds = new ArrayList<String>();
                                                    where = 0;
                                                    spAdp.getPicHideType().set(0, 1);
                                                    spAdp.notifyDataSetChanged();
                                                    upLoadState = 1;
                                                    uploadImage();
                                                } else {
                                                    Toast.makeText(this, "给宝贝选择一张图片吧",
                                                            Toast.LENGTH_SHORT).show();
                                                }

                                            } else {
                                                ToastToThing.toastToSome(this, "请选择宝贝位置");
                                            }
                                        } else {
                                            ToastToThing.toastToSome(this, "请选择分类");
                                        }
                                    } else {
                                        ToastToThing.toastToSome(this, "请选择交易方式");
                                    }

                                } else {
                                    ToastToThing.toastToSome(this, "给宝贝写点介绍吧");
                                }
                            } else {
                                ToastToThing.toastToSome(this, "给宝贝写个标题吧");
                            }
                        } else {
                            ToastToThing
                                    .toastToSome(this, "价格最长在小数点前7位后2位");
                        }
                    } else {
                        ToastToThing.toastToSome(this, "给宝贝定个价吧");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared photo list before clearData. clearData also deletes the temp files
        // and resets the static selections so the next instance starts blank.
        Bimp.tempSelectBitmap.clear();
        clearData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Grid taps are blocked while edit-mode photos are still downloading, and then while an
        // upload runs.
        if (isDown) {
            ToastToThing.toastToSome(this, "正在缓存图片请稍后");
        } else {
            if (upLoadState == 1) {
                Toast.makeText(ReleaseSellActivity.this, "正在上传请稍等", Toast.LENGTH_LONG)
                        .show();
            } else {
                if (ICDMSApp.settype == 3) {
                    // A position equal to the photo count lies past the last photo, so the tap
                    // opens HorizonActivity to add more. In this branch the result comes back
                    // through onActivityResult with request code 123.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        Intent intent = new Intent(this,
                                HorizonActivity.class);
                        startActivityForResult(intent, 123);
                    } else {
                        // Removes the tapped photo, then builds a new adapter and sets it on the
                        // grid instead of only notifying the old one.
                        Bimp.tempSelectBitmap.remove(position);
                        if (picslist != null
                                && picslist.size() != 0) {
                            spAdp = new SelectPhotoAdapter(this,
                                    picslist);
                        } else {
                            spAdp = new SelectPhotoAdapter(this);
                        }
                        spAdp.update();
                        gvfsv_releasesell_photo.setAdapter(spAdp);
                    }
                } else {
                    // Outside settype 3, HorizonActivity is started without a result; the grid is
                    // refreshed in onRestart when this screen returns.
                    if (position == Bimp.tempSelectBitmap.size()) {
                        Intent intent = new Intent(this,
                                HorizonActivity.class);
                        startActivity(intent);
                    } else {
                        Bimp.tempSelectBitmap.remove(position);
                        spAdp.notifyDataSetChanged();
                    }
                }

            }
        }

    }

    private void upImage() {
        UploadManager uploadManager = new UploadManager();
        String data = "D:/a.jpg";
        final String key = null;
        String token = "YOUR_QINIU_UPLOAD_TOKEN";

        uploadManager.put(data, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String uploadedKey, ResponseInfo info,
                                 JSONObject response) {
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * Uploads the photo at index where. Each success records the returned id and calls this method
     * again for the next index, and after the last photo it calls uploadReleaseSell. With 3 photos
     * the calls run where = 0, 1, 2 and then publish. A server or network failure stops the chain
     * and frees the button; the next publish restarts at photo 0 with a new id list.
     */
    private void uploadImage() {
        upLoadState = 1;
        RequestParams params = new RequestParams();
        File file;
        try {
            // Writes the bitmap to a file first, because the request sends a file under the
            // "files" field. The file is kept in list so clearData can delete it.
            file = new File(SDCardUtil.saveBitmap(Bimp.tempSelectBitmap
                    .get(where).getBitmap()));
            list.add(file);
            params.put("files", file);
            params.put("bigpath", "goods");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "第" + (where + 1) + "张发生错误,文件异常",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // onStart disables the publish button for the duration of the request.
        Request.postParams(URL.UPLOADPRICTURE, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        Gson gson = new Gson();
                        System.out.println(arg2);
                        ReturnsMobile mob = gson
                                .fromJson(arg2, ReturnsMobile.class);
                        if (mob.isSuccess()) {
                            JSONObject jsonString;
                            try {
                                jsonString = new JSONObject(gson.toJson(mob
                                        .getObject()));
                                // The id is read as a double and cast to int. For example, an id
                                // of 12 that comes back as 12.0 is stored as "12".
                                imageIds.add("" + (int) jsonString.optDouble("id"));
                                System.out.println("" + (int) jsonString.optDouble("id"));
                                // When photos remain, the marker moves forward. For example, with
                                // where = 0 of 3 photos, where becomes 1, slot 0 is set to 0 and
                                // slot 1 to 1, and the next upload begins.
                                if (where != Bimp.tempSelectBitmap.size() - 1) {
                                    where++;
                                    spAdp.getPicHideType().set(where - 1, 0);
                                    spAdp.getPicHideType().set(where, 1);
                                    spAdp.notifyDataSetChanged();
                                    uploadImage();
                                } else {
                                    // The last photo has been uploaded, so the item is posted.
                                    // upLoadState is reset right after the post is started, not
                                    // when its response arrives.
                                    uploadReleaseSell();
                                    upLoadState = 0;
                                }
                            } catch (JSONException e) {
                                Toast.makeText(ReleaseSellActivity.this,
                                        "第" + (where + 1) + "张发生错误,数据异常",
                                        Toast.LENGTH_LONG).show();
                                finish();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ReleaseSellActivity.this, mob.getMessage(),
                                    Toast.LENGTH_LONG).show();
                            // A rejected upload keeps the ids gathered so far, but the next
                            // publish replaces them with a new list.
                            upLoadState = 0;
                            btn_releasesell_upload.setEnabled(true);
                        }

                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        Toast.makeText(ReleaseSellActivity.this,
                                "第" + (where + 1) + "张上传失败,网络异常",
                                Toast.LENGTH_SHORT).show();
                        upLoadState = 0;
                        btn_releasesell_upload.setEnabled(true);

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        btn_releasesell_upload.setEnabled(false);
                    }

                });
    }

    /* 功能：服务器接口 参数：无 返回值：无 */
    private void uploadReleaseSell() {
        RequestParams params = new RequestParams();
        // Re-enables the publish button right away, since the photo chain ended successfully.
        btn_releasesell_upload.setEnabled(true);
        if (getIntent().getLongExtra("goodsId", 0) != 0) {
            params.put("id", getIntent().getLongExtra("goodsId", 0));
        }

        params.put("title", StringUtil.getStringByEdittext(et_releasesell_title));
        params.put("content",
                StringUtil.getStringByEdittext(et_releasesell_introduction));
        params.put("price", StringUtil.getStringByEdittext(et_releasesell_price));
        // The ids are sent in upload order, which is the grid order.
        params.put("picIds", StringUtil.CommaSeparated(imageIds));
        params.put("trading", trading);
        // A status of 2 sends the region from the static ids; any other status sends the app's
        // current region.
        if (status == 2) {
            params.put("provinceId", provinceId);
            params.put("cityId", cityId);
            params.put("areaId", areaId);
        } else {
            params.put("provinceId", ICDMSApp.provinceId);
            params.put("cityId", ICDMSApp.cityId);
            params.put("areaId", ICDMSApp.areaId);
        }
        params.put("type", type);
        params.put("userId", ICDMSApp.userId);
        Log.e("---------params===", params.toString());
        Request.postParams(URL.IP + "/goodsInfoMobileController/saveGoodsInfo.do", params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        Toast.makeText(ReleaseSellActivity.this, "上传失败",
                                Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        Gson gson = new Gson();
                        ReturnsMobile mob = gson
                                .fromJson(arg2, ReturnsMobile.class);
                        // On success the form is cleared first, and then the dialog offers to go
                        // back or publish another item.
                        if (mob.isSuccess()) {
                            clearData();
                            showTipDialog();
                        } else {
                            Toast.makeText(ReleaseSellActivity.this, mob.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Clears the region names, so onRestart will not redisplay a region until all three names are
     * set again.
     */
    public void delect() {
        provincename = null;
        areaname = null;
        cityname = null;
    }

    /**
     * Resets every static selection, the form, and the shared photo list, and deletes the
     * temporary upload files. Resetting status makes the next publish send the app's current
     * region unless one is picked again.
     */
    public void clearData() {
        type = null;
        typename = null;
        provinceId = null;
        provincename = null;
        cityId = null;
        cityname = null;
        areaId = null;
        areaname = null;
        trading = null;
        tradingname = null;
        tv_releasesell_type.setText("请选择类别");
        tv_releasesell_mode.setText("请选择交易方式");
        // Shows the app's region as it stands, without the "null"-text fallback used in intoView
        // and showTipDialog.
        tv_releasesell_loction.setText(ICDMSApp.province + " " + ICDMSApp.city
                + " " + ICDMSApp.area);
        // Grey text colour, used here for the category and mode prompts once they are reset.
        tv_releasesell_type.setTextColor(0xffdadada);
        tv_releasesell_mode.setTextColor(0xffdadada);
        et_releasesell_title.setText("");
        et_releasesell_price.setText("");
        et_releasesell_introduction.setText("");
        // Deletes every temp file from earlier uploads before the list is emptied.
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i);
            file.delete();
        }
        where = 0;
        status = 0;
        list.clear();
        Bimp.tempSelectBitmap.clear();
        spAdp.update();
    }

    private void showTipDialog() {

        // Shown after a successful publish. It has two actions: return to MainActivity, or stay
        // and publish another item.
        sellTipDialog = new SellTipDialog(this);
        sellTipDialog.setGoBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both actions set settype to 1. The back action also starts MainActivity and
                // closes this screen.
                ICDMSApp.settype = 1;
                sellTipDialog.dismiss();
                Intent it = new Intent(ReleaseSellActivity.this,
                        MainActivity.class);
                startActivity(it);
                finish();
            }
        });
        sellTipDialog.setOtherOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("null".equals(ICDMSApp.province)
                        || "null".equals(ICDMSApp.city)
                        || "null".equals(ICDMSApp.area)) {
                    tv_releasesell_loction.setText("河北省 石家庄市 长安区");
                } else {
                    tv_releasesell_loction.setText(ICDMSApp.province
                            + " " + ICDMSApp.city + " " + ICDMSApp.area);
                }

                ICDMSApp.settype = 1;
                // Dropping goodsId makes the next publish send no id, so it creates a new item
                // instead of updating the one just saved.
                getIntent().removeExtra("goodsId");
                sellTipDialog.dismiss();
            }
        });
        sellTipDialog.show();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This watcher is registered only on the title field, so the counter shows the title
        // length. For example, 7 characters give "7/15".
        et_releasesell_introduction_num.setText(s.toString().length() + "/15");

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the HorizonActivity started with code 123 in the settype 3 branch.
        // It rebuilds the adapter so the grid shows the photos now in the shared list.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            if (picslist != null && picslist.size() != 0) {
                spAdp = new SelectPhotoAdapter(this, picslist);
            } else {
                spAdp = new SelectPhotoAdapter(this);
            }
            spAdp.update();
            gvfsv_releasesell_photo.setAdapter(spAdp);
        }
    }


}
