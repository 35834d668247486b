/*
 * Full-width dropdown popup that lists the AreaMobile entries passed to the constructor. Tapping a
 * row dismisses the popup, reports the position to the ItemClick listener if one is set, and marks
 * that row as selected through the adapter's setWhere. showPopupWindow toggles the popup and dims
 * the host Activity's window. The context is stored as the Activity, and showPopupWindow relies on
 * that cast.
 */
package com.teltenex.module.ownamoy.popwindows;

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
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.ownamoy.adp.PopWindowsListAdp;

import java.util.List;

public class AreaChoicPopwindows extends PopupWindow {

	View view;	

	ListView areapowindows_lv;
	Context context;
	
	ItemClick itemClick;
	
	PopWindowsListAdp adp;
	
	public AreaChoicPopwindows(Activity activity,final List<AreaMobile> lists) {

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
		
		// The adapter wraps the same list object the caller passed in, so changes the caller makes
		// to it appear after notifyDataSetChanged.
		adp = new PopWindowsListAdp(context, lists);
		areapowindows_lv.setAdapter(adp);
		
		
		areapowindows_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup is dismissed before the listener runs, so the listener sees it already
				// closed.
				dismiss();
				if(itemClick != null){
					itemClick.itemClick(position);
				} 
				// A new adapter over the same list replaces the old one. Later calls to
				// setAdpWhere act on this new instance.
				adp = new PopWindowsListAdp(context, lists);
				areapowindows_lv.setAdapter(adp);
				adp.setWhere(position);
				adp.notifyDataSetChanged();
			}
		});
		
	}
	
	/**
	 * Lets a caller preset which row is highlighted, for example to restore a selection made
	 * earlier.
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

		// A second call while the popup is showing closes it instead of opening it again.
		if (!this.isShowing()) {

			this.showAsDropDown(parent, 0, 0);

		   // The host window's alpha is set to 0.8 so the content behind the dropdown looks
		   // dimmed.
		   WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
		   params.alpha=0.8f; 
		   ((Activity) context).getWindow().setAttributes(params);

		} else {
			this.dismiss();
		}

	}

}
