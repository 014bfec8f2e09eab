/*
 * Static helpers that turn a double into text with a fixed number of decimals under the default
 * locale.
 */
package br.com.daldario.util;

import java.text.DecimalFormat;

public class ConverteDoubleString {

	public static String getAsString(double val) {

		DecimalFormat formato = new DecimalFormat("0.00");

		// The pattern has no grouping, so the only comma possible is the decimal separator: with a
		// comma locale, 1234.5 becomes "1234,50" and then "123450"; with a dot locale it stays
		// "1234.50".
		return formato.format(val).replaceAll("\\,", "");
	}
	
	public static String getAsString2(double val) {

		DecimalFormat formato = new DecimalFormat("0.00");

		// Keeps the locale's separator, so the result is "1234,50" or "1234.50".
		return formato.format(val).toString();
	}
	
	public static String getAsString4(double val) {

		// Exactly four decimals with grouping off, so 1234.5 gives "1234.5000" under a dot locale.
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(4);
		df.setMinimumFractionDigits(4);
		df.setGroupingUsed(false);
		
		return df.format(val).toString();
	}
}
