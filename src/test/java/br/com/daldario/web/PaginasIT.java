package br.com.daldario.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

/**
 * Usa a aplicação iniciada pelo Maven no Tomcat (porta 8089, banco frota_it): o login do Spring
 * Security e a abertura de cada página, como um usuário.
 */
public class PaginasIT {

	/**
	 * Base address of the running application; every page path is appended to it.
	 */
	private static final String BASE = "http://localhost:8089/FrotaWeb/";

	/**
	 * A new cookie store for each test starts it without a session, so a login made by one test is
	 * not carried into the next.
	 */
	@Before
	public void sessao() {
		CookieHandler.setDefault(new CookieManager());
	}

	/**
	 * Checks the login form: wrong credentials send the user back to the login page with an error
	 * flag, and valid ones open the home page with its menu.
	 */
	@Test
	public void loginRecusaSenhaErradaEAceitaAdministrador() throws IOException {
		// A 302 is returned because redirects are not followed; the Location header shows where
		// the server sends the user.
		HttpURLConnection c = envia("j_spring_security_check", "j_username=admin&j_password=errada");
		assertEquals(302, c.getResponseCode());
		assertTrue(c.getHeaderField("Location").endsWith("/login.xhtml?erro=true"));
		// Without a session, the home page redirects to the login page.
		assertTrue(abre("index.xhtml").getHeaderField("Location").endsWith("/login.xhtml"));

		c = envia("j_spring_security_check", "j_username=admin&j_password=admin");
		assertEquals(302, c.getResponseCode());
		assertTrue(c.getHeaderField("Location").endsWith("/index.xhtml"));
		// After the successful login the session cookie is reused, so the home page renders with
		// the Cadastros menu and the Sair link.
		String inicio = texto(abre("index.xhtml"));
		assertTrue(inicio.contains("Cadastros") && inicio.contains("Sair"));
	}

	/**
	 * Logs in once, then requests every page found in the web sources and expects it to render
	 * without an error and with the menu.
	 */
	@Test
	public void abreTodasAsPaginas() throws IOException {
		// getResponseCode forces the POST to be sent and the session cookie to be stored before
		// the pages are opened.
		envia("j_spring_security_check", "j_username=admin&j_password=admin").getResponseCode();
		Path raiz = Paths.get("src/main/webapp");
		List<String> paginas;
		try (Stream<Path> arquivos = Files.walk(raiz)) {
			// Paths are made relative to src/main/webapp with forward slashes, keeping .xhtml
			// pages outside WEB-INF and leaving out the login page; sorting keeps the order of
			// requests stable.
			paginas = arquivos.map(p -> raiz.relativize(p).toString().replace('\\', '/'))
					.filter(p -> p.endsWith(".xhtml") && !p.startsWith("WEB-INF") && !p.equals("login.xhtml"))
					.sorted().collect(Collectors.toList());
		}
		// Guards against a wrong working directory, which would find no pages and let the loop
		// pass without checking anything.
		assertTrue(paginas.size() > 2);
		for (String p : paginas) {
			HttpURLConnection c = abre(p);
			assertEquals(p, 200, c.getResponseCode());
			String html = texto(c);
			// The HTML is searched for an exception name or a generic error title, since an error
			// page can still come back with status 200.
			assertFalse(p + " mostrou um erro", html.contains("Exception") || html.contains("An Error Occurred"));
			assertTrue(p + " sem o menu", html.contains("Sair"));
		}
	}

	private static HttpURLConnection abre(String pagina) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(BASE + pagina).openConnection();
		// Redirects are reported instead of followed, so tests can read the status and Location
		// header.
		c.setInstanceFollowRedirects(false);
		return c;
	}

	/**
	 * Sends a form-encoded POST body; the request is only completed when the caller reads the
	 * response.
	 */
	private static HttpURLConnection envia(String pagina, String corpo) throws IOException {
		HttpURLConnection c = abre(pagina);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream s = c.getOutputStream()) {
			s.write(corpo.getBytes(StandardCharsets.UTF_8));
		}
		return c;
	}

	private static String texto(HttpURLConnection c) throws IOException {
		// Responses of 400 and above have their body only on the error stream.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// read returns -1 at the end of the stream, which ends the loop; with a non-empty buffer
		// it does not return 0 before then.
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}
}
