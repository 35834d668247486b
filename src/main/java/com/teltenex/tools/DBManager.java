package com.teltenex.tools;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 按库名管理共用的数据库连接：openDatabase 计数加一，closeDatabase 减一，减到 0 才真正关闭。
 * 库名可以是文件名也可以是完整路径，都按文件名登记（"icandoitmyselfcity.db"）。
 */
public class DBManager {

    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<String, SQLiteOpenHelper>();
    private static final Map<String, Integer> openCounters = new HashMap<String, Integer>();

    private static String key(String dbName) {
        return new File(dbName).getName();
    }

    /**
     * 登记库名对应的 helper；再次登记（应用重新创建）时换成新的，旧连接关闭
     */
    public static synchronized void initializeInstance(String dbName, SQLiteOpenHelper helper) {
        SQLiteOpenHelper old = helpers.put(key(dbName), helper);
        if (old != null && old != helper) {
            old.close();
        }
        openCounters.remove(key(dbName));
    }

    public static synchronized SQLiteDatabase openDatabase(String dbName) {
        SQLiteOpenHelper helper = helpers.get(key(dbName));
        if (helper == null) {
            throw new IllegalStateException(dbName + " 未初始化，请先调用 initializeInstance");
        }
        Integer count = openCounters.get(key(dbName));
        openCounters.put(key(dbName), count == null ? 1 : count + 1);
        return helper.getWritableDatabase();
    }

    public static synchronized void closeDatabase(String dbName) {
        Integer count = openCounters.get(key(dbName));
        if (count == null) {
            return;
        }
        if (count <= 1) {
            openCounters.remove(key(dbName));
            helpers.get(key(dbName)).close();
        } else {
            openCounters.put(key(dbName), count - 1);
        }
    }

    /**
     * 关闭连接并清零计数；登记的 helper 保留，之后 openDatabase 会重新打开
     */
    public static synchronized void ShutDown(String dbName) {
        SQLiteOpenHelper helper = helpers.get(key(dbName));
        if (helper != null) {
            helper.close();
        }
        openCounters.remove(key(dbName));
    }
}
