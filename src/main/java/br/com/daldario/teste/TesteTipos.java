/*
 * Manual run that checks how a BigDecimal formats with two decimals and reads the current year in
 * two ways.
 */
package br.com.daldario.teste;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TesteTipos {
	
	public static void main(String[] args) {
		BigDecimal b = new BigDecimal(100);
		DecimalFormat formato = new DecimalFormat("0.00");
		// The decimal separator comes from the default locale: 100 becomes "100,00" and then
		// "10000" with a comma locale, or stays "100.00" with a dot locale.
		String svalgasto = formato.format(b.doubleValue()).replaceAll("\\,", "");
		
		System.out.println(svalgasto);
		
		
		
		GregorianCalendar calendario = new GregorianCalendar();
		Date data = new Date();
		calendario.setTime(data);
        
        
        System.out.println("ANO: " + calendario.get(Calendar.YEAR));
        
        // Calendar.getInstance also starts from the current time, so this prints the same year as
        // above.
        int ano = GregorianCalendar.getInstance().get(Calendar.YEAR);
        System.out.println("ANO: " + ano);
        
	}
	

}
