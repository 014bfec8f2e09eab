/*
 * Manual run that fills a CriterioPesquisa and prints each field label with its value. The
 * constructor has already added a blank field and two connectives, so the list index lines up one
 * slot behind the added fields.
 */
package br.com.daldario.teste;

import br.com.daldario.util.CriterioPesquisa;

import javax.faces.model.SelectItem;

public class Teste2 {

	public static void main(String[] args) {
		CriterioPesquisa ct = new CriterioPesquisa();
		
		ct.setTamUsado(3);
		ct.getCampos().add(new SelectItem("t.escola.nomeescola", "Nome Escola"));
		ct.getCampos().add(new SelectItem("t.funcionario.pessoa.nomepessoa", "Motorista"));
		ct.getCampos().add(new SelectItem("t.veiculo.placa", "Placa Veículo"));
		
		ct.getConectivos().add(new SelectItem("AND", "E"));
		ct.getConectivos().add(new SelectItem(" OR ", "OU"));
		
		ct.getValorPesquisa()[0] = "teste1";
		ct.getValorPesquisa()[1] = "teste2";
		ct.getValorPesquisa()[2] = "teste3";
		
		// With tamUsado 3 this prints labels "", "Nome Escola" and "Motorista", paired with
		// teste1, teste2 and teste3.
		for(int i = 0; i < ct.getTamUsado(); i++){
			SelectItem s = ct.getCampos().get(i);
			System.out.println(s.getLabel());
			System.out.println(ct.getValorPesquisa()[i]);
		}
	}
}
