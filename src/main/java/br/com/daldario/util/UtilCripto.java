package br.com.daldario.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Resumo MD5 das senhas, em hexadecimal minúsculo, como o login do Spring Security o compara.
 */
public class UtilCripto {

	public static String md5(String texto) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8))) {
				// %02x keeps the leading zero: byte 0x0a gives "0a", so the result is always 32
				// characters. A null texto throws NullPointerException.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
