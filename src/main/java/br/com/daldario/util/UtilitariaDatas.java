/*
 * Returns the first and last day of the current month, each built from a fresh default-zone
 * Calendar whose time fields are zeroed to midnight.
 */
package br.com.daldario.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Datas do mês atual. Cada chamada retorna um novo Date, à meia-noite.
 */
public class UtilitariaDatas {

	public static Date getPrimeiroDiaMesAtual() {
		Calendar c = hoje();
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTime();
	}

	public static Date getUltimoDiaMesAtual() {
		Calendar c = hoje();
		// getActualMaximum gives the month's real length from 28 to 31, for example 29 in a
		// leap-year February.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return c.getTime();
	}

	private static Calendar hoje() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}
}
