package com.teltenex.module.information.MessageDB;

import com.teltenex.http.URL;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.teltenex.app.ICDMSApp;
import com.teltenex.module.information.moblie.MsgHistoryMoblis;
import com.teltenex.module.information.moblie.MsgMoblis;
import com.teltenex.tools.DBManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MsgOperation {
	public static final String URL_PIC=URL.CHATFILES;
	public static final String URL_PICNAME="https://a1.easemob.com/example-org/example-app/chatfiles/";
	
	public static final String NAME_SENDERUSERID = "senderUserId";
	public static final String NAME_GOODSID = "goodsId";
	public static final String NAME_SELLERUSERID  = "sellerUserId";
	public static final String NAME_BUYERUSERID  = "buyerUserId";
	
	public static final int MESSAGE_TEXT = 1;
	public static final int MESSAGE_VOICE = 2;
	public static final int MESSAGE_PICTURE  = 3;
	
    public static final int UPLOADIS = 1; 
    public static final int UPLOADNOT = 0;    
    
    public static final int READNOT = 0; 
    public static final int READIS = 1; 

	
	public static void addMessage(EMMessage message) {
		if (EMMessage.Type.TXT == message.getType()) {
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			Log.w("----MSG: 1","NAME_GOODSID: "+message.getStringAttribute(NAME_GOODSID, "0")+" "+"Message："+txtBody.getMessage());
			MsgDBHelper.insertMsg(
					message.getStringAttribute(NAME_GOODSID, "0"),
					message.getStringAttribute(NAME_SELLERUSERID, "0"),
					message.getStringAttribute(NAME_BUYERUSERID, "0"),
					message.getStringAttribute(NAME_SENDERUSERID, "0"),
					txtBody.getMessage(), 
					MESSAGE_TEXT, 
					READNOT,
					null, null, 
					message.getMsgTime(),
					UPLOADNOT);
		} else if (EMMessage.Type.IMAGE == message.getType()) {
			ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		    String Uuid;
		    Log.i(">>><<<将信息存到数据库IMAGE",imgBody.toString());
			if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
				Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
			}
			else{
				Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
			}
			MsgDBHelper.insertMsg(
					message.getStringAttribute(NAME_GOODSID, "0"),
					message.getStringAttribute(NAME_SELLERUSERID, "0"),
					message.getStringAttribute(NAME_BUYERUSERID, "0"),
					message.getStringAttribute(NAME_SENDERUSERID, "0"),
					null, 
					MESSAGE_PICTURE, 
					READNOT,
					Uuid, imgBody.getSecret(), 
					message.getMsgTime(),
					UPLOADNOT);
		} else if (EMMessage.Type.VOICE == message.getType()) {
			VoiceMessageBody imgBody = (VoiceMessageBody) message.getBody();
		    String Uuid;
			if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
				Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
			}
			else{
				Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
			}
			MsgDBHelper.insertMsg(
					message.getStringAttribute(NAME_GOODSID, "0"),
					message.getStringAttribute(NAME_SELLERUSERID, "0"),
					message.getStringAttribute(NAME_BUYERUSERID, "0"),
					message.getStringAttribute(NAME_SENDERUSERID, "0"),
					null, 
					MESSAGE_VOICE, 
					READNOT, 
					Uuid,imgBody.getSecret(),
					message.getMsgTime(), 
					UPLOADNOT);
		}
	}
	
	public static void addMessageIsRead(EMMessage message) {
		if (EMMessage.Type.TXT == message.getType()) {
			TextMessageBody txtBody = (TextMessageBody) message.getBody();
			Log.w("----MSG: ","NAME_GOODSID: "+message.getStringAttribute(NAME_GOODSID, "0")+" "+"Message："+txtBody.getMessage());
			MsgDBHelper.insertMsg(
					message.getStringAttribute(NAME_GOODSID, "0"),
					message.getStringAttribute(NAME_SELLERUSERID, "0"),
					message.getStringAttribute(NAME_BUYERUSERID, "0"),
					message.getStringAttribute(NAME_SENDERUSERID, "0"),
					txtBody.getMessage(), 
					MESSAGE_TEXT, 
					READIS,
					null, null, 
					message.getMsgTime(),
					UPLOADNOT);
		} else if (EMMessage.Type.IMAGE == message.getType()) {
			ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		    String Uuid;
			if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
				Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length(),imgBody.getRemoteUrl().length());
			}
			else{
				Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length(),imgBody.getRemoteUrl().length());
			}
			MsgDBHelper.insertMsg(
					message.getStringAttribute(NAME_GOODSID, "0"),
					message.getStringAttribute(NAME_SELLERUSERID, "0"),
					message.getStringAttribute(NAME_BUYERUSERID, "0"),
					message.getStringAttribute(NAME_SENDERUSERID, "0"),
					null, 
					MESSAGE_PICTURE, 
					READIS,
					Uuid, imgBody.getSecret(), 
					message.getMsgTime(),
					UPLOADNOT);
		} else if (EMMessage.Type.VOICE == message.getType()) {
			VoiceMessageBody imgBody = (VoiceMessageBody) message.getBody();
		    String Uuid;
			if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
				Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length(),imgBody.getRemoteUrl().length());
			}
			else{
				Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length(),imgBody.getRemoteUrl().length());
			}
			MsgDBHelper.insertMsg(
					message.getStringAttribute(NAME_GOODSID, "0"),
					message.getStringAttribute(NAME_SELLERUSERID, "0"),
					message.getStringAttribute(NAME_BUYERUSERID, "0"),
					message.getStringAttribute(NAME_SENDERUSERID, "0"),
					null, 
					MESSAGE_VOICE, 
					READIS, 
					Uuid,imgBody.getSecret(),
					message.getMsgTime(), 
					UPLOADNOT);
		}
	}	
	
	public static MsgMoblis textMessageToMsgMoblisAndSave(EMMessage message){
		TextMessageBody txtBody =null;
		txtBody = (TextMessageBody) message.getBody();
		addMessage(message);
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  txtBody.getMessage(),
				  MESSAGE_TEXT,
				  READNOT, 
				  null, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  null);
	}
	
	public static MsgMoblis textMessageToMsgMoblisAndNotSave(EMMessage message){
		TextMessageBody txtBody =null;
		txtBody = (TextMessageBody) message.getBody();
		Log.w(">>><<<--接受消息--GOODSID",message.getStringAttribute(NAME_GOODSID, "0"));	 
		Log.w(">>><<<--接受消息--SELLE-",message.getStringAttribute(NAME_SELLERUSERID, "0"));
		Log.w(">>><<<--接受消息--BUYE-",message.getStringAttribute(NAME_BUYERUSERID, "0"));
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  txtBody.getMessage(),
				  MESSAGE_TEXT,
				  READIS, 
				  null, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  null);
	}
	
	public static MsgMoblis textMessageToMsgMoblisAndSaveRead(EMMessage message){
		TextMessageBody txtBody =null;
		txtBody = (TextMessageBody) message.getBody();
		addMessageIsRead(message);
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  txtBody.getMessage(),
				  MESSAGE_TEXT,
				  READIS, 
				  null, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  null);
	}
	
	
	public static MsgMoblis picMessageToMsgMoblisAndSaveRead(EMMessage message){
		String Uuid;
		ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		Log.i(">>><<<pic并保存为已读",imgBody.toString());
		if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
			Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
		}
		else{
			Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
		}
					addMessageIsRead(message);
				Log.i(">>><<<pic--uuid--",Uuid.toString());
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  null,
				  MESSAGE_PICTURE,
				  READIS, 
				  Uuid, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  imgBody.getSecret());
	}
	
	public static MsgMoblis picMessageToMsgMoblisAndSaveNotRead(EMMessage message){
  	  	String Uuid;
  	    ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
	    if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
	      	Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
	    }
 	   else{
		   Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
	   } 	  	  
		  addMessage(message); 
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  null,
				  MESSAGE_PICTURE,
				  READNOT, 
				  Uuid, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  imgBody.getSecret());
		 
	}
	
	public static MsgMoblis picMessageToMsgMoblisAndnotSave(EMMessage message){
		   String Uuid;
		   ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
		   if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
		      	Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
		   }
	 	   else{
			   Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
		   } 	  		  
		   return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  null,
				  MESSAGE_PICTURE,
				  READIS, 
				  Uuid, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  imgBody.getSecret());
		 
	}
	
	public static MsgMoblis voiceMessageToMsgMoblisAndSaveRead(EMMessage message){
  	  	  String Uuid;
  	       VoiceMessageBody imgBody = (VoiceMessageBody) message.getBody();
		  Log.e("--voice-并保存为已读",imgBody.toString());
		   if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
		    	Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
		   }
	 	   else{
			   Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
		   }
		  addMessageIsRead(message);
		  return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  null,
				  MESSAGE_VOICE,
				  READIS, 
				  Uuid, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  imgBody.getSecret());
	}
	
	public static MsgMoblis voiceMessageToMsgMoblisAndSaveNotRead(EMMessage message){
		  String Uuid;
		  VoiceMessageBody imgBody = (VoiceMessageBody) message.getBody();
		   if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
		    	Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
		   }
	 	   else{
			   Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
		   }
 		  addMessage(message); 
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  null,
				  MESSAGE_VOICE,
				  READNOT, 
				  Uuid, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  imgBody.getSecret());
		 
	}
	
	public static MsgMoblis voiceMessageToMsgMoblisAndnotSave(EMMessage message){
		  String Uuid;
		  VoiceMessageBody imgBody = (VoiceMessageBody) message.getBody();
		   if(imgBody.getRemoteUrl().indexOf(URL_PIC)==-1){
		    	Uuid=imgBody.getRemoteUrl().substring(URL_PICNAME.length());
		   }
	 	   else{
			   Uuid=imgBody.getRemoteUrl().substring(URL_PIC.length());
		   } 	  
		 return new MsgMoblis(
				  message.getStringAttribute(NAME_GOODSID, "0"),
				  message.getStringAttribute(NAME_SELLERUSERID, "0"),
				  message.getStringAttribute(NAME_BUYERUSERID, "0"),
				  message.getStringAttribute(NAME_SENDERUSERID, "0"),
				  null,
				  MESSAGE_VOICE,
				  READIS, 
				  Uuid, 
				  new Date(message.getMsgTime()).toString(),
				  UPLOADNOT,
				  imgBody.getSecret());
		 
	}
	
	
	
	
	
	/**
	 * 查找一页（20条）聊天记录，按发送时间从旧到新排列
	 * SELECT id,goodsId,sellerUserId,buyerUserId,senderUserId,content,contentType,isRead,uuid,sendTime,uploadStatus,secret FROM chatting_records WHERE goodsId=? and sellerUserId=? and buyerUserId=?
	 */
    public static List<MsgMoblis> getChatMsg(long goodsId, long sellUserId, long buyUserId, int pageNum){
		SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		List<MsgMoblis> list = null;
		Log.i(">><<--goodsId", goodsId+"");
		Log.i(">><<--sellerUserId", sellUserId+"");
		Log.i(">><<--buyerUserId", buyUserId+"");
		String sql = "SELECT id,goodsId,sellerUserId,buyerUserId,senderUserId,content,contentType,isRead,uuid,sendTime,uploadStatus,secret FROM "
					 +"chatting_records"
					 +" WHERE " 			
                     +NAME_GOODSID+"="+goodsId+" and "
                     +NAME_SELLERUSERID+"="+sellUserId+ " and "
                     +NAME_BUYERUSERID+"="+buyUserId
                     +"  ORDER BY sendTime DESC LIMIT "+pageNum*20+",20;";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		list = new ArrayList<MsgMoblis>();
		while (cursor.moveToNext()) {
			MsgMoblis msgMoblis = new MsgMoblis(
					goodsId+"", 
					sellUserId+"", 
					buyUserId+"", 
					cursor.getString(4), 
					cursor.getString(5),		
					cursor.getInt(6), 
					cursor.getInt(7), 
					cursor.getString(8), 
					cursor.getString(9), 
					cursor.getInt(10),
					cursor.getString(11)
					);
			msgMoblis.setId(cursor.getLong(0));
			list.add(0,msgMoblis);
		}
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return list;
	}
	
     public static List<MsgHistoryMoblis> getHistoryMoblis() {
		SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		String sql = "SELECT a.goodsId,a.sellerUserId,a.buyerUserId,a.senderUserId,a.content,a.sendTime,a.contentType,a.isRead, "
				     +   "CASE WHEN "
				     +   "(SELECT count(b.id) FROM chatting_records AS b WHERE b.sellerUserId=a.sellerUserId AND b.buyerUserId=a.buyerUserId AND b.goodsId=a.goodsId AND b.isRead=1)<100 "
				     +   "THEN "
				     +   "(SELECT count(b.id) FROM chatting_records AS b WHERE b.sellerUserId=a.sellerUserId AND b.buyerUserId=a.buyerUserId AND b.goodsId=a.goodsId AND b.isRead=1) "
				     +   "ELSE '99+' END AS "
			         +	 "noReadNum,uuid "
				     +   "FROM " 
				     +    "chatting_records AS a"
				     +   " WHERE "
				     +   "a.userId = "+ICDMSApp.userId
				     +   " GROUP BY a.goodsId,a.sellerUserId,a.buyerUserId ORDER BY a.sendTime DESC;";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		List<MsgHistoryMoblis> list = new ArrayList<MsgHistoryMoblis>();
		while (cursor.moveToNext()) {
			System.out.println(">>><<<查询goodsId: "+cursor.getLong(0));
			System.out.println(">>><<<查询sellUserId: "+cursor.getLong(1));
			System.out.println(">>><<<查询buyerUserId: "+cursor.getLong(2));
			System.out.println(">>><<<查询count(b.id): "+cursor.getInt(8));
			System.out.println(">>><<<查询isRead: "+cursor.getInt(7));
			MsgHistoryMoblis msgHistoryMoblis = new MsgHistoryMoblis(
					cursor.getLong(0),
					cursor.getLong(1), 
					cursor.getLong(2), 
					cursor.getLong(3),
					cursor.getString(4),
					cursor.getInt(6),
					cursor.getInt(7),
					cursor.getString(9),
					cursor.getString(5),
					UPLOADNOT,
					cursor.getInt(8)
					);
			list.add(msgHistoryMoblis);
		}
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return list;
	}
    
	public static int queryNumber() {
		SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		int number = 0;
		String sql = "SELECT count(id) AS num FROM chatting_records WHERE isRead=1 and  userId="+ICDMSApp.userId+";";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			number = cursor.getInt(0);
		}
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return number;
	}
	
    public static String getLastMsgByBuyerIdAndSellerId(long goodsId,long buyerUserId,long sellerUserId){
    	SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		String sql = "SELECT content FROM chatting_records WHERE "+MsgOperation.NAME_SELLERUSERID+"="+sellerUserId+" AND "+MsgOperation.NAME_BUYERUSERID+"="+buyerUserId+" AND goodsId="+goodsId+" ORDER BY sendTime DESC LIMIT 1";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		String content=null;
		if(cursor.moveToFirst()){
			content=cursor.getString(0);
		}
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return content;
	}
    
    public static int getLastMsgTypeByBuyerIdAndSellerId(long buyerUserId,long sellerUserId){
    	SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		String sql = "SELECT contentType FROM chatting_records WHERE "+MsgOperation.NAME_SELLERUSERID+"="+sellerUserId+" AND "+MsgOperation.NAME_BUYERUSERID+"="+buyerUserId+" ORDER BY sendTime DESC LIMIT 1";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		int contentType=0;
		if(cursor.moveToFirst()){
			contentType=cursor.getInt(0);
		}
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return contentType;
	}
	
	public static int getChatNotReadNum(long buyUserId, long sellUserId){
		SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		String sql = "SELECT id FROM chatting_records WHERE  isRead=1 and "+NAME_BUYERUSERID+"="+buyUserId +" AND "+NAME_SELLERUSERID+"="+sellUserId+";";
		Cursor cursor = mDatabase.rawQuery(sql, null);
		int num = cursor.getCount();
		System.out.println("++++++++"+num);
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return num;
	}
    
	public static int getNoChatNumber(String userid) {
		SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
		String sql = "SELECT a.goodsId,a.sellerUserId,a.buyerUserId,a.senderUserId,a.content,a.sendTime,a.contentType,a.isRead," +
				   " CASE WHEN"+
				   " (SELECT count(b.id) "+
				   "FROM chatting_records AS b " +
				   "WHERE b.sellerUserId=a.sellerUserId AND b.goodsId=a.goodsId AND b.isRead=1)<100 " +
				   "THEN "+
				   "(SELECT count(b.id)" +
				   " FROM chatting_records AS b WHERE b.sellerUserId=a.sellerUserId AND b.goodsId=a.goodsId AND b.isRead=1) " +
				   "ELSE "+
				   "'99+' END AS "+
				   "numread "+
				   "FROM " +
				   "chatting_records AS a WHERE "+
				   "a.userId = ? GROUP BY a.goodsId,a.sellerUserId,a.buyerUserId ORDER BY a.sendTime DESC;";
		Cursor cursor = mDatabase.rawQuery(sql, new String[]{String.valueOf(userid)});
		int num = cursor.getCount();
		cursor.close();
		DBManager.closeDatabase("icandoitmyselfcity.db");
		return num;
	}
	
	public static void Refresh(long goodsId,long sellUserId,long buyUserId){
	    	SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
	    	String sql = "UPDATE chatting_records SET isRead=0 WHERE goodsId="+goodsId +" AND "+NAME_SELLERUSERID+"="+sellUserId+" AND "+NAME_BUYERUSERID+"="+buyUserId+";";
	    	mDatabase.execSQL(sql);
			DBManager.closeDatabase("icandoitmyselfcity.db");
	}
	
	/**
	 * 查找未上传的记录
	 * SELECT id,goodsId,sellerUserId,buyerUserId,senderUserId,content,contentType,isRead,uuid,sendTime,uploadStatus,secret FROM chatting_records WHERE uploadStatus = 0;
	 */
	  public static List<MsgMoblis> getNotUpLoad(){
	    	SQLiteDatabase mDatabase = DBManager.openDatabase("icandoitmyselfcity.db");
	    	String sql = "SELECT id,goodsId,sellerUserId,buyerUserId,"+
	                                 "senderUserId,content,contentType,isRead,"+
	    		                     "uuid,sendTime,uploadStatus,secret"+
	    			     " FROM chatting_records WHERE uploadStatus = "+UPLOADNOT+";";
	    	List<MsgMoblis> list = new ArrayList<MsgMoblis>();
			Cursor cursor = mDatabase.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				MsgMoblis msgMoblis = new MsgMoblis(   				    
						   "" + cursor.getLong(1), 
						   "" + cursor.getLong(2), 
						   "" + cursor.getLong(3),
						   cursor.getString(4), 
						   cursor.getString(5), 
						   cursor.getInt(6),
						   cursor.getInt(7),
						   cursor.getString(8),
						   cursor.getString(9),
						   cursor.getInt(10),
						   cursor.getString(11)
						   );
				msgMoblis.setId(cursor.getLong(0));
				list.add(0,msgMoblis);
				System.out.println(msgMoblis.toString());
		}
			
			cursor.close();
			DBManager.closeDatabase("icandoitmyselfcity.db");
			return list;
	}

	  
		/**
		 * 获取缩略图路径
		 */
		public static String getThumbnailImagePath(String thumbRemoteUrl) {
			String thumbImageName = thumbRemoteUrl.substring(thumbRemoteUrl
					.lastIndexOf("/") + 1, thumbRemoteUrl.length());
			String path = PathUtil.getInstance().getImagePath() + "/"
					+ "th" + thumbImageName;
			EMLog.d("msg", "thum image path:" + path);
			return path;
			
		}
		
}
