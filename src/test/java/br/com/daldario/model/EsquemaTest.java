/*
 * Checks that the schema built from the entity mappings alone holds every table column that the
 * application's native SQL reads. Each expected name is written as "table.column" and looked up in
 * the database's own catalog.
 */
package br.com.daldario.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import br.com.daldario.BancoTeste;
import br.com.daldario.dao.imp.PersistenceUtil;

public class EsquemaTest extends BancoTeste {

	/**
	 * O banco de testes nasce vazio: o esquema vem só dos mapeamentos, e tem de trazer as tabelas e
	 * colunas que o SQL nativo da aplicação usa.
	 */
	@Test
	public void esquemaDosMapeamentosAtendeOSqlNativo() {
		String[] colunas = { "pessoa.codpessoa", "pessoa.nome", "fornecedor.codpessoa", "fornecedor.faturamento",
				"produto.codproduto", "produto.descricao", "departamento.coddepartamento", "departamento.nome",
				"depto_ficha.coddeptoficha", "depto_ficha.coddepartamento", "depto_ficha.codficha", "orc_ficha.codficha",
				"orc_ficha.numficha", "movimentacao.codproduto", "movimentacao.qtde", "movimentacao.totalmovimento",
				"viagem.codveiculo", "viagem.coddeptoficha", "viagem.kminicial", "viagem.kmfinal", "viagem.dtviagem",
				"abastecimento.codsaida", "abastecimento.codfornecedor", "abastecimento.codveiculo",
				"abastecimento.estoque", "abastecimento.nrempenho", "abastecimento.dtabastecimento" };
		// The catalog query joins table and column names with a dot, the same form as the expected
		// list, limited to the public schema.
		@SuppressWarnings("unchecked")
		List<Object> existentes = PersistenceUtil.getEntityManager().createNativeQuery(
				"select table_name || '.' || column_name from information_schema.columns where table_schema = 'public'")
				.getResultList();
		for (String c : colunas) {
			// The failure message is the column name, so a missing column is reported by name.
			assertEquals(c, true, existentes.contains(c));
		}
	}
}
