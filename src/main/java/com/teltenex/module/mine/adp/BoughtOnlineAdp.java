/*
 * Binds a list of online-purchase orders to list rows. For each row it picks a status label and a
 * set of action buttons from the order's type code, or from the adapter-wide type filter, and for
 * refunding orders from the refund status code. Button clicks either open another screen (chat,
 * logistics, evaluation, return confirmation, account management) or post to the server. Each
 * reply is parsed with Gson into ReturnsMobile and its message is toasted; on success the owning
 * fragment's refreshData reloads the list. A refund request first checks the user's payout binding
 * through getPayStyle, and withdrawing a refund may need a second, user-confirmed call.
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
import com.teltenex.module.mine.activity.AddEvaluateActivity;
import com.teltenex.module.mine.activity.LookLogisticsAct;
import com.teltenex.module.mine.activity.ReturnaffrimActivity;
import com.teltenex.module.mine.activity.fragment.BoughtOnlineFragment;
import com.teltenex.module.mine.moblie.BoughtOnlineMoblie;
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
 * Rows are recycled, so getView first resets the fields every state shares, and each state method
 * then sets the visibility of all four action views (btn 1, 2, 3 and the delete icon) so no state
 * leaks from a previously bound order.
 */
public class BoughtOnlineAdp extends BaseAdapter {

    // Order type codes
    private static final String TYPE_WAIT_PAY="016001";
    private static final String TYPE_WAIT_DELIVER="016002";
    private static final String TYPE_WAIT_RECEIVING="016003";
    private static final String TYPE_COLLECTION_COMPLETION="016004";
    private static final String TYPE_WAIT_COLLECTION="016005";
    private static final String TYPE_CLOSE="016006";
    private static final String TYPE_REFUND_ALL="016007";

    /**
     * Payway codes compared in getPayStyle against the server's payway value to choose which
     * account label and number the refund dialog shows.
     */
    public static final String 支付宝绑定 = "008001";
    public static final String 银行卡绑定 = "008002";

    // Refund status codes
    private static final String STATUS_REFUND_NON_DELIVERY_APPLY="020001";
    /**
     * Each refund status code is matched in getView's switch and chooses exactly one refund state
     * method; any other status falls through to other.
     */
    private static final String STATUS_REFUND_AUDIT_THROUGH="020002";
    private static final String STATUS_REFUND_SENT_BACK="020003";
    private static final String STATUS_REFUND_REJECT="020004";
    private static final String STATUS_REFUND_COMPLETION="020005";
    private static final String STATUS_REFUND_DELIVERY_APPLY="020006";
    private static final String STATUS_REFUND_ALREADY="020007";
    private static final String STATUS_REFUND_UNDELIVER_COMPLETION="020008";
    private static final String STATUS_REFUND_UNDELIVER_ALREADY="020009";

    // Collection status codes
    private static final String STATUS_COLLECTION_APPLY="022001";
    private static final String STATUS_COLLECTION_ALREADY="022002";
    private static final String STATUS_COLLECTION_REJECT="022004";
    private static final String STATUS_COLLECTION_NOAPPLY="022005";

/**
 * Used to inflate rows and dialogs, start every screen the buttons open, and show toasts.
 */
Context context;
    /**
     * Backing list read by getCount and getView. Click handlers look their order up by position
     * when clicked, so the list must still hold the same order at that index until the row is
     * rebound.
     */
    List<BoughtOnlineMoblie> lists;
    /**
     * Receives refreshData after every successful server action so the list reloads with the
     * server's new state.
     */
    private BoughtOnlineFragment boughtOnlineFragment;
    private LayoutInflater inflater;
    /**
     * Holds the latest dialog built by getPayStyle; its button listeners dismiss through this
     * field, so a newer dialog replaces the reference.
     */
    private InputDialog dialog;
    /**
     * List-wide filter set through setType: 1 to 5 make the matching getView branch match any
     * order that no earlier branch claimed by its own type code; 0 leaves the choice to each
     * order's type code alone.
     */
    private int type=0;
    /**
     * Binding flags copied from the last getPayStyle reply; the code treats 0 as unbound and 1 as
     * bound.
     */
    private int alipay=0,creditcard=0;
    public BoughtOnlineAdp(List<BoughtOnlineMoblie> lists, Context context,BoughtOnlineFragment boughtOnlineFragment) {
        this.context=context;
        this.lists=lists;
        this.boughtOnlineFragment=boughtOnlineFragment;
        // ImageLoader.getInstance returns the library's shared singleton, which must have been
        // configured with init before displayImage is called in getView.
        imageLoader = ImageLoader.getInstance();
    }
    ImageLoader imageLoader;
    private View dialogview;

