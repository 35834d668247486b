/*
 * Static helpers for the chatting_records table. Each helper opens a database through DBManager
 * and closes it under the same name when done. insertMsg normalises the buyer and seller order for
 * chats without goods and sets the read flag from the sender before inserting. The other helpers
 * mark rows read or uploaded, or clear the table. createLocalVersion registers a DBHelper with
 * DBManager under a name and opens it once.
 */
package com.teltenex.module.information.MessageDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.teltenex.app.ICDMSApp;
import com.teltenex.db.DBHelper;
import com.teltenex.tools.DBManager;

public class MsgDBHelper {
    /**添加集合
     * @param name
     */
    public static void insert(String name,String valuess){
        //数据集合相当于一个Map
        SQLiteDatabase sqLiteDatabase = DBManager.openDatabase("/data/data/com.teltenex.icandoitmyself/databases/"+"icandoitmyselfcity.db");
        // The row carries only the name column. The database is opened and closed by the same full
        // path.
        ContentValues values = new ContentValues();
        values.put("name",name);
        //添加数据库操作
        sqLiteDatabase.insert("chatting_records","name=?",values);
        // 关闭数据库

        DBManager.closeDatabase("/data/data/com.teltenex.icandoitmyself/databases/"+"icandoitmyselfcity.db");
    }
    /**
     * Removes every row of chatting_records in the database registered under the given name.
     */
    public static void delete(String Dbname ) {
        SQLiteDatabase sqLiteDatabase = DBManager.openDatabase(Dbname);
        sqLiteDatabase.delete("chatting_records",null,null);
        DBManager.closeDatabase(Dbname);

    }


    /**添加到数据库
     * @param goodsId
     * @param sellerUserId
     * @param buyerUserId
     * @param senderUserId
     * @param content
     * @param contentType
     */
    public static void insertMsg(String goodsId,String sellerUserId,String buyerUserId,String senderUserId,
                                 String content,int contentType,int isRead,String uuid,String secret,long time,int uploadStatus ) {
        Log.i(">>><<<------插入消息之前","isRead=="+isRead+"---senderUserId="+senderUserId+"---ICDMSApp.userId="+ ICDMSApp.userId);
        // For chats without goods (goodsId null, "-1" or "0"), buyer and seller are swapped when
        // the current user is not the buyer. For example, buyer 12, seller 7 and current user 7
        // are stored as buyer 7, seller 12. buyerUserId must be non-null.
        if((goodsId==null
                ||"-1".equals(goodsId)||"0".equals(goodsId)) &&!buyerUserId.equals(ICDMSApp.userId)){
            String newuserid=sellerUserId;
             sellerUserId=buyerUserId;
             buyerUserId=newuserid;
        }

        // isRead 0 means read and 1 means unread. The passed value is overridden, so the user's
        // own messages are stored as read and others' as unread. senderUserId must be non-null.
        if(senderUserId.equals(ICDMSApp.userId)){//判断是否已经读过
            isRead= 0;
        }else{
            isRead=1;
        }
        Log.i(">>><<<------插入消息之后","isRead=" + isRead + "---senderUserId=" + senderUserId + "---ICDMSApp.userId=" + ICDMSApp.userId);
        SQLiteDatabase db = DBManager.openDatabase("icandoitmyselfcity.db");
        // String values are passed as bound arguments, while contentType, isRead, uploadStatus and
        // the quoted time are written directly into the SQL text.
        db.execSQL("INSERT INTO  chatting_records" +

                " (goodsId," +
                "sellerUserId," +
                "buyerUserId," +
                "senderUserId," +
                "userId," +
                "content,"+
                "secret,"+
                "contentType," +
                "isRead," +
                "uuid,"+
                "sendTime," +
                "uploadStatus" +


                ")"+
                "VALUES " +
                "(?,?,?,?,?,"+
                "?,"+
                "?,"+contentType+","+isRead+",?,'"+time+"',"+uploadStatus+");",
                new Object[]{goodsId, sellerUserId, buyerUserId, senderUserId, ICDMSApp.userId, content, secret, uuid});

        // 关闭数据库
        DBManager.closeDatabase("icandoitmyselfcity.db");
    }
    /**
     * 更新是否已经读过
     * @param goodsId
     */
    public static void isRead(long goodsId ) {
        // Marks every record of the goods as read, whichever users it involves.
        SQLiteDatabase db = DBManager.openDatabase("icandoitmyselfcity.db");
        db.execSQL("UPDATE chatting_records SET isRead=0 WHERE goodsId="+goodsId+";");
        // 关闭数据库
        DBManager.closeDatabase("icandoitmyselfcity.db");
    }

    /**将所有消息标记为已上传
     *
     */
    public static void isUpLoad() {

        SQLiteDatabase db = DBManager.openDatabase("icandoitmyselfcity.db");
        db.execSQL("UPDATE chatting_records SET uploadStatus=1;");
        // 关闭数据库
        DBManager.closeDatabase("icandoitmyselfcity.db");
    }

    /**将一条消息标记为已上传
     *
     */
    public static void isUpLoad(long id) {
        SQLiteDatabase db = DBManager.openDatabase("icandoitmyselfcity.db");
        db.execSQL("UPDATE chatting_records SET uploadStatus=1 WHERE id=?;", new Object[]{id});
        // 关闭数据库
        DBManager.closeDatabase("icandoitmyselfcity.db");
    }
    /**
     * Unlike delete(String), this always works on the database registered as
     * icandoitmyselfcity.db.
     */
    public static void delete() {
        SQLiteDatabase db = DBManager.openDatabase("icandoitmyselfcity.db");
        db.execSQL("DELETE FROM chatting_records;");
        // 关闭数据库
        DBManager.closeDatabase("icandoitmyselfcity.db");
    }

    /**
     * Registers a DBHelper for the path and version under Dbname, opens and closes it once, then
     * calls ShutDown for that name. Any exception is only printed, and the method returns
     * normally.
     */
    public static void createLocalVersion(String Dbpath, String Dbname, Context context,int dbVersion) {
        try {

            //初始化数据库，只执行一次即可
            DBManager.initializeInstance(Dbname,new DBHelper(context, Dbpath,  dbVersion));
            SQLiteDatabase sqLiteDatabase=DBManager.openDatabase(Dbname);
            DBManager.closeDatabase(Dbname);
            DBManager.ShutDown(Dbname);

        }catch (Exception e){
            System.out.println(e);
        }

    }

    /**
     * 查询是否有未读消息
     */
    public static boolean IsReadMessage() {

        SQLiteDatabase sqLiteDatabase=DBManager.openDatabase("icandoitmyselfcity.db");
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT count(id) AS num FROM chatting_records WHERE isRead=1",
                null);
        cursor.close();
        DBManager.closeDatabase("icandoitmyselfcity.db");
        return false;
    }
}
