package com.teltenex.module.yousell.adp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.db.AreaMobile;
import com.teltenex.icandoitmyself.R;

import java.util.List;

/**
 * 发布宝贝时选择地区、交易方式、分类的列表适配器
 */
public class SelectReleaseSellAnyThingAdp extends BaseAdapter {

    private List<AreaMobile> list;
    private Context context;

    public SelectReleaseSellAnyThingAdp(List<AreaMobile> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 条目的id（地区id或交易方式编码）
     */
    public String getId(int position) {
        return list.get(position).getId();
    }

    /**
     * 条目的名称
     */
    public String getName(int position) {
        return list.get(position).getText();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_selectreleasesellanything, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.item_selectanything_tv);
        tv.setText(getName(position));
        return convertView;
    }
}
