package com.teltenex.module.sun.activity;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltenex.icandoitmyself.R;
import com.teltenex.tools.PicturePathUtil;
import com.teltenex.module.yousell.photo.util.Bimp;
import com.teltenex.module.yousell.photo.util.ImageItem;
import com.teltenex.tools.ToastToThing;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图：列出手机里的图片，点选后按“完成”把选中的图片缩小解码放进 Bimp.tempSelectBitmap
 */
public class HorizonActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 发布页最多 9 张
    private static final int MAX_NUM = 9;
    private List<String> paths = new ArrayList<String>();
    private List<String> chosen = new ArrayList<String>();
    private PhotoAdapter adapter;
    private TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horizon);
        findViewById(R.id.horizon_cancel).setOnClickListener(this);
        tv_finish = (TextView) findViewById(R.id.horizon_finish);
        tv_finish.setOnClickListener(this);
        GridView gv = (GridView) findViewById(R.id.horizon_gv);
        loadPaths();
        adapter = new PhotoAdapter();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
        showCount();
    }

    /**
     * 查询手机里的图片，新的在前
     */
    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void showCount() {
        tv_finish.setText("完成(" + (Bimp.tempSelectBitmap.size() + chosen.size()) + "/" + MAX_NUM + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (Bimp.tempSelectBitmap.size() + chosen.size() >= MAX_NUM) {
            ToastToThing.toastToSome(this, "最多选择" + MAX_NUM + "张图片");
            return;
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.horizon_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.horizon_finish:
                for (String path : chosen) {
                    Bitmap bitmap = PicturePathUtil.decode(path);
                    if (bitmap != null) {
                        Bimp.tempSelectBitmap.add(new ImageItem(bitmap));
                    }
                }
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_horizon_photo, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.item_horizon_iv);
            ImageView check = (ImageView) convertView.findViewById(R.id.item_horizon_check);
            ImageLoader.getInstance().displayImage("file://" + paths.get(position), iv);
            check.setVisibility(chosen.contains(paths.get(position)) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