    /**
     * Returns the filter value that getView consults on each bind.
     */
    public int getType() {
        return type;
    }

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep their state until
     * the adapter redraws, for example after notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // The row count is taken straight from the backing list, so lists must not be null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. Inflating with parent and false
        // applies the parent's layout params without attaching the view, because the list attaches
        // it itself.
        if (convertView==null){

            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_boughtmeet_item, parent,
                    false);
            holder.iv_bought_image= (ImageView) convertView.findViewById(R.id.iv_bought_image);
            holder.tv_bought_name= (TextView) convertView.findViewById(R.id.tv_bought_name);
            holder.tv_bought_state= (TextView) convertView.findViewById(R.id.tv_bought_state);
            holder.tv_bought_price= (TextView) convertView.findViewById(R.id.tv_bought_price);
            holder.tv_bought_time= (TextView) convertView.findViewById(R.id.tv_bought_time);
            holder.tv_bought_contact= (TextView) convertView.findViewById(R.id.tv_bought_contact);
            holder.tv_bought_btn_1= (TextView) convertView.findViewById(R.id.tv_bought_btn_1);
            holder.tv_bought_btn_2= (TextView) convertView.findViewById(R.id.tv_bought_btn_2);
            holder.tv_bought_btn_3= (TextView) convertView.findViewById(R.id.tv_bought_btn_3);
            holder.tv_bought_detele= (ImageView) convertView.findViewById(R.id.tv_bought_detele);
            holder.tv_bought_deliver= (TextView) convertView.findViewById(R.id.tv_bought_deliver);
            // The holder is stored as the tag so a recycled row can skip the findViewById lookups.
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click listeners below can capture it.
        final BoughtOnlineMoblie orderMoblie=lists.get(position);
        imageLoader.displayImage(orderMoblie.getPicPath(),holder.iv_bought_image);
        holder.tv_bought_name.setText(orderMoblie.getTitle());
        holder.tv_bought_price.setText("￥"+orderMoblie.getPrice());
        // The remaining time is shown by default. Most state methods blank it; waitPay,
        // waitReceiving, noDelivery, deliveryApply, refundSendBack and refundReject keep it.
        holder.tv_bought_time.setVisibility(View.VISIBLE);
        holder.tv_bought_time.setText(orderMoblie.getLeftTime());
        // Cleared because a recycled row may still show a shipped or not-shipped label from a
        // refund row. Only the refund state methods set it, except refundReject.
        holder.tv_bought_deliver.setText("");

