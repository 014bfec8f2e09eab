package br.com.daldario.dao.imp;

import br.com.daldario.model.Movimentacao;
import br.com.daldario.model.Produto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Implementa ProdutoDaoImp na classe Produto.
 * 
 * DAO para manipular dados de Produto.
 */
public class ProdutoDaoImp extends DaoGenericoImp<Produto, Integer> implements Serializable {

	/**
	 * Adds stock and average-price updates for Produto on top of the generic DAO.
	 */
	private static final long serialVersionUID = 4986168094275807911L;

	/**
	 * Altera o saldo atual da tabela de Produto
	 * 
	 * @param m
	 *            movimentação com as informações da entrada/saida do estoque
	 */
	public void atualizaEstoque(Movimentacao m) {
		// Reloads the product, so the balance change starts from the stored value and not from the
		// copy inside the movement.
		Produto p = pesquisarPorId(m.getProduto().getCodproduto());

		// Only the types 'E' and 'S' change the balance; any other type still saves the product
		// unchanged.
		if (m.getTipo() == 'E')
			p.setSaldoatual(p.getSaldoatual().add(m.getQtde()));
		if (m.getTipo() == 'S')
			p.setSaldoatual(p.getSaldoatual().subtract(m.getQtde()));

		atualizar(p);
	}

	/**
	 * Calcula o preco medio do produto 
	 * 
	 * @param m
	 *            movimentação onde contem informações do produto que
	 *            tera o preço medio recalculado  
	 */
	public void atualizaPrecoMedio(Movimentacao m) {
		// Must run before atualizaEstoque for the same movement, because the weighting uses the
		// balance before that movement is applied.
		Produto p = pesquisarPorId(m.getProduto().getCodproduto());

		// With an empty balance the old price carries no weight, so the unit value of the movement
		// becomes the average price.
		if (p.getSaldoatual().doubleValue() == 0.0)
			p.setPrecomedio(m.getVlrunitario());
		else {
			BigDecimal valorAtual = p.getSaldoatual().multiply(p.getPrecomedio());			
			BigDecimal novoValor = m.getQtde().multiply(m.getVlrunitario());

			// Weighted average, for example (10 * 5 + 10 * 7) / (10 + 10) = 6. The second argument
			// is the rounding mode UP, and the result keeps the scale of the dividend.
			BigDecimal valorAtualizado = valorAtual.add(novoValor).divide(p.getSaldoatual().add(m.getQtde()), RoundingMode.UP);

			p.setPrecomedio(valorAtualizado);
		}
		atualizar(p);
	}
	
	/**
	 * Pesquisa todos os produtos que são combustiveis
	 * 
	 * @return lista de produtos que são combustivel
	 */
	public List<Produto> getCombustiveis() {
		// Fuel is taken to be any tipoproduto from 0 to 3, inclusive at both ends.
		String query = "SELECT t FROM Produto t where t.tipoproduto between 0 and 3 order by descricao";
		return listPesq(query);
	}	
}
