/*
 * Fills each row of a list of offline sell orders and drives the seller's actions on those orders
 * through the server. getView sets each row's labels, visibility and click handlers from the
 * adapter's type mode and, in the all-orders mode, from each order's type and status codes. Close
 * or delete buttons post a cancel request. Collect buttons usually go through getStatus, which
 * checks the user's audit state, and then getPayStyle, which checks the bound payout accounts,
 * before collect posts the collect request. Each successful server change calls
 * meetAct.refreshData(); each failure only shows a toast.
 */
package com.teltenex.module.mine.adp;

import com.teltenex.http.URL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.teltenex.module.mine.activity.SubmitAuditAct;
import com.teltenex.module.mine.activity.fragment.MeetAct;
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

public class SellAdapter extends BaseAdapter {
	/**
	 * The caller's own list object, not a copy. After a successful cancel in the
	 * waiting-for-payment mode, the adapter removes the entry from this same list.
	 */
	List<OrderOffLineMobile> list;

	Context ct;
	/**
	 * Display mode, compared in getView against the MeetAct REFRESH_* constants. If it matches
	 * none of them, a row gets only its title, price, time, image and chat button.
	 */
	int type;
	/**
	 * Assigned by settingLoadImage at the start of every getView call, so these are null until the
	 * first row is drawn.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * The dialog built by getPayStyle. Each call replaces these fields, and the button listeners
	 * dismiss whatever dialog the field holds when they are clicked.
	 */
	private View dialogview;
	private InputDialog dialog;
	private LayoutInflater inflater;
	/**
	 * The screen that is told to reload, through refreshData(), after each successful server
	 * action.
	 */
	private MeetAct meetAct;

	/**
	 * Flags copied from the latest loadPayStyle response. getPayStyle compares them only with 0
	 * and 1.
	 */
	private int alipay = 0;
	private int creditcard = 0;

	/**
	 * Payway codes matched against CxMoble.getPayway() to choose which bound account name and
	 * number the collect dialog shows.
	 */
	public static final String 支付宝绑定 = "008001";
	public static final String 银行卡绑定 = "008002";

	/**
	 * Audit-state codes matched against the loadAuditInfo response in getStatus. They must stay
	 * compile-time constants because they are used as String switch case labels.
	 */
	public static final String 待审核 = "013001";
	public static final String 等待审核 = "013002";
	public static final String 审核通过 = "013003";
	public static final String 审核驳回 = "013004";

