/*
 * Keeps one SQLite helper whose database file is copied from a bundled raw resource the first time
 * it is needed. getInstance runs the copy check before building the helper, and the copy result
 * decides how the constructor opens the database. Instance methods are synchronized on the single
 * helper, open the database on demand and pass through to SQLiteDatabase. hasTable and
 * hasTableData probe a table with a SELECT and report any exception as false.
 */
package com.renvalia.connect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvalia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
	private static DBHelper mDBInstance = null;
	private static final int VERSION = 2;
	private static final String DATABASE_NAME = "renvalia.sqlite";
	private Context mContext = null;

	private DBHelper(Context context, boolean copied) {
		// Only the file name is passed; SQLiteOpenHelper resolves it under the app database
		// directory, the same path the copy step writes to. When the copy failed, the database is
		// kept in memory, so no empty file is left and the next start copies again.
		super(context, copied ? context.getDatabasePath(DATABASE_NAME).getName() : null, null, VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Steps once per version gap; for example, from 1 to 2 it runs once with nCount 1.
		for(int nCount = oldVersion; nCount < newVersion; nCount++){

		}
	}

	/**
	 * Only the first call with a non-null context builds the helper. Until then a null context
	 * returns null, and later contexts are ignored.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (mDBInstance == null && context != null) {
			mDBInstance = new DBHelper(context, dbFileIsExistsorCopy(context));
		}
		return mDBInstance;
	}

	public synchronized void closeInstance() {
		if (mDBInstance != null) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Ending a transaction that was never marked successful rolls it back, so pending work
			// is dropped rather than committed.
			if (db.inTransaction()) {
				db.endTransaction();
			}
			// mDBInstance is not cleared, so getInstance keeps returning this helper, which
			// reopens its database on the next get call.
			mDBInstance.close();
		}
	}

	public synchronized long insert(String tableName, String nullColumnHack, ContentValues values) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.insert(tableName, nullColumnHack, values);
	}

	public synchronized int insertByTransaction(String tableName, String nullColumnHack, List<ContentValues> values) {
		int nCount = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		// On an exception, endTransaction runs without setTransactionSuccessful, which rolls back
		// every row of this batch.
		db.beginTransaction();
		try {
			Iterator<ContentValues> mapIter = values.iterator();
			while (mapIter.hasNext()) {
				db.insert(tableName, nullColumnHack, mapIter.next());
				// Counts attempts, not successes, since db.insert returns -1 on a failed row
				// without throwing. An empty list returns 0.
				++nCount;
			}
			
			db.setTransactionSuccessful();
		} catch (Exception error) {
			throw new SQLiteException(error.getMessage());
		} finally {
			db.endTransaction();
		}
		
		return nCount;
	}
	
	public synchronized int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.update(tableName, values, whereClause, whereArgs);
	}
	
	public synchronized int delete(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(tableName, whereClause, whereArgs);
	}
	
	public synchronized void execSql(String sql) {
		if (null != mDBInstance) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(sql);
		}
	}

	public synchronized void execSql(String sql, Object[] args) {
		if (null != mDBInstance) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(sql, args);
		}
	}
	public synchronized Cursor querySql(String sql, String[] selectionArgs) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The caller owns the returned cursor and must close it.
		return db.rawQuery(sql, selectionArgs);
	}
	
	public synchronized Cursor querySql(String sql) {
		return querySql(sql, null);
	}
	
	private static boolean dbFileIsExistsorCopy(Context context) {
		synchronized (DBHelper.class) {
			// Both this copy and getInstance lock DBHelper.class, so two threads cannot copy at
			// once.
			File dbFile = context.getDatabasePath(DATABASE_NAME);
			boolean bSucc = true;

			if (!dbFile.exists()) {
				InputStream input = null;
				FileOutputStream output = null;
				try {
					// 从raw资源拷贝数据库文件
					dbFile.getParentFile().mkdirs();
					input = context.getResources().openRawResource(R.raw.renvalia);
					output = new FileOutputStream(dbFile);

					byte[] buffer = new byte[8192];
					int count;
					// Copies in 8192-byte chunks until read reports end of stream.
					while ((count = input.read(buffer)) > 0) {
						output.write(buffer, 0, count);
					}
				} catch (Exception e) {
					bSucc = false;
				} finally {
					try {
						if (input != null) {
							input.close();
						}
						if (output != null) {
							output.close();
						}
					} catch (Exception e) {

					}
				}
				if (!bSucc) {
					// Removes a partly written file; otherwise the exists check would accept it
					// next time instead of copying again.
					dbFile.delete();
				}
			}
			// 拷贝完毕
			return bSucc;
		}
	}
	
	
	public static boolean hasTable(Context context,String tableName){
		// Any failure, such as a missing table or a null helper from a null context, returns
		// false.
		try {
			String sqlSel = "SELECT * FROM "+tableName;
			DBHelper.getInstance(context).querySql(sqlSel).close();
			return true;
		}catch (Exception e){
			return false;
		}
	}
	public static boolean hasTableData(Context context,String tableName){
		try {
			String sqlSel = "SELECT * FROM "+tableName;
			Cursor cursor = DBHelper.getInstance(context).querySql(sqlSel);
			try {
				// True only when the table has at least one row.
				if(cursor.moveToNext()){
					return true;
				}else{
					return false;
				}
			} finally {
				cursor.close();
			}
		}catch (Exception e){
			return false;
		}
	}

}
