// Stands in for the laser framework class DateUtil: formats, parses and shifts dates by pattern.
package com.yqbsoft.laser.service.tool.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

public class DateUtil {

	// the date as text in the pattern, null when either is missing
	public static String getDateString(Date date, String pattern) {
		if (null == date || null == pattern) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	// the text read by the pattern, null when it does not parse
	public static Date getDateToString(String dateStr, String pattern) {
		if (null == dateStr || null == pattern) {
			return null;
		}
		try {
			return DateUtils.parseDate(dateStr.trim(), new String[] { pattern });
		} catch (ParseException e) {
			return null;
		}
	}

	// the date cut down to what the pattern keeps (e.g. "HH:mm" gives that time on 1970-01-01)
	public static Date dateToDate(Date date, String pattern) {
		return getDateToString(getDateString(date, pattern), pattern);
	}

	// the date moved by the months and days given, as text in the pattern
	public static String getEndDate(Date date, int month, int day, String pattern) {
		if (null == date) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.MONTH, month);
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return getDateString(calendar.getTime(), pattern);
	}

	// the date moved by the days given, as text in the pattern
	public static String getAfterDate(Date date, int day, String pattern) {
		return getEndDate(date, 0, day, pattern);
	}
}
