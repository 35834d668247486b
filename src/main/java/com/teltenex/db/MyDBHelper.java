/*
 * Looks up a region table, sys_region, in an SQLite file at a fixed app path: names by id, ids by
 * name, children by parent id, and province/city/district id triples. Each method builds a new
 * DBHelper on DB_PATH and calls createDataBase before opening the database. An IOException from
 * that setup is printed, and the method then returns null or an empty list. Most methods close
 * their cursor and database themselves; findCursorBySQL leaves both to its caller.
 */
package com.teltenex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyDBHelper {

    private static final String DB_NAME = "icandoitmyselfcity.db";
    public static final String DB_PATH = "/data/data/com.teltenex.icandoitmyself/databases/" + DB_NAME;
    /**
     * Returns the text of the row whose id equals Id; the id is placed into the SQL string as a
     * quoted literal instead of a bound argument.
     */
    public static String findNameById(Context ct, long Id) {
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        String areaName = null;
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "select text from sys_region where id= '" + Id + "' ",
                    null);
            cursor.moveToFirst();
            areaName=cursor.getString(0);
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaName;
    }

    /**
     * Returns the id of the first row whose text equals name, read as a string, or null when no
     * row matches.
     */
    public static String findIdByName(Context ct, String name) {
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        String areaName = null;
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "select id from sys_region where text= ? ",
                    new String[]{String.valueOf(name)});
            if (cursor.moveToFirst()) {
                areaName=cursor.getString(0);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return areaName;
    }

    public static List<AreaMobile> findIdAndNameByPid(Context ct, String pId) {
        List<AreaMobile> areas = new ArrayList<AreaMobile>();
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        List<AreaMobile> Area= new ArrayList<AreaMobile>();
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(
                    "select * from sys_region where pId= ? ",
                    new String[]{String.valueOf(pId)});
            while (cursor.moveToNext()) {
                // The query selects all columns, so AreaMobile is filled from columns 2, 0 and 1
                // by position and depends on sys_region's column order.
                AreaMobile bean = new AreaMobile(cursor.getString(2),cursor.getString(0),cursor.getInt(1));
                Area.add(bean);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Area;
    }

    /**
     * Resolves names to ids by joining sys_region to itself through pId links, requiring level
     * types 1, 2 and 3 down the chain.
     */
    public static List<Long> findIdBysqlName(Context ct, String province, String city,String district) {
        List<Long> list=null;
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        String sql = "SELECT ";
        sql+="a.id AS provinceId,b.id AS cityId,c.id AS areaId ";
        sql+="FROM sys_region a ";
        sql+="INNER JOIN sys_region b ON a.id=b.pId ";
        sql+="INNER JOIN sys_region c ON b.id=c.pId ";
        sql+="WHERE ";
        sql+="a.text=? AND a.levelType=1 ";
        sql+="AND b.text=? AND b.levelType=2 ";
        sql+="AND c.text=? AND c.levelType=3";
        try {
            dbHelper.createDataBase();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.rawQuery(sql,new String[]{String.valueOf(province), String.valueOf(city), String.valueOf(district)});
            while (cursor.moveToNext()) {
                long provinceid = cursor.getLong(0);
                long cityid = cursor.getLong(1);
                long districtid=cursor.getLong(2);
                // A new list is made for every row, so the result holds only the last matching
                // row's ids in the order province, city, district; it stays null when nothing
                // matches.
                list=new ArrayList<Long>();
                list.add(provinceid);
                list.add(cityid);
                list.add(districtid);
            }
            cursor.close();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Runs arbitrary SQL with no bind arguments and returns the open cursor; the database is not
     * closed here, and an IOException propagates instead of being caught.
     */
    public static Cursor findCursorBySQL(Context ct,String SQL) throws  IOException{
        DBHelper dbHelper = new DBHelper(ct, DB_PATH, null, 1);
        dbHelper.createDataBase();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.rawQuery(SQL, null);
    }

}
