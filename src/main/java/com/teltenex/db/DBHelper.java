package com.teltenex.db;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 本地数据库 icandoitmyselfcity.db：地区表 sys_region（数据来自 assets/sys_region.csv）和聊天记录表 chatting_records。
 * 调用方传的是完整路径或 databases 目录，这里只取文件名，库文件放在应用自己的 databases 目录下。
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "icandoitmyselfcity.db";
    private static final String REGION_FILE = "sys_region.csv";

    private Context context;

    public DBHelper(Context context, String dbPathOrDir, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, fileName(dbPathOrDir), factory, version);
        this.context = context;
    }

    public DBHelper(Context context, String dbPathOrDir, int version) {
        this(context, dbPathOrDir, null, version);
    }

    /**
     * "/data/.../databases/" 得到 DB_NAME，"/data/.../databases/x.db" 得到 "x.db"
     */
    private static String fileName(String dbPathOrDir) {
        if (dbPathOrDir == null || dbPathOrDir.endsWith("/")) {
            return DB_NAME;
        }
        return new File(dbPathOrDir).getName();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 列的顺序不能改：MyDBHelper 和 CityListActivity 按位置读 0 id、1 pId、2 text、3 pinyin、4 shortName
        db.execSQL("CREATE TABLE IF NOT EXISTS sys_region (id INTEGER PRIMARY KEY, pId INTEGER, text TEXT,"
                + " pinyin TEXT, shortName TEXT, levelType INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS chatting_records (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " goodsId INTEGER, sellerUserId INTEGER, buyerUserId INTEGER, senderUserId INTEGER, userId INTEGER,"
                + " content TEXT, secret TEXT, contentType INTEGER, isRead INTEGER, uuid TEXT, sendTime INTEGER,"
                + " uploadStatus INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 只有版本 1
    }

    /**
     * 地区表还没有数据时，从 assets 里的 sys_region.csv 导入（一次事务）；做完关闭连接，调用方再 getWritableDatabase
     */
    public void createDataBase() throws IOException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (DatabaseUtils.queryNumEntries(db, "sys_region") == 0) {
                loadRegions(db);
            }
        } finally {
            close();
        }
    }

    private void loadRegions(SQLiteDatabase db) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(REGION_FILE), "UTF-8"));
        SQLiteStatement insert = db.compileStatement(
                "INSERT INTO sys_region (id, pId, text, levelType, pinyin, shortName) VALUES (?,?,?,?,?,?)");
        db.beginTransaction();
        try {
            reader.readLine(); // 表头 id,pId,text,levelType,pinyin,shortName
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length < 6) {
                    continue;
                }
                insert.bindLong(1, Long.parseLong(f[0]));
                insert.bindLong(2, Long.parseLong(f[1]));
                insert.bindString(3, f[2]);
                insert.bindLong(4, Long.parseLong(f[3]));
                insert.bindString(5, f[4]);
                insert.bindString(6, f[5]);
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
            reader.close();
        }
    }
}
