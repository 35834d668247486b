package com.teltenex.module.mine.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.DeliveryMobile;

import java.util.List;

/**
 * 我的收货地址列表
 */
public class MyAdressAdapter extends BaseAdapter {
    Context ct;
    List<DeliveryMobile> list;

    public MyAdressAdapter(Context ct, List<DeliveryMobile> list) {
        this.ct = ct;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder ho;
        if (convertView == null) {
            ho = new ViewHolder();
            convertView = LayoutInflater.from(ct).inflate(R.layout.myadress_item, null);
            ho.name = (TextView) convertView.findViewById(R.id.tv_name_myadress_item);
            ho.phone = (TextView) convertView.findViewById(R.id.tv_phone_myadress_item);
            ho.address = (TextView) convertView.findViewById(R.id.tv_address_myadress_item);
            ho.isDefault = (TextView) convertView.findViewById(R.id.tv_default_myadress_item);
            convertView.setTag(ho);
        } else {
            ho = (ViewHolder) convertView.getTag();
        }
        DeliveryMobile dm = list.get(position);
        ho.name.setText(dm.getConsignee());
        ho.phone.setText(dm.getPhone());
        ho.address.setText(dm.getConsigneeAddress());
        // 默认地址显示"默认"
        ho.isDefault.setVisibility(dm.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public class ViewHolder {
        TextView name, phone, address, isDefault;
    }
}
