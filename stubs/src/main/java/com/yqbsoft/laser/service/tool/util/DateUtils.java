// Stands in for the laser framework class DateUtils: compares two dates.
package com.yqbsoft.laser.service.tool.util;

import java.util.Date;

public class DateUtils {

	// 1 when date1 is before date2, -1 when after, 0 when the same instant
	public static int compareDate(Date date1, Date date2) {
		int cmp = date1.compareTo(date2);
		return cmp < 0 ? 1 : (cmp > 0 ? -1 : 0);
	}
}
