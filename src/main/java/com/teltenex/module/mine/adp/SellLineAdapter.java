/*
 * Renders a seller's order list and drives the per-order actions from each row. getView fills the
 * common fields (title, price, time, picture) and then picks a layout in one of two ways: by the
 * adapter-wide `type`, which is compared against LineDealAct's REFRESH_* constants, or, for
 * REFRESH_TOALL, by each row's own getType() code. Row buttons either start another activity or
 * call a network method. Each network method posts the logged-in ICDMSApp.userId, usually with the
 * row's orderId, parses a ReturnsMobile with Gson, and on success calls dealAct.refreshData() and
 * toasts the server message. The dialog fields are shared by every dialog this adapter opens, and
 * click handlers read list.get(position) at click time rather than at bind time.
 */
package com.teltenex.module.mine.adp;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.mine.activity.AccountManagementAct;
import com.teltenex.module.mine.activity.AffrimCargoAct;
import com.teltenex.module.mine.activity.LookLogisticsAct;
import com.teltenex.module.mine.activity.SubmitAuditAct;
import com.teltenex.module.mine.activity.fragment.LineDealAct;
import com.teltenex.module.mine.moblie.CxMoble;
import com.teltenex.module.mine.moblie.OrderOffLineMobile;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.ImageLoaderOption;
import com.teltenex.views.InputDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.Header;

public class SellLineAdapter extends BaseAdapter {
	/**
	 * Status codes compared in switch statements: the 013xxx values against the result of
	 * loadAuditInfo in getStatus, and 支付宝绑定/银行卡绑定 against CxMoble.getPayway() in getPayStyle. They
	 * must stay static final String literals, because Java only accepts compile-time constants as
	 * case labels.
	 */
	public static final String 审核通过 = "013003";
	public static final String 审核驳回 = "013004";
	public static final String 待审核 = "013001";
	public static final String 支付宝绑定 = "008001";
	public static final String 等待审核 = "013002";
	public static final String 银行卡绑定 = "008002";
	/**
	 * Holds the caller's list reference as passed in, so getCount and every click handler see
	 * later changes the caller makes to it.
	 */
	List<OrderOffLineMobile> list;
	Context ct;
	/**
	 * Chooses which branch of getView styles the rows; the expected values are the LineDealAct
	 * REFRESH_* constants, and a value matching none of them leaves only the common fields filled.
	 */
	int type;
	/**
	 * Shared by every confirmation dialog this adapter opens; each new dialog overwrites these
	 * three fields, so delect dismisses whichever dialog was opened most recently.
	 */
	private InputDialog dialog;
	private LayoutInflater inflater;
	private View dialogview;
	private LineDealAct dealAct;
	/**
	 * Both are null until settingLoadImage runs, which getView does before it first calls
	 * displayImage.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Written only by getPayStyle from the CxMoble response; the checks there treat 0 as not bound
	 * and 1 as bound.
	 */
	private int alipay = 0,creditcard=0;
	
	
	/**
	 * Keeps the dealAct callback so that every successful network action can ask the hosting
	 * screen to reload, through refreshData, which repopulates the list.
	 */
	public SellLineAdapter(Context ct, List<OrderOffLineMobile> list,
			int type,LineDealAct dealAct) {
		super();
		this.ct = ct;
		this.list = list;
		this.type = type;
		this.dealAct = dealAct;
	}

	public int getType() {
		return type;
	}

