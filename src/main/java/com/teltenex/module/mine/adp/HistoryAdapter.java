/*
 * Shows OwnamoyMoblie records as list rows with a picture, title, price, address and a time text.
 * Rows are reused through a ViewHolder kept in the view tag. The list is read by position on each
 * bind and is never copied.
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
import com.teltenex.module.ownamoy.moblie.OwnamoyMoblie;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	Context ct;
	List<OwnamoyMoblie> lists;

	public HistoryAdapter(Context ct, List<OwnamoyMoblie> lists) {
		super();
		this.ct = ct;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null, because getView reads items straight from the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call, but it is swapped for the tagged one when the view is
		// recycled.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {

			convertView = LayoutInflater.from(ct).inflate(R.layout.history_item, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_title_history);
			holder.tv_price = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_price);
			holder.tv_adress = (TextView) convertView.findViewById(R.id.list_ownamoy_tv_time_history);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_history);
			holder.list_ownamoy_iv_image = (ImageView) convertView.findViewById(R.id.list_ownamoy_iv_image_history);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is loaded with the loader's default options, with no display options passed.
		ImageLoader.getInstance().displayImage(lists.get(position).getPath(), holder.list_ownamoy_iv_image);
		// getAddress is shown in the view found by list_ownamoy_tv_time_history, while getTimeDis
		// goes to tv_time_history.
		holder.tv_adress.setText(lists.get(position).getAddress());
		// The price gets a full-width yuan sign in front, so a price of 12 is shown as ￥12.
		holder.tv_price.setText("￥" + lists.get(position).getPrice());
		holder.tv_time.setText(lists.get(position).getTimeDis());
		holder.tv_name.setText(lists.get(position).getTitle());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_name, tv_price, tv_time, tv_adress;

		ImageView list_ownamoy_iv_image;
	}

}
