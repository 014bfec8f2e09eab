/*
 * Lets the user edit database connection settings and write them into the deployed application's
 * files. The constructor fills a list of database names from UtilDaoImp as select options. It then
 * resolves META-INF/jdbc.properties under the web app's real path and loads dataBase, url and user
 * from it into jdbcInfo. SalvarConfiguracao writes jdbcInfo back to that properties file and then
 * rewrites META-INF/context.xml from a template with the same values.
 */
package br.com.daldario.controller;

import br.com.daldario.dao.imp.UtilDaoImp;
import br.com.daldario.util.FacesUtil;
import br.com.daldario.util.JdbcConnection;
import br.com.daldario.util.UtilBancoDadosVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

@ManagedBean
@ViewScoped
public class ConfiguraBDBean implements Serializable {

	
	private static final long serialVersionUID = -8720232861071484395L;
	
	private JdbcConnection jdbcInfo = new JdbcConnection();
	private String nomeArquivo;
	private List<SelectItem> listabancos;
	

	public ConfiguraBDBean() {
		
		UtilDaoImp daoUtil = new UtilDaoImp();
		List<UtilBancoDadosVO> utilbancos = daoUtil.getListaBancos();
		listabancos = new ArrayList<SelectItem>(0);
		for(UtilBancoDadosVO u : utilbancos) {
			// Each option uses the database name as both its value and its label.
			listabancos.add(new SelectItem(u.getBanco(), u.getBanco()));
		}
		
		
		nomeArquivo = FacesContext.getCurrentInstance().getExternalContext().getRealPath("META-INF");
		nomeArquivo += File.separator  + "jdbc.properties";
		
		
		
		// A read failure is only printed, and jdbcInfo keeps the values it was built with.
		try {
			leArquivoProperties();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println(listabancos);

	}
	
	
	
	
	public void  leArquivoProperties() throws IOException {
			
		Properties properties = new Properties();
		try (FileInputStream fis = new FileInputStream(nomeArquivo)) {
			properties.load(fis);
		}

		// A missing key gives null from getProperty, which goes into jdbcInfo as it is.
		jdbcInfo.setDataBase(properties.getProperty("jdbc.dataBase"));
		jdbcInfo.setUrl(properties.getProperty("jdbc.url"));
		jdbcInfo.setUser(properties.getProperty("jdbc.user"));
		
	}

	public void alteraProperties() throws IOException {
			
		Properties properties = new Properties();
		
		// Properties rejects null values with NullPointerException, so user, url and dataBase must
		// all be set before saving.
		properties.setProperty("jdbc.user",jdbcInfo.getUser());
		properties.setProperty("jdbc.url",jdbcInfo.getUrl());
		properties.setProperty("jdbc.dataBase",jdbcInfo.getDataBase());
		
		// The whole file is overwritten with these three keys under a comment header, and the
		// stream is closed even on failure.
		try (FileOutputStream fos = new FileOutputStream(nomeArquivo)) {
			properties.store(fos,"FILE JDBC PROPERTIES:");
		}
	}

	public JdbcConnection getJdbcInfo() {
		return jdbcInfo;
	}

	public void setJdbcInfo(JdbcConnection jdbcInfo) {
		this.jdbcInfo = jdbcInfo;
	}
	
	public void SalvarConfiguracao() {
		try {
			// The properties file is written before context.xml, so a failure in the XML step
			// leaves the properties file already changed. The IOException's message goes in as the
			// detail of the error message.
			alteraProperties();
			AlteraContextoXML();
			String msg = "Dados gravados.";
			FacesUtil.mensInfo(msg, msg);
		} catch (IOException e) {
			String msg = "Dados gravados.";
			FacesUtil.mensErro(msg, e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	public void AlteraContextoXML() throws IOException {
		
		String template = "<?xml version=\"1.0\" encoding=\"UTF-8\"?> \n<Context reloadable=\"true\"> \n" 
					+"<Resource name=\"jdbc/FrotaDB\" auth=\"Container\" type=\"javax.sql.DataSource\" \n"
					+" maxActive=\"100\" maxIdle=\"30\" maxWait=\"10000\" username=\"<usuario>\" \n" 
					+"	password=\"PASSWORD_PLACEHOLDER\" driverClassName=\"org.postgresql.Driver\" \n" 
					+"	url=\"jdbc:postgresql://<host>:5433/<nomebd>?autoReconnect=true\" /> \n " 
					+"</Context> ";


		// Each value is escaped before substitution so quotes or ampersands cannot break the
		// attribute; "a&b" becomes "a&amp;b". The url value fills the host slot.
		template = template.replace("<nomebd>", escapeXmlAttribute(jdbcInfo.getDataBase()));
		// escapeXmlAttribute returns null for null, and String.replace throws on a null
		// replacement, so all three values must be set.
		template = template.replace("<host>", escapeXmlAttribute(jdbcInfo.getUrl()));
		template = template.replace("<usuario>", escapeXmlAttribute(jdbcInfo.getUser()));

		// context.xml is found under the real path of META-INF, like the properties file, and
		// FileWriter replaces any existing content.
		String arqXml = FacesContext.getCurrentInstance().getExternalContext().getRealPath("META-INF");
		arqXml += File.separator  + "context.xml";

		File f = new File(arqXml);
		FileWriter x = new FileWriter(f);
		x.write(template);
		x.flush();
		x.close();
		
	}

	private static String escapeXmlAttribute(String valor) {
		if (valor == null)
			return null;
		StringBuilder sb = new StringBuilder(valor.length());
		// Maps the five characters that have meaning in XML to entities and copies the rest; for
		// example, O'Neil becomes O&apos;Neil. Null stays null.
		for (char c : valor.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public List<SelectItem> getListabancos() {
		return listabancos;
	}

	public void setListabancos(List<SelectItem> bancos) {
		this.listabancos = bancos;
	}
	



	

	
	

}