	/**
	 * Changes only the branch used on later getView calls; rows already on screen keep their old
	 * styling until the list view rebinds them.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Always returns null, so row data must be read from `list` by position rather than through
	 * getItem.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Uses the position as the id, so ids are not stable when the list is reordered or refreshed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's views in the convertView tag so that recycled rows skip findViewById. A
	 * recycled row keeps any text, visibility, colour, listener or clickable state that an earlier
	 * bind set and the current branch does not overwrite.
	 */
	public class ViewHolder {
		TextView adress;
		TextView time;
		TextView name;
		TextView money;
		TextView right;
		TextView left;
		TextView status;
		ImageView miv;
		TextView status_fh;
		TextView tv_take_sell_item;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is built on every call but is discarded in favour of the tagged one when
		// convertView is reused.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Inflated with a null parent, so the list view supplies the layout parameters when it
			// adds the row.
			convertView = LayoutInflater.from(ct).inflate(R.layout.sell_item,
					null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_name_sell_item);
			holder.money = (TextView) convertView
					.findViewById(R.id.tv_money_sell_item);
			holder.miv = (ImageView) convertView
					.findViewById(R.id.iv_pic_sell_item);
			holder.right = (TextView) convertView
					.findViewById(R.id.tv_status_pic_sell_item);
			holder.left = (TextView) convertView
					.findViewById(R.id.tv_left_pic_sell_item);
			holder.status = (TextView) convertView
					.findViewById(R.id.tv_status_sell_item);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_time_sell_item);
			holder.status_fh = (TextView) convertView
					.findViewById(R.id.tv_status_send_out_sell_item);
			//联系顾客
			holder.tv_take_sell_item = (TextView) convertView
					.findViewById(R.id.tv_take_sell_item);
			// Tagging the holder is what allows the else branch to recover it when the view is
			// recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These fields are set for every row before any type-specific branch runs; some branches
		// later overwrite or hide `time`.
		holder.name.setText(list.get(position).getTitle());
		holder.money.setText("￥" + list.get(position).getPrice());
		holder.time.setText(list.get(position).getLeftTime());
		// Re-fetches the ImageLoader singleton and rebuilds the display options on every bind,
		// which keeps both fields non-null before displayImage is called.
		settingLoadImage();
		imageLoader.displayImage(list.get(position).getPicPath(), holder.miv,
				options);
		
