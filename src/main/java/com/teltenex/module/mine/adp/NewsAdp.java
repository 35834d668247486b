/*
 * Binds a list of NewsMobile records to list rows, showing each record's title, indented content,
 * creation time and a status marker driven by its check flag. Each row's views are looked up once,
 * kept in a ViewHolder stored in the row's tag, and reused when the list recycles the row.
 */
package com.teltenex.module.mine.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.NewsMobile;

import java.util.List;

public class NewsAdp extends BaseAdapter {
    Context ct;
    List<NewsMobile> list;
    /**
     * getView compares getIsCheck against these two values: 已阅读 hides the status marker and 未阅读
     * shows it.
     */
    public static final int 已阅读=1;
    public static final int 未阅读=2;
    public NewsAdp(Context ct, List<NewsMobile> list) {
        this.ct = ct;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder ho;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder attached with setTag; otherwise the holder set earlier is read back from the tag.
        if (convertView == null){
            ho=new ViewHolder();
            convertView=LayoutInflater.from(ct).inflate(R.layout.news_item,null);
            ho.title= (TextView) convertView.findViewById(R.id.tv_title_news);
            ho.content= (TextView) convertView.findViewById(R.id.tv_content_news);
            ho.time= (TextView) convertView.findViewById(R.id.tv_time_news);
            ho.status= (TextView) convertView.findViewById(R.id.tv_status_news);
            convertView.setTag(ho);
        }else {
            ho= (ViewHolder) convertView.getTag();
        }
        ho.title.setText(list.get(position).getTitle());
        // The two full-width spaces in front of the content indent its first line.
        ho.content.setText("　　"+list.get(position).getContent());
        ho.time.setText(list.get(position).getCreateTime());
        int isstatus=list.get(position).getIsCheck();
        switch (isstatus){
            case 已阅读:
                ho.status.setVisibility(View.INVISIBLE);
                break;
            case 未阅读:
                ho.status.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }
    public class ViewHolder{
        TextView title, content, time, status;

    }
}