        // Every row can open the chat screen for its order; "from" is passed as 3.
        holder.tv_bought_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ChatActivity.class);
                intent.putExtra("from",3);
                intent.putExtra("orderId",orderMoblie.getOrderId());
                context.startActivity(intent);
            }
        });

        // Branches are tested top to bottom and the first match wins, so an order's own type code
        // can claim an earlier branch before the filter is checked. Example: with type 3 and an
        // order of type 016002, the second branch matches on the type code and waitDeliver runs
        // rather than waitReceiving. With type 0, only the type code decides.
        if (TYPE_WAIT_PAY.equals(orderMoblie.getType())||type==1){
            waitPay(holder,position);
        }else if (TYPE_WAIT_DELIVER.equals(orderMoblie.getType())||type==2){//待发货
            waitDeliver(holder,position);
        }
        else if (TYPE_WAIT_RECEIVING.equals(orderMoblie.getType())||type==3){//待收货
            waitReceiving(holder,position);

        }else if (TYPE_WAIT_COLLECTION.equals(orderMoblie.getType())||type==4){//待评价
            waitEvaluate(holder,position);
        }else if (TYPE_COLLECTION_COMPLETION.equals(orderMoblie.getType())||type==4){//待评价
            waitEvaluate(holder,position);
        }else if (TYPE_REFUND_ALL.equals(orderMoblie.getType())||type==5){//退款中

            // A String switch throws NullPointerException on a null value, so refunding orders
            // must carry a status. Unrecognised codes show the unknown state.
            switch (orderMoblie.getStatus()){
                case STATUS_REFUND_NON_DELIVERY_APPLY:
                    noDelivery(holder,position);
                    break;
                case STATUS_REFUND_AUDIT_THROUGH:
                    refundAudit(holder,position);
                    break;
                case STATUS_REFUND_SENT_BACK:
                    refundSendBack(holder,position);
                    break;
                case STATUS_REFUND_REJECT:
                    refundReject(holder,position);
                    break;
                case STATUS_REFUND_COMPLETION:
                    refundCompletion(holder,position);

                    break;
                case STATUS_REFUND_DELIVERY_APPLY:
                    deliveryApply(holder,position);
                    break;
                case STATUS_REFUND_ALREADY:
                    refundAlready(holder,position);
                    break;
                case STATUS_REFUND_UNDELIVER_COMPLETION:
                    noDeliveryRefundCompletion(holder,position);
                    break;
                case STATUS_REFUND_UNDELIVER_ALREADY:
                    noDeliveryRefundAlready(holder,position);
                    break;
                default:
                    other(holder);
                    break;
            }
        }else if (TYPE_CLOSE.equals(orderMoblie.getType())){
            close(holder,position);
        }else {
            // Reached when no type code or filter value matched, for example filter 0 with an
            // unrecognised type code.
            other(holder);
        }
        return convertView;
    }

    /**
     * Refund finished after the goods were shipped: labels only, all buttons hidden and the timer
     * blanked.
     */
    private void refundAlready(ViewHolder holder, final int position) {

        holder.tv_bought_deliver.setText("已发货");
        holder.tv_bought_state.setText("退款成功");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
    }

    /**
     * Refund finished on an order that was never shipped: labels only, no actions.
     */
    private void noDeliveryRefundAlready(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("未发货");
        holder.tv_bought_state.setText("退款成功");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
    }

    /**
     * Refund was requested after shipment and the seller has not yet agreed. Button 1 only shows a
     * label; its listener is cleared because a recycled row may still carry a refund-request
     * handler there. Button 2 withdraws the request.
     */
    private void deliveryApply(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("已发货");
        holder.tv_bought_state.setText("等待卖家同意");
        holder.tv_bought_btn_2.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);


        holder.tv_bought_btn_1.setVisibility(View.VISIBLE);

        holder.tv_bought_btn_1.setText("退款处理中");
        holder.tv_bought_btn_1.setOnClickListener(null);

        holder.tv_bought_btn_2.setText("撤销申请");
        holder.tv_bought_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawalRefund( position);
            }
        });

    }

    /**
     * Refund under way on an unshipped order; nothing for the buyer to do, so all buttons are
     * hidden.
     */
    private void noDeliveryRefundCompletion(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("未发货");
        holder.tv_bought_state.setText("退款中");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
    }

    /**
     * Refund under way after shipment; no buyer action, so all buttons are hidden.
     */
    private void refundCompletion(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("已发货");
        holder.tv_bought_state.setText("退款中");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");

    }

    /**
     * Sets neither the shipped label nor the timer, so the row keeps the empty shipped label and
     * the remaining time that getView set.
     */
    private void refundReject(ViewHolder holder, final int position) {
        holder.tv_bought_state.setText("退款申请被驳回");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
    }

    /**
     * Waiting for the seller to inspect the returned goods. Button 1 shows a label with no click
     * action, and the listener is cleared for the same recycling reason as in deliveryApply.
     */
    private void refundSendBack(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("已发货");
        holder.tv_bought_state.setText("等待卖家验货确认");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_1.setText("退款处理中");
        holder.tv_bought_btn_1.setOnClickListener(null);
    }

    /**
     * The seller approved the return, so button 2 lets the buyer confirm shipping the goods back
     * on the return-confirmation screen.
     */
    private void refundAudit(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("已发货");
        holder.tv_bought_state.setText("请您收到宝贝回寄给卖家");
        holder.tv_bought_btn_2.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
        holder.tv_bought_btn_2.setText("确认发货");
        holder.tv_bought_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAffrimCargo( position);
            }
        });
    }




    /**
     * Only opens the return-confirmation screen with the order id; any server call is left to that
     * screen.
     */
    private void toAffrimCargo(int position) {
        Intent i = new Intent(context, ReturnaffrimActivity.class);
        i.putExtra("orderId", lists.get(position).getOrderId());
        context.startActivity(i);
    }

    /**
     * First withdrawal attempt, sent with refundStaus 1. A reply that succeeds but carries the
     * exact 15-day warning text is not final; it opens a confirmation dialog, and only confirming
     * sends the second call. The text is compared with equals, so any change in the server's
     * wording sends that reply to the plain toast branch instead.
     */
    private void withdrawalRefund(final int position) {
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("orderId", lists.get(position).getOrderId());
        params.put("status", lists.get(position).getStatus());
        params.put("refundStaus", 1);
        Request.postParams(URL.IP
                        + "/orderOnLineRefundMobileController/cancelOrderClosed.do",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        ToastToThing.toastToNetworkError(context);
                    }


                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        ReturnsMobile returnsMobile = new Gson().fromJson(arg2,
                                ReturnsMobile.class);
                        if (returnsMobile.isSuccess()) {
                            if ("订单创建已超过15天,直接取消会默认打款给卖家".equals(returnsMobile.getMessage())) {
                                showAgainwithdrawalRefundDialog(returnsMobile.getMessage(),position);
                            } else {
                                ToastToThing.toastToSome(context, returnsMobile.getMessage());
                                boughtOnlineFragment.refreshData();
                            }
                        } else {
                            ToastToThing.toastToSome(context, returnsMobile.getMessage());
                        }
                    }
                });
    }

    /**
     * Cancel passes a null listener, so the dialog just closes and nothing is sent. Only the
     * neutral confirm button sends the second request.
     */
    private void showAgainwithdrawalRefundDialog(String message, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", null);
        builder.setNeutralButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                againwithdrawalRefund(position);
            }
        });
        builder.show();
    }

    /**
     * Same endpoint as withdrawalRefund but with refundStaus 2. Its reply is never checked for the
     * warning text, so the confirmation cannot repeat.
     */
    private void againwithdrawalRefund(final int position) {
        RequestParams params = new RequestParams();
        params.put("userId", ICDMSApp.userId);
        params.put("orderId", lists.get(position).getOrderId());
        params.put("status", lists.get(position).getStatus());
        params.put("refundStaus", 2);
        Request.postParams(URL.IP + "/orderOnLineRefundMobileController/cancelOrderClosed.do",
                params, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int arg0, Header[] arg1, String arg2,
                                          Throwable arg3) {
                        ToastToThing.toastToNetworkError(context);

                    }

                    @Override
                    public void onSuccess(int arg0, Header[] arg1, String arg2) {
                        ReturnsMobile returnsMobile = new Gson().fromJson(arg2,
                                ReturnsMobile.class);
                        if (returnsMobile.isSuccess()) {
                            ToastToThing.toastToSome(context, returnsMobile.getMessage());
                            boughtOnlineFragment.refreshData();

                        } else {
                            ToastToThing.toastToSome(context, returnsMobile.getMessage());
                        }
                    }



                });
    }

    /**
     * Refund requested before shipment and awaiting the seller; button 1 withdraws it through the
     * same two-step flow as deliveryApply.
     */
    private void noDelivery(ViewHolder holder, final int position) {
        holder.tv_bought_deliver.setText("未发货");
        holder.tv_bought_state.setText("等待卖家处理");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);

        holder.tv_bought_btn_1.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_1.setText("撤销申请");
        holder.tv_bought_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdrawalRefund(position);
            }
        });
    }

    /**
     * Fallback for unrecognised type or status codes: shows the unknown-state label and hides
     * every action.
     */
    private void other(ViewHolder holder) {
        holder.tv_bought_state.setText("未知状态");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
    }

    /**
     * Unpaid order: the delete icon cancels the order and button 2 sends the pay request. Buttons
     * 1 and 3 stay hidden.
     */
    private void waitPay(ViewHolder holder,final int position) {
        holder.tv_bought_state.setText("等待买家付款");
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_2.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_2.setText("我要付款");

        holder.tv_bought_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete( position);
            }
        });

        holder.tv_bought_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay( position);
            }
        });
    }



    /**
     * Cancels the unpaid order on the server as the current buyer. The list reloads only when the
     * reply reports success; otherwise the server message is only toasted.
     */
    private void delete(int position) {

        RequestParams requestParams=new RequestParams();
        requestParams.put("buyerUserId", ICDMSApp.userId);
        requestParams.put("orderId",lists.get(position).getOrderId());
        Request.postParams( URL.IP +
                "/orderOnLinePaymentMobileController/cancelOrder.do", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                ToastToThing.toastToNetworkError(context);
            }


            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                ReturnsMobile returnsMobile=new Gson().fromJson(arg2,ReturnsMobile.class);
                if (returnsMobile.isSuccess()){
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                    boughtOnlineFragment.refreshData();
                }else {
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                }
            }

        });
    }

    /**
     * Sends the current user as both userId and buyerUserId, along with the order's price taken
     * from the model. The shown code then only toasts the server's message and reloads on success.
     */
    private void toPay(int position) {

        RequestParams requestParams=new RequestParams();
        requestParams.put("userId",ICDMSApp.userId );
        requestParams.put("orderId",lists.get(position).getOrderId());
        requestParams.put("buyerUserId",ICDMSApp.userId);
        requestParams.put("price",lists.get(position).getPrice());
        Request.postParams( URL.IP +
                "/orderOnLineShipMobileController/saveOrder.do", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                ToastToThing.toastToNetworkError(context);
            }


            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                ReturnsMobile returnsMobile=new Gson().fromJson(arg2,ReturnsMobile.class);
                if (returnsMobile.isSuccess()){
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                    boughtOnlineFragment.refreshData();
                }else {
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                }
            }

        });
    }

    /**
     * Paid but not yet shipped: button 1 requests a refund, which first goes through the
     * payout-binding check in getPayStyle.
     */
    private void waitDeliver(ViewHolder holder,final int position) {
        holder.tv_bought_state.setText("等待卖家发货");
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.VISIBLE);
        holder.tv_bought_time.setText("");
        holder.tv_bought_btn_1.setText("申请退款");
        holder.tv_bought_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayStyle(position);
            }
        });

    }

    /**
     * Posts the refund request itself. It is reached only from the confirm button of the binding
     * dialog in getPayStyle, after the user has seen the bound account.
     */
    private void toRefundIsPay(int position) {

        RequestParams requestParams=new RequestParams();
        requestParams.put("buyerUserId", ICDMSApp.userId);
        requestParams.put("orderId",lists.get(position).getOrderId());
        Request.postParams( URL.IP +
                "/orderOnLineShipMobileController/cancelOrder.do", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                ToastToThing.toastToNetworkError(context);
            }


            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                ReturnsMobile returnsMobile=new Gson().fromJson(arg2,ReturnsMobile.class);
                if (returnsMobile.isSuccess()){
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                    boughtOnlineFragment.refreshData();
                }else {
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                }
            }

        });
    }

    /**
     * Loads the user's payout binding and branches three ways. Both flags 0 with an empty payway
     * opens a dialog that sends the user to account management. At least one flag 1 with a
     * non-empty payway opens a dialog showing the bound account; confirming it posts the refund.
     * Any other combination, for example both flags 0 with a null payway, shows nothing.
     */
    private void getPayStyle(final int position) {
        String url = URL.IP +
                "/clientUserMobileController/loadPayStyle.do";
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", ICDMSApp.userId);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset, which is UTF-8 on Android.
                String result = new String(bytes);

                ReturnsMobile rm = new Gson().fromJson(result,
                        ReturnsMobile.class);
                if (rm.isSuccess()) {

                    // The object field is written back to JSON and parsed again, converting
                    // whatever Gson built for it into a CxMoble.
                    CxMoble cum = new Gson().fromJson(new Gson().toJson(rm
                                    .getObject()),
                            CxMoble.class);
                    alipay =cum.getAlipay();
                    creditcard =cum.getCreditcard();
                    // "".equals is false for a null payway, so a null payway never enters this
                    // branch.
                    if (alipay==0&&creditcard==0&&"".equals(cum.getPayway())) {

                        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialogview = inflater.inflate(R.layout.dialog_item, null);
                        dialog = new InputDialog(context, dialogview,
                                R.style.enregister_dialog);
                        dialog.setGravity(Gravity.CENTER,0.8f,0.3f);
                        dialog.show();
                        ((TextView) (dialogview.findViewById(R.id.dialog_message))).setText("      您还未进行账户绑定，不可进行退款");
                        Button btn_cancle = (Button) dialogview.findViewById(R.id.dialog_back);
                        Button btn_ok = (Button) dialogview.findViewById(R.id.dialog_confirm);
                        btn_cancle.setText("取消");
                        btn_ok.setText("去绑定");
                        btn_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//去绑定
                                Intent it = new Intent(context,
                                        AccountManagementAct.class);
                                context.startActivity(it);
                                dialog.dismiss();
                            }
                        });
                    } else if((alipay==1 || creditcard==1)&&cum.getPayway()!=null&&!"".equals(cum.getPayway())){

                        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        dialogview = inflater.inflate(R.layout.dialog_get_item, null);
                        dialog = new InputDialog(context, dialogview,R.style.enregister_dialog);
                        dialog.setGravity(Gravity.CENTER,0.8f,0.3f);
                        dialog.show();
                        Button btn_cancle = (Button) dialogview.findViewById(R.id.dialog_back_get_item);
                        Button btn_ok = (Button) dialogview.findViewById(R.id.dialog_confirm_get_item);
                        TextView tv_way = (TextView) dialog.findViewById(R.id.dialog_message_way_get_item);
                        TextView tv_number = (TextView) dialog.findViewById(R.id.dialog_message_numbers_get_item);
                        // An unmatched payway code leaves both labels with whatever the layout
                        // provides.
                        switch (cum.getPayway()){
                            case 支付宝绑定:
                                tv_way.setText("支付宝");

                                // Concatenating with "" turns the account number into text and
                                // shows "null" if it is missing.
                                tv_number.setText(cum.getAlipayNo()+"");
                                break;
                            case 银行卡绑定:
                                tv_way.setText("银行卡");

                                tv_number.setText(cum.getCreditNo()+"");
                                break;
                            default:

                                break;
                        }

                        // In this dialog the back button leads to account management so the user
                        // can change the binding before refunding.
                        btn_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//更改
                                Intent it = new Intent(context,
                                        AccountManagementAct.class);
                                context.startActivity(it);
                                dialog.dismiss();
                            }
                        });
                        // Confirming sends the refund and closes the dialog straight away, without
                        // waiting for the reply.
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toRefundIsPay( position);
                                dialog.dismiss();
                            }
                        });

                    }

                } else {
                    ToastToThing.toastToSome(context, rm.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastToThing.toastToNetworkError(context);
            }
        });

    }

    /**
     * Shipped order: button 1 requests a refund through the binding check, button 3 shows
     * logistics and button 2 confirms receipt. The delete icon stays hidden.
     */
    private void waitReceiving(ViewHolder holder,final int position) {
        holder.tv_bought_state.setText("等待买家收货");
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_2.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_1.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_1.setText("申请退款");
        holder.tv_bought_btn_3.setText("查看物流");
        holder.tv_bought_btn_2.setText("确认收货");
        holder.tv_bought_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayStyle(position);
            }
        });
        holder.tv_bought_btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookLogistics(position);
            }
        });
        holder.tv_bought_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceiving(position);
            }
        });
    }

    /**
     * Confirms receipt on the server as the current buyer and reloads the list when the reply
     * reports success.
     */
    protected void confirmReceiving(int position) {
        RequestParams requestParams=new RequestParams();
        requestParams.put("buyerUserId", ICDMSApp.userId);
        requestParams.put("orderId",lists.get(position).getOrderId());
        Request.postParams( URL.IP +
                "/orderOnLinePayeeMobileController/saveOrder.do", requestParams, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                ToastToThing.toastToNetworkError(context);
            }


            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                ReturnsMobile returnsMobile=new Gson().fromJson(arg2,ReturnsMobile.class);
                if (returnsMobile.isSuccess()){
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                    boughtOnlineFragment.refreshData();
                }else {
                    ToastToThing.toastToSome(context, returnsMobile.getMessage());
                }
            }

        });
    }

    /**
     * The courier value goes in the "type" extra and the tracking number in "postid".
     */
    private void lookLogistics(int position) {
        Intent intent=new Intent(context, LookLogisticsAct.class);
        intent.putExtra("type",lists.get(position).getExpress());
        intent.putExtra("postid",lists.get(position).getExpressNo());
        context.startActivity(intent);
    }

    /**
     * Completed order: isComment only chooses the label pair; either way button 2 opens the same
     * evaluation screen with the order id as "id".
     */
    private void waitEvaluate(ViewHolder holder,final int position) {
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_2.setVisibility(View.VISIBLE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
        if (lists.get(position).isComment()){
            holder.tv_bought_state.setText("已评价");
            holder.tv_bought_btn_2.setText(" 追评 ");
        }else {
            holder.tv_bought_state.setText("待评价");
            holder.tv_bought_btn_2.setText("去评价");
        }


        holder.tv_bought_btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AddEvaluateActivity.class);
                intent.putExtra("id",lists.get(position).getOrderId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Closed trade: label only, all actions hidden and the timer blanked.
     */
    private void close(ViewHolder holder,int position) {
        holder.tv_bought_state.setText("交易关闭");
        holder.tv_bought_detele.setVisibility(View.GONE);
        holder.tv_bought_btn_2.setVisibility(View.GONE);
        holder.tv_bought_btn_3.setVisibility(View.GONE);
        holder.tv_bought_btn_1.setVisibility(View.GONE);
        holder.tv_bought_time.setText("");
    }

    /**
     * Caches one row's child views. It is stored as the row's tag in getView so recycled rows
     * reuse the lookups.
     */
    private class ViewHolder{
        ImageView iv_bought_image;
        TextView tv_bought_name;
        TextView tv_bought_state;
        TextView tv_bought_price;
        TextView tv_bought_time;
        TextView tv_bought_contact;
        TextView tv_bought_btn_1;
        TextView tv_bought_btn_2;
        TextView tv_bought_btn_3;
        ImageView tv_bought_detele;
        TextView tv_bought_deliver;
    }
}