		//联系顾客
		holder.tv_take_sell_item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the chat screen for this order with extras "from"=2 and "orderId"; this
				// listener is attached in every branch, including when type matches no branch.
				Intent intent = new Intent(ct,ChatActivity.class);
				intent.putExtra("from", 2);
				intent.putExtra("orderId", list.get(position).getOrderId());
				ct.startActivity(intent);
			}
		});
		
		// 我卖的（待付款，待发货，在途中，完成，退款）
		if (type == LineDealAct.REFRESH_TOWAITMONEY) {
			// Awaiting-payment layout: the right button is shown and the left one removed with
			// GONE.
			holder.time.setVisibility(View.VISIBLE);
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
			holder.status.setText("等待买家付款");
			holder.time.setText(list.get(position).getLeftTime());
			// The right button opens a two-button confirmation dialog. Cancel only dismisses it,
			// while confirm calls delect, which closes the dialog itself only after the server
			// reports success.
			holder.right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					inflater = (LayoutInflater) ct
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					dialogview = inflater
							.inflate(R.layout.dialog_item, null);
					dialog = new InputDialog(ct,
							dialogview, R.style.enregister_dialog);
					dialog.setGravity(Gravity.CENTER, (float) 0.8,
							(float) 0.3);
					dialog.show();
					TextView message = (TextView) dialogview
							.findViewById(R.id.dialog_message);
					message.setText("      是否确认关闭交易");
					Button btn_cancle = (Button) dialogview
							.findViewById(R.id.dialog_back);
					Button btn_ok = (Button) dialogview
							.findViewById(R.id.dialog_confirm);
					btn_cancle.setText("取消");
					btn_ok.setText("确定");
					btn_cancle.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					// On a failed response the dialog stays open, so the user can retry from the
					// same dialog.
					btn_ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							delect(position);
						}
					});
				}
			});

		} else if (type == LineDealAct.REFRESH_TOWAITFH) {
			// Awaiting-shipment layout: only the left button is active, and the time line is
			// hidden with GONE.
			holder.status.setText("等待卖家发货");
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			holder.left.setText("确认发货");
			holder.left.setTextColor(ct.getResources().getColor(
					R.color.subject_color));
			holder.left.setBackgroundResource(R.drawable.anniuax);
			holder.time.setVisibility(View.GONE);
			holder.left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The order id is passed under the lowercase key "orderid", which differs from
					// the "orderId" key used for the chat screen.
					Intent its = new Intent(ct, AffrimCargoAct.class);
					its.putExtra("orderid", list.get(position).getOrderId());
					ct.startActivity(its);
				}
			});

		} else if (type == LineDealAct.REFRESH_TOWAITSH) {
			// In-transit layout: the left button opens the logistics screen.
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(list.get(position).getLeftTime());
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			holder.status.setText("宝贝在途中...");
			holder.left.setText("查看物流");
			holder.left.setTextColor(ct.getResources().getColor(
					R.color.subject_color));
			holder.left.setBackgroundResource(R.drawable.anniuax);
			holder.left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the courier value under "type" and the tracking number under
					// "postid", both read from the row when the button is clicked.
					Intent it = new Intent(ct, LookLogisticsAct.class);
					it.putExtra("type", list.get(position).getExpress());
					it.putExtra("postid", list.get(position).getExpressNo());
					ct.startActivity(it);

				}
			});

		} else if (type == LineDealAct.REFRESH_TOWAITRECEIPT) {
			// Buyer-received layout: the left button's look and behaviour depend on the row's
			// 022xxx status, and only 022004 attaches an action (getStatus). Any other status
			// leaves the label and listener the recycled view already had.
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			holder.status.setText("买家已收货");
			holder.time.setVisibility(View.GONE);
			// The listener is cleared before setClickable(false), because View.setOnClickListener
			// makes the view clickable again even when given null. Reversing these two calls would
			// leave the button clickable.
			if ("022001".equals(list.get(position).getStatus())) {
				holder.left.setOnClickListener(null);
				holder.left.setClickable(false);
				holder.status.setText("后台审核中");
				holder.left.setText("收款审核中");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.gray_line));
				holder.left.setBackgroundResource(R.drawable.anniu);
			} else if ("022003".equals(list.get(position).getStatus())) {
				holder.left.setOnClickListener(null);
				holder.left.setClickable(false);
				holder.left.setText("申请驳回");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.gray_line));
				holder.left.setBackgroundResource(R.drawable.anniu);
			} else if ("022002".equals(list.get(position).getStatus())) {
				// Unlike 022001 and 022003, this case only calls setClickable(false); it does not
				// clear whatever listener the recycled view already carries.
				holder.left.setClickable(false);
				holder.left.setText("已收款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.gray_line));
				holder.left.setBackgroundResource(R.drawable.anniu);
			} else if ("022004".equals(list.get(position).getStatus())) {
				// setOnClickListener below also re-enables clicking on a view that an earlier bind
				// had made unclickable.
				holder.left.setText("申请收款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getStatus(position);
					}
				});
			}
		} else if (type == LineDealAct.REFRESH_TOMONEYRECEIPT) {
			// Money-received layout: the left view becomes a plain red label showing the price,
			// with a white background colour instead of a button drawable.
			holder.left.setOnClickListener(null);
			holder.left.setClickable(false);
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			holder.left.setBackgroundColor(ct.getResources().getColor(
					R.color.white));
			holder.status.setText("收款成功");
			holder.left.setText("收款金额：" + list.get(position).getPrice() + "元");
			holder.left.setTextColor(ct.getResources().getColor(R.color.red));
			holder.time.setVisibility(View.GONE);
		} else if (type == LineDealAct.REFRESH_TOREFUN) {
			// Refund layout: the defaults shown here (left visible, time visible) are then refined
			// by the row's 020xxx status.
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(list.get(position).getLeftTime());

			// Both 020001 and 020006 call refund (permitOnLineRefund); they differ only in the
			// shipment label shown in status_fh.
			if ("020001".equals(list.get(position).getStatus())) {
				holder.status.setText("买家申请退款");
				holder.status_fh.setVisibility(View.VISIBLE);
				holder.status_fh.setText("未发货");
				holder.left.setText("确认退款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						refund(position);

					}
				});
			} else if ("020006".equals(list.get(position).getStatus())) {
				holder.status.setText("买家申请退款");
				holder.status_fh.setVisibility(View.VISIBLE);
				holder.status_fh.setText("已发货");
				holder.left.setText("同意退款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						refund(position);
					}
				});
			} else if ("020002".equals(list.get(position).getStatus())) {
				holder.time.setVisibility(View.GONE);
				holder.status.setText("等待买家寄回宝贝");
				holder.status_fh.setVisibility(View.VISIBLE);
				holder.status_fh.setText("已发货");
				holder.left.setText("已同意申请");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.gray_line));
				holder.left.setBackgroundResource(R.drawable.anniu);
				holder.left.setClickable(false);
			} else if ("020003".equals(list.get(position).getStatus())) {
				// After the item comes back, the same "确认退款" label calls refundend instead of
				// refund, so a different endpoint is hit for the same label text.
				holder.status.setText("等待卖家验收确认");
				holder.status_fh.setVisibility(View.VISIBLE);
				holder.status_fh.setText("已发货");
				holder.left.setText("确认退款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						refundend(position);
					}
				});
			} else if ("020005".equals(list.get(position).getStatus())) {
				// Statuses 020005, 020007, 020008 and 020009 all end in the same closed display
				// with both buttons hidden.
				holder.status_fh.setVisibility(View.GONE);
				holder.time.setVisibility(View.INVISIBLE);
				holder.status.setText("交易失败");
				holder.left.setVisibility(View.INVISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
			} else if ("020004".equals(list.get(position).getStatus())) {
				// The status text is not set here, so it keeps whatever a recycled view showed
				// before.
				holder.left.setText("退款被驳回");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.gray_line));
				holder.left.setBackgroundResource(R.drawable.anniu);
				holder.left.setClickable(false);
			} else if ("020007".equals(list.get(position).getStatus())) {
				holder.time.setVisibility(View.INVISIBLE);
				holder.status_fh.setVisibility(View.GONE);
				holder.status.setText("交易失败");
				holder.left.setVisibility(View.INVISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
			} else if ("020008".equals(list.get(position).getStatus())
					|| "020009".equals(list.get(position).getStatus())) {
				holder.status_fh.setVisibility(View.GONE);
				holder.time.setVisibility(View.INVISIBLE);
				holder.left.setVisibility(View.INVISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.status.setText("交易失败");
			}
		}
		//待付款，判断 线上交易
		else if (type == LineDealAct.REFRESH_TOALL){
			// Combined list: each row is styled by its own order-type code (016001–016007), and
			// each code mirrors one of the per-tab branches above. For example, a row with type
			// "016003" gets the in-transit layout and the logistics button.
			String linetype = list.get(position).getType();
			//"016001"待付款
			if("016001".equals(linetype)){
				// status_fh is hidden only in this sub-branch of the combined list; the other
				// sub-branches leave its visibility as the recycled view had it, except where they
				// set it themselves.
				holder.status_fh.setVisibility(View.INVISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				holder.left.setVisibility(View.GONE);
				holder.right.setVisibility(View.VISIBLE);
				holder.status.setText("等待买家付款");
				holder.time.setText(list.get(position).getLeftTime());
				holder.right.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						inflater = (LayoutInflater) ct
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater
								.inflate(R.layout.dialog_item, null);
						dialog = new InputDialog(ct,
								dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, (float) 0.8,
								(float) 0.3);
						dialog.show();
						TextView message = (TextView) dialogview
								.findViewById(R.id.dialog_message);
						message.setText("      是否确认关闭交易");
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm);
						btn_cancle.setText("取消");
						btn_ok.setText("确定");
						btn_cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						btn_ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								delect(position);
							}
						});
					}
				});

			}
			//待发货
			else if ("016002".equals(linetype)){
				holder.status.setText("等待卖家发货");
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.left.setText("确认发货");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.time.setVisibility(View.GONE);
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent its = new Intent(ct, AffrimCargoAct.class);
						its.putExtra("orderid", list.get(position).getOrderId());
						ct.startActivity(its);
					}
				});
			}
			//在途中
			else if ("016003".equals(linetype)){
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(list.get(position).getLeftTime());
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.status.setText("宝贝在途中...");
				holder.left.setText("查看物流");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(ct, LookLogisticsAct.class);
						it.putExtra("type", list.get(position).getExpress());
						it.putExtra("postid", list.get(position).getExpressNo());
						ct.startActivity(it);
					}
				});
			}
			//完成
			else if ("016004".equals(linetype)){
				holder.left.setOnClickListener(null);
				holder.left.setClickable(false);
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.left.setBackgroundColor(ct.getResources().getColor(
						R.color.white));
				holder.left.setText("收款金额：" + list.get(position).getPrice() + "元");
				holder.left.setTextColor(ct.getResources().getColor(R.color.red));
				holder.status.setText("收款成功");
				holder.time.setVisibility(View.GONE);
			}
			//待收款
			else if ("016005".equals(linetype)){
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.status.setText("买家已收货");
				
				holder.time.setVisibility(View.GONE);
				// The same 022xxx sub-statuses as the buyer-received tab are checked here, in a
				// different order, with the same results.
				if ("022004".equals(list.get(position).getStatus())) {
					holder.left.setText("申请收款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.subject_color));
					holder.left.setBackgroundResource(R.drawable.anniuax);
					holder.left.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							getStatus(position);
						}
					});
				}else if ("022003".equals(list.get(position).getStatus())) {
					holder.left.setOnClickListener(null);
					holder.left.setClickable(false);
					holder.left.setText("申请驳回");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.gray_line));
					holder.left.setBackgroundResource(R.drawable.anniu);
				} else if ("022002".equals(list.get(position).getStatus())) {
					holder.left.setClickable(false);
					holder.left.setText("已收款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.gray_line));
					holder.left.setBackgroundResource(R.drawable.anniu);
				} else if ("022001".equals(list.get(position).getStatus())) {
					holder.left.setOnClickListener(null);
					holder.left.setClickable(false);
					holder.status.setText("后台审核中");
					holder.left.setText("收款审核中");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.gray_line));
					holder.left.setBackgroundResource(R.drawable.anniu);
				} 
			}
			//取消
			else if ("016006".equals(linetype)){
				// A closed order hides both buttons with GONE rather than INVISIBLE, so they take
				// no space in the row.
				holder.time.setVisibility(View.INVISIBLE);
				holder.left.setVisibility(View.GONE);
				holder.right.setVisibility(View.GONE);
				holder.status.setText("交易关闭");
			}
			//退款
			else if ("016007".equals(linetype)){
				// The same 020xxx refund handling as the REFRESH_TOREFUN branch, repeated per row.
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.time.setVisibility(View.VISIBLE);
				holder.time.setText(list.get(position).getLeftTime());

				if ("020001".equals(list.get(position).getStatus())) {
					holder.status.setText("买家申请退款");
					holder.status_fh.setVisibility(View.VISIBLE);
					holder.status_fh.setText("未发货");
					holder.left.setText("确认退款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.subject_color));
					holder.left.setBackgroundResource(R.drawable.anniuax);
					holder.left.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							refund(position);

						}
					});
				} else if ("020006".equals(list.get(position).getStatus())) {
					holder.status.setText("买家申请退款");
					holder.status_fh.setVisibility(View.VISIBLE);
					holder.status_fh.setText("已发货");
					holder.left.setText("同意退款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.subject_color));
					holder.left.setBackgroundResource(R.drawable.anniuax);
					holder.left.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							refund(position);
						}
					});
				} else if ("020002".equals(list.get(position).getStatus())) {
					holder.time.setVisibility(View.GONE);
					holder.status.setText("等待买家寄回宝贝");
					holder.status_fh.setVisibility(View.VISIBLE);
					holder.status_fh.setText("已发货");
					holder.left.setText("已同意申请");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.gray_line));
					holder.left.setBackgroundResource(R.drawable.anniu);
					holder.left.setClickable(false);
				} else if ("020003".equals(list.get(position).getStatus())) {
					holder.status.setText("等待卖家验收确认");
					holder.status_fh.setVisibility(View.VISIBLE);
					holder.status_fh.setText("已发货");
					holder.left.setText("确认退款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.subject_color));
					holder.left.setBackgroundResource(R.drawable.anniuax);
					holder.left.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							refundend(position);
						}
					});
				} else if ("020005".equals(list.get(position).getStatus())) {
					holder.status_fh.setVisibility(View.GONE);
					holder.time.setVisibility(View.INVISIBLE);
					holder.status.setText("交易失败");
					holder.left.setVisibility(View.INVISIBLE);
					holder.right.setVisibility(View.INVISIBLE);
				} else if ("020004".equals(list.get(position).getStatus())) {
					holder.left.setText("退款被驳回");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.gray_line));
					holder.left.setBackgroundResource(R.drawable.anniu);
					holder.left.setClickable(false);
				} else if ("020007".equals(list.get(position).getStatus())) {
					holder.status_fh.setVisibility(View.GONE);
					holder.time.setVisibility(View.INVISIBLE);
					holder.status.setText("交易失败");
					holder.left.setVisibility(View.INVISIBLE);
					holder.right.setVisibility(View.INVISIBLE);
				} else if ("020008".equals(list.get(position).getStatus())
						|| "020009".equals(list.get(position).getStatus())) {
					holder.status_fh.setVisibility(View.GONE);
					holder.time.setVisibility(View.INVISIBLE);
					holder.left.setVisibility(View.INVISIBLE);
					holder.right.setVisibility(View.INVISIBLE);
					holder.status.setText("交易失败");
				}
			}
		}

		// A row whose type or status matches no branch returns with only the common fields and the
		// chat listener updated.
		return convertView;
	}

	/**
	 * Cancels the order at the cancelOrder endpoint. It must only be reached while `dialog` holds
	 * the open confirmation, because the success path dismisses that field.
	 */
	public void delect(int position) {
		String url = URL.IP + "/"
				+ "orderOnLinePaymentMobileController/cancelOrder.do";
		RequestParams params = new RequestParams();
		params.put("buyerUserId", ICDMSApp.userId);
		// getOrderId() is converted with toString(), so a null order id throws a
		// NullPointerException before any request is sent.
		params.put("orderId", list.get(position).getOrderId().toString());
		System.out.println("待付款---" + params.toString());
		// The request carries buyerUserId and orderId in the query string built here; `params` is
		// used only for the log line above.
		url = url + "?buyerUserId=" + ICDMSApp.userId + "&orderId="
				+ list.get(position).getOrderId().toString();
		Request.postNoParams(url, new AsyncHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("-----待付款删除--" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				// Refresh, toast and dismiss happen only on a successful response; a network
				// failure toasts a generic error and leaves the dialog open.
				if (rm.isSuccess()) {
					dealAct.refreshData();
					ToastToThing.toastToSome(ct, rm.getMessage());
					dialog.dismiss();
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}
		});
	}

	/**
	 * 待付款--确认付款
	 * 
	 * @param position
	 */
	@SuppressWarnings("unused")
	private void affirm(int position) {
		// Posts the order to saveOrder with empty express and expressNo values; it follows the
		// same success and failure handling as the other request methods.
		String url = URL.IP + "/"
				+ "orderOnLineReceiptMobileController/saveOrder.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", list.get(position).getOrderId().toString());
		params.put("express", "");
		params.put("expressNo", "");
		System.out.println("待付款确认付款---" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("待付款确认付款---" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					dealAct.refreshData();
					ToastToThing.toastToSome(ct, rm.getMessage());
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}
		});
	}
	/**
	 * 申请收款
	 * @param position
	 */
	private void apply(int position) {
		// Requests payout for the order at updateOrder. It is reached only through getStatus →
		// getPayStyle → the confirm button, so the user has already passed the audit and
		// account-binding checks.
		String url = URL.IP + "/"
				+ "orderOnLinePayeeMobileController/updateOrder.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", list.get(position).getOrderId().toString());
		System.out.println("申请收款--"+ params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("申请收款"+str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					dealAct.refreshData();
					ToastToThing.toastToSome(ct, rm.getMessage());
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}
		});
	}

	/**
	 * 买家申请退款时--确认退款
	 * 
	 * @param position
	 */
	private void refundend(int position) {
		// Posts to orderOnLineRefundEnd; it is called from refund rows with status 020003.
		String url = URL.IP + "/"
				+ "orderOnLineRefundMobileController/orderOnLineRefundEnd.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", list.get(position).getOrderId().toString());
		System.out.println("确认退款--" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("确认退款--" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					dealAct.refreshData();
					ToastToThing.toastToSome(ct, rm.getMessage());
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}
		});
	}

	/**
	 * 买家申请退款时--同意退款
	 * 
	 * @param position
	 */
	private void refund(int position) {
		// Posts to permitOnLineRefund; it is called from refund rows with status 020001 or 020006.
		String url = URL.IP + "/"
				+ "orderOnLineRefundMobileController/permitOnLineRefund.do";
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("orderId", list.get(position).getOrderId().toString());
		System.out.println("确认退款--" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("确认退款--" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					dealAct.refreshData();
					ToastToThing.toastToSome(ct, rm.getMessage());
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}
		});
	}

	/**
	 * 查询状态
	 */
	private void getStatus(final int position) {
		// First step of a payout request: it loads the user's audit state and branches on it. Only
		// the approved state moves on to getPayStyle, while the others open the audit form or just
		// show a message.
		String url = URL.IP + "/"
				+ "clientUserMobileController/loadAuditInfo.do";
		// Uses its own AsyncHttpClient rather than the Request helper the other methods use.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("是否是第一次绑定---" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					// Switches on the string form of the response object; a value matching none of
					// the four constants does nothing.
					switch (rm.getObject().toString()) {
					case 待审核:
						Intent its = new Intent(ct, SubmitAuditAct.class);
						ct.startActivity(its);
						break;
					case 等待审核:
						ToastToThing.toastToSome(ct, "申请收款提交申请，等待审核");
						break;
					case 审核通过:
						getPayStyle(position);// 审核通过后查看绑定信息
						break;
					case 审核驳回:
						// A rejected audit shows a toast and then reopens the audit submission
						// screen so the user can submit again.
						Toast.makeText(ct, "审核被驳回,请重新填写申请", 2000).show();
						Intent itss = new Intent(ct, SubmitAuditAct.class);
						ct.startActivity(itss);
						break;
					}

				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}

			}

		});
	}

	// 查看绑定情况
	private void getPayStyle(final int position) {
		// Second step of a payout request: it loads the user's bound payment accounts, then either
		// prompts the user to bind one or shows the bound account for confirmation.
		String url = URL.IP + "/"
				+ "clientUserMobileController/loadPayStyle.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("绑定情况---" + str);
				ReturnsMobile rm = new Gson().fromJson(str,
						ReturnsMobile.class);
				if (rm.isSuccess()) {
					// The response object is serialised back to JSON and parsed again, which
					// converts whatever form getObject() holds into a CxMoble.
					CxMoble cum = new Gson().fromJson(
							new Gson().toJson(rm.getObject()), CxMoble.class);
					alipay = cum.getAlipay();
					creditcard=cum.getCreditcard();
					//没绑过，不可进行退款
					if (alipay == 0 && creditcard == 0 && "".equals(cum.getPayway())) {
						inflater = (LayoutInflater) ct
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_item, null);
						dialog = new InputDialog(ct, dialogview,
								R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, (float) 0.8, (float) 0.3);
						dialog.show();
						TextView message = (TextView) dialogview
								.findViewById(R.id.dialog_message);
						message.setText("      您还未进行账户绑定，不可进行退款");
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm);
						btn_cancle.setText("取消");
						btn_ok.setText("去绑定");
						btn_cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						// Opens account management so the user can bind an account, then closes
						// the prompt.
						btn_ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(ct,AccountManagementAct.class);
								ct.startActivity(it);
								dialog.dismiss();
							}
						});
					}
					//绑定过直接申请收款
					else if ((alipay == 1 || creditcard == 1) && cum.getPayway() != null && !"".equals(cum.getPayway())) {
						inflater = (LayoutInflater) ct
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_get_item, null);
						dialog = new InputDialog(
								ct,
								dialogview, R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, (float) 0.8,
								(float) 0.3);
						dialog.show();
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back_get_item);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm_get_item);
						TextView tv_way=(TextView) dialog.findViewById(R.id.dialog_message_way_get_item);
		        		TextView tv_number=(TextView) dialog.findViewById(R.id.dialog_message_numbers_get_item);
		        			// A payway that matches neither constant leaves both text views with
		        			// whatever the dialog_get_item layout gives them.
		        			switch (cum.getPayway()) {
							case 支付宝绑定:
								tv_way.setText("支付宝");
								// Concatenating with "" converts the value to a string, so a null
								// account number shows as the text "null".
								tv_number.setText(cum.getAlipayNo()+"");
								break;
							case 银行卡绑定:
								tv_way.setText("银行卡");
								tv_number.setText(cum.getCreditNo()+"");
								break;
							}
						// Here the cancel button goes to account management, letting the user
						// change the bound account instead of confirming the payout.
						btn_cancle.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent it = new Intent(ct,
										AccountManagementAct.class);
								ct.startActivity(it);
								dialog.dismiss();
							}
						});
						btn_ok.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Fires the payout request and closes the dialog at once, without
								// waiting for the server's reply.
								apply(position);
								dialog.dismiss();
							}
						});
					}
				}else{
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}
		});
	}
	/**
	 * Fetches the shared ImageLoader and builds display options with R.drawable.nomessage; both
	 * are stored in fields used by the displayImage call in getView.
	 */
	private void settingLoadImage() {
		imageLoader = ImageLoader.getInstance();
		options = ImageLoaderOption.build(R.drawable.nomessage);
	}
}
