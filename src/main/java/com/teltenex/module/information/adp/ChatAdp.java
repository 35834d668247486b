package com.teltenex.module.information.adp;

import com.teltenex.http.URL;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.app.ICDMSApp;
import com.teltenex.icandoitmyself.R;
import com.teltenex.module.information.MessageDB.MsgOperation;
import com.teltenex.module.information.moblie.MsgMoblis;
import com.teltenex.othermobile.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list with six row layouts: text, picture or voice, each in a sent and a received form. One
 * shared MediaPlayer field serves all voice playback.
 */
public class ChatAdp extends BaseAdapter {

	/**
	 * These values double as view-type ids, so they must stay distinct and within 0 to 5.
	 */
	public static final int SEND_TEXT = 0;
	public static final int SEND_PIVTURE = 1;
	public static final int SEND_VOICE = 2;
	public static final int RECEIVED_TEXT = 3;
	public static final int RECEIVED_PIVTURE = 4;
	public static final int RECEIVED_VOICE = 5;
	DisplayImageOptions options;
	List<MsgMoblis> lists;
	Context context;
	MediaPlayer mediaPlayer;
	private String sendPic = "";
	private String receivedPic = "";
	private AnimationDrawable voiceAnimation = null;

	public void setReceivedPic(String receivedPic) {
		this.receivedPic = receivedPic;
	}

	public void setSendPic(String sendPic) {
		this.sendPic = sendPic;
	}

	public ChatAdp(List<MsgMoblis> lists, Context context) {
		this.lists = lists;
		this.context = context;
		options = ICDMSApp.roundImageOptions;
	}

