/*
 * Static helpers for an Android app, covering unit and screen-size conversion, trimming numeric
 * strings, turning date strings or millisecond timestamps into relative Chinese labels, clipboard,
 * keyboard and EditText handling, distance formatting, and an MD5 hex digest. Each method stands
 * alone and takes what it needs as arguments, usually a Context or a String. Only
 * getScreenRealHeight keeps state between calls, in the mRealSizes cache. Each date helper builds
 * its own SimpleDateFormat per call, so no formatter is shared between calls. Several number
 * helpers call keepDecimal and the date helpers call isNull.
 */
package com.renvalia.publics;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools
{

	/**
	 * 获取数据目录的可用空间(MB)，出错时返回2
	 */
	public static long getRootDirectory() {
		try {
			// StatFs is read for the app data partition, so the result reflects internal storage
			// rather than external storage.
			StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
			// blockSize is held as a long so the multiplication below is done in long arithmetic;
			// 500000 blocks of 4096 bytes give 2048000000 bytes and then 1953 MB after the two
			// integer divisions.
			long blockSize = statFs.getBlockSize();
			return statFs.getAvailableBlocks() * blockSize / 1024 / 1024;
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
	}

	/**
	 * dp 转 px，负值按绝对值换算后取反
	 */
	public static int dp2px(Context context, double dpVal) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Negative values are rounded on their absolute value and then negated, so rounding is
		// symmetric around zero: at density 2.75, -0.3dp gives 0.825 + 0.5 = 1.325, then 1, then
		// -1, whereas adding 0.5 to -0.825 would truncate to 0.
		if (dpVal < 0) {
			return -(int) (-dpVal * dm.density + 0.5);
		} else {
			return (int) (dpVal * dm.density + 0.5);
		}
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, for
		// example 10.4dp at density 3 gives 31.2 + 0.5 = 31.7, then 31.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font-size setting, so the same pixel value maps to
		// fewer sp when the system font is enlarged.
		return (int) (pxValue / fontScale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		// These metrics come from the resources' DisplayMetrics, so width and height swap when the
		// configuration orientation changes.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		return screenWidth;
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenHeight = metrics.heightPixels;
		return screenHeight;
	}
	private static final int LANDSCAPE = 1;
	private static final int PORTRAIT = 0;
	/**
	 * Lazily filled cache of the real display size, indexed by PORTRAIT (0) or LANDSCAPE (1); once
	 * a slot is set it is reused for the life of the process and not refreshed.
	 */
	private static volatile Point[] mRealSizes = new Point[2];
	
	/**
	 * 获取屏幕高度，不存在虚拟按键影响
	 **/
	@SuppressWarnings("deprecation" )
	public static int getScreenRealHeight(@Nullable Context context ) {
			int currentOrientation ;
			
			// Display.getRealSize exists only from API 17, so older devices fall back to the
			// resource metrics height.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return getScreenHeight(context );
			}
			
			currentOrientation = context != null ? context.getResources().
			getConfiguration().orientation :
			context.getResources().getConfiguration().orientation;
			// Any orientation other than portrait, including undefined or square, uses the
			// landscape slot.
			int offset = currentOrientation == Configuration.ORIENTATION_PORTRAIT ? PORTRAIT : LANDSCAPE;
			
			if (mRealSizes[offset] == null ) {
					WindowManager wm ;
					if (context != null ) {
						wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					} else {
						wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					}
					// With no WindowManager the metrics height is returned and nothing is cached,
					// so a later call tries again.
					if (wm == null ) {
		
						return getScreenHeight(context );
					}
					Display display = wm .getDefaultDisplay();
					Point outPoint = new Point();
					display.getRealSize(outPoint);
		
					mRealSizes[offset] = outPoint;
			}
			
			return mRealSizes[offset].y ;
	}
	/**
	 * 保留一位小数，小数首位为0时只保留整数
	 */
	public static String keepDecimal(String num){
		if(TextUtils.isEmpty(num)){
			return "";
		}
		// A fractional part starting with 0 is dropped and otherwise truncated, not rounded, to
		// one digit: "3.05" gives "3", "3.27" gives "3.2"; "3." splits to a single piece and is
		// returned unchanged.
		if(num.split("\\.").length>1){
			if("0".equals(num.split("\\.")[1].substring(0, 1))){
				num=num.split("\\.")[0];
			}else{
				num=num.split("\\.")[0]+"."+num.split("\\.")[1].substring(0, 1);
			}
		}
		
		return num;
	}
	
	/**
	 * 车速 保留整数
	 */
	public static String speedDecimal(String num){
		if(TextUtils.isEmpty(num)){
			return "0";
		}
		if(num.split("\\.").length>1){
			// Truncates rather than rounds, so "45.8" gives "45".
			num=num.split("\\.")[0];
		}
		return num;
	}
	
	/**
	 * 保留一位小数点
	 */
	public static String keepIntDecimal(String num) {
		// The value is first rounded half-up to two places and then cut to one digit, so "2.456"
		// becomes "2.46" then "2.4", and "5" becomes "5.00" then "5"; a non-numeric string makes
		// the BigDecimal constructor throw before the try block.
		num = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toString();
		try {
			if (num.split("\\.").length > 1) {
				if ("0".equals(num.split("\\.")[1].substring(0, 1))) {
					num = "" + num.split("\\.")[0];
				} else {
					num = num.split("\\.")[0] + "."
							+ num.split("\\.")[1].substring(0, 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			num = "0";
		}
		return num;
	}
	/**
	 * 毫秒时间戳转为相对时间描述
	 */
	public static String getDate(String timestamp){
		// The result stays "刚刚" when the timestamp is the same day and less than one minute old.
		String strDate = "刚刚";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if(!TextUtils.isEmpty(timestamp)){
			Long millisecond = Long.parseLong(timestamp);
			Long nowtime = System.currentTimeMillis()- millisecond;
			// Formatting and reparsing both times through the minute-precision pattern drops
			// seconds before the calendars are compared.
			String times = sdf.format(new Date(millisecond));
			String nowdatetime = sdf.format(new Date());
			Calendar calendar = Calendar.getInstance();
			Calendar nowcalendar = Calendar.getInstance();
			try {
				nowcalendar.setTime(sdf.parse(nowdatetime));
				calendar.setTime(sdf.parse(times));
				if(nowcalendar.get(Calendar.YEAR)==calendar.get(Calendar.YEAR)){
					if(nowcalendar.get(Calendar.DAY_OF_YEAR)==calendar.get(Calendar.DAY_OF_YEAR)){
						// On the same day, 90 minutes gives 90 / 60 = 1 and therefore "1小时前"; 45
						// minutes gives "45分钟前".
						if((nowtime/1000)/60>=1){
							if((nowtime/1000)/60/60<1){
								strDate = ((nowtime/1000)/60)+"分钟前";
							}else{
								strDate = ((nowtime/1000)/60/60) +"小时前";
							}
						}
					}else{
						
						// Only day-of-year values within the same year are compared here, so a
						// time from 31 December seen on 1 January takes the different-year branch
						// and shows the full formatted time.
						if (nowcalendar.get(Calendar.DAY_OF_YEAR)-calendar.get(Calendar.DAY_OF_YEAR)==1) {
							
							strDate = "昨天";
						}else {
							// Dropping the first five characters of "yyyy-MM-dd HH:mm" leaves
							// "MM-dd HH:mm".
							strDate = times.substring(5);
						}
						
					}
				}else{
					strDate = times;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{strDate = "";}
		
		
		return strDate;
	}
	

	/**
	 * 获得精确时间
	 */
	public static String getAccurateDate(String newdate) {
		String strDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// newdate must use the "yyyy-MM-dd HH:mm" pattern; a non-matching string raises
			// ParseException, which is caught, and the method then returns the current formatted
			// time that strDate already holds.
			if (!isNull(newdate)) {
				strDate = sdf.format(new Date());

				long nowtime = System.currentTimeMillis()
						- sdf.parse(newdate).getTime();

				Calendar calendar = Calendar.getInstance();
				Calendar nowcalendar = Calendar.getInstance();
				nowcalendar.setTime(sdf.parse(strDate));
				calendar.setTime(sdf.parse(newdate));
				if (!Tools.isNull(strDate) && !Tools.isNull(newdate)) {
					if (nowcalendar.get(Calendar.YEAR) == calendar
							.get(Calendar.YEAR)) {

						if (nowcalendar.get(Calendar.DAY_OF_YEAR) == calendar
								.get(Calendar.DAY_OF_YEAR)) {
							if ((nowtime / 1000) / 60 < 1) {
								strDate = "刚刚";
							} else {
								if ((nowtime / 1000) / 60 / 60 < 1) {
									strDate = ((nowtime / 1000) / 60) + "分钟前";
								} else {
									strDate = ((nowtime / 1000) / 60 / 60)
											+ "小时前";
								}
							}
						} else {
							if (nowcalendar.get(Calendar.DAY_OF_YEAR)
									- calendar.get(Calendar.DAY_OF_YEAR) == 1) {

								strDate = "昨天";
							} else {
								// substring(5, 10) of "yyyy-MM-dd HH:mm" keeps "MM-dd".
								strDate = newdate.substring(5, 10);
							}

						}
					} else {
						// For a different year the first ten characters, "yyyy-MM-dd", are
						// returned; a string of ten characters or fewer leaves strDate as the
						// current time.
						if (newdate.length() > 10) {
							strDate = newdate.substring(0, 10);
						}

					}
				}

			} else {
				strDate = "";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDate;
	}
	
	/**
	 * Same labels as getAccurateDate, but with no isNull check before parsing, so the input must
	 * be a parsable "yyyy-MM-dd HH:mm" string.
	 */
	public static String getAccurateDate2(String newdate) {
		String strDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			
			strDate = sdf.format(new Date());
			
			long nowtime = System.currentTimeMillis()
					- sdf.parse(newdate).getTime();
			
			Calendar calendar = Calendar.getInstance();
			Calendar nowcalendar = Calendar.getInstance();
			nowcalendar.setTime(sdf.parse(strDate));
			calendar.setTime(sdf.parse(newdate));
			if (!Tools.isNull(strDate) && !Tools.isNull(newdate)) {
				if (nowcalendar.get(Calendar.YEAR) == calendar
						.get(Calendar.YEAR)) {
					
					if (nowcalendar.get(Calendar.DAY_OF_YEAR) == calendar
							.get(Calendar.DAY_OF_YEAR)) {
						if ((nowtime / 1000) / 60 < 1) {
							strDate = "刚刚";
						} else {
							if ((nowtime / 1000) / 60 / 60 < 1) {
								strDate = ((nowtime / 1000) / 60) + "分钟前";
							} else {
								strDate = ((nowtime / 1000) / 60 / 60)
										+ "小时前";
							}
						}
					} else {
						if (nowcalendar.get(Calendar.DAY_OF_YEAR)
								- calendar.get(Calendar.DAY_OF_YEAR) == 1) {
							
							strDate = "昨天";
						} else {
							strDate = newdate.substring(5, 10);
						}
						
					}
				} else {
					if (newdate.length() > 10) {
						strDate = newdate.substring(0, 10);
					}
					
				}
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return strDate;
	}
	/**
	 * Same labels as getAccurateDate2, but the input and the current time use the "yyyy-MM-dd
	 * HH:mm:ss" pattern, so seconds count toward the minute and hour differences.
	 */
	public static String getAccurateDate3(String newdate) {
		String strDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			
			strDate = sdf.format(new Date());
			
			long nowtime = System.currentTimeMillis()
					- sdf.parse(newdate).getTime();
			
			Calendar calendar = Calendar.getInstance();
			Calendar nowcalendar = Calendar.getInstance();
			nowcalendar.setTime(sdf.parse(strDate));
			calendar.setTime(sdf.parse(newdate));
			if (!Tools.isNull(strDate) && !Tools.isNull(newdate)) {
				if (nowcalendar.get(Calendar.YEAR) == calendar
						.get(Calendar.YEAR)) {
					
					if (nowcalendar.get(Calendar.DAY_OF_YEAR) == calendar
							.get(Calendar.DAY_OF_YEAR)) {
						if ((nowtime / 1000) / 60 < 1) {
							strDate = "刚刚";
						} else {
							if ((nowtime / 1000) / 60 / 60 < 1) {
								strDate = ((nowtime / 1000) / 60) + "分钟前";
							} else {
								strDate = ((nowtime / 1000) / 60 / 60)
										+ "小时前";
							}
						}
					} else {
						if (nowcalendar.get(Calendar.DAY_OF_YEAR)
								- calendar.get(Calendar.DAY_OF_YEAR) == 1) {
							
							strDate = "昨天";
						} else {
							strDate = newdate.substring(5, 10);
						}
						
					}
				} else {
					if (newdate.length() > 10) {
						strDate = newdate.substring(0, 10);
					}
					
				}
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return strDate;
	}
	/**
	 * 获得精确时间带时分
	 */
	public static String getDateWithHourMinute(String newdate) {
		String strDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			
			strDate = sdf.format(new Date());
			
			long nowtime = System.currentTimeMillis()
					- sdf.parse(newdate).getTime();
			
			Calendar calendar = Calendar.getInstance();
			Calendar nowcalendar = Calendar.getInstance();
			nowcalendar.setTime(sdf.parse(strDate));
			calendar.setTime(sdf.parse(newdate));
			if (!Tools.isNull(strDate) && !Tools.isNull(newdate)) {
				if (nowcalendar.get(Calendar.YEAR) == calendar
						.get(Calendar.YEAR)) {
		
					if (nowcalendar.get(Calendar.DAY_OF_YEAR) == calendar
							.get(Calendar.DAY_OF_YEAR)) {
						if ((nowtime / 1000) / 60 < 1) {
							strDate = "刚刚";
						} else {
							if ((nowtime / 1000) / 60 / 60 < 1) {
								strDate = ((nowtime / 1000) / 60) + "分钟前";
							} else {
								strDate = ((nowtime / 1000) / 60 / 60)
										+ "小时前";
							}
						}
					} else {
						 if (nowcalendar.get(Calendar.DAY_OF_YEAR)
								- calendar.get(Calendar.DAY_OF_YEAR) == 1) {
		
							strDate = "昨天";
						} else {
							// For dates older than yesterday in the same year, inputs of at least
							// 16 characters keep "MM-dd HH:mm", so the label carries the time as
							// well as the day.
							if(newdate.length()>=16){
								strDate = newdate.substring(5, 16);
							}else{
								strDate = newdate.substring(5, 10);
							}
							
						}
		
					}
				} else {
					if (newdate.length() > 10) {
						strDate = newdate.substring(0, 10);
					}
		
				}
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}
	/**
	 * 保留一位小数点
	 */
	public static String keepDecimal2(String num) {
		if (num.split("\\.").length > 1) {
			// Only an all-zero fraction of "0" or "00" is dropped; any other fraction is cut to
			// its first digit, so "3.00" gives "3", "3.05" gives "3.0" and "3.5" stays "3.5".
			if ("0".equals(num.split("\\.")[1])
					|| "00".equals(num.split("\\.")[1])) {
				num = "" + num.split("\\.")[0];
			} else {
				num = num.split("\\.")[0] + "."
						+ num.split("\\.")[1].substring(0, 1);
			}
		} else {
			num = num + "";
		}

		return num;
	}


	/**
	 * 小数部分为00时保留整数，否则最多保留一位小数
	 */
	public static String keepIntDecimal2(String num) {
		if (num.split("\\.").length > 1) {
			String suffix = num.split("\\.")[1];
			String prefixe = num.split("\\.")[0];
			// "3.00" gives "3" and "3.25" gives "3.2", while one-digit fractions such as "3.5" or
			// "3.0" are returned unchanged.
			if ("00".equals(suffix)) {
				num = "" + prefixe;
			} else if (suffix.length() > 1) {
				num = num.split("\\.")[0] + "."
						+ num.split("\\.")[1].substring(0, 1);
			}

		}
		return num;
	}

	/**
	 * Drops the first comma-separated field and joins the rest with no separator, so "A,B,C"
	 * becomes "BC"; input without a comma is returned as is.
	 */
	public static String getCity(String locationName) {
		String[] fields = locationName.split(",");
		if (fields.length > 1) {
			locationName = "";
			for (int i = 0; i < fields.length; i++) {
				if (i > 0) {
					locationName = locationName + fields[i];
				}
			}
		}
		return locationName;
	}

	/**
	 * 将时间转换为时间戳
	 */
	public static String dateToStamp(String s) throws android.net.ParseException {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		String res;
		// The string is parsed in the default time zone, so the same text gives different
		// millisecond values on devices in different zones.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = simpleDateFormat.parse(s);
		} catch (java.text.ParseException e) {
			e.printStackTrace();
			return "";
		}
		// Parsing succeeded if execution reaches here, so date is not null.
		long ts = date.getTime();
		res = String.valueOf(ts);
		return res;
	}

	/**
	 * 将时间戳转换为String
	 */
	public static String stampToDate(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// A non-numeric string makes the Long constructor throw NumberFormatException.
		long lt = new Long(s);
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	/**
	 * 将 2015-09-06 02:06:42的格式转化为“2015.09.06”
	 */
	public static String stampToDay(String s) {
		if (TextUtils.isEmpty(s)) {
			return "";
		}
		String res = "";
		// Fixed character positions are used, so the input must start with "yyyy-MM-dd"; strings
		// of nine characters or fewer give "".
		if (s.length() > 9) {
			String year = s.substring(0, 4);
			String month = s.substring(5, 7);
			String day = s.substring(8, 10);
			res = year + "." + month + "." + day;
		}
		return res;
	}

	/**
	 * 判断年是否相同
	 */
	public static boolean isSameYear(String firstYear, String lastTime) {
		if (TextUtils.isEmpty(lastTime)) {
			return false;
		}
		String lastYear = "";
		// When lastTime is shorter than ten characters the year compared is "", so only an empty
		// firstYear matches.
		if (lastTime.length() > 9) {
			lastYear = lastTime.substring(0, 4);
		}
		return TextUtils.equals(firstYear, lastYear);
	}

	/**
	 * 判断月是否相同
	 */
	public static boolean isSameMonth(String firstMonth, String lastTime) {
		if (TextUtils.isEmpty(lastTime)) {
			return false;
		}
		String lastMonth = "";
		if (lastTime.length() > 9) {
			lastMonth = lastTime.substring(5, 7);
		}
		return TextUtils.equals(firstMonth, lastMonth);
	}

	/**
	 * 剪切路径中的字符串
	 */
	public static String splitrUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		// The last path segment is kept: "a/b/c.png" gives "c.png", and "a/b/" gives "b" because
		// String.split drops trailing empty pieces; "/" splits to an empty array and is returned
		// unchanged.
		String[] str = url.split("/");
		if (str.length > 0) {
			url = str[str.length - 1];
		}
		return url;
	}

	/**
	 * 银行卡4位一间隔
	 */
	public static String bankCardChange(String num) {
		char[] chars = num.toCharArray();
		String str = "";
		for (int j = 0; j < chars.length; j++) {
			// A space goes before every fourth character after the first, so "6222020012345678"
			// becomes "6222 0200 1234 5678".
			if (j % 4 == 0 && j > 0) {
				str = str + " ";
			}
			str = str + chars[j];
		}
		return str;
	}

	/**
	 * 3位一间隔
	 */
	public static String consumChange(String num) {
		if (isNull(num)) {
			return "";
		}
		char[] chars = num.toCharArray();
		String str = "";
		for (int j = 0; j < chars.length; j++) {
			// Groups are counted from the left, so "1234567" becomes "123 456 7".
			if (j % 3 == 0 && j > 0) {
				str = str + " ";
			}
			str = str + chars[j];
		}
		return str;
	}

	/**
	 * 获取当前时间
	 */
	public static String getCurrentData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(System.currentTimeMillis()));

	}

	/**
	 * 判断string是不是空 和 null
	 */
	public static boolean isNull(String num) {
		// The literal text "null" is treated as empty as well as null and "".
		return TextUtils.isEmpty(num) || "null".equals(num);
	}

	public static String getInt(String num) {
		if (num.split("\\.").length > 1) {
			String[] lt = num.split("\\.");
			// Only a fraction of exactly "0" is removed, so "5.0" gives "5" while "5.00" and "5.5"
			// stay unchanged.
			if ("0".equals(lt[1])) {
				num = lt[0];
			}
		}
		return num;
	}

	/**
	 * 小数部分为00时只保留整数
	 */
	public static String getAccurateInt(String num) {
		if (num.split("\\.").length > 1) {
			String[] lt = num.split("\\.");
			if ("00".equals(lt[1])) {
				num = lt[0];
			} else if ("0".equals(lt[1]) && !"00".equals(lt[1])) {

			}
		}
		return num;
	}

	/**
	 * 乘以10，保留一位小数
	 */
	public static String getAccurateInts(String s) {
		if (TextUtils.isEmpty(s)) {
			return "0";
		}
		// Multiplies by 10 and rounds half-up to one place: "0.35" gives "3.5", "0.125" gives
		// "1.25" and then "1.3".
		BigDecimal bigDecimal = new BigDecimal(s);
		BigDecimal bigDecimal2 = new BigDecimal(10);
		return bigDecimal.multiply(bigDecimal2)
				.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideInputKeyboard(Context context, android.view.View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for the window that holds the given view, so the view must be
		// attached to a window for the token to be valid.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	
	/**
	 * 万千转化
	 */
	public static String changeThousands(String s) {
		if(isNull(s)){
			return "0";
		}
		String result = "";
		// Values of 10000 or more are divided by 10000 and passed through keepDecimal: "12345"
		// gives "1.2345", then "1.2w", and "10000" gives "1w"; a non-numeric string makes
		// Float.parseFloat throw.
		if (Float.parseFloat(s) >= 10000) {

			result += Tools.keepDecimal("" + (Float.parseFloat(s) / 10000))
					+ "w";
		} else {
			result = s;
		}
		return result;
	}
	/**
	 * 万千转化
	 */
	public static String changeNum(String s) {
		if(isNull(s)){
			return "0";
		}
		String result = "";
		if (Float.parseFloat(s) >= 10000) {
			
			result += Tools.keepDecimal("" + (Float.parseFloat(s) / 10000))
		+ "w";
		} else if (Float.parseFloat(s) >= 1000) {
		result += Tools.keepDecimal("" + (Float.parseFloat(s) / 1000))
		+ "k";
		}else {
		result = s;
		}
		return result;
		}
	
	public static void setEditTextInputSpeChat(EditText editText) {

		// Returning "" from the filter rejects the inserted text, and returning null accepts it
		// unchanged.
		InputFilter filter = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
									   Spanned dest, int dstart, int dend) {

				Pattern pattern = Pattern
						.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

				Matcher matcher = pattern.matcher(source.toString());
				// A single space or newline is rejected, and so is any inserted text that contains
				// at least one character from the punctuation set, which covers both ASCII and
				// full-width symbols.
				if (source.equals(" ") || source.toString().contentEquals("\n")) {
					return "";
				}

				if (matcher.find()) {
					return "";
				}

				return null;
			}
		};

		// setFilters replaces the whole filter array, so any earlier filters on the EditText, such
		// as a length limit, are removed.
		editText.setFilters(new InputFilter[] { filter });
	}
	/**
	 * model A->model B
	 */
	public static <A,T> T modelAconvertoB(A a, Class<T> clazz){
		T t = null;
		try {
			// Conversion goes through JSON, so fields are matched by their serialized names, and
			// fields with no match in clazz are left at their defaults.
			Gson gson = new Gson();
			String str = gson.toJson(a);
			// Any exception, including a JSON mismatch, is swallowed and the method returns null.
			t = gson.fromJson(str ,clazz);
		}catch (Exception e){
		}
		return t;
	}
	
	/**
	 * 判断时间大小
	 */
	public static boolean getTimeCompareSize(String startTime,String endTime){
		boolean flag=true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1= sdf.parse(startTime);
			Date dt2= sdf.parse(endTime);
			// The result is false only when endTime is strictly later than startTime; equal times,
			// an earlier end or a parse failure all return true.
			if(dt2.getTime()>dt1.getTime()){
				flag=false;
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * Radius in metres, used to turn the central angle from the haversine formula into a distance
	 * in metres.
	 */
	private static final double EARTH_RADIUS = 6378137;// 赤道半径(单位m)

	/**
	 * 转化为弧度(rad)
	 * */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	@SuppressLint("DefaultLocale")
	public static String DistanceOfTwoPoints(Context context, double lat_b, double lon_b) {
		// The reference point comes from strings stored under the keys "lat_" and "lon_"; a stored
		// value that is not a number makes Double.parseDouble throw.
		double lat_a = Double.parseDouble(MySharedData.sharedata_ReadString(context, "lat_"));
		double lon_a = Double.parseDouble(MySharedData.sharedata_ReadString(context, "lon_"));
		double radLat1 = rad(lat_a);
		double radLat2 = rad(lat_b);
		double a = radLat1 - radLat2;
		double b = rad(lon_a) - rad(lon_b);
		// Haversine formula: s is the central angle in radians between the stored point and
		// (lat_b, lon_b).
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// 取整到米
		s = Math.round(s * 1000) / 1000;
		double km = s / 1000;
		// Only distances strictly over 1 km use km: 2500 m gives "2.50km", while exactly 1000 m
		// gives "1000m"; the %.2f formatting follows the default locale's decimal separator.
		if(km > 1){
			return String.format("%.2f", km) + "km";
		}else{
			int meters = (int)Math.ceil(s);
			return meters + "m";
		}
	}
	
	/**
	 * 小数转为百分比
	 */
	public static int calculatePercent(String value){
		int result =0;
		if (!StringUtils.isEmpty(value)){
			// "0.256" becomes 25.6, then rounds to 26; values already given as percentages are
			// multiplied again.
			result =  Math.round(Float.parseFloat(value) * 100 );
			
		}
		return result;
	}
	
	/**
	 * jl is a distance in kilometres; blank input gives "" while "null", unparsable text or
	 * anything under 100 m gives "<100m".
	 */
	public static String changeDistance(String jl){
		if(TextUtils.isEmpty(jl)){
			return "";
		}
		try {
			if(!Tools.isNull(jl)){
				BigDecimal bigDecimal = new BigDecimal(jl);
				
				// intValue truncates, so "1.2345" gives 1234 m and "1.23km", "0.35" gives "350m",
				// and "1.0004" gives 1000 and "1km".
				int meters = bigDecimal.multiply(new BigDecimal(1000)).intValue();
				if(meters > 1000){
					return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)+"km";
				}else if(meters == 1000){
					return "1km";
				}else if(meters >=100&&meters<1000){
					return meters+"m";
				}else {
					return "<100m";
				}
			}
		} catch (Exception e) {
			return "<100m";
		}
		return "<100m";
	}
	
	public static String getDatePoor(Date endDate, Date nowDate) {

        long diff = endDate.getTime() - nowDate.getTime();
        if(diff < 0) return "";
        // Integer division splits the remaining time and drops seconds: 1 day 3 h 5 min 40 s gives
        // "还剩1天3小时5分钟", and with a nonzero day count a zero hour still appears as "0小时".
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        if(day != 0){
        	return "还剩"+day+"天"+hour+"小时"+min+"分钟";
        }else if(hour != 0) {
        	return "还剩"+hour+"小时"+min+"分钟";
        }else {
        	return "还剩"+min+"分钟";
		}
    }
	/**
	 * recycleview滚动的偏移量
	 */
	public static int getScollYDistance(RecyclerView recyclerView) {
		if (recyclerView == null){
			return 0;
		}
		if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
					.getLayoutManager();
			int position = layoutManager.findFirstVisibleItemPosition();
			View firstVisibleChildView = layoutManager.findViewByPosition(position);
			if (firstVisibleChildView == null){
				return 0;
			}
			int itemHeight = firstVisibleChildView.getHeight();
			// Assumes every item above has the height of the first visible one: position 3, height
			// 200 and top -50 give 3 * 200 + 50 = 650.
			return (position) * itemHeight - firstVisibleChildView.getTop();
		}else{
			return 0;
		}
	}
	public static int getStatusBarHeight(Context context){
		// 获得状态栏高度
		int statusBarHeight = dp2px(context, 20);
		// API 19 及以上读取系统的 status_bar_height
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			int resourceId=context.getResources()
					.getIdentifier("status_bar_height", "dimen", "android");
			// getIdentifier returns 0 when the resource is not found, so the 20dp fallback is
			// kept.
			if(resourceId>0){
				statusBarHeight=context.getResources()
						.getDimensionPixelSize(resourceId);            
			}
		}
		return statusBarHeight;
	}
	/**
	 * 时间戳转为(00:00:00)格式
	 */
	public static String formattime(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		// Using GMT means no zone offset is added, so the value is read as a duration: 3725000 ms
		// gives "01:02:05", and it wraps after 24 hours, so 90000000 ms gives "01:00:00".
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		return sdf.format(timestamp);
	}
	/**
	 * MD5 摘要，小写十六进制；每个字符只取低8位
	 */
	public static String M(String ps){
		MessageDigest md5 = null;
		try {
			// If the MD5 algorithm is unavailable the method returns "" instead of throwing.
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		// 用来存放摘要结果
        byte[] byteDigest;
        // Convert the string into a byte array
        char[] b = ps.toCharArray();
        byte[] bt = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            bt[i] = (byte) b[i];
        }
        // 计算摘要
        byteDigest = md5.digest(bt);
        StringBuffer buf = new StringBuffer();
        for (int offset = 0; offset < byteDigest.length; offset++) {
            int i;
            i = byteDigest[offset];
            // Java bytes are signed, so 256 is added to map each byte to 0 to 255; values below 16
            // get a leading zero so every byte adds two hex digits and the result is always 32
            // characters.
            if (i < 0)
                i += 256;
            if (i < 16)
                buf.append("0");
            buf.append(Integer.toHexString(i));
        }
        return buf.toString().toLowerCase();
		
	}
	
   /**
    * 获取剪切板中的内容
    */
    public static String getClipboardContent(Context context) {
    	ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    	if(clipboard != null) {
    		ClipData clip = clipboard.getPrimaryClip();
            // Only the first item is read, and coerceToText turns non-text items such as URIs into
            // text; null is returned when there is no clipboard, no clip or no text.
            if (clip != null && clip.getItemCount() > 0) {
            	ClipData.Item item = clip.getItemAt(0);
            	if(item != null) {
            		CharSequence clipContent = item.coerceToText(context);
            		if(clipContent != null) {
            			return clipContent.toString();
            		}
            	}
            }
        }
        return null;
    }
	/**
	 * 清空剪切板
	 */
    public static void clearClipboard(Context context) {
    	ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
        	// Both calls are wrapped so that any clipboard failure is ignored and clearing is best
        	// effort.
        	try {
				ClipData clip = clipboard.getPrimaryClip();
        		clipboard.setPrimaryClip(clip);
        		clipboard.setText(null);
			} catch (Exception e) {
			}
        	
        }
    }
    
    /**
     * 数字变色
     */
    public static SpannableStringBuilder setNumColor(String value){
    	SpannableStringBuilder builder = new SpannableStringBuilder(value);  
    	for (int i = 0; i < value.length(); i++) {  
    	    char a = value .charAt(i);  
    	    // Each character from '0' to '9' and each '.' gets its own single-character span in
    	    // the same ARGB colour; all other characters keep the default text colour.
    	    if ((a>= 48 && a<= 57) || a== 46) {
    	    	builder.setSpan(new ForegroundColorSpan(0xFFFF0000), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
    	    }  
    	}
    	return builder;
    }
	public static String getWeekDay(){
		Calendar calendar = null;  
        String result = "0";  
         
        try {  
             calendar = Calendar.getInstance();
             // The zone is set before the day is read, so the weekday follows GMT+8 whatever the
             // device zone is.
             calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
             String weekday = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
             // Calendar numbers Sunday as 1 and Saturday as 7; these branches shift the values so
             // Monday is "1" and Sunday is "7". "0" is returned only if an exception occurs.
             if("1".equals(weekday)){weekday = "7";}
             else if("2".equals(weekday)){weekday = "1";}
             else if("3".equals(weekday)){weekday = "2";}
             else if("4".equals(weekday)){weekday = "3";}
             else if("5".equals(weekday)){weekday = "4";}
             else if("6".equals(weekday)){weekday = "5";}
             else if("7".equals(weekday)){weekday = "6";}
             result = weekday;
             
        } catch (Exception e) {  
             e.printStackTrace();
        }  
  
        return result;   
    }
	
	public static String getTwoDecimal(String s) {
		double value = ParseUtil.parseDouble(s);
		// new BigDecimal(double) keeps the exact binary value, so a double such as 2.675, which is
		// stored slightly below 2.675, rounds half-up to "2.67".
		return new BigDecimal(value).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
	}

	public static String getIntMoney(String s) {
		double value = ParseUtil.parseDouble(s);
		BigDecimal b = new BigDecimal(value).setScale(2,BigDecimal.ROUND_HALF_UP);
		String string = b.toString();
		// The amount is rounded to two places first, and the resulting string is passed to
		// ClearMoreZeroUtil.subZeroAndDot, whose result is returned.
		return ClearMoreZeroUtil.subZeroAndDot(string);
	}

	/**
	 * 当前应用的版本名(manifest 的 versionName)，读不到时为空串
	 */
	public static String getVersionName(Context context) {
		try {
			// Any failure, such as PackageManager.NameNotFoundException, is caught and gives "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
