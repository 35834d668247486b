/*
 * Single-list category popup that reuses the area popup layout. At construction it requests the
 * dictionary entries for key "023", sent in the URL query. On success it appends an "all
 * categories" entry and then the results to the list the adapter holds. Tapping a row dismisses
 * the popup, reports the position to the listener if one is set, and highlights that row.
 * showPopupWindow toggles visibility and dims the host Activity's window.
 */
package com.teltenex.module.ownamoy.popwindows;

import com.teltenex.http.URL;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TypePopWindows extends PopupWindow {

	View view;	

	ListView areapowindows_lv;
	Context context; 
	
	ItemClick itemClick;
	
	PopWindowsListAdp adp;
	
	/**
	 * Initialized at declaration so it exists before the constructor builds the adapter on it.
	 */
	List<AreaMobile> lists = new ArrayList<AreaMobile>();
	
	public TypePopWindows(Activity activity) {

		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = mLayoutInflater.inflate(R.layout.popwindows_area, null);

		// 设置视图
		this.setContentView(view);
		// 设置宽高
		this.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());

		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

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
		
		areapowindows_lv = (ListView) view.findViewById(R.id.areapopwindows_lv);
		
		adp = new PopWindowsListAdp(context, lists);
		areapowindows_lv.setAdapter(adp);
		
		
		areapowindows_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dismiss();
				if(itemClick != null){
					// Index 0 is the "all categories" entry once the load has succeeded, so
					// callers can treat position 0 as no filter.
					itemClick.itemClick(position);
				}
				adp.setWhere(position);
				adp.notifyDataSetChanged();
			}
		});
		
		// The list stays empty until this asynchronous request answers.
		getinfo();
	}
	
	private void getinfo(){
		
		// The key travels in the query string, which is why postNoParams is used instead of a
		// RequestParams object.
		String url = URL.IP + "/sysDictionaryMobileController/findDicByPkey.do?key=023";
		Request.postNoParams(url , new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile mobile = gson.fromJson(responseString, ReturnsMobile.class);
				// A response without success leaves the list empty.
				if(mobile.isSuccess()){
					List<AreaMobile> areaMobiles = gson.fromJson(gson.toJson(mobile.getObject()), new TypeToken<List<AreaMobile>>() {}.getType());
					// The list is appended to without clearing. getinfo is called only from the
					// constructor, so each instance fills it once.
					lists.add(new AreaMobile("全部分类", null, 0L));
					lists.addAll(areaMobiles);
					adp.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// On failure only a toast is shown and the list stays empty.
				ToastToThing.toastToNetworkError(context);
			}
		});
		
	}
	
	/**
	 * Lets the caller restore a highlighted row, for example one chosen earlier.
	 */
	public void setAdpWhere(int where){
		adp.setWhere(where);
		adp.notifyDataSetChanged();
	}
	
	

	public interface ItemClick {
		public void itemClick(int position);
	}

	public void setItemClick(ItemClick itemClick) {
		this.itemClick = itemClick;
	}


	public void showPopupWindow(View parent) {

		// A call while the popup is showing closes it instead of opening it again.
		if (!this.isShowing()) {

			this.showAsDropDown(parent, 0, 0);

		   WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		   params.alpha=0.8f; 
		   ((Activity) context).getWindow().setAttributes(params);

		} else {
			this.dismiss();
		}

	}

}