	@Override
	public int getItemViewType(int position) {
		// Content type 1 is text, 2 is voice and 3 is picture. A row counts as sent when its
		// sender id equals the signed-in user's id. Any other content type keeps 0, which renders
		// as SEND_TEXT.
		int type = 0;
		switch (lists.get(position).getContentType()) {
			case MsgOperation.MESSAGE_TEXT:
				if (Long.valueOf(ICDMSApp.userId).longValue() == lists.get(position).getSenderUserId()) {
					type = SEND_TEXT;
				} else {
					type = RECEIVED_TEXT;
				}
				break;
			case MsgOperation.MESSAGE_VOICE:
				if (Long.valueOf(ICDMSApp.userId).longValue() == lists.get(position).getSenderUserId()) {
					type = SEND_VOICE;
				} else {
					type = RECEIVED_VOICE;
				}
				break;
			case MsgOperation.MESSAGE_PICTURE:
				if (Long.valueOf(ICDMSApp.userId).longValue() == lists.get(position).getSenderUserId()) {
					type = SEND_PIVTURE;
				} else {
					type = RECEIVED_PIVTURE;
				}
				break;

			default:
				break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must be greater than the largest type id, 5, so that ListView's recycler keeps a slot
		// for every type.
		return 6;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderSendText sendText = null;
		ViewHolderReceivedText receivedText = null;
		ViewHolderSendPicture sendPicture = null;
		ViewHolderReceivedPicture receivedPicture = null;
		ViewHolderSendVoice sendVoice = null;
		ViewHolderReceivedVoice receivedVoice = null;
		// Each type has its own recycler slot, so ListView only passes back a convertView inflated
		// for the same type. That is why the getTag casts below match.
		final int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
				case SEND_TEXT:
					sendText = new ViewHolderSendText();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_send_text, parent, false);
					sendText.chat_send_text_msg = (TextView) convertView.findViewById(R.id.chat_send_text_msg);
					sendText.chat_send_text_head = (ImageView) convertView.findViewById(R.id.chat_send_text_head);
					convertView.setTag(sendText);
					break;
				case SEND_PIVTURE:
					sendPicture = new ViewHolderSendPicture();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_send_picture, parent, false);
					sendPicture.chat_send_image_msg = (ImageView) convertView.findViewById(R.id.chat_send_image_msg);
					sendPicture.chat_send_image_head = (ImageView) convertView.findViewById(R.id.chat_send_image_head);
					convertView.setTag(sendPicture);
					break;
				case SEND_VOICE:
					sendVoice = new ViewHolderSendVoice();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_send_voice, parent, false);
					sendVoice.chat_send_voice_msg = (ImageView) convertView.findViewById(R.id.chat_send_voice_msg);
					sendVoice.chat_send_voice_head = (ImageView) convertView.findViewById(R.id.chat_send_voice_head);
					convertView.setTag(sendVoice);
					break;
				case RECEIVED_TEXT:
					receivedText = new ViewHolderReceivedText();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_receive_text, parent, false);
					receivedText.chat_receive_text_msg = (TextView) convertView.findViewById(R.id.chat_receive_text_msg);
					receivedText.chat_receive_text_head = (ImageView) convertView.findViewById(R.id.chat_receive_text_head);
					convertView.setTag(receivedText);
					break;
				case RECEIVED_PIVTURE:
					receivedPicture = new ViewHolderReceivedPicture();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_receive_picture, parent, false);
					receivedPicture.chat_receive_image_msg = (ImageView) convertView.findViewById(R.id.chat_receive_image_msg);
					receivedPicture.chat_receive_image_head = (ImageView) convertView.findViewById(R.id.chat_receive_image_head);
					convertView.setTag(receivedPicture);
					break;
				case RECEIVED_VOICE:
					receivedVoice = new ViewHolderReceivedVoice();
					convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_receive_voice, parent, false);
					receivedVoice.chat_receive_voice_msg = (ImageView) convertView.findViewById(R.id.chat_receive_voice_msg);
					receivedVoice.chat_receive_voice_head = (ImageView) convertView.findViewById(R.id.chat_receive_voice_head);
					convertView.setTag(receivedVoice);
					break;

				default:
					break;
			}
		} else {
			switch (type) {
				case SEND_TEXT:
					sendText= (ViewHolderSendText) convertView.getTag();
					break;
				case SEND_PIVTURE:
					sendPicture= (ViewHolderSendPicture) convertView.getTag();
					break;
				case SEND_VOICE:
					sendVoice= (ViewHolderSendVoice) convertView.getTag();
					break;
				case RECEIVED_TEXT:
					receivedText= (ViewHolderReceivedText) convertView.getTag();
					break;
				case RECEIVED_PIVTURE:
					receivedPicture= (ViewHolderReceivedPicture) convertView.getTag();
					break;
				case RECEIVED_VOICE:
					receivedVoice= (ViewHolderReceivedVoice) convertView.getTag();
					break;

				default:
					break;
			}

		}

		switch (type) {
			case SEND_TEXT:
				sendText.chat_send_text_msg.setText(lists.get(position).getContent());
				ImageLoader.getInstance().displayImage(sendPic, sendText.chat_send_text_head, options);
				break;

			case SEND_PIVTURE:
				ImageLoader.getInstance().displayImage(sendPic, sendPicture.chat_send_image_head, options);
				ImageLoader.getInstance().displayImage(URL.CHATFILES
						+ lists.get(position).getUuid(), sendPicture.chat_send_image_msg);
				Log.i("------SEND_PIVTURE",URL.CHATFILES+lists.get(position).getUuid());

				// Listeners are set on every bind, because a recycled view would otherwise keep a
				// listener that captured an earlier row's position.
				sendPicture.chat_send_image_msg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						imageBrower(0, URL.CHATFILES
								+lists.get(position).getUuid());

					}
				});

				break;

			case SEND_VOICE:// 语音资源已经处理完毕，需要在列表中点击时调用方法播放语音
				ImageLoader.getInstance().displayImage(sendPic, sendVoice.chat_send_voice_head, options);
				// Resets the static icon, since a recycled view may still hold the running
				// animation set by showAnimation.
				sendVoice.chat_send_voice_msg.setImageResource(R.drawable.chatto_voice_playing);
				sendVoice.chat_send_voice_msg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playVoice(URL.CHATFILES
								+lists.get(position).getUuid(), type, (ImageView) v);
					}
				});
				break;

			case RECEIVED_TEXT:
				receivedText.chat_receive_text_msg.setText(lists.get(position).getContent());
				ImageLoader.getInstance().displayImage(receivedPic, receivedText.chat_receive_text_head, options);
				break;

			case RECEIVED_PIVTURE:
				ImageLoader.getInstance().displayImage(receivedPic, receivedPicture.chat_receive_image_head, options);
				ImageLoader.getInstance().displayImage(URL.CHATFILES
						+ lists.get(position).getUuid(), receivedPicture.chat_receive_image_msg);
				Log.e("-image-sendImg-URL-","https://a1.easemob.com/example-org/example-app/chatfiles/");//获取数据的地址
				Log.e("-image-sendImg-UUID-",lists.get(position).getUuid());//图片的名称编码
				Log.e("-image-sendImg-PATH-","https://a1.easemob.com/example-org/example-app/chatfiles/"+lists.get(position).getUuid());
				receivedPicture.chat_receive_image_msg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						imageBrower(0, URL.CHATFILES
								+lists.get(position).getUuid());
					}
				});

				break;
			case RECEIVED_VOICE:
				ImageLoader.getInstance().displayImage(receivedPic, receivedVoice.chat_receive_voice_head, options);
				receivedVoice.chat_receive_voice_msg.setImageResource(R.drawable.chatfrom_voice_playing);
				receivedVoice.chat_receive_voice_msg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playVoice(
								URL.CHATFILES
								+lists.get(position).getUuid(), type, (ImageView) v);
					}
				});
				Log.i("--voice-适配器-URL_PIC--",URL.CHATFILES);
				Log.i("--voice适配器--Uuid-",lists.get(position).getUuid());
				Log.i("--voice适配器--type-",""+type);
				break;

			default:
				break;
		}
		return convertView;
	}

	private class ViewHolderSendText {
		TextView chat_send_text_msg;
		ImageView chat_send_text_head;
	}

	private class ViewHolderSendPicture {
		ImageView chat_send_image_msg;
		ImageView chat_send_image_head;
	}

	private class ViewHolderSendVoice {
		ImageView chat_send_voice_msg;
		ImageView chat_send_voice_head;
	}

	private class ViewHolderReceivedText {
		TextView chat_receive_text_msg;
		ImageView chat_receive_text_head;
	}

	private class ViewHolderReceivedPicture {
		ImageView chat_receive_image_msg;
		ImageView chat_receive_image_head;
	}

	private class ViewHolderReceivedVoice {
		ImageView chat_receive_voice_msg;
		ImageView chat_receive_voice_head;
	}

	// 播放语音文件
	public void playVoice(String filePath, final int type, ImageView voiceIconView) {
		// Each call releases any earlier player and puts a new one in the field. The source is
		// prepared asynchronously and playback starts once it is ready. An exception during setup
		// is logged, the player is released, and no animation starts.
		final ImageView voiceMsg = voiceIconView;
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();// 初始化一个播放器
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(true);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);// 设置音频流类型
		try {
			Uri uri = Uri.parse(filePath);
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The field, while it holds this player, is nulled before stopPlayVoice runs, so
					// that method's null check skips a second stop and release on this player.
					mp.release();// 销毁
					if (mediaPlayer == mp) {
						mediaPlayer = null;
					}
					stopPlayVoice(type, voiceMsg);// 停止播放动画
				}
			});
			// The completion listener is registered before start, so even a very short clip
			// reports its end.
			mediaPlayer.prepareAsync();
			showAnimation(type, voiceIconView);// 展示语音图标
		} catch (Exception e) {
			Log.e("ChatAdp", "playVoice", e);
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The drawables under R.anim must be animation lists, or the cast to AnimationDrawable fails.
	 * Received voice uses the "from" frames and everything else uses the "to" frames.
	 */
	private void showAnimation(int type, ImageView voiceIconView) {
		if (type == RECEIVED_VOICE) {
			voiceIconView.setImageResource(R.anim.voice_from_icon);
		} else {
			voiceIconView.setImageResource(R.anim.voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
		voiceAnimation.start();
	}

	/**
	 * Needs voiceAnimation to be set already. Here it is only called from the completion listener,
	 * which runs after showAnimation.
	 */
	public void stopPlayVoice(int type, ImageView voiceIconView) {
		voiceAnimation.stop();
		if (type == RECEIVED_VOICE) {
			voiceIconView.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIconView.setImageResource(R.drawable.chatto_voice_playing);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		// Rebinds the visible rows so every voice icon returns to its static image.
		notifyDataSetChanged();
	}




	/**
	 * 停止语音播放,并且停止动画
	 */
	public void stopPlayVoice() {
		// Can be called before any playback: both steps check for null. A player that is still
		// preparing is released too, so it cannot start once the screen has paused.
		if (voiceAnimation != null) {
			// 停止语音动画
			voiceAnimation.stop();
		}
		// 停止语音播放
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The viewer receives a one-item list, so the index passed here is 0.
	 */
	private void imageBrower(int position, String urls) {
		ArrayList<String> strings = new ArrayList<>();
		strings.add(urls);
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putStringArrayListExtra("image_urls", strings);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

}
