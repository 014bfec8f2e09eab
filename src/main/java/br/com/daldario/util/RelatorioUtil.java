/*
 * Turns a JasperReports template from the classpath into a report downloaded through the current
 * JSF response. geraRelatorio calls preenche, which compiles the .jrxml on every call and fills it
 * over a connection from the container's JNDI data source, then writes PDF or HTML to the servlet
 * output and ends the JSF life cycle. A missing template, or a Jasper, naming or SQL failure,
 * reaches the caller as UtilException.
 */
package br.com.daldario.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.HtmlExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleHtmlExporterOutput;

/**
 * Preenche um modelo do JasperReports (relatorios/<nome>.jrxml) com os parâmetros e uma conexão
 * ao banco da aplicação, e envia o resultado ao navegador como download.
 */
public class RelatorioUtil {

	/** tipoSaida: 1 gera PDF; os demais valores, HTML. */
	public static final int PDF = 1;

	/**
	 * Needs a current FacesContext, so it works only inside a JSF request.
	 */
	public void geraRelatorio(HashMap params, String nomeRelatorioJasper, String nomeRelatorioSaida, int tipoSaida)
			throws UtilException, IOException {
		FacesContext fc = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) fc.getExternalContext().getResponse();
		// Any value other than PDF, for example 0 or 2, selects HTML.
		boolean pdf = tipoSaida == PDF;
		try {
			JasperPrint impressao = preenche(params, nomeRelatorioJasper);
			response.setContentType(pdf ? "application/pdf" : "text/html; charset=UTF-8");
			// attachment makes the browser save the file; with nomeRelatorioSaida "frota" and PDF,
			// the file is named frota.pdf.
			response.setHeader("Content-Disposition",
					"attachment; filename=\"" + nomeRelatorioSaida + (pdf ? ".pdf" : ".html") + "\"");
			OutputStream saida = response.getOutputStream();
			if (pdf) {
				JasperExportManager.exportReportToPdfStream(impressao, saida);
			} else {
				HtmlExporter html = new HtmlExporter();
				html.setExporterInput(new SimpleExporterInput(impressao));
				html.setExporterOutput(new SimpleHtmlExporterOutput(saida, "UTF-8"));
				html.exportReport();
			}
			saida.flush();
		} catch (JRException e) {
			throw new UtilException("Erro ao gerar o relatório " + nomeRelatorioJasper, e);
		}
		// responseComplete keeps JSF from rendering its page after the report bytes; it is not
		// reached when a UtilException is thrown.
		fc.responseComplete();
	}

	/**
	 * Compila o modelo e o preenche com uma conexão do recurso JNDI jdbc/FrotaDB.
	 */
	public JasperPrint preenche(HashMap params, String nomeRelatorioJasper) throws UtilException, JRException {
		// The name is given without extension: "veiculos" loads /relatorios/veiculos.jrxml from
		// the classpath, and a null stream means no such template.
		InputStream modelo = getClass().getResourceAsStream("/relatorios/" + nomeRelatorioJasper + ".jrxml");
		if (modelo == null) {
			throw new UtilException("Relatório não encontrado: " + nomeRelatorioJasper, null);
		}
		JasperReport relatorio = JasperCompileManager.compileReport(modelo);
		// try-with-resources closes the connection as soon as filling ends, on success or failure;
		// the filled JasperPrint no longer needs it.
		try (Connection con = ((DataSource) new InitialContext().lookup("java:comp/env/jdbc/FrotaDB")).getConnection()) {
			return JasperFillManager.fillReport(relatorio, params, con);
		} catch (NamingException | SQLException e) {
			throw new UtilException("Erro ao conectar ao banco de dados", e);
		}
	}
}
