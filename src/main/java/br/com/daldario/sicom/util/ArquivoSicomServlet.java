package br.com.daldario.sicom.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Entrega o arquivo gerado em sicom/ (o link que GeraArquivo devolve) lido do disco a cada pedido:
 * como arquivo estático o Tomcat o guarda por alguns segundos e devolveria o gerado antes.
 */
@WebServlet("/sicom/*")
public class ArquivoSicomServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(HttpServletRequest pedido, HttpServletResponse resposta) throws IOException {
		// Only the last path segment names the file: "/sicom/a/b.csv" serves sicom/b.csv. Without
		// path info the name becomes the text "null".
		File arquivo = new File(getServletContext().getRealPath("sicom"), new File(String.valueOf(pedido.getPathInfo())).getName());
		// Missing names and directories both answer 404.
		if (!arquivo.isFile()) {
			resposta.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		resposta.setContentType("text/csv");
		Files.copy(arquivo.toPath(), resposta.getOutputStream());
	}
}
