/*
 * Converts between date strings, epoch milliseconds and "time ago" labels with SimpleDateFormat,
 * making a new formatter on every call. Parse failures print the stack trace and fall back to the
 * input string or to 0.
 */
package com.brameria.scar.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * 
	 * @param date
	 *            yyyy-MM-dd
	 * @return
	 */
	public static String format(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Parsing and reformatting pads the fields to the yyyy-MM-dd pattern and drops any
			// text after the parsed part; a string that can't be parsed comes back unchanged.
			return sdf.format(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 
	 * @param date
	 *            yyyy-MM-dd
	 * @return
	 */
	public static long valueOf(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// The result is local midnight of that day in epoch milliseconds, or 0 if parsing
			// fails.
			return sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static String currentDateByFormat(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date d = new Date();
		return sdf.format(d);
	}

	public static String currentTimestamp() {
		// Gives a 14-digit, 24-hour stamp with no separators.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d = new Date();
		return sdf.format(d);
	}

	
	public static String getCreateTime(String createTime) {
		 long day = 0;
		 long hour = 0;
		 long minute = 0;
		 long second = 0;
		 
		try {
			SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			Date begin = dfs.parse(createTime);
			Date end = new Date();
			// Each unit holds the whole elapsed time, and the largest nonzero one wins: 7200
			// seconds gives day 0 and hour 2, so "2小时前"; 90000 seconds gives "1天前".
			long between = (end.getTime() - begin.getTime()) / 1000;// 除以1000是为了转换成秒

			day = between / (24 * 3600);
			hour = between / 3600;
			minute = between / 60;
			second = between;
			
			if(day>0){
				createTime = day+"天前";
			}else if(hour>0){
				createTime = hour+"小时前";
			}else if(minute>0){
				createTime = minute+"分钟前";
			}else{
				createTime = second+"秒前";
			}
		} catch (Exception e) {
			// If createTime can't be parsed, it is returned exactly as given.
			e.printStackTrace();
		}
			return createTime;
	}
}
