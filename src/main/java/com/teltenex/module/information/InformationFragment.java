/*
 * Lists the user's chat conversations from local message storage and opens the matching chat
 * screen when a row is tapped. Each time the fragment starts it checks the network. When offline,
 * it hides the list and shows a no-wifi image with a retry text. When online, it loads the local
 * history and posts the other party's user ids to the server. The avatar and nickname from the
 * reply fill each record, and a new adapter is then set. The response handler pairs records with
 * users by index, so ids must stay in the same order as msgHistorys.
 */
package com.teltenex.module.information;

import com.teltenex.http.URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.MessageDB.MsgOperation;
import com.teltenex.module.information.activity.ChatActivity;
import com.teltenex.module.information.adp.InformationAdp;
import com.teltenex.module.information.moblie.MsgHistoryMoblis;
import com.teltenex.module.information.moblie.MsgUserListMoblis;
import com.teltenex.module.mine.activity.FriendPlayActivity;
import com.teltenex.module.sun.activity.ChatSunActivity;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.StringUtil;
import com.teltenex.tools.ToastToThing;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class InformationFragment extends Fragment implements AdapterView.OnItemClickListener {
    View view;
    ListView infomation_lv;
    TitleFragment fragment_title;
    RelativeLayout rl_friendplay;//点击进入好友切磋的界面
    InformationAdp adp;
    /**
     * Rows bound to the adapter and read by onItemClick. The list is created once and refilled in
     * place after each successful server response.
     */
    List<MsgHistoryMoblis> lists;
    /**
     * Records loaded from local storage in getListData. ids holds, at the same index, the other
     * party's user id for each record.
     */
    List<MsgHistoryMoblis> msgHistorys;
    List<String> ids;
    ImageView miv;
    TextView tv_dj;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_infomation,container,false);
        // Views are looked up here, before onStart, because getwifi in onStart uses them.
        intoView();
        return view;
    }

    private void intoView() {
        rl_friendplay=(RelativeLayout)view.findViewById(R.id.rl_friendplay_my_home);
        rl_friendplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itplay=new Intent(getActivity(), FriendPlayActivity.class);
                startActivity(itplay);
            }
        });
        miv =(ImageView)view.findViewById(R.id.miv_nohavemanger_message);
        tv_dj =(TextView)view.findViewById(R.id.tv_start_message);
        fragment_title=(TitleFragment) getChildFragmentManager().findFragmentById(R.id.fragment_title);
        fragment_title.setTitleText("消息");
        infomation_lv=(ListView)view.findViewById(R.id.infomation_lv);
        infomation_lv.setOnItemClickListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        getwifi();
        // The listener is set again on each start, and tapping the retry text repeats the network
        // check and reload.
        tv_dj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              getwifi();
            }
        });
    }
    private void getwifi() {
        if(ICDMSApp.isNetworkAvailable(getActivity())){
            infomation_lv.setVisibility(View.VISIBLE);
            miv.setVisibility(View.GONE);
            tv_dj.setVisibility(View.GONE);
            getListData();
        }else{
            infomation_lv.setVisibility(View.GONE);
            miv.setVisibility(View.VISIBLE);
            miv.setBackgroundResource(R.drawable.nowifi);
            tv_dj.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取消息记录
     */
    private void getListData() {
        // msgHistorys is rebuilt from MsgOperation on every call, while lists is created only
        // once.
        msgHistorys =new ArrayList<>();
        if(lists==null) lists=new ArrayList<MsgHistoryMoblis>();
        msgHistorys.clear();
        msgHistorys.addAll( MsgOperation.getHistoryMoblis());
        Log.i(">>><<<列表----获取聊天记录列表", MsgOperation.getHistoryMoblis()+"");
        if(msgHistorys.size()>0){
            getListuserDateils();
            infomation_lv.setVisibility(View.VISIBLE);
            miv.setVisibility(View.GONE);
            tv_dj.setVisibility(View.GONE);
        }else{
            infomation_lv.setVisibility(View.GONE);
            // With no history the list is hidden and the image is shown with the no-wifi
            // background cleared.
            miv.setBackgroundResource(0);
            miv.setVisibility(View.VISIBLE);
            tv_dj.setVisibility(View.GONE);
        }
    }

    /**获取消息中的头像名字等信息
     *
     */
    private void getListuserDateils() {
        ids=new ArrayList<>();
        for (MsgHistoryMoblis msgHistoryMoblis : msgHistorys) {
            // The other party is whichever of buyer and seller is not the current user. For
            // example, with userId "7", buyer 7 and seller 12 add "12". ICDMSApp.userId must parse
            // as a long.
            if (msgHistoryMoblis.getBuyerUserId() == Long.valueOf( ICDMSApp.userId)) {
                ids.add(msgHistoryMoblis.getSellerUserId() + "");
            } else {
                ids.add(msgHistoryMoblis.getBuyerUserId() + "");
            }
        }
        RequestParams params=new RequestParams();
        params.put("userIdStr", StringUtil.CommaSeparated(ids));
        params.put("userId", ICDMSApp.userId);
        // Posts the comma-joined ids and the current user id. The reply's object is a map from
        // user id string to that user's details.
        Request.postParams(URL.IP + "/clientUserMobileController/loadChatClientUserList.do", params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Row focus is off while the request runs and is turned back on only after a
                // successful response sets the adapter.
                infomation_lv.setItemsCanFocus(false);
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Gson gson =new Gson();
                ReturnsMobile mobile = gson.fromJson(s, ReturnsMobile.class);
                if(mobile.isSuccess()){
                    HashMap<String,MsgUserListMoblis> msgUserListMoblis =gson.fromJson(gson.toJson(mobile.getObject()), new TypeToken<HashMap<String, MsgUserListMoblis>>() {
                    }.getType());
                    for(int j=0;j<msgHistorys.size();j++){
                        MsgHistoryMoblis msgHistoryMoblis= msgHistorys.get(j);
                        // Entry j of ids is the other party of record j. A record with no map
                        // entry keeps its name and picture. Avatar and nickname come from the
                        // entry's buyer fields whatever the party's role.
                        MsgUserListMoblis msgUserListMoblisParam = msgUserListMoblis.get(ids.get(j));
                        if(msgUserListMoblisParam != null ){
                            msgHistoryMoblis.setHeadPic(msgUserListMoblisParam.getBuyerPortrait());
                            msgHistoryMoblis.setName(msgUserListMoblisParam.getBuyerNickname());
                        }
                    }
                    lists.clear();
                    lists.addAll(msgHistorys);
                    // Every successful load builds a new adapter over lists instead of notifying
                    // the old one.
                    adp =new InformationAdp(lists,getActivity());
                    infomation_lv.setAdapter(adp);
                    infomation_lv.setItemsCanFocus(true);
                }else{
                    ToastToThing.toastToSome(getActivity(),mobile.getMessage());
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastToThing.toastToNetworkError(getActivity());
            }
        });

    }
    /**
     * 线程同步刷新聊天界面
     */
    public void refresh() {

        // This may be called from any thread, because the redraw is posted to the UI thread. It
        // does nothing until the first adapter exists. getActivity() must be non-null, so the
        // fragment has to be attached.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adp != null) {
                    adp.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long goodsid=lists.get(position).getGoodsId();
        long sellerUserId=lists.get(position).getSellerUserId();
        long buyerUserId=lists.get(position).getBuyerUserId();
        // Refresh receives the row's goods, seller and buyer ids before the chat screen opens.
        MsgOperation.Refresh(goodsid,sellerUserId,buyerUserId);
        // A goodsId of -1 marks a chat not tied to goods, and ChatSunActivity gets the other
        // party's id. For example, user "12" as seller with buyer 7 passes OtherUserId 7. Other
        // rows open ChatActivity with from=4, the goods id and the buyer id.
        if(lists.get(position).getGoodsId()==-1){
            Intent  intent =new Intent(getActivity(), ChatSunActivity.class);
            if(ICDMSApp.userId.equals(lists.get(position).getSellerUserId()+"")){
                intent.putExtra("OtherUserId",lists.get(position).getBuyerUserId());
            }else{
                intent.putExtra("OtherUserId",lists.get(position).getSellerUserId());
            }
            startActivity(intent);
        }else{
            Intent  intent =new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("from",4);
            intent.putExtra("goodsId",lists.get(position).getGoodsId());
            intent.putExtra("buyUserId",lists.get(position).getBuyerUserId());
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start here and end in onPause under the same page name.
        MobclickAgent.onPageStart("消息");
        // Existing rows are redrawn on return without being reloaded from storage.
        if(adp!=null){
            adp.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // History is reloaded only when both the request code and the result code are 10.
        if(resultCode==10&&requestCode==10){
            getListData();
        }
    }
}
