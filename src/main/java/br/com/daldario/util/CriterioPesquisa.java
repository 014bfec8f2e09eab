/*
 * Holds the rows of a search form and turns them into a condition string. The form rows live in
 * parallel arrays where index i holds the field, value and preceding connective of row i, and
 * tamUsado says how many rows are active. campos and conectivos are the choice lists shown in the
 * form. montaCriterio walks the active rows and joins each "field = value" with its connective,
 * inserting values without quotes.
 */
package br.com.daldario.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

public class CriterioPesquisa  implements Serializable{

	private static final long serialVersionUID = -3817400381952037156L;
	
	/**
	 * Sizes the arrays only when the object is built; setTam later does not resize them, so
	 * tamUsado must stay at most the length they got.
	 */
	int tam = 10;
	//propriedades da interface grafica
	int tamUsado = 1;
	
	private String[] campoPesquisa = new String[tam];
	private String[] valorPesquisa = new String[tam];
	private String[] conectivoPesquisa = new String[tam];
	private List<SelectItem> campos = new ArrayList<SelectItem>(tam);
	private List<SelectItem> conectivos = new ArrayList<SelectItem>(tam);

	
	public CriterioPesquisa() {
		// The connective values are padded with spaces because montaCriterio concatenates them
		// directly between terms.
		conectivos.add(new SelectItem(" AND ", "E"));
		conectivos.add(new SelectItem(" OR ", "OU"));
		
		// A blank first entry, so index 0 of campos is the empty choice.
		campos.add(new SelectItem("",""));		
	}
	
	public String montaCriterio(){
		String crit = new String();
		// Row 1 starts the string and later rows append conectivoPesquisa at their own index, so
		// conectivoPesquisa[0] is never used. With tamUsado 2, fields a and b, values 1 and 2, and
		// conectivoPesquisa[1] " AND ", the result is "a = 1 AND b = 2". Unset slots print as
		// "null".
		for(int i = 1; i <= tamUsado; i++){
			if(i == 1){
				crit = campoPesquisa[0] + " = " + valorPesquisa[0];
			}else{
				crit = crit.concat(conectivoPesquisa[i-1] + campoPesquisa[i-1] + " = " + valorPesquisa[i-1]);
			}
		}
		return crit;
	}
	
	public List<SelectItem> getCampos() {
		return campos;
	}

	public int getTam() {
		return tam;
	}

	public void setTam(int tam) {
		this.tam = tam;
	}

	public void setCampos(List<SelectItem> campos) {
		this.campos = campos;
	}

	public String[] getValorPesquisa() {
		return valorPesquisa;
	}

	public void setValorPesquisa(String[] valorPesquisa) {
		this.valorPesquisa = valorPesquisa;
	}

	public List<SelectItem> getConectivos() {
		return conectivos;
	}

	public void setConectivos(List<SelectItem> c) {
		this.conectivos = c;
	}

	public int getTamUsado() {
		return tamUsado;
	}

	public void setTamUsado(int tamUsado) {
		this.tamUsado = tamUsado;
	}
	
	public void AdiconarCriterio(){
		// No upper bound: going past the array length makes montaCriterio index out of range.
		tamUsado++;
	}
	
	public void RemoverCriterio(){
		// Blanks the slot of the row being dropped. Removing the only row takes tamUsado to 0,
		// blanks slot 0, and then raises it back to 1.
		tamUsado--;
		campoPesquisa[tamUsado] = new String();
		valorPesquisa[tamUsado] = new String();
		if (tamUsado < 2){
			tamUsado = 1;
		}
	}

	public String[] getCampoPesquisa() {
		return campoPesquisa;
	}

	public void setCampoPesquisa(String[] campoPesquisa) {
		this.campoPesquisa = campoPesquisa;
	}

	public String[] getConectivoPesquisa() {
		return conectivoPesquisa;
	}

	public void setConectivoPesquisa(String[] conectivoPesquisa) {
		this.conectivoPesquisa = conectivoPesquisa;
	}
	
	/**
	 * Prints the blank entry first, then "Nome Escola" and "Motorista".
	 */
	public static void main(String[] args) {
		CriterioPesquisa ct = new CriterioPesquisa();
		
		ct.setTamUsado(3);
		
		ct.getCampos().add(new SelectItem("t.escola.nomeescola", "Nome Escola"));
		ct.getCampos().add(new SelectItem("t.funcionario.pessoa.nomepessoa", "Motorista"));
		ct.getCampos().add(new SelectItem("t.veiculo.placa", "Placa Veículo"));
		
		for(int i = 0; i < ct.getTamUsado(); i++){
			SelectItem s = ct.getCampos().get(i);
			System.out.println(s.getLabel());
		}
	}
}
