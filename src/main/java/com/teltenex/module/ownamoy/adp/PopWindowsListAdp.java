package com.teltenex.module.ownamoy.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.db.AreaMobile;
import com.teltenex.icandoitmyself.R;

import java.util.List;

/**
 * 筛选弹窗（区域、分类、排序）的列表：显示每项的名字，选中的一行高亮
 */
public class PopWindowsListAdp extends BaseAdapter {

    private Context context;
    private List<AreaMobile> lists;
    /** 选中的行，-1 为没有 */
    private int where = -1;

    public PopWindowsListAdp(Context context, List<AreaMobile> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setWhere(int where) {
        this.where = where;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_popwindows_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.popwindows_item_tv);
        tv.setText(lists.get(position).getText());
        tv.setTextColor(context.getResources().getColor(
                position == where ? R.color.subject_color : R.color.gray_color));
        return convertView;
    }
}
