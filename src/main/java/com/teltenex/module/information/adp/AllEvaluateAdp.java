package com.teltenex.module.information.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.moblie.AllEvaluateMoblise;
import com.teltenex.tools.VIPAndStar;
import com.teltenex.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists one evaluation per row. The list is held by reference, so whoever changes it must call
 * notifyDataSetChanged afterwards.
 */
public class AllEvaluateAdp extends BaseAdapter {
	List<AllEvaluateMoblise> lists;
	Context context;
	public AllEvaluateAdp(List<AllEvaluateMoblise> lists,Context context){
		this.lists = lists;
		this.context = context;
		
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler = null;
		// Views are looked up once per inflated row and cached in the tag. A recycled row reuses
		// that holder.
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_allevaluate_item, null);
			hondler.item_allevatuate_iv_image = (ImageView) convertView.findViewById(R.id.item_allevatuate_iv_image);//头像
			hondler.item_allevatuate_iv_vip = (RoundImageView) convertView.findViewById(R.id.item_allevatuate_iv_vip);//Vip
			hondler.homepage_star = (LinearLayout) convertView.findViewById(R.id.homepage_star);//星星
			hondler.item_allevatuate_tv_name = (TextView) convertView.findViewById(R.id.item_allevatuate_tv_name);//名称
			hondler.item_allevatuate_tv_time = (TextView) convertView.findViewById(R.id.item_allevatuate_tv_time);//时间
			hondler.item_allevatuate_tv_msg = (TextView) convertView.findViewById(R.id.item_allevatuate_tv_msg);//内容
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		// Every field is set on each call, because a recycled row would otherwise still show the
		// previous item's avatar, VIP mark, stars and text.
		ImageLoader.getInstance().displayImage(lists.get(position).getPortrait(), hondler.item_allevatuate_iv_image, ICDMSApp.roundImageOptions);
		VIPAndStar.changeVIP(lists.get(position).getIntegralLevel(), hondler.item_allevatuate_iv_vip);//level : vip 等级
		VIPAndStar.addStar(lists.get(position).getStar(), context, hondler.homepage_star);
		hondler.item_allevatuate_tv_name.setText(lists.get(position).getNickname());
		hondler.item_allevatuate_tv_time.setText(lists.get(position).getCreateTime());//时间
		hondler.item_allevatuate_tv_msg.setText(lists.get(position).getContent()); //评价内容
		
		return convertView;
	}

	private class ViewHondler{
		ImageView item_allevatuate_iv_image;//头像
		RoundImageView item_allevatuate_iv_vip;//VIP标签
		LinearLayout homepage_star; //星星
		TextView item_allevatuate_tv_name;//名称
		TextView item_allevatuate_tv_time;//时间
		TextView item_allevatuate_tv_msg;//内容
	}
}
