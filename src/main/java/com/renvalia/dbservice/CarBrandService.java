/*
 * Loads every row of the local carbrand table into CarBrand objects, and stores brand rows in one
 * batch through DBHelper's transactional insert, using the shared synchronized instance from
 * getInstance.
 */
package com.renvalia.dbservice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvalia.connect.DBHelper;
import com.renvalia.model.CarBrand;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息数据库操作类 本地数据库查询操作
 */
public class CarBrandService {

	/** 单例对象 */
	private static CarBrandService mInstance = null;
	private Context context;
	/**
	 * Fixed query with no filter or ORDER BY, so selInfosForList returns rows in whatever order
	 * the database yields them.
	 */
	private String sql = "SELECT * FROM carbrand";

	public CarBrandService(Context context) {
		this.context = context;
	}

	/**
	 * 单例实现
	 */
	public static synchronized CarBrandService getInstance(Context context) {
		// Only the first call creates the instance; later calls return it and ignore their
		// context.
		if (mInstance == null) {
			mInstance = new CarBrandService(context);
		}
		return mInstance;
	}

	/** 车辆列表信息 **/
	public synchronized ArrayList<CarBrand> selInfosForList() throws Exception {
		ArrayList<CarBrand> list = new ArrayList<CarBrand>();
		Cursor cur = DBHelper.getInstance(context).querySql(sql);
		if (cur != null) {
			// Each row becomes one CarBrand, in cursor order; a null cursor yields an empty list.
			while (cur.moveToNext()) {
				CarBrand cb = new CarBrand();
				cb.setBrandId(cur.getString(cur.getColumnIndex("id")));
				cb.setBrandName(cur.getString(cur.getColumnIndex("name")));
				cb.setImageUrl(cur.getString(cur.getColumnIndex("imgage")));
				cb.setBrandSort(cur.getString(cur.getColumnIndex("namesort")));

				list.add(cb);
			}
		}
		return list;
	}

	/** 车品牌信息存供本地使用 **/
	public synchronized void insertInfos(List<ContentValues> list)
			throws Exception {
		DBHelper.getInstance(context).insertByTransaction("carbrand", "id",
				list);
	}
}
