/*
 * Feeds a ListView with one row per FriendPlayMobile entry, showing the friend's nickname, real
 * name in parentheses, portrait, a level badge and a five-icon star bar. The list the caller
 * passes in is held by reference and read by position on every getView call, so each row shows the
 * list's contents at the time it is bound. Rows are inflated once, and later binds reuse them
 * through a ViewHolder stored as the view tag.
 */
package com.teltenex.module.mine.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.moblie.FriendPlayMobile;
import com.teltenex.views.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendPlayAdp extends BaseAdapter{
	
	Context context;
	/**
	 * The list is not copied: getCount and getView read it directly, so changes the caller makes
	 * show up the next time rows are bound.
	 */
	List<FriendPlayMobile> list;
	
	public FriendPlayAdp(Context context,List<FriendPlayMobile> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, because getView reads row data straight from the list
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on each call, but it is only filled and used when a new row is
		// inflated; for a recycled row it is replaced by the tag set at first inflation.
		ViewHolder holder=new ViewHolder();
		if(convertView==null){

				convertView=LayoutInflater.from(context).inflate(R.layout.friendplay_item, null);
				holder.name=(TextView) convertView.findViewById(R.id.homepage_title_friendplay);
				holder.friendname=(TextView) convertView.findViewById(R.id.homepage_address_friendplay);
				holder.miv_head=(ImageView) convertView.findViewById(R.id.homepage_image_friendplay);
				holder.miv_vip=(RoundImageView) convertView.findViewById(R.id.homepage_vip_friendplay);
				holder.start1=(ImageView) convertView.findViewById(R.id.iv_start1_friendplay);
				holder.start2=(ImageView) convertView.findViewById(R.id.iv_start2_friendplay);
				holder.start3=(ImageView) convertView.findViewById(R.id.iv_start3_friendplay);
				holder.start4=(ImageView) convertView.findViewById(R.id.iv_start4_friendplay);
				holder.start5=(ImageView) convertView.findViewById(R.id.iv_start5_friendplay);
				// Storing the holder as the tag lets later calls with this recycled view skip the
				// findViewById lookups.
				convertView.setTag(holder);

		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.name.setText(list.get(position).getFriendNickname());
		// The real name is wrapped in parentheses, so a real name of abc is shown as (abc).
		holder.friendname.setText("("+list.get(position).getFriendRealname()+")");
		ImageLoader imageLoader=ImageLoader.getInstance();
		// Adding the portrait to an empty string turns it into a String for the loader, and a null
		// portrait becomes the text "null". The shared round options from ICDMSApp shape the
		// loaded image.
		imageLoader.displayImage(""+list.get(position).getFriendPortrait(), holder.miv_head,ICDMSApp.roundImageOptions);
		// Levels 0 through 9 each pick the matching v0 to v9 drawable. Any other level sets
		// nothing, so the badge keeps whatever image the layout or the previously bound row left
		// in it.
		if(list.get(position).getFriendIntegralLevel()==0){
			holder.miv_vip.setImageResource(R.drawable.v0);
		}else if(list.get(position).getFriendIntegralLevel()==1){
			holder.miv_vip.setImageResource(R.drawable.v1);
		}else if(list.get(position).getFriendIntegralLevel()==2){
			holder.miv_vip.setImageResource(R.drawable.v2);
		}else if(list.get(position).getFriendIntegralLevel()==3){
			holder.miv_vip.setImageResource(R.drawable.v3);
		}else if(list.get(position).getFriendIntegralLevel()==4){
			holder.miv_vip.setImageResource(R.drawable.v4);
		}else if(list.get(position).getFriendIntegralLevel()==5){
			holder.miv_vip.setImageResource(R.drawable.v5);
		}else if(list.get(position).getFriendIntegralLevel()==6){
			holder.miv_vip.setImageResource(R.drawable.v6);
		}else if(list.get(position).getFriendIntegralLevel()==7){
			holder.miv_vip.setImageResource(R.drawable.v7);
		}else if(list.get(position).getFriendIntegralLevel()==8){
			holder.miv_vip.setImageResource(R.drawable.v8);
		}else if(list.get(position).getFriendIntegralLevel()==9){
			holder.miv_vip.setImageResource(R.drawable.v9);
		}
			// The star value fills that many leading icons with shouchang_ax and leaves the rest
			// as shouchang. For example, 3 gives icons 1 to 3 shouchang_ax and icons 4 and 5
			// shouchang. Every branch sets all five icons, so a recycled row never keeps the stars
			// of the friend it showed before.
			if(list.get(position).getFriendStar()==1){
				holder.start1.setImageResource(R.drawable.shouchang_ax);
				holder.start2.setImageResource(R.drawable.shouchang);
				holder.start3.setImageResource(R.drawable.shouchang);
				holder.start4.setImageResource(R.drawable.shouchang);
				holder.start5.setImageResource(R.drawable.shouchang);
			}else if(list.get(position).getFriendStar()==2){
				holder.start1.setImageResource(R.drawable.shouchang_ax);
				holder.start2.setImageResource(R.drawable.shouchang_ax);
				holder.start3.setImageResource(R.drawable.shouchang);
				holder.start4.setImageResource(R.drawable.shouchang);
				holder.start5.setImageResource(R.drawable.shouchang);
			}else if(list.get(position).getFriendStar()==3){
				holder.start1.setImageResource(R.drawable.shouchang_ax);
				holder.start2.setImageResource(R.drawable.shouchang_ax);
				holder.start3.setImageResource(R.drawable.shouchang_ax);
				holder.start4.setImageResource(R.drawable.shouchang);
				holder.start5.setImageResource(R.drawable.shouchang);
			}else if(list.get(position).getFriendStar()==4){
				holder.start1.setImageResource(R.drawable.shouchang_ax);
				holder.start2.setImageResource(R.drawable.shouchang_ax);
				holder.start3.setImageResource(R.drawable.shouchang_ax);
				holder.start4.setImageResource(R.drawable.shouchang_ax);
				holder.start5.setImageResource(R.drawable.shouchang);
			}else if(list.get(position).getFriendStar()==5){
				holder.start1.setImageResource(R.drawable.shouchang_ax);
				holder.start2.setImageResource(R.drawable.shouchang_ax);
				holder.start3.setImageResource(R.drawable.shouchang_ax);
				holder.start4.setImageResource(R.drawable.shouchang_ax);
				holder.start5.setImageResource(R.drawable.shouchang_ax);
			}else{
				// Any value outside 1 to 5, including 0 or a negative number, sets all five icons
				// to shouchang.
				holder.start1.setImageResource(R.drawable.shouchang);
				holder.start2.setImageResource(R.drawable.shouchang);
				holder.start3.setImageResource(R.drawable.shouchang);
				holder.start4.setImageResource(R.drawable.shouchang);
				holder.start5.setImageResource(R.drawable.shouchang);
			}
		return convertView;
	}
	
	/**
	 * Caches the child views that are looked up once for each inflated row.
	 */
	public class ViewHolder{
		TextView name,start,friendname;
		ImageView miv_head;
		RoundImageView miv_vip;
		ImageView start1,start2,start3,start4,start5;
	}

}
