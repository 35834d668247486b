/*
 * Two-level category picker. The left list is filled at construction by a POST with key "005",
 * with an "all categories" entry placed first. Tapping a left entry requests that entry's children
 * by its key into the right list and highlights the tapped entry; tapping index 0 also dismisses
 * the popup and reports that entry. Tapping a child dismisses the popup and reports the child with
 * its position in the child list. Both lists are the same ArrayList objects their adapters hold,
 * so responses clear and refill them in place before notifying.
 */
package com.teltenex.module.ownamoy.popwindows;

import com.teltenex.http.URL;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.teltenex.db.AreaMobile;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.ownamoy.adp.PopWindowsListAdp;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TypeChoicPopWindows extends PopupWindow {

	View view; 

	ListView popchoic_alltype;
	ListView popchoic_type;
	
	Context context;
	
	ItemClick itemClick;
	

	List<AreaMobile> lists ;
	List<AreaMobile> listalls ;
	
	PopWindowsListAdp adp;
	PopWindowsListAdp alladp;
	
	public TypeChoicPopWindows(Activity activity) {
		
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = mLayoutInflater.inflate(R.layout.popwindows_type, null);

		// 设置视图
		this.setContentView(view);
		// 设置宽高
		this.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());

		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

		// 设置可获取焦点
		this.setFocusable(true);
		// 设置可触摸弹出框以外区域
		this.setOutsideTouchable(true);
		// 更新popupwindow的状态
		this.update();
		
		// 设置背景颜色
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		
		this.context = activity;
		
		// The list must exist before the adapter below is built on it. It stays empty until the
		// first response arrives.
		listalls = new ArrayList<AreaMobile>();
		
		popchoic_alltype = (ListView) view.findViewById(R.id.popchoic_alltype);
		
		Log.i("----",listalls.size()+"");
		alladp = new PopWindowsListAdp(context, listalls);
		popchoic_alltype.setAdapter(alladp);
		
		popchoic_alltype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				// A child request is sent for every tap, index 0 included, so the right list
				// reloads on each choice.
				getTypeData(listalls.get(position).getKey()); 
				
				alladp.setWhere(position);
				alladp.notifyDataSetChanged();
				// Once loading has succeeded, index 0 is the prepended "all categories" entry.
				// Only that entry closes the popup from the left list; other entries keep it open
				// so a child can be picked.
				if(position == 0 ){
					dismiss();
					if(itemClick != null){
						itemClick.itemClick(position,listalls.get(position));
					}
				}
				
			}
		});
		
		lists = new ArrayList<AreaMobile>();
		
		adp = new PopWindowsListAdp(context, lists);
		popchoic_type = (ListView) view.findViewById(R.id.popchoic_type);
		popchoic_type.setAdapter(adp);
		
		popchoic_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				
				dismiss();
				if(itemClick != null){
					// The position passed on indexes the child list, not the left list.
					itemClick.itemClick(position,lists.get(position));
				}
				
				adp.setWhere(position);
				adp.notifyDataSetChanged();
			}
		});
		
		// The constructor's last step starts the top-level load, so the left list appears only
		// after the response.
		getTypeData();
	}
	
	private void getTypeData(){
		
		RequestParams  params = new RequestParams();
		// "005" is the fixed parent key whose children form the left list.
		params.put("key", "005");
		
		String url = URL.IP + "/sysDictionaryMobileController/findDicByPkey.do";
		Request.postParams(url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				
				ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class);
				
				// When the response reports no success, the left list keeps its current contents.
				if(returnsMobile.isSuccess()){
					listalls.clear();
					// getObject() is turned back into JSON and parsed again with a TypeToken, so
					// its elements become AreaMobile objects.
					List<AreaMobile> areas = gson.fromJson(gson.toJson(returnsMobile.getObject()), new TypeToken<List<AreaMobile>>() {}.getType());
					// The catch-all entry goes in first, so server entries start at index 1 and
					// the index-0 check in the click handler refers to it.
					listalls.add(new AreaMobile("全部分类", null, 0L));
					listalls.addAll(areas);
					alladp.notifyDataSetChanged();
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// On a network failure the user only sees a toast, and the left list is left
				// unchanged.
				ToastToThing.toastToNetworkError(context);
			}
		});
		
	}
	
	/**
	 * Loads the subcategories for key. A null key sends the request without a key parameter.
	 * A failure empties the subcategory list.
	 */
	private void getTypeData(String key){
		
		RequestParams  params = new RequestParams();
		if(key != null){
			params.put("key", key);
		}
		
		String url = URL.IP + "/sysDictionaryMobileController/findDicByPkey.do";
		Request.postParams(url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Gson gson = new Gson();
				
				ReturnsMobile returnsMobile = gson.fromJson(responseString, ReturnsMobile.class);
				
				if(returnsMobile.isSuccess()){
					lists.clear();
					List<AreaMobile> areas = gson.fromJson(gson.toJson(returnsMobile.getObject()), new TypeToken<List<AreaMobile>>() {}.getType());
					lists.addAll(areas);
					// -1 matches no row index, so no child stays highlighted after a reload.
					adp.setWhere(-1);
					adp.notifyDataSetChanged();
					// The right list is made visible only after a successful child load.
					popchoic_type.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				lists.clear();
				adp.setWhere(-1);
				adp.notifyDataSetChanged();
			}
		});
		
	}
	
	
	public interface ItemClick {
		public void itemClick(int position,AreaMobile area);
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}
	
	public void showPopupWindow(View parent) {

		if (!this.isShowing()) {

			this.showAsDropDown(parent, 0, 0);

		   // Same dimming as the other popups: the host window's alpha becomes 0.8.
		   WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		   params.alpha=0.8f; 
		   ((Activity) context).getWindow().setAttributes(params);

		} else {
			this.dismiss();
		}

	}
	
	/**
	 * Highlights the given index in the left list and empties the right list. The right adapter
	 * gets the same index, but the list it holds is now empty.
	 */
	public void setAdpWhere(int where){
		alladp.setWhere(where);
		alladp.notifyDataSetChanged();
		
		lists.clear();
		
		adp.setWhere(where);
		adp.notifyDataSetChanged();
		
	}
	
	

}
