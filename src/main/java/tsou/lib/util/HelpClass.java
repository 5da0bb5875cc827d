package tsou.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HelpClass {

	/** True when s equals one of the values; a null s equals none. */
	public static boolean isEqual(String s, String... values) {
		for (String v : values) {
			if (v.equals(s)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Reads "yyyy-MM-dd HH:mm:ss"; an unreadable time gives null. */
	public static Date getDateByString(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
