/*
 * Fills list rows with a buyer's orders and ties each row's buttons to order actions on the
 * server. getView picks the row's state text and buttons from the order's type code, or from the
 * adapter-wide type set by setType, and attaches listeners for chat, payment, deletion,
 * confirmation and refund. Confirmation and refund first ask in an AlertDialog. Refund then loads
 * the user's bound payout account and, only when one is bound, shows it before sending the refund
 * request. Each server action toasts the server's message, and on success calls refreshData on the
 * fragment passed to the constructor.
 */
package com.teltenex.module.mine.adp;

import com.teltenex.http.URL;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.mine.activity.AccountManagementAct;
import com.teltenex.module.mine.activity.fragment.BoughtMeetFragment;
import com.teltenex.module.mine.moblie.BoughtLoadBuyerOrderMoblie;
import com.teltenex.module.mine.moblie.CxMoble;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.InputDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.Header;

/**
 * Adapter whose rows are driven by a caller-owned list; the dialog fields below are shared by all
 * rows and are overwritten by each refund attempt.
 */
public class BoughtMeetAbp extends BaseAdapter {
    /**
     * Set only inside getPayStyle, just before one of the payout dialogs is inflated.
     */
    private LayoutInflater inflater;
    /**
     * Content view of the latest payout dialog; replaced each time getPayStyle succeeds and shows
     * a dialog.
     */
    private View dialogview;
    /**
     * Latest payout dialog; the button listeners dismiss whatever dialog this field holds when
     * they fire.
     */
    private InputDialog dialog;
    /**
     * Copied from the server's pay-style reply; 0 together with an empty payway is read as no
     * account bound.
     */
    private int alipay = 0; //和支付宝绑定状态
    /**
     * Copied from the same reply as alipay and tested the same way; 1 in either field counts as
     * bound.
     */
    private int creditcard = 0;//银行卡绑定状态
    // 和支付宝,银行卡绑定状态
    public static final String 银行卡绑定 = "008002";
    /**
     * Both codes serve as case labels in getPayStyle's switch on payway, so they must stay
     * compile-time constants.
     */
    public static final String 支付宝绑定 = "008001";

    /**
     * Held by reference and indexed by row position both while drawing and when a button is
     * clicked.
     */
    List<BoughtLoadBuyerOrderMoblie> lists;
    Context context;
    BoughtMeetFragment boughtMeetFragment;
    /**
     * Defaults to 0, which leaves each row's own type code in charge; 1, 2 or 3 can force a row
     * into a branch in getView.
     */
    int type;
    ImageLoader imageLoader;

    /**
     * The fragment is kept so that successful server actions can reload the list through its
     * refreshData method.
     */
    public BoughtMeetAbp(List<BoughtLoadBuyerOrderMoblie> lists,
                         Context context, BoughtMeetFragment f) {
        super();
        this.lists = lists;
        this.context = context;
        boughtMeetFragment = f;
        imageLoader = ImageLoader.getInstance();
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;

    }

    @Override
    public int getCount() {
        // The list must not be null, since the row count is read straight from it.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Views are looked up once per inflated row and cached in the tag, so a recycled row keeps
        // whatever visibility, text and listeners its last order left behind.
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_boughtmeet_item, parent, false);
            vh.iv_bought_image = (ImageView) convertView.findViewById(R.id.iv_bought_image);
            vh.tv_bought_name = (TextView) convertView.findViewById(R.id.tv_bought_name);
            vh.tv_bought_state = (TextView) convertView.findViewById(R.id.tv_bought_state);
            vh.tv_bought_price = (TextView) convertView.findViewById(R.id.tv_bought_price);
            vh.tv_bought_time = (TextView) convertView.findViewById(R.id.tv_bought_time);
            vh.tv_bought_contact = (TextView) convertView.findViewById(R.id.tv_bought_contact);
            vh.tv_bought_btn_1 = (TextView) convertView
                    .findViewById(R.id.tv_bought_btn_1);
            vh.tv_bought_btn_2 = (TextView) convertView
                    .findViewById(R.id.tv_bought_btn_2);
            vh.tv_bought_detele = (ImageView) convertView
                    .findViewById(R.id.tv_bought_detele);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // Read again on every bind, so the listeners created below capture this row's order and
        // position.
        final BoughtLoadBuyerOrderMoblie orderMoblie = lists.get(position);

