/*
 * Returns the current year, read from a Calendar in the default time zone.
 */
package br.com.daldario.util;

import java.util.Calendar;

public class UtilDatas {

	public static int RetornaAnoAtual() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}
}
