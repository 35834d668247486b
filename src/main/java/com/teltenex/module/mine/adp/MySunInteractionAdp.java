/*
 * Shows interaction entries as rows with a portrait, nickname, release time, a shared picture and
 * a content cell. Rows are reused through a ViewHolder stored as the view tag. Each entry's type
 * decides whether the content cell shows text or a drawable.
 */
package com.teltenex.module.mine.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.InteractionMobile;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MySunInteractionAdp extends BaseAdapter {
	Context context;
	List<InteractionMobile> list;
	
	public MySunInteractionAdp(Context ct,List<InteractionMobile> list) {
		super();
		context=ct;
		this.list=list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the row count follows the caller's list each time the
		// view asks.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, because getView reads rows straight from the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.interacyion_item, null);
			holder.miv_head=(ImageView) convertView.findViewById(R.id.miv_my_pic);
			holder.miv_shop=(ImageView) convertView.findViewById(R.id.miv_shop_pic);
			holder.tv_nicname=(TextView) convertView.findViewById(R.id.tv_name_sun_interaction_item);
			holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content_sun_interaction_item);
			holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time_sun_interaction_item);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.tv_nicname.setText(list.get(position).getNickname());
		// Type 1 shows the content text with no background, since resource id 0 removes it. Any
		// other type clears the text and shows the taoxinax drawable instead. Both branches set
		// both the text and the background, so a recycled row never keeps the look of the other
		// type.
		if (list.get(position).getType()==1) {
			holder.tv_content.setText(list.get(position).getContent());
			holder.tv_content.setBackgroundResource(0);
		}else {
			holder.tv_content.setText("");
			holder.tv_content.setBackgroundResource(R.drawable.taoxinax);
		}
		holder.tv_time.setText(list.get(position).getReleaseTime());
		// Both images are loaded with the loader's default options.
		ImageLoader.getInstance().displayImage(list.get(position).getPortrait(), holder.miv_head);
		ImageLoader.getInstance().displayImage(list.get(position).getSharePicPath(), holder.miv_shop);
		return convertView;
	}
	class ViewHolder{
		ImageView miv_head,miv_shop;
		TextView tv_nicname,tv_content,tv_time;
	}

}
