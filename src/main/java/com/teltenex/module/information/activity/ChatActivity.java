package com.teltenex.module.information.activity;

import com.teltenex.http.URL;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.http.Request;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.MessageDB.MsgDBHelper;
import com.teltenex.module.information.MessageDB.MsgOperation;
import com.teltenex.module.information.adp.ChatAdp;
import com.teltenex.module.information.moblie.MsgMoblis;
import com.teltenex.module.information.moblie.MsgUserMoblis;
import com.teltenex.othermobile.ReturnsMobile;
import com.teltenex.othermodule.TitleFragment;
import com.teltenex.tools.PicturePathUtil;
import com.teltenex.tools.ToastToThing;
import com.teltenex.views.PullToRefreshView;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 聊天：关于一件宝贝或一个订单。from 1 买家在宝贝详情里找卖家，2 卖家联系订单的买家，3 买家联系订单的卖家，
 * 4 从消息列表进来（goodsId + buyUserId）。
 * 会话的键是 (goodsId, sellerUserId, buyerUserId)，记录存在本地 chatting_records，环信只负责收发。
 */
public class ChatActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener,
		EMEventListener, PullToRefreshView.OnHeaderRefreshListener {
	private static final int REQUEST_PICTURE = 1;
	/** 正在显示的聊天页，它的消息由它自己存 */
	private static ChatActivity showing;
	protected TitleFragment titleFragment;
	protected long goodsId;
	protected long sellerUserId;
	protected long buyerUserId;
	/** 对方的用户 id 和环信账号（登录名），聊天对象加载完之前为 0 / null */
	protected long otherUserId;
	protected String otherUserName;
	private int pageNum;
	private ListView chat_lv;
	private PullToRefreshView chat_prfv;
	private EditText chat_et_msg;
	private List<MsgMoblis> lists = new ArrayList<MsgMoblis>();
	private ChatAdp adp;
	/** 按住说话时的录音，松开时停下 */
	private MediaRecorder recorder;
	private File voiceFile;
	private long recordStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		titleFragment = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.title_fragment);
		titleFragment.setLeftImage(R.drawable.back);
		titleFragment.setTitleText("聊天");
		titleFragment.setRightText("资料");
		titleFragment.setRightOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (otherUserId != 0) {
					Intent intent = new Intent(ChatActivity.this, ChaterDetailsActivity.class);
					intent.putExtra(ChaterDetailsActivity.NAME_USERID, otherUserId + "");
					startActivity(intent);
				}
			}
		});
		chat_lv = (ListView) findViewById(R.id.chat_lv);
		chat_prfv = (PullToRefreshView) findViewById(R.id.chat_prfv);
		chat_prfv.setCanToLoadMore(false);
		chat_prfv.setOnHeaderRefreshListener(this);
		chat_et_msg = (EditText) findViewById(R.id.chat_et_msg);
		findViewById(R.id.chat_btn_send).setOnClickListener(this);
		findViewById(R.id.chat_btn_pic).setOnClickListener(this);
		findViewById(R.id.chat_btn_voice).setOnTouchListener(this);
		adp = new ChatAdp(lists, this);
		chat_lv.setAdapter(adp);
		loadChatUser();
	}

	/**
	 * 读宝贝（或订单）和双方的信息；拿到之后才知道会话的键和对方的环信账号
	 */
	protected void loadChatUser() {
		int from = getIntent().getIntExtra("from", 1);
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		if (from == 2 || from == 3) {
			params.put("orderId", getIntent().getLongExtra("orderId", 0));
			loadChatUser(URL.CHAT_GOODS_ORDER, params);
		} else {
			params.put("goodsId", getIntent().getLongExtra("goodsId", 0));
			if (from == 4) {
				params.put("buyerUserId", getIntent().getLongExtra("buyUserId", 0));
			}
			loadChatUser(URL.CHAT_GOODS, params);
		}
	}

	protected void loadChatUser(String url, RequestParams params) {
		Request.postParams(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Gson gson = new Gson();
				ReturnsMobile rm = gson.fromJson(responseString, ReturnsMobile.class);
				if (rm.isSuccess()) {
					setChatUser(gson.fromJson(gson.toJson(rm.getObject()), MsgUserMoblis.class));
				} else {
					ToastToThing.toastToSome(ChatActivity.this, rm.getMessage());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastToThing.toastToNetworkError(ChatActivity.this);
			}
		});
	}

	/**
	 * 定下会话的键和对方，显示宝贝，读最新一页记录并标记为已读
	 */
	private void setChatUser(MsgUserMoblis user) {
		goodsId = user.getGoodsId();
		sellerUserId = user.getSellerUserId();
		buyerUserId = user.getBuyerUserId();
		boolean isSeller = ICDMSApp.userId.equals(sellerUserId + "");
		otherUserId = isSeller ? buyerUserId : sellerUserId;
		otherUserName = isSeller ? user.getBuyerLoginname() : user.getSellerLoginname();
		titleFragment.setTitleText(isSeller ? user.getBuyerNickname() : user.getSellerNickname());
		adp.setSendPic(isSeller ? user.getSellerPortrait() : user.getBuyerPortrait());
		adp.setReceivedPic(isSeller ? user.getBuyerPortrait() : user.getSellerPortrait());
		if (user.getTitle() != null) {
			findViewById(R.id.chat_rl_goods).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.chat_tv_title)).setText(user.getTitle());
			((TextView) findViewById(R.id.chat_tv_price)).setText("￥" + user.getPrice());
			((TextView) findViewById(R.id.chat_tv_address)).setText(user.getAddress());
			ImageLoader.getInstance().displayImage(user.getGoodsPic(), (ImageView) findViewById(R.id.chat_iv_goods),
					ICDMSApp.imageOptions);
		}
		pageNum = 0;
		lists.clear();
		lists.addAll(MsgOperation.getChatMsg(goodsId, sellerUserId, buyerUserId, pageNum));
		adp.notifyDataSetChanged();
		chat_lv.setSelection(lists.size() - 1);
		MsgOperation.Refresh(goodsId, sellerUserId, buyerUserId);
		upLoad();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showing = this;
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (showing == this) {
			showing = null;
		}
		EMChatManager.getInstance().unregisterEventListener(this);
		adp.stopPlayVoice();
	}

	@Override
	public void onClick(View v) {
		if (otherUserName == null) {
			ToastToThing.toastToSome(this, "正在加载聊天对象，请稍候");
			return;
		}
		switch (v.getId()) {
			case R.id.chat_btn_send:
				String content = chat_et_msg.getText().toString().trim();
				if (content.length() == 0) {
					ToastToThing.toastToSome(this, "不能发送空消息");
					return;
				}
				EMMessage message = createMessage(EMMessage.Type.TXT);
				message.addBody(new TextMessageBody(content));
				send(message);
				chat_et_msg.setText("");
				break;
			case R.id.chat_btn_pic:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PICTURE);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
			String path = PicturePathUtil.getPicturePath(this, data).getImagePath();
			if (path != null) {
				EMMessage message = createMessage(EMMessage.Type.IMAGE);
				message.addBody(new ImageMessageBody(new File(path)));
				send(message);
			}
		}
	}

	/**
	 * 按住录音（AMR，存在环信的语音目录），松开停下；录满一秒才发成语音消息。
	 * 返回 false，按钮自己显示按下的样子
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (otherUserName == null) {
				ToastToThing.toastToSome(this, "正在加载聊天对象，请稍候");
				return false;
			}
			voiceFile = new File(PathUtil.getInstance().getVoicePath(), System.currentTimeMillis() + ".amr");
			recorder = new MediaRecorder();
			try {
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(voiceFile.getAbsolutePath());
				recorder.prepare();
				recorder.start();
				recordStart = SystemClock.uptimeMillis();
			} catch (Exception e) {
				recorder.release();
				recorder = null;
				ToastToThing.toastToSome(this, "无法录音");
			}
		} else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& recorder != null) {
			long millis = SystemClock.uptimeMillis() - recordStart;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 刚按下就松开时还没录到数据，stop 会失败
			}
			recorder.release();
			recorder = null;
			if (millis < 1000) {
				voiceFile.delete();
				ToastToThing.toastToSome(this, "说话时间太短");
			} else {
				EMMessage message = createMessage(EMMessage.Type.VOICE);
				message.addBody(new VoiceMessageBody(voiceFile, (int) (millis / 1000)));
				send(message);
			}
		}
		return false;
	}

	/** 发给对方的消息，带上会话的键和发送人，对方按这些属性存到自己的记录里 */
	private EMMessage createMessage(EMMessage.Type type) {
		EMMessage message = EMMessage.createSendMessage(type);
		message.setReceipt(otherUserName);
		message.setAttribute(MsgOperation.NAME_GOODSID, goodsId + "");
		message.setAttribute(MsgOperation.NAME_SELLERUSERID, sellerUserId + "");
		message.setAttribute(MsgOperation.NAME_BUYERUSERID, buyerUserId + "");
		message.setAttribute(MsgOperation.NAME_SENDERUSERID, ICDMSApp.userId);
		return message;
	}

	private void send(final EMMessage message) {
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (message.getType() == EMMessage.Type.TXT) {
							addToList(MsgOperation.textMessageToMsgMoblisAndSave(message));
						} else if (message.getType() == EMMessage.Type.IMAGE) {
							addToList(MsgOperation.picMessageToMsgMoblisAndSaveNotRead(message));
						} else {
							addToList(MsgOperation.voiceMessageToMsgMoblisAndSaveNotRead(message));
						}
						upLoad();
					}
				});
			}

			@Override
			public void onError(int code, String error) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastToThing.toastToSome(ChatActivity.this, "发送失败");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 消息属于正在显示的聊天页 */
	public static boolean isShowing(EMMessage message) {
		return showing != null && showing.isThisChat(message);
	}

	/**
	 * 收到本会话的消息：存起来、显示并标记为已读（其他会话的由 MsgReceiver 存为未读）
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		final EMMessage message = (EMMessage) event.getData();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isThisChat(message)) {
					return;
				}
				if (message.getType() == EMMessage.Type.TXT) {
					addToList(MsgOperation.textMessageToMsgMoblisAndSaveRead(message));
				} else if (message.getType() == EMMessage.Type.IMAGE) {
					addToList(MsgOperation.picMessageToMsgMoblisAndSaveRead(message));
				} else {
					addToList(MsgOperation.voiceMessageToMsgMoblisAndSaveRead(message));
				}
				MsgOperation.Refresh(goodsId, sellerUserId, buyerUserId);
			}
		});
	}

	/** 同一件宝贝，双方是这两个人（没有宝贝的聊天两边的买卖家是对调的） */
	private boolean isThisChat(EMMessage message) {
		String seller = message.getStringAttribute(MsgOperation.NAME_SELLERUSERID, "0");
		String buyer = message.getStringAttribute(MsgOperation.NAME_BUYERUSERID, "0");
		return otherUserName != null
				&& (goodsId + "").equals(message.getStringAttribute(MsgOperation.NAME_GOODSID, "0"))
				&& (otherUserId + "").equals(message.getStringAttribute(MsgOperation.NAME_SENDERUSERID, "0"))
				&& (seller.equals(sellerUserId + "") && buyer.equals(buyerUserId + "")
				|| seller.equals(buyerUserId + "") && buyer.equals(sellerUserId + ""));
	}

	private void addToList(MsgMoblis msgMoblis) {
		lists.add(msgMoblis);
		adp.notifyDataSetChanged();
		chat_lv.setSelection(lists.size() - 1);
	}

	/** 下拉读更早的一页 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		List<MsgMoblis> older = MsgOperation.getChatMsg(goodsId, sellerUserId, buyerUserId, pageNum + 1);
		if (older.size() > 0) {
			pageNum++;
			lists.addAll(0, older);
			adp.notifyDataSetChanged();
			chat_lv.setSelection(older.size());
		} else {
			ToastToThing.toastToSome(this, "没有更早的消息了");
		}
		chat_prfv.onHeaderRefreshComplete();
	}

	/**
	 * 把还没上传的聊天记录传到服务器（JSON 数组），成功后把传过的这些标记为已上传
	 */
	private void upLoad() {
		final List<MsgMoblis> notUpLoad = MsgOperation.getNotUpLoad();
		if (notUpLoad.size() == 0) {
			return;
		}
		try {
			Request.postJSON(this, URL.UPLOAD_CHAT, new Gson().toJson(notUpLoad), new TextHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					if (new Gson().fromJson(responseString, ReturnsMobile.class).isSuccess()) {
						for (MsgMoblis msgMoblis : notUpLoad) {
							MsgDBHelper.isUpLoad(msgMoblis.getId());
						}
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
