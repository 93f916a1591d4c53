/*
 * Formats, parses and shifts java.util.Date values in the default time zone, through static
 * helpers that take a date and an instance API that wraps one mutable Date. Instance methods such
 * as addMonth, addDate and cut2date replace the wrapped date and return this, so calls chain, and
 * string or timeString reads the result. The static helpers share preset SimpleDateFormat fields,
 * one per pattern. The truncating methods rebuild a Calendar from only the fields they keep, so
 * every dropped field falls back to zero or to day one. The get formatters return null for a null
 * date, while the Calendar-based helpers need a non-null one.
 */
package com.galverix.merchant.support.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UtilDate {
	/**
	 * df0 and df12 carry the same pattern, as do df4 and df; parseDate reads df0 and df4 while
	 * str2date reads df12 and df, so both give the same results for 10- and 19-character input.
	 */
	static DateFormat df0 = new SimpleDateFormat("yyyy-MM-dd");
	static DateFormat df1 = new SimpleDateFormat("MM/dd HH:mm");
	static DateFormat df2 = new SimpleDateFormat("MM/dd");

	static DateFormat df4 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	static DateFormat df5 = new SimpleDateFormat("yyMMdd");
	static DateFormat df6 = new SimpleDateFormat("yyMM");
	static DateFormat df7 = new SimpleDateFormat("yy");
	static DateFormat df8 = new SimpleDateFormat("yyMMddHH");
	static DateFormat df9 = new SimpleDateFormat("yyww");

	static DateFormat df10 = new SimpleDateFormat("yyyyMMdd");

	static DateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	static DateFormat df11 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	static DateFormat df12 = new SimpleDateFormat("yyyy-MM-dd");
	static DateFormat df13 = new SimpleDateFormat("yyyy");

	/**
	 * Has no fixed pattern; getString applies one on each call, which is why that method is
	 * synchronized.
	 */
	static SimpleDateFormat df3 = new SimpleDateFormat();
	

	
	
	// 日期字符类
	// 这个类主要的作用方便系统处理时间字符串，生成各种期望的时间字符串，另外可以通过该类方便需要时间段，以及时间跨度的计算
	// 构造方法可以传入重要的时间现场为基线，构造时间字符串

	Date date;

	/**
	 * Wraps the given date as is; a null date makes the later Calendar-based calls throw.
	 */
	public UtilDate(Date date) {
		this.date = date;
	}

	public UtilDate() {
		this.date = new Date();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	// 对时间进行、月操作
	public UtilDate addMonth(int month) {
		// Calendar.add clamps the day when the target month is shorter, so the 31st of March moved
		// by one month becomes the 30th of April.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, month);
		date = cal.getTime();
		return this;
	}

	
	// 对时间进行、年操作
	public UtilDate addYear(int count) {
		// Month and day are kept, except that a February 29 moved into a non-leap year becomes
		// February 28.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, count);
		date = cal.getTime();
		return this;
	}

	
	// 对时间进行、日操作
	public UtilDate addDate(int days) {
		// Counts calendar days and keeps the time of day, unlike the static addDate(Date,long),
		// which adds fixed 24-hour blocks and then truncates to midnight.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, days);
		date = cal.getTime();
		return this;
	}

	
	// 对时间进行、时操作
	public UtilDate addHour(int hours) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.HOUR, hours);
		date = cal.getTime();
		return this;
	}

	
	
	// 对时间进行、周操作
	public UtilDate addWeek(int count) {
		// A week is seven calendar days, so addWeek(-2) equals addDate(-14).
		return addDate(count * 7);
	}

	
	
	// 将当前时间映射到当月第一天，也就是把日后所有的都设置为01
	public UtilDate cut2month() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		// Clearing wipes every field, so the set below leaves hour, minute, second and millisecond
		// at zero; without it they would keep the wrapped date's values.
		cal.clear();
		cal.set(year, month, 1);
		this.date = cal.getTime();
		return this;
	}

	
	
	// 将date的日后的小时、分钟、秒都清零
	public UtilDate cut2date() {
		date = cut2date(date);
		return this;
	}

	// 用yyyy-MM-dd返回当前时间的字符串
	public String string() {
		return string("yyyy-MM-dd");
	}

	// 用yyyy-MM-dd HH:mm:ss返回当前时间的字符串
	public String timeString() {
		return string("yyyy-MM-dd HH:mm:ss");
	}
	
	//输出时间字符串
	public String string(String format) {
		// A new formatter is built for each call, so any pattern works without touching the shared
		// static fields; an invalid pattern throws IllegalArgumentException.
		DateFormat df = new SimpleDateFormat(format);
		return df.format(date);
	}
 
	// 用yyyy-MM-dd HH:mm:ss返回当前时间的字符串
	public String date2str() {
		return UtilDate.date2str(date);
	}

	// 转为YYMMDD格式的字符串
	public static String getYYMMDD(Date date) {
		return date == null ? null : df5.format(date);
	}

	// 根据格式转为Date格式，上面是反向
	public static Date parseYYMMDD(String str) throws ParseException {
		return str == null ? null : df5.parse(str);
	}

	// 转为YYMM格式的字符串
	public static String getYYMM(Date date) {
		return date == null ? null : df6.format(date);
	}
	
	// 根据格式转为Date格式，上面是反向
	public static Date parseYYMM(String str) throws ParseException {
		return str == null ? null : df6.parse(str);
	}
	

	
	// 转为年周格式的字符串
	public static String getYYWW(Date date) {
		return date == null ? null : df9.format(date);
	}
	
	
	public static String getYY(Date date) {
		return date == null ? null : df7.format(date);
	}	

	public static String getYYSS(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH);
		// MONTH is zero-based, so months 0-2 give quarter 1 and 9-11 give quarter 4; May (MONTH 4)
		// gives 4/3+1 = 2 and the suffix 02.
		int season = month / 3 + 1;
		return getYY(date) + "0" + season;
	}
	
	public static String getYYHY(Date date) {
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int month = cal.get(Calendar.MONTH);
		// Integer division makes half 0 from January to June and 1 from July to December, so the
		// suffix is 00 or 01; August (MONTH 7) gives 7/6 = 1.
		int half = month / 6;
		return getYY(date) + "0" + half;
	}
	

	// 转为YYMMDDHH格式的字符串
	public static String getYYMMDDHH(Date date) {
		return date == null ? null : df8.format(date);
	}

	// 根据格式转为Date格式，上面是反向
	public static Date parseYYMMDDHH(String str) throws ParseException {
		return str == null ? null : df8.parse(str);
	}

	//将时间转为特定格式的时间字符串
	public static String getDateTimeStr(Date date) {
		return date == null ? null : df4.format(date);
	}

	public static String getStr(Date date) {
		return date == null ? null : df4.format(date);
	}

	/**
	 * Month and day only, such as 03/15, so the year is not in the text.
	 */
	public static String getDateStr(Date date) {
		return date == null ? null : df2.format(date);
	}
	
	
	public static synchronized String getString(Date date, String pattern) {
		if (date == null)
			return null;
		// Applying the pattern and formatting both happen under the class lock, so another thread
		// cannot replace the pattern before format reads it.
		df3.applyPattern(pattern);
		return df3.format(date);
	}

	//将字串按YYYY-MM-DD转为时间
	public static Date getDate0(String str) throws ParseException {
		return df0.parse(str);
	}

	
	//将字串按关键长度，转为对应的时间类型
	public static Date parseDate(String str) throws ParseException {
		// Length alone picks the pattern: 4 as yyyy, 10 as yyyy-MM-dd, 16 adds HH:mm and 19 adds
		// seconds; null or any other length returns null without parsing, so a 13-character string
		// gives null.
		return (str != null && str.length() == 4) ? df13.parse(str) :
			((str != null && str.length() == 10) ? df0.parse(str) : 
			((str != null && str.length() == 16) ? df11.parse(str) :
			((str != null && str.length() == 19) ? df4.parse(str) : null)));
	}

	// 将时间转为YYYY-MM-DD格式的字符串
	public static String getDate0Str(Date date) {
		return date == null ? null : df0.format(date);
	}

	
	//将时间映射到下一天
	public static Date nextDate(Date date) {
		// 86400 * 1000 is 86,400,000 ms, one fixed day; the sum is cut to midnight, so any time on
		// a day yields the start of the next day.
		return cut2date(new Date(date.getTime() + 86400 * 1000));
	}

	//将时间+几天
	public static Date addDate(Date date, long days) {
		// days is a long, so the product is worked out in long arithmetic; a negative count moves
		// back, and the sum is cut to midnight, so an afternoon time plus 2 gives midnight two
		// days later.
		return date == null ? null : cut2date(new Date(date.getTime()
				+ days * 24 * 3600 * 1000));
	}

	//将一个时间+几个YEAR
	public static Date addYear(Date date, int years) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.YEAR, years);
		return cal.getTime();
	}

	//将一个时间+几个月
	public static Date addMonth(Date date, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	//将一个时间字符串+进去多少天
	public static String addDateStr(String date, int days) throws ParseException {
		// Parses yyMMdd with df5, shifts through addDate and formats back as yyMMdd, so adding 1
		// to a month's last day rolls over to day 01 of the next month.
		return UtilDate.getYYMMDD(addDate(df5.parse(date), days));
	}

	//将时间最后的时分秒都抹去
	public static Date cut2date(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		// As in cut2month, clearing first zeroes the time fields, so the result is local midnight
		// of the same day.
		cal.clear();
		cal.set(year, month, day);
		return cal.getTime();
	}

	//将时间最后的分秒都抹去
	public static Date cut2hour(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		cal.clear();
		// HOUR_OF_DAY is the 0-23 hour, so 15:47:12 becomes 15:00:00.000.
		cal.set(year, month, day, hour, 0);
		return cal.getTime();
	}

	
	//将时间的日后的清零，返回的时间本月的第一天
	public static Date monthFirstDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		cal.clear();
		cal.set(year, month, 1);
		return cal.getTime();
	}

	
	//将date映射到其所在月的最后一天
	public static Date monthLastDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		// getActualMaximum gives this month's length: 29 for a leap-year February, 30 for April;
		// the result is midnight at the start of that day, not its end.
		int day = cal.getActualMaximum(Calendar.DATE);
		cal.clear();
		cal.set(year, month, day);
		return cal.getTime();
	}

	
	//返回标准的时间字符串格式
	public static String date2str(Date date) {
		return date == null ? null : df.format(date);
	}

	
	//将当前日期字符串做为返回值返回
	public static String now2str() {
		return date2str(new Date());
	}

	
	//按照标准时间格式，从string转为date
	public static Date str2date(String str) throws ParseException {
		
		Date date = null;
		if(str == null) {
			return null;
		}
		// Lengths other than 10, 16 and 19, including the 4-digit year that parseDate accepts,
		// leave date null.
		if (str.length() == 10) {
			date =  df12.parse(str);
		}
		if(str.length()==16){
			date = df11.parse(str);
		}
		if (str.length() == 19) {
			date = df.parse(str);
		}
		
		return date;
	}
	
	
	//过了几天了
	public static long agoDays(Date start) throws ParseException{
		
		Date dateNow = new Date();
		// Formatting both instants as yyyy-MM-dd and parsing them back reduces each to local
		// midnight, so whole calendar days count, not elapsed hours.
		Date cu=UtilDate.parseDate(UtilDate.getString(dateNow, "yyyy-MM-dd"));
		Date tempDate=UtilDate.parseDate(UtilDate.getString(start, "yyyy-MM-dd")); 
		long CuMTime=cu.getTime(); 
		long tempMTime=tempDate.getTime(); 
		long days =0;
		long MTime=CuMTime-tempMTime;
		// A start today or later leaves days at 0; otherwise the gap divided by 86,400,000 gives
		// whole days, so yesterday evening counts as 1.
		if(MTime>0){
			days=MTime/(1000*60*60*24);
		}
		
		return days;
	}
	
	
	//返回距今多久的描述字符串
	public static String ago(long start) {
		
		String result = "";
		Date dateNow = new Date();
		// start is in epoch milliseconds; a gap of zero or less, including a start in the future,
		// goes to the else branch.
		long distance = dateNow.getTime() - start;
		if (distance > 0) {
			// Each unit subtracts what the larger units took: 90,061,000 ms gives day 1, hour 1,
			// min 1, sec 1.
			long day = distance / (24 * 3600 * 1000);
			long hour = distance / (3600 * 1000) - (day * 24);
			long min = distance / (60 * 1000) - (day * 24 * 60) - (60 * hour);
			long sec = distance / 1000 - (day * 24 * 60 * 60) - (hour * 60 * 60)
					- (min * 60);

			if (day > 1) {
				result += String.valueOf(day) + " days ";
			} else if (day == 1) {
				result += String.valueOf(day) + " day ";
			}

			if (hour > 1) {
				result += String.valueOf(hour) + " hours ";
			} else if (hour == 1) {
				result += String.valueOf(hour) + " hour ";
			}
			// hourStr and minStr keep the text as it stood after hours and after minutes, so the
			// trimming below can drop the smaller units.
			String hourStr = result;

			if (min > 1) {
				result += String.valueOf(min) + " minutes ";
			} else if (min == 1) {
				result += String.valueOf(min) + " minute ";
			}
			String minStr = result;

			// A count of 0 also takes the singular, so exactly two minutes reads 2 minutes 0
			// second ago.
			if (sec > 1) {
				result += String.valueOf(sec) + " seconds ";
			} else {
				result += String.valueOf(sec) + " second ";
			}

			// With a day or more the text stops at hours, as in 1 day 1 hour ago; with an hour or
			// more it stops at minutes; under an hour, minutes and seconds both stay.
			if (day >= 1) {
				result = hourStr;
			} else if (hour >= 1) {
				result = minStr;
			}

			result += "ago";
		} else {
			result = "1 second ago";
		}

		return result;
	}

	
	//取当月第一天
	public static String getFirstYYYYMMDD() {
		// Reads the current time in the fixed GMT+08:00 zone, not the default zone, and pads month
		// and day to two digits, so March ends in 0301.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int first = c.getActualMinimum(Calendar.DAY_OF_MONTH);
		String nMonth = month < 10 ? "0" + String.valueOf(month) : String
				.valueOf(month);
		String nFirst = first < 10 ? "0" + String.valueOf(first) : String
				.valueOf(first);
		return String.valueOf(year) + nMonth + nFirst;
	}

	
	//取当月最后一天
	public static String getLastYYYYMMDD() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		String nMonth = month < 10 ? "0" + String.valueOf(month) : String
				.valueOf(month);
		// The last day is not padded, since every month ends on day 28 or later.
		return String.valueOf(year) + nMonth + String.valueOf(last);
	}

	
	public static void main(String[] args){
	
		
		System.out.println(new UtilDate(new Date()).addMonth(-2).cut2date().timeString());
		System.out.println(ago(1253970000890L));
		
	}

}
