package com.teltenex.module.information.adp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.MessageDB.MsgOperation;
import com.teltenex.module.information.moblie.MsgHistoryMoblis;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Conversation list with one row per buyer and seller pair, showing avatar, name, last message
 * preview, date and unread badge.
 */
public class InformationAdp extends BaseAdapter {
	List<MsgHistoryMoblis> lists;//列表聊天记录的消息集合
	Context context;
	SimpleDateFormat dateFormat;//时间格式的转换
	DisplayImageOptions options;
	public InformationAdp(List<MsgHistoryMoblis> lists,Context context){
		this.lists = lists;
		this.context = context;
		// Dates show as a two-digit year, month and day, with no time of day.
		dateFormat = new SimpleDateFormat("yy-MM-dd");
		options = ICDMSApp.roundImageOptions;
	}
	
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId always returns 0, so callers read rows from lists directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHondler hondler = null;
		if (convertView == null) {
			hondler = new ViewHondler();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_information_item, null);
			hondler.item_information_iv_head = (ImageView) convertView.findViewById(R.id.item_information_iv_head);
			hondler.item_information_tv_name = (TextView) convertView.findViewById(R.id.item_information_tv_name);
			hondler.item_information_tv_msg = (TextView) convertView.findViewById(R.id.item_information_tv_msg);
			hondler.item_information_tv_time = (TextView) convertView.findViewById(R.id.item_information_tv_time);
			hondler.item_information_tv_num = (TextView) convertView.findViewById(R.id.item_information_tv_num);
			convertView.setTag(hondler);
		}else{
			hondler = (ViewHondler) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(lists.get(position).getHeadPic(), hondler.item_information_iv_head,options);//图片链接
		//根据每一个列表item中得购买人和卖方人ID来取得最后一条消息是文字，图片或语音
		int type = MsgOperation.getLastMsgTypeByBuyerIdAndSellerId(lists.get(position).getBuyerUserId(), lists.get(position).getSellerUserId());

		// The type codes match the chat rows. For 1 (text) the last message itself is shown, while
		// 3 (picture) and 2 (voice) show a fixed label.
		if (MsgOperation.MESSAGE_TEXT==type) {
			Log.i(">>><<<--判断最后消息是什么类型的",lists.get(position).getGoodsId()+"---"+lists.get(position).getBuyerUserId()+"---"+lists.get(position).getSellerUserId());
			hondler.item_information_tv_msg.setText(MsgOperation.getLastMsgByBuyerIdAndSellerId
					(lists.get(position).getGoodsId(),lists.get(position).getBuyerUserId(),lists.get(position).getSellerUserId()));
		}else if (MsgOperation.MESSAGE_PICTURE==type) {
			hondler.item_information_tv_msg.setText("图片");
		}else if (MsgOperation.MESSAGE_VOICE==type) {
			hondler.item_information_tv_msg.setText("语音");
		}


		// The concatenation turns a null name into the text "null" instead of throwing.
		hondler.item_information_tv_name.setText(""+lists.get(position).getName());
		// The send time is read as milliseconds since the epoch and formatted in the device's time
		// zone.
		hondler.item_information_tv_time.setText(dateFormat.format(new Date(Long.valueOf(lists.get(position).getSendTime()))));
		// num 判断是否大于0 要是大于 0 ，左角图标VISABLE,给它赋值，反之，不显示 
		lists.get(position).getNotReadNum();
		// The badge count comes from the message store, not from the list item. A count of zero
		// hides the badge with GONE, so it takes no space.
		if (MsgOperation.getChatNotReadNum(lists.get(position).getBuyerUserId(),lists.get(position).getSellerUserId())==0) {
			hondler.item_information_tv_num.setVisibility(View.GONE);
		}else{
			hondler.item_information_tv_num.setVisibility(View.VISIBLE);
			hondler.item_information_tv_num.setText(""+MsgOperation.getChatNotReadNum(lists.get(position).getBuyerUserId(),lists.get(position).getSellerUserId()));

		}
		
		return convertView;
	}

	private class ViewHondler{
		ImageView item_information_iv_head;//头像
		TextView item_information_tv_name;//名称
		TextView item_information_tv_msg;//消息
		TextView item_information_tv_time;//时间
		TextView item_information_tv_num;//数量
	}
}