        // The image request is tied to the ImageView, so a recycled row is given the new order's
        // picture.
        imageLoader.displayImage(orderMoblie.getPicPath(),vh.iv_bought_image);
        // 设置名称
        vh.tv_bought_name.setText(orderMoblie.getTitle());

        // 设置价格
        vh.tv_bought_price.setText("￥" + orderMoblie.getPrice());

        // 设置剩余时间
        vh.tv_bought_time.setVisibility(View.VISIBLE);
        // The time view was made visible first because several branches hide it and this row may
        // be recycled from one of them.
        vh.tv_bought_time.setText(orderMoblie.getLeftTime());

        // 设置联系信息
        vh.tv_bought_contact.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当点联系卖家时候 跳转至聊天界面
                Intent intent = new Intent(context,ChatActivity.class);
                // Passes the origin value 3 and this order's id to the chat screen as extras.
                intent.putExtra("from", 3);
                intent.putExtra("orderId",orderMoblie.getOrderId());
                context.startActivity(intent);
            }
        });
        // Branches are tested in order and the first match wins. For example, with type 3 and a
        // row code of 017005, the 017006-or-type-3 test comes before the 017005 test, so the row
        // gets the refund layout. With type 1, every row takes this first branch whatever its
        // code.
        if ("017001".equals(orderMoblie.getType())
                || type == 1) {
            vh.tv_bought_state.setText("等待买家付款");
            // Shows the pay button and the delete icon and hides the second button, which an
            // earlier use of this row may have shown.
            vh.tv_bought_btn_1.setVisibility(View.GONE);
            vh.tv_bought_btn_2.setVisibility(View.VISIBLE);
            vh.tv_bought_detele.setVisibility(View.VISIBLE);
            vh.tv_bought_btn_2.setText("我要付款");
            vh.tv_bought_btn_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Payment is posted right away, with no confirmation dialog.
                    topay(position, v);
                }
            });
            vh.tv_bought_detele.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is also sent at once, with no confirmation.
                    deleteOrder(position, v);
                }
            });

        }
        else if ("017002".equals(orderMoblie.getType())
                || type == 2) {
            vh.tv_bought_state.setText("见面交易中");
            vh.tv_bought_btn_2.setText("确定购买");
            vh.tv_bought_btn_1.setText("申请退款");
            vh.tv_bought_btn_1.setVisibility(View.VISIBLE);
            vh.tv_bought_btn_2.setVisibility(View.VISIBLE);
            vh.tv_bought_detele.setVisibility(View.GONE);
            // Color and background are set back here because the refund-in-progress branch grays
            // this button, and this row may be recycled from such a row.
            vh.tv_bought_btn_1.setTextColor(context.getResources().getColor(
                    R.color.subject_color));
            vh.tv_bought_btn_1.setBackgroundResource(R.drawable.fillet_subject_color_bj);
            // 设置申请退款按钮的点击事件
            vh.tv_bought_btn_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refund goes through a confirmation dialog and then a check of the bound
                    // payout account before any request is sent.
                    showRefundDialog(position, v);
                }
            });
            // 设置确认完成交易按钮的点击事件
            vh.tv_bought_btn_2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Completing the trade is confirmed in a dialog before toConfirm posts it.
                    showConfirmDialog(position, v);
                }
            });
            vh.tv_bought_detele.setVisibility(View.GONE);
        }
        else if ("017003".equals(orderMoblie.getType())) {
            vh.tv_bought_state.setText("交易成功");
            // Rows with this code show only the state text; the time and every action button are
            // hidden.
            vh.tv_bought_time.setVisibility(View.GONE);
            vh.tv_bought_detele.setVisibility(View.GONE);
            vh.tv_bought_btn_2.setVisibility(View.GONE);
            vh.tv_bought_btn_1.setVisibility(View.GONE);
        }

        else if ("017004".equals(orderMoblie.getType())) {
            // Same layout and text as the 017003 branch.
            vh.tv_bought_state.setText("交易成功");
            vh.tv_bought_time.setVisibility(View.GONE);
            vh.tv_bought_detele.setVisibility(View.GONE);
            vh.tv_bought_btn_2.setVisibility(View.GONE);
            vh.tv_bought_btn_1.setVisibility(View.GONE);
        }
        else if ("017006".equals(orderMoblie.getType())
                || type == 3) {
            // Delete, second button and time are hidden in every sub-case; the order's status code
            // then sets the state text.
            vh.tv_bought_detele.setVisibility(View.GONE);
            vh.tv_bought_btn_2.setVisibility(View.GONE);
            vh.tv_bought_time.setVisibility(View.GONE);
            if ("024001".equals(orderMoblie.getStatus())) {
                vh.tv_bought_btn_1.setVisibility(View.GONE);
                vh.tv_bought_state.setText("退款中");
                vh.tv_bought_btn_1.setText("退款申请中");
                vh.tv_bought_btn_1.setTextColor(context.getResources()
                        .getColor(R.color.gray_color));
                vh.tv_bought_btn_1.setBackgroundResource(R.drawable.fillet_gragline_bj);
                // Clears the refund listener that the in-trade branch may have left on this
                // recycled button.
                vh.tv_bought_btn_1.setOnClickListener(null);
            } else if ("024002".equals(orderMoblie.getStatus())) {
                vh.tv_bought_btn_1.setVisibility(View.GONE);
                vh.tv_bought_state.setText("退款成功");
            }
            else if ("024003".equals(orderMoblie.getStatus())) {
                vh.tv_bought_btn_1.setVisibility(View.GONE);
                vh.tv_bought_state.setText("申请退款失败");
            }
            else {
                // A status code other than the three above leaves the state text empty and hides
                // every action.
                vh.tv_bought_state.setText("");
                vh.tv_bought_btn_1.setVisibility(View.GONE);
                vh.tv_bought_btn_2.setVisibility(View.GONE);
                vh.tv_bought_detele.setVisibility(View.GONE);
            }
        }
        else if ("017005".equals(orderMoblie.getType())) {
            vh.tv_bought_time.setVisibility(View.GONE);
            // The later call wins, so the time view ends up invisible but still takes its layout
            // space.
            vh.tv_bought_time.setVisibility(View.INVISIBLE);
            vh.tv_bought_state.setText("交易关闭");
            vh.tv_bought_detele.setVisibility(View.GONE);
            vh.tv_bought_btn_2.setVisibility(View.GONE);
            vh.tv_bought_btn_1.setVisibility(View.GONE);

        }

        else {
            // Any type code not matched above, with the adapter type not forcing a branch, gives
            // an empty state and no actions.
            vh.tv_bought_time.setVisibility(View.GONE);
            vh.tv_bought_state.setText("");
            vh.tv_bought_btn_1.setVisibility(View.GONE);
            vh.tv_bought_btn_2.setVisibility(View.GONE);
            vh.tv_bought_detele.setVisibility(View.GONE);
        }

        return convertView;
    }

    // 确认完成交易对话框
    private void showConfirmDialog(final int position, final View textView) {

        // The confirm action sits on the negative button slot; the neutral cancel button has no
        // listener, so pressing it just closes the dialog.
        AlertDialog.Builder ad = new Builder(context);
        ad.setTitle("温馨提示");
        ad.setMessage("您确定要确认完成交易吗");
        ad.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toConfirm(position, textView);
            }
        });
        ad.setNeutralButton("取消", null);
        ad.show();
    }

    // 申请退款对话框
    private void showRefundDialog(final int position, final View textView) {

        // Built the same way as the confirm dialog, but its confirm button starts the
        // payout-account check.
        AlertDialog.Builder ad = new Builder(context);
        ad.setTitle("温馨提示");
        ad.setMessage("您确定申请退款吗");
        ad.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPayStyle(position, textView);
            }
        });
        ad.setNeutralButton("取消", null);
        ad.show();
    }

    /**
     * Posts the user id and the order id. The tapped button is made unclickable from start to
     * finish of the request, so repeated taps can't send duplicate confirmations while one is in
     * flight.
     */
    private void toConfirm(int position, final View textView) {
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("orderId", lists.get(position).getOrderId());
        Request.postParams(URL.IP + "/orderOffLinePayeeMobileController/saveOrder.do", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                textView.setClickable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                textView.setClickable(true);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // The server's message is toasted in both cases; the list reloads only when the
                // reply reports success.
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(responseString,
                        ReturnsMobile.class);
                if (mobile.isSuccess()) {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                    boughtMeetFragment.refreshData();
                } else {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                // Any HTTP failure shows the generic network-error toast, and the list is left as
                // it is.
                ToastToThing.toastToNetworkError(context);
            }
        });


    }

    /**
     * Loads the user's bound payout account, posting the user id under the key id, and picks a
     * dialog from it: one that offers binding when nothing is bound, or one that shows the bound
     * account and can send the refund. It uses its own AsyncHttpClient rather than the Request
     * helper the other calls use.
     */
    private void getPayStyle(final int position, final View textView) {
        String path = URL.IP + "/clientUserMobileController/loadPayStyle.do";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", ICDMSApp.userId);
        client.post(path, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                textView.setClickable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                textView.setClickable(true);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // The raw bytes are decoded with the platform's default charset before Gson parses
                // them.
                String result = new String(responseBody);
                System.out.println("绑定情况---" + result);
                Gson gson = new Gson();
                ReturnsMobile rm = gson.fromJson(result, ReturnsMobile.class);
                if (rm.isSuccess()) {
                    // The object field is turned back into JSON and parsed again so that whatever
                    // Gson built for it becomes a CxMoble.
                    CxMoble cum = gson.fromJson(gson.toJson(rm.getObject()),
                            CxMoble.class);
                    alipay = cum.getAlipay();
                    creditcard = cum.getCreditcard();
                    // Worked cases: alipay 0, creditcard 0 and payway "" give the not-bound
                    // dialog; alipay 1, creditcard 0 and payway 008001 give the bound dialog
                    // showing the Alipay number; alipay 0, creditcard 0 and a null payway match
                    // neither test, so no dialog appears.
                    if (alipay == 0 && creditcard == 0
                            && "".equals(cum.getPayway())) {
                        /**
                         * 当alipay,creditcard都等于0,payway 为空值时 说明支付宝,银行卡都未绑定
                         */
                        inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialogview = inflater.inflate(R.layout.dialog_item,
                                null);
                        // Stored in the field so that the button listeners below can dismiss it.
                        dialog = new InputDialog(context, dialogview,
                                R.style.enregister_dialog);
                        // Centered, with the two fractions passed to InputDialog as its width and
                        // height settings.
                        dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);// 设置位置宽度
                        dialog.show();
                        TextView tv = (TextView) dialogview
                                .findViewById(R.id.dialog_message);
                        tv.setText("      您还未进行账户绑定，不可进行退款");
                        Button btn_cancle = (Button) dialogview
                                .findViewById(R.id.dialog_back);
                        Button btn_ok = (Button) dialogview
                                .findViewById(R.id.dialog_confirm);
                        btn_cancle.setText("取消");
                        btn_ok.setText("去绑定");
                        // Cancel only closes the dialog; no refund is sent.
                        btn_cancle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Opens account management and closes the dialog; the refund is not sent
                        // and must be started again afterwards.
                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(context,AccountManagementAct.class);
                                context.startActivity(it);
                                dialog.dismiss();
                            }
                        });
                    } else if ((alipay == 1 || creditcard == 1)
                            && cum.getPayway() != null && !"".equals(cum.getPayway())) {
                        /**
                         * 当alipay,creditcard至少有一个为1,并且payway有值时 说明进行了绑定
                         */
                        inflater = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialogview = inflater.inflate(
                                R.layout.dialog_get_item, null);
                        dialog = new InputDialog(context, dialogview,
                                R.style.enregister_dialog);
                        dialog.setGravity(Gravity.CENTER, 0.8f, 0.3f);// 设置位置宽度
                        dialog.show();
                        Button btn_cancle = (Button) dialogview
                                .findViewById(R.id.dialog_back_get_item);
                        Button btn_ok = (Button) dialogview
                                .findViewById(R.id.dialog_confirm_get_item);
                        // These two views are found through the dialog itself rather than through
                        // dialogview.
                        TextView tv_way = (TextView) dialog
                                .findViewById(R.id.dialog_message_way_get_item);
                        TextView tv_number = (TextView) dialog
                                .findViewById(R.id.dialog_message_numbers_get_item);
                        // Safe from a null switch because the test above requires a non-null,
                        // non-empty payway. A payway that is neither constant leaves both text
                        // views as the layout set them.
                        switch (cum.getPayway()) {
                            case 支付宝绑定:
                                tv_way.setText("支付宝");
                                // Concatenating with an empty string turns the account number into
                                // text whatever its type.
                                tv_number.setText(cum.getAlipayNo() + "");
                                break;
                            case 银行卡绑定:
                                tv_way.setText("银行卡");
                                tv_number.setText(cum.getCreditNo() + "");
                                break;
                        }
                        // In this dialog the back button also opens account management, and only
                        // the confirm button sends the refund.
                        btn_cancle.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent it = new Intent(context,AccountManagementAct.class);
                                context.startActivity(it);
                                dialog.dismiss();
                            }
                        });
                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The refund is sent for the row position captured when the button
                                // was bound, and the dialog is closed right after, without waiting
                                // for the reply.
                                toRefund(position);
                                dialog.dismiss();
                            }
                        });
                    }

                } else {
                    // A reply without success only toasts its message; no dialog is shown.
                    ToastToThing.toastToSome(context,
                            rm.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable throwable) {
                ToastToThing.toastToNetworkError(context);
            }
        });

    }

    //申请退款
    private void toRefund(int position) {
        // Unlike the other order calls, it sets no onStart or onFinish, so no button is disabled
        // while the refund request runs.
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("orderId", lists.get(position).getOrderId());
        Request.postParams(URL.IP + "/orderOffLineRefundMobileController/cancelOrder.do", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(responseString,
                        ReturnsMobile.class);
                // On success the fragment reloads the list, which redraws this order with its new
                // type and status.
                if (mobile.isSuccess()) {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                    boughtMeetFragment.refreshData();
                } else {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                ToastToThing.toastToNetworkError(context);
            }
        });
    }

    // 点击付款时
    private void topay(int position, final View v) {
        // Sends the order's price from the row data together with the user and order ids, and
        // disables the tapped button until the request finishes.
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("orderId", lists.get(position).getOrderId());
        params.put("price", lists.get(position).getPrice());
        Request.postParams(URL.IP + "/orderOffLineDealMobileController/saveOrder.do", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                v.setClickable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                v.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(responseString,
                        ReturnsMobile.class);
                // The toast and reload here follow the same pattern as confirm, refund and delete.
                if (mobile.isSuccess()) {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                    boughtMeetFragment.refreshData();
                } else {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                ToastToThing.toastToNetworkError(context);
            }
        });
    }

    /**
     * Posts the user and order ids to cancel the unpaid order; the delete icon stays unclickable
     * until the request ends.
     */
    private void deleteOrder(int position, final View v) {
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("orderId", lists.get(position).getOrderId());
        Request.postParams(URL.IP + "/orderOffLinePaymentMobileController/cancelOrder.do", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                v.setClickable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                v.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Gson gson = new Gson();
                ReturnsMobile mobile = gson.fromJson(responseString,
                        ReturnsMobile.class);
                // On success the list is reloaded from the fragment, so the deleted row disappears
                // only after that reload.
                if (mobile.isSuccess()) {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                    boughtMeetFragment.refreshData();
                } else {
                    ToastToThing.toastToSome(context,
                            mobile.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                ToastToThing.toastToNetworkError(context);
            }
        });
    }

    /**
     * Holds one row's views so that getView can rebind a recycled row without calling findViewById
     * again.
     */
    private class ViewHolder {
        ImageView iv_bought_image;
        TextView tv_bought_name;
        TextView tv_bought_price;
        TextView tv_bought_time;
        //联系对方
        TextView tv_bought_contact;
        //见面交易  按钮1
        TextView tv_bought_btn_1;
        //见面交易  按钮2
        TextView tv_bought_btn_2;
        //见面交易  删除
        ImageView tv_bought_detele;
        //交易状态
        TextView tv_bought_state;
    }

}