	public int getType() {
		return type;
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already on screen keep their old look until
	 * the list redraws.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Keeps references only. The list must be non-null because getCount calls size() on it.
	 */
	public SellAdapter(Context ct, List<OrderOffLineMobile> list, int type, MeetAct meetAct) {
		this.ct = ct;
		this.list = list;
		this.type = type;
		this.meetAct = meetAct;
	}

	/**
	 * Caches the row's views and is stored as the row view's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		ImageView miv;
		TextView name;
		TextView money;
		TextView adress;
		TextView time;
		TextView status;
		TextView tv_take_sell_item;
		TextView right;
		TextView left;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * The item id is simply the row position.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// This new holder is filled only when a row is inflated. For a recycled row it is replaced
		// by the holder stored in the tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// 砸醒这个(item)界面
			convertView = LayoutInflater.from(ct).inflate(R.layout.sell_item, null);
			// 获取相应的控件
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_sell_item);
			holder.money = (TextView) convertView.findViewById(R.id.tv_money_sell_item);
			holder.miv = (ImageView) convertView.findViewById(R.id.iv_pic_sell_item);
			holder.right = (TextView) convertView.findViewById(R.id.tv_status_pic_sell_item);
			holder.left = (TextView) convertView.findViewById(R.id.tv_left_pic_sell_item);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status_sell_item);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time_sell_item);
			holder.tv_take_sell_item = (TextView) convertView.findViewById(R.id.tv_take_sell_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 获取相应的数据
		holder.name.setText(list.get(position).getTitle());
		// The price is shown after a yuan sign, with no formatting.
		holder.money.setText("￥" + list.get(position).getPrice());

		holder.time.setText(list.get(position).getLeftTime());

		// Runs once per row. It fetches the shared ImageLoader singleton again and rebuilds the
		// display options each time.
		settingLoadImage();
		imageLoader.displayImage(list.get(position).getPicPath(), holder.miv, options);

		// The chat button is wired in every mode. ChatActivity receives from=2 and this row's
		// order id.
		holder.tv_take_sell_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ct, ChatActivity.class);
				intent.putExtra("from", 2);
				intent.putExtra("orderId", list.get(position).getOrderId());
				ct.startActivity(intent);
			}
		});
		// Waiting-for-payment mode: only the right button shows, and it asks whether to close the
		// trade.
		if (type == MeetAct.REFRESH_TOWAITMONEY) {
			holder.status.setText("等待买家付款");
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.VISIBLE);
			holder.right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ct);
					builder.setMessage("是否确认关闭交易");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 确定取消
							// 进行访问访问网络
							String url = URL.IP + "/orderOffLinePaymentMobileController/cancelOrder.do";
							RequestParams params = new RequestParams();
							// The user id comes from the "log" preferences and falls back to an
							// empty string when none is stored.
							String userIda = ct
									.getSharedPreferences("log", Context.MODE_PRIVATE)
									.getString("userid", "");
							params.put("userId", userIda);
							// getOrderId() must be non-null here, or toString() throws.
							params.put("orderId", list.get(position).getOrderId()
									.toString());
							System.out.println("aaaaaa---" + params.toString());
							Request.postParams(url, params, new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int arg0, Header[] arg1,
										byte[] arg2) {
									String str = new String(arg2);
									System.out.println("-----ad--" + str);

									// The reply is parsed into ReturnsMobile, and isSuccess()
									// decides between reloading and just toasting the server
									// message.
									ReturnsMobile rm = new Gson().fromJson(str,
											ReturnsMobile.class);
									if (rm.isSuccess()) {
										// 1.重置界面,因为该订单已经没有该剩下状态了
										list.remove(position);
										meetAct.refreshData();
										ToastToThing.toastToSome(ct, rm.getMessage());
									} else {
										ToastToThing.toastToSome(ct, rm.getMessage());
									}
								}

								@Override
								public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										Throwable arg3) {
									ToastToThing.toastToNetworkError(ct);
								}
							});

						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});

		} else if (type == MeetAct.REFRESH_TOWAITDEAL) {
			holder.left.setVisibility(View.GONE);
			holder.right.setVisibility(View.GONE);
			holder.status.setText("见面交易中");
		} else if (type == MeetAct.REFRESH_TOWAITRECEIPT) {
			holder.time.setVisibility(View.GONE);
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			if ("022001".equals(list.get(position).getStatus())) {
				holder.status.setText("后台审核中...");
				holder.left.setVisibility(View.VISIBLE);
				holder.left.setBackgroundResource(R.drawable.anniu);
				holder.left.setText("收款审核中");
				// Greys out and disables the left button while the collect request is under
				// review.
				holder.left.setClickable(false);
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.gray_line));

			} else if ("022003".equals(list.get(position).getStatus())) {
				holder.status.setText("被驳回");
				holder.left.setVisibility(View.VISIBLE);
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setText("申请收款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// In this mode a rejected order re-applies straight through collect and
						// skips the audit and account checks that getStatus performs.
						collect(position);
					}
				});

			} else if ("022004".equals(list.get(position).getStatus())) {
				holder.time.setText("");
				holder.status.setText("交易成功");
				holder.left.setVisibility(View.VISIBLE);
				holder.left.setBackgroundResource(R.drawable.anniuax);
				holder.left.setText("申请收款");
				holder.left.setTextColor(ct.getResources().getColor(
						R.color.subject_color));
				holder.left.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Goes through getStatus, so the collect request is sent only after the
						// audit and bound-account checks pass.
						getStatus(position);
					}
				});
			}
		} else if (type == MeetAct.REFRESH_TOMONEYRECEIPT) {
			// Clears any listener left on a recycled view by another mode, so this label cannot
			// trigger collect.
			holder.left.setOnClickListener(null);
			holder.left.setClickable(false);
			holder.left.setBackgroundColor(ct.getResources().getColor(R.color.white));
			holder.time.setVisibility(View.GONE);
			holder.status.setText("收款成功");
			holder.left.setVisibility(View.VISIBLE);
			holder.right.setVisibility(View.INVISIBLE);
			holder.left.setText("收款金额：" + list.get(position).getPrice() + "元");
			holder.left.setTextColor(ct.getResources().getColor(R.color.red));

		} else if (type == MeetAct.REFRESH_TOALL) {
			holder.status.setText("等待买家付款");
			String typeall = list.get(position).getType();
			// Type 017001 gets the same cancel request as the waiting-for-payment mode but with a
			// delete prompt. On success it only refreshes the screen and does not remove the row
			// locally.
			if ("017001".equals(typeall)) {
				holder.left.setVisibility(View.GONE);
				holder.right.setVisibility(View.VISIBLE);
				holder.right.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(ct);
						builder.setMessage("确认删除吗？");
						builder.setTitle("提示");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// 确定取消
										// 进行访问访问网络
										String url = URL.IP + "/orderOffLinePaymentMobileController/cancelOrder.do";
										RequestParams params = new RequestParams();
										String userIda = ct
												.getSharedPreferences("log",
														Context.MODE_PRIVATE)
												.getString("userid", "");
										params.put("userId", userIda);
										params.put("orderId", list.get(position)
												.getOrderId().toString());
										System.out.println("aaaaaa---"
												+ params.toString());
										Request.postParams(url, params,
												new AsyncHttpResponseHandler() {

													@Override
													public void onSuccess(int arg0,
															Header[] arg1, byte[] arg2) {
														String str = new String(
																arg2);
														System.out.println("-----ad--"
																+ str);

														ReturnsMobile rm = new Gson()
																.fromJson(
																		str,
																		ReturnsMobile.class);
														if (rm.isSuccess()) {
															// 1.重置界面,因为该订单已经没有该剩下状态了
															meetAct.refreshData();
															ToastToThing.toastToSome(
																	ct,
																	rm.getMessage());
														} else {
															ToastToThing.toastToSome(
																	ct,
																	rm.getMessage());
														}
													}

													@Override
													public void onFailure(int arg0,
															Header[] arg1, byte[] arg2,
															Throwable arg3) {
														ToastToThing
																.toastToNetworkError(ct);
													}
												});

									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				});

			} else if ("017002".equals(typeall)) {
				holder.left.setVisibility(View.GONE);
				holder.right.setVisibility(View.GONE);
				holder.status.setText("见面交易中");
			} else if ("017003".equals(typeall)) {
				holder.left.setOnClickListener(null);
				holder.left.setClickable(false);
				holder.time.setText("");
				holder.left.setBackgroundColor(ct.getResources().getColor(
						R.color.white));
				holder.status.setText("收款成功");
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				holder.left.setText("收款金额：" + list.get(position).getPrice() + "元");
				holder.left.setTextColor(ct.getResources().getColor(R.color.red));
			} else if ("017004".equals(typeall)) {
				holder.time.setText("");
				holder.left.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.INVISIBLE);
				if ("022001".equals(list.get(position).getStatus())) {
					holder.status.setText("后台审核中...");
					holder.left.setVisibility(View.VISIBLE);
					holder.left.setBackgroundResource(R.drawable.anniu);
					holder.left.setText("收款审核中");
					holder.left.setClickable(false);
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.gray_line));

				} else if ("022003".equals(list.get(position).getStatus())) {
					holder.status.setText("被驳回");
					holder.left.setVisibility(View.VISIBLE);
					holder.left.setBackgroundResource(R.drawable.anniuax);
					holder.left.setText("申请收款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.subject_color));
					holder.left.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							getStatus(position);
						}
					});

				} else if ("022004".equals(list.get(position).getStatus())) {
					holder.time.setText("");
					holder.status.setText("交易成功");
					holder.left.setVisibility(View.VISIBLE);
					holder.left.setBackgroundResource(R.drawable.anniuax);
					holder.left.setText("申请收款");
					holder.left.setTextColor(ct.getResources().getColor(
							R.color.subject_color));
					holder.left.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							getStatus(position);
						}
					});
				}
			} else if ("017006".equals(typeall)) {
				holder.right.setVisibility(View.INVISIBLE);
				if ("024001".equals(list.get(position).getStatus())) {
					holder.time.setText("");
					holder.status.setText("交易失败");
					holder.left.setVisibility(View.INVISIBLE);
				} else if ("024003".equals(list.get(position).getStatus())) {
					holder.time.setText("");
					holder.status.setText("退款被驳回");
					holder.left.setVisibility(View.INVISIBLE);
				} else if ("024002".equals(list.get(position).getStatus())) {
					holder.time.setText("");
					holder.status.setText("交易失败");
					holder.left.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.left.setVisibility(View.INVISIBLE);
				holder.status.setText("交易关闭");
				holder.left.setVisibility(View.INVISIBLE);
				holder.time.setText("");
				holder.right.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Posts updateOrder to apply for payment on the order at position, then reloads the screen on
	 * success. It is called directly from rejected rows in the waiting-for-receipt mode and from
	 * the confirm button of the account dialog in getPayStyle.
	 */
	public void collect(final int position) {
		// 确定取消
		// 进行访问访问网络
		String url = URL.IP + "/orderOffLinePayeeMobileController/updateOrder.do";
		RequestParams params = new RequestParams();
		String userIda = ct.getSharedPreferences("log", Context.MODE_PRIVATE).getString(
				"userid", "");
		params.put("userId", userIda);
		params.put("orderId", list.get(position).getOrderId().toString());
		System.out.println("申请收款---" + params.toString());
		Request.postParams(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String str = new String(arg2);
				System.out.println("-----申请收款--" + str);

				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					// 1.重置界面,因为该订单已经没有该剩下状态了
					meetAct.refreshData();
					ToastToThing.toastToSome(ct, rm.getMessage());
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastToThing.toastToNetworkError(ct);
			}
		});

	}

	/**
	 * @param position
	 *            走走申请收款的类型
	 */
	private void getStatus(final int position) {

		String url = URL.IP + "/clientUserMobileController/loadAuditInfo.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				String str = new String(responseBody);
				System.out.println("是否是第一次绑定---" + str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				// A failed lookup shows the server message and stops the chain, so collect is
				// never reached.
				if (rm.isSuccess()) {
					switch (rm.getObject().toString()) {
					case 待审核:
						Intent its = new Intent(ct, SubmitAuditAct.class);
						ct.startActivity(its);
						break;
					case 等待审核:
						ToastToThing.toastToSome(ct, "审核中，请耐心等待");
						break;
					case 审核通过:
						getPayStyle(position);
						break;
					case 审核驳回:
						Toast.makeText(ct, "审核被驳回,请重新填写申请", Toast.LENGTH_SHORT).show();
						Intent itss = new Intent(ct, SubmitAuditAct.class);
						ct.startActivity(itss);
						break;
					default:
						break;
					}
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}

		});

	}

	/**
	 * 是否绑定过安全卡了 没有则给出提示,提示去绑定
	 */
	private void getPayStyle(final int position) {
		String url = URL.IP + "/clientUserMobileController/loadPayStyle.do";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("id", ICDMSApp.userId);
		client.post(url, params, new AsyncHttpResponseHandler() {

			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String str = new String(responseBody);
				System.out.println("绑定情况---" + str);
				ReturnsMobile rm = new Gson().fromJson(str, ReturnsMobile.class);
				if (rm.isSuccess()) {
					// Converts whatever Gson produced for the untyped object field into CxMoble by
					// writing it back to JSON and parsing it again.
					CxMoble cum = new Gson().fromJson(
							new Gson().toJson(rm.getObject()), CxMoble.class);

					alipay = cum.getAlipay();
					creditcard = cum.getCreditcard();

					// No bound account: the dialog only offers going to AccountManagementAct, and
					// no collect happens from here.
					if (alipay == 0 && creditcard == 0 && "".equals(cum.getPayway())) {
						inflater = (LayoutInflater) ct
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_item, null);
						dialog = new InputDialog(ct, dialogview,
								R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
						dialog.show();
						TextView tv = (TextView) dialogview
								.findViewById(R.id.dialog_message);
						tv.setText("      您还未进行账户绑定，不可进行收款");
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm);
						btn_cancle.setText("取消");
						btn_ok.setText("去绑定");
						btn_cancle.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
								return;
							}
						});
						btn_ok.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent it = new Intent(ct,
										AccountManagementAct.class);
								ct.startActivity(it);
								dialog.dismiss();
								return;
							}
						});
					} else if ((alipay == 1 || creditcard == 1)
							&& cum.getPayway() != null && !"".equals(cum.getPayway())) {
						inflater = (LayoutInflater) ct
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						dialogview = inflater.inflate(R.layout.dialog_get_item, null);
						dialog = new InputDialog(ct, dialogview,
								R.style.enregister_dialog);
						dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);
						dialog.show();
						Button btn_cancle = (Button) dialogview
								.findViewById(R.id.dialog_back_get_item);
						Button btn_ok = (Button) dialogview
								.findViewById(R.id.dialog_confirm_get_item);
						TextView tv_way = (TextView) dialog
								.findViewById(R.id.dialog_message_way_get_item);
						TextView tv_number = (TextView) dialog
								.findViewById(R.id.dialog_message_numbers_get_item);
						// 设置绑定的资料
						switch (cum.getPayway()) {
						case 支付宝绑定:
							tv_way.setText("支付宝");
							tv_number.setText(cum.getAlipayNo() + "");
							break;
						case 银行卡绑定:
							tv_way.setText("银行卡");
							tv_number.setText(cum.getCreditNo() + "");
							break;
						default:
							break;
						}
						// This button opens AccountManagementAct instead of collecting, so the
						// user can change the bound account first.
						btn_cancle.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								Intent it = new Intent(ct,
										AccountManagementAct.class);
								ct.startActivity(it);
								dialog.dismiss();
								return;
							}
						});
						// 可以收款了
						btn_ok.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// The only path from the audit checks to the actual collect
								// request.
								collect(position);
								dialog.dismiss();
								return;
							}
						});

					}
				} else {
					ToastToThing.toastToSome(ct, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastToThing.toastToNetworkError(ct);
			}

		});
	}

	/**
	 * 设置加载图片
	 */
	private void settingLoadImage() {
		imageLoader = ImageLoader.getInstance();
		options = ImageLoaderOption.build(R.drawable.anniuax);
	}
}
