/*
 * Lists goods records, one row each, showing the title, price, collect and share counts, display
 * days and a horizontal strip of photos. The type field, 2 by default, picks one mode for every
 * row. In type 3 each row shows a reject reason and a re-publish action. In type 2 each row
 * decides from its status and getIsUp whether to offer the stick action, the lighten action or
 * neither. Type 1 and any other value hide the action. Tapping a photo opens ImagePagerActivity.
 * The stick and lighten actions post to URL.IP endpoints and, when the reply reports success, call
 * HasBeenReleasedActivity.refresh.
 */
package com.teltenex.module.mine.adp;

import com.teltenex.http.URL;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.mine.activity.HasBeenReleasedActivity;
import com.teltenex.module.mine.activity.otherview.HasBeenReleasedMarkDialog;
import com.teltenex.module.mine.moblie.HasBeenReleasedMoblis;
import com.teltenex.module.yousell.activity.ReleaseSellActivity;
import com.teltenex.othermobile.ImagePagerActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HasBeenReleasedAdp extends BaseAdapter {
	/**
	 * This is typed as HasBeenReleasedActivity rather than a plain Context because the request
	 * callbacks call its refresh method.
	 */
	HasBeenReleasedActivity context;

	List<HasBeenReleasedMoblis> lists;
	/**
	 * getView reads this on every bind and applies it to all rows, so rows already on screen keep
	 * their old action until they are bound again after setType.
	 */
	int type = 2;
	public HasBeenReleasedAdp(HasBeenReleasedActivity context, List<HasBeenReleasedMoblis> lists) {
		super();
		this.context = context;
		this.lists = lists;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		viewHodler hodler = null;
		if (convertView == null) {
			hodler = new viewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_hasbeenreleased__item, null);
			hodler.item_hasbeen_collectionnum_tv = (TextView) convertView
					.findViewById(R.id.item_hasbeen_collectionnum_tv);
			hodler.item_hasbeen_price_tv = (TextView) convertView.findViewById(R.id.item_hasbeen_price_tv);
			hodler.item_hasbeen_rcv = (RecyclerView) convertView.findViewById(R.id.item_hasbeen_rcv);
			hodler.item_hasbeen_title_rcv = (TextView) convertView.findViewById(R.id.item_hasbeen_title_rcv);
			hodler.item_hasbeen_sharenum_tv = (TextView) convertView.findViewById(R.id.item_hasbeen_sharenum_tv);
			hodler.item_hasbeen_other_tv = (TextView) convertView.findViewById(R.id.item_hasbeen_other_tv);
			hodler.item_hasbeen_shouwtime_tv = (TextView) convertView.findViewById(R.id.item_hasbeen_shouwtime_tv);
			hodler.item_hasbeen_msg_tv = (TextView) convertView.findViewById(R.id.item_hasbeen_msg_tv);
			hodler.item_hasbeen_wenhao_tv = (ImageView) convertView.findViewById(R.id.item_hasbeen_wenhao_tv);
			convertView.setTag(hodler);
		} else {
			hodler = (viewHodler) convertView.getTag();
		}
		final HasBeenReleasedMoblis moblis = lists.get(position);
		// A new image adapter is built on every bind, so a recycled row's strip always shows this
		// item's pictures.
		MyRecyclerviewAdapter adapter = new MyRecyclerviewAdapter(context, moblis.getGoodsPicList());
		adapter.setOnItemClickListener(new MyRecyclerviewAdapter.OnItemClickListener() {
			@Override
			public void onitemclick(View view, int positions) {
				// The outer position is final so this listener can use it, and the index of the
				// tapped picture goes to imageBrower as the starting page.
				imageBrower(positions, lists.get(position).getGoodsPicList());
			}
		});
		// The layout manager is also replaced on each bind, giving a horizontal strip that is not
		// reversed.
		hodler.item_hasbeen_rcv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		hodler.item_hasbeen_rcv.setAdapter(adapter);
		hodler.item_hasbeen_title_rcv.setText(moblis.getTitle());
		hodler.item_hasbeen_price_tv.setText("¥" + moblis.getPrice());
		hodler.item_hasbeen_collectionnum_tv.setText("收藏 "+moblis.getCollectNum());
		hodler.item_hasbeen_sharenum_tv.setText("分享 "+moblis.getShareNum());
		// This is set before the type switch, so the text written for status 011005 below replaces
		// it only for that row, and a recycled row gets the day count back on its next bind.
		hodler.item_hasbeen_shouwtime_tv.setText(moblis.getExhibitTime()+"天展示时间");
		hodler.item_hasbeen_wenhao_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HasBeenReleasedMarkDialog markDialog = new HasBeenReleasedMarkDialog(context);
				markDialog.show();
			}
		});
		// Visibility is set in both branches because rows are recycled; without the else, a reason
		// shown in type 3 could stay visible after the type changes.
		if (type == 3) {
			hodler.item_hasbeen_msg_tv.setVisibility(View.VISIBLE);
			hodler.item_hasbeen_msg_tv.setText("驳回原因: "+moblis.getContent());
		} else {
			hodler.item_hasbeen_msg_tv.setVisibility(View.GONE);
		}
		// Each case first decides whether the action view is visible. Its click listener is
		// replaced only in the branches that make it visible.
		switch (type) {
		case 1:
			hodler.item_hasbeen_other_tv.setVisibility(View.GONE);
			break;
			
		case 2:
			hodler.item_hasbeen_other_tv.setVisibility(View.GONE);
			// With status 011003, the stick action is offered unless getIsUp equals 015001. With
			// status 011005, the lighten action is offered instead. Any other status leaves the
			// action hidden.
			if ("011003".equals(moblis.getStatus())) {
				if ("015001".equals(moblis.getIsUp())) {
					hodler.item_hasbeen_other_tv.setVisibility(View.GONE);
				} else {
					hodler.item_hasbeen_other_tv.setVisibility(View.VISIBLE);
					hodler.item_hasbeen_other_tv.setText("置顶");
					hodler.item_hasbeen_other_tv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							stick(position);
						}
					});
				}
				
			}else if ("011005".equals(moblis.getStatus())) {
				hodler.item_hasbeen_shouwtime_tv.setText("宝贝已下架");
				hodler.item_hasbeen_other_tv.setVisibility(View.VISIBLE);
				hodler.item_hasbeen_other_tv.setText("点亮");
				hodler.item_hasbeen_other_tv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						lighten(position);
					}
				});
			}
			break;
		case 3:
			hodler.item_hasbeen_other_tv.setVisibility(View.VISIBLE);
			hodler.item_hasbeen_other_tv.setText("重新发布");
			hodler.item_hasbeen_other_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					reRelease(position);
				}
			});

			break;
		default:
			hodler.item_hasbeen_other_tv.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}
	/**
	 * 查看大图
	 * @param position
	 * @param pathURLs2
	 */
	private void imageBrower(int position, List<String> pathURLs2) {
		// The URLs are copied into an ArrayList because putStringArrayListExtra takes that type,
		// and the tapped index is sent as image_index.
		ArrayList<String> lists = new ArrayList<String>();
		lists.addAll(pathURLs2);
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putStringArrayListExtra("image_urls", lists);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}
	/**
	 * 置顶
	 */
	private void stick(int position) {
		// Sends ICDMSApp.userId and the row's goodsId to the saveUp endpoint.
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("goodsId", lists.get(position).getGoodsId());
		Request.postParams(URL.IP + "/goodsShowMobileController/saveUp.do", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				System.out.println(responseString);
				// The reply body is parsed as a ReturnsMobile. If it reports success, the
				// activity's refresh is called; otherwise the server's message is shown as the
				// toast.
				ReturnsMobile mobile = new Gson().fromJson(responseString, ReturnsMobile.class);
				if (mobile.isSuccess()) {
					ToastToThing.toastToSome(context, "置顶成功");
					context.refresh();
				} else {
					ToastToThing.toastToSome(context, mobile.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failed request shows a fixed toast and does not call refresh.
				ToastToThing.toastToSome(context, "置顶失败");
			}
		});
		
	}
	
	/**
	 * 点亮
	 */
	private void lighten(int position) {
		// Uses the same parameters and reply handling as stick, posted to the saveLight endpoint.
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("goodsId", lists.get(position).getGoodsId());
		Request.postParams(URL.IP + "/goodsHiddenMobileController/saveLight.do", params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				ReturnsMobile mobile = new Gson().fromJson(responseString, ReturnsMobile.class);
				if (mobile.isSuccess()) {
					ToastToThing.toastToSome(context, "点亮成功");
					context.refresh();
				} else {
					ToastToThing.toastToSome(context, mobile.getMessage());
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastToThing.toastToSome(context, "点亮失败");
			}
		});
		
	}
	
	/**
	 * 重新发布
	 */
	private void reRelease(int position) {
		// Opens ReleaseSellActivity with isChange set to true and this row's goodsId.
		Intent intent = new Intent(context, ReleaseSellActivity.class);
		intent.putExtra("isChange", true);
		intent.putExtra("goodsId", lists.get(position).getGoodsId());
		context.startActivity(intent);
	}
	/**
	 * Caches the row views found once at inflation.
	 */
	private class viewHodler {
		TextView item_hasbeen_collectionnum_tv, item_hasbeen_price_tv, item_hasbeen_title_rcv,item_hasbeen_sharenum_tv,
				item_hasbeen_shouwtime_tv,item_hasbeen_msg_tv,item_hasbeen_other_tv;
		ImageView item_hasbeen_wenhao_tv;
		RecyclerView item_hasbeen_rcv;
	}
}
