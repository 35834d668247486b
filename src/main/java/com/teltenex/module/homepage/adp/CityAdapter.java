/*
 * Feeds a ListView with one row per city, each showing the city name and, above the first city of
 * each initial-letter group, an upper-case letter header. Rows are recycled through a ViewHolder
 * kept in the row's tag, and updateListView swaps in a new list and redraws.
 */
package com.teltenex.module.homepage.adp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.homepage.mobile.CitymMobile;

import java.util.List;

/**
 * 城市adapter
 */
public class CityAdapter extends BaseAdapter {
    private Context ct;
   /**
    * Cities in display order. Each row is compared only with the row before it, so cities sharing
    * an initial must be adjacent to form one group.
    */
   private List<CitymMobile> list;
   public CityAdapter(Context ct,List<CitymMobile> list){
       this.ct=ct;
       this.list=list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its two TextViews cached in a ViewHolder only when there is no
        // recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ct, R.layout.home_city_listitem, null);
            holder.mtvcityname =(TextView)convertView.findViewById(R.id.citylistitme_name);
            holder.mtvtitle = (TextView) convertView.findViewById(R.id.citylistiem_alpha);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mtvcityname.setText(list.get(position).getCityname());
        holder.mtvtitle.setText(list.get(position).getPinyin());
        //判断分类使用的首字母是否相同，相同则不显示）
        String currentStr = list.get(position).getPinyin().substring(0,1);
        // Row 0 is compared with a single space, so its header always shows. Example: anshan then
        // beijing gives a then b, so row 1 shows B, while baoding after beijing hides it.
        // getPinyin must be non-empty or substring throws.
        String previeStr=" ";
        if(position-1 >= 0){
            previeStr=list.get(position-1).getPinyin().substring(0,1);
        }

        if(!previeStr.equals(currentStr)){
            holder.mtvtitle.setVisibility(View.VISIBLE);
            holder.mtvtitle.setText(currentStr.toUpperCase());
        }else{
            holder.mtvtitle.setVisibility(View.GONE);
        }
        return convertView;
    }
    private class ViewHolder{
        TextView mtvtitle;
        TextView mtvcityname;

    }
    public void updateListView(List<CitymMobile> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
