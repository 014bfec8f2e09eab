/*
 * Provides data access for FaturamentoCombustivel records and adds two PostgreSQL native reports
 * over trips, fuelings and budget fichas, plus a paged JPQL search. Both reports share one inner
 * aggregation. It takes fuelings from suppliers whose fornecedor.faturamento flag is true, within
 * supplier, vehicle and date ranges and with nrempenho zero or null, sums them per vehicle,
 * product and supplier, and matches them to that vehicle's trips grouped by depto ficha.
 * selecionaResumoPorFicha lists the distinct depto ficha, ficha and supplier combinations.
 * selecionaItensResumoPorFicha splits each vehicle's fuel quantity and value for one depto ficha
 * by its share of kilometres. Every method works through the inherited getEntityManager().
 */
package br.com.daldario.dao.imp;

import br.com.daldario.model.FaturamentoCombustivel;
import br.com.daldario.sicom.util.FaturamentoCombustivelVO;
import br.com.daldario.sicom.util.ItemFaturamentoVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

public class FaturamentoCombustivelDaoImp extends DaoGenericoImp<FaturamentoCombustivel, Integer> implements Serializable {

	private static final long serialVersionUID = 3579282718746758017L;
        
        
        /**
         * Returns one row per distinct depto ficha, ficha number and supplier that had both trips
         * and qualifying fuelings in the ranges. Every range is an inclusive BETWEEN, so passing
         * the same value twice selects a single vehicle, supplier or ficha. The outer select drops
         * the vehicle and product columns, which is what lets DISTINCT collapse those rows.
         */
        public List<FaturamentoCombustivelVO> selecionaResumoPorFicha(Date dtini, Date dtfim, int codFornIni, int codFornFim, int codVeicIni, int codVeicFim, int fichaIni, int fichaFinal){

                    // chave is the arithmetic sum of three codes, not a concatenation: depto ficha
                    // 3, ficha 10 and supplier 7 give 20. totalrodadoperiodo is a correlated
                    // subquery over all of the vehicle's trips in the period, whatever their
                    // ficha.
                    String sql = "select distinct (coddeptoficha + numficha +  codfornecedor) as chave , coddeptoficha, numficha, codfornecedor, fornecedor from "+
                                    "( SELECT g.codveiculo as codveic,ficha.numficha,setor.nome as setor,g.coddeptoficha, sum( kmfinal - kminicial ) as kmrodadoficha , " +
                                    " (select sum( kmfinal - kminicial ) as kmrodadoficha  from viagem vtot where vtot.codveiculo = g.codveiculo and " +
                                    "vtot.dtviagem between :dtini and :dtfim ) as totalrodadoperiodo, " + 
                                    " tmpgasto.codproduto, " + 
                                    " tmpgasto.produto,tmpgasto.qtdeperiodo, tmpgasto.totalperiodo,tmpgasto.codfornecedor, tmpgasto.fornecedor " + 
                                    " FROM public.viagem g " + 
                                    " inner join depto_ficha df on (df.coddeptoficha = g.coddeptoficha) " + 
                                    " inner join departamento setor on(setor.coddepartamento = df.coddepartamento) " + 
                                    " inner join orc_ficha ficha on (ficha.codficha = df.codficha) " + 
                                    " ,  (select a.codveiculo,pe.codpessoa as codfornecedor, pe.nome as fornecedor, p.codproduto,p.descricao as produto, " + 
				    "\tsum(qtde) as qtdeperiodo,sum(totalmovimento) as totalperiodo " +
                                    " from abastecimento a " +
                                    " inner join movimentacao m on (a.codsaida = m.codmovimentacao) inner join produto p on (m.codproduto = p.codproduto) " + 
                                    " inner join fornecedor f on (f.codpessoa = a.codfornecedor) " + 
                                    " inner join pessoa pe on (pe.codpessoa = f.codpessoa) " + 
                                    " where f.faturamento and a.codfornecedor between :codfornIni and :codfornFim and   a.codveiculo between :codveicIni and :codveicFim " + 
                                    "and a.dtabastecimento  between :dtini and :dtfim  and estoque=$$N$$ and (nrempenho=0 or nrempenho is null ) " + 
                                    " group by a.codveiculo,p.codproduto, p.descricao , pe.codpessoa, pe.nome " + 
                                    " order by a.codveiculo ) as tmpgasto " + 
                                    " where  tmpgasto.codveiculo = g.codveiculo and g.codveiculo between :codveicIni and :codveicFim and " +
                                    " g.dtviagem between :dtini and :dtfim and numficha between :fichaInicial and :fichaFinal " + 
                                    " group by g.codveiculo , g.coddeptoficha,ficha.numficha, setor.nome ," + 
                                    "tmpgasto.codproduto, " + 
				    " tmpgasto.produto,tmpgasto.qtdeperiodo, tmpgasto.totalperiodo,tmpgasto.codfornecedor, tmpgasto.fornecedor " + 
                                    " order by g.codveiculo ) as subtotal ";
                    // Each row is mapped to FaturamentoCombustivelVO, so the select aliases must
                    // match that class's mapped columns.
                    Query query = getEntityManager().createNativeQuery(sql,
                    FaturamentoCombustivelVO.class);
                    // Each named parameter is bound once and applies wherever it appears. dtini
                    // and dtfim therefore filter trips, fuelings and the period-total subquery
                    // alike.
                    query.setParameter("dtini", dtini);
                    query.setParameter("dtfim", dtfim);      
                    query.setParameter("codfornIni", codFornIni);   
                    query.setParameter("codfornFim", codFornFim);
                    query.setParameter("codveicIni", codVeicIni);                
                    query.setParameter("codveicFim", codVeicFim);     
                    query.setParameter("fichaInicial", fichaIni);
                    query.setParameter("fichaFinal", fichaFinal);     
                    // Query failures propagate to the caller here, unlike in
                    // selecionaItensResumoPorFicha.
                    return query.getResultList();
        }
        
        
        
        /**
         * codDepto is compared with viagem.coddeptoficha, so it must be a depto ficha key. No
         * ficha-number range applies. The method yields rows per vehicle, product and supplier for
         * that depto ficha.
         */
        public List<ItemFaturamentoVO> selecionaItensResumoPorFicha(int codDepto, Date dtini, Date dtfim, int codFornIni, int codFornFim, int codVeicIni, int codVeicFim){

                // Starts empty so that a failed query returns an empty list rather than null.
                List<ItemFaturamentoVO> ls = new ArrayList<ItemFaturamentoVO>(); 
                getEntityManager().getTransaction();
                try{
                
                // chave is random()*65000 rounded to an integer, so it changes on every run.
                // percgasto is the share of the vehicle's period kilometres driven under this
                // depto ficha. The quantity and value shares multiply that ratio, kept to 9
                // decimals, by the period totals and then round to 2 decimals. For example, a
                // ratio of 0.25 with qtdeperiodo 80 and totalperiodo 400 gives 20.00 and 100.00.
                String sql = " select round(CAST (random()*65000 AS NUMERIC),0) as chave  , codveic, kmrodadoficha,totalrodadoperiodo,qtdeperiodo,totalperiodo,codfornecedor, "+
                                "codproduto,round(kmrodadoficha / totalrodadoperiodo,2) as percgasto,  round(((round(kmrodadoficha / totalrodadoperiodo,9)) * qtdeperiodo),2) as qtdecorrespondente , round(((round(kmrodadoficha / totalrodadoperiodo,9)) * totalperiodo),2) as valorcorrespondente "+
                                 "  from (SELECT g.codveiculo as codveic,ficha.numficha,setor.nome as setor,g.coddeptoficha, sum( kmfinal - kminicial ) as kmrodadoficha , (select sum( kmfinal - kminicial ) as kmrodadoficha   from viagem vtot  where vtot.codveiculo = g.codveiculo  and vtot.dtviagem between :dtini and :dtfim) as totalrodadoperiodo, "+
                                 " tmpgasto.codproduto, tmpgasto.produto,tmpgasto.qtdeperiodo, tmpgasto.totalperiodo,tmpgasto.codfornecedor, tmpgasto.fornecedor " + 
                                 " FROM public.viagem g " + 
                                 " inner join depto_ficha df on (df.coddeptoficha = g.coddeptoficha) " + 
                                 " inner join departamento setor on(setor.coddepartamento = df.coddepartamento) " + 
                                 " inner join orc_ficha ficha on (ficha.codficha = df.codficha) " + 
                                 " , " + 
                                 " (select a.codveiculo,pe.codpessoa as codfornecedor, pe.nome as fornecedor, p.codproduto,p.descricao as produto, "+
				 "\tsum(qtde) as qtdeperiodo,sum(totalmovimento) as totalperiodo  from abastecimento a  "+  
                                 " inner join movimentacao m on (a.codsaida = m.codmovimentacao)  inner join produto p on (m.codproduto = p.codproduto)  inner join fornecedor f on "+  
                                 "(f.codpessoa = a.codfornecedor)  inner join pessoa pe on (pe.codpessoa = f.codpessoa)  where f.faturamento and "+
                                 " a.codfornecedor between :codfornIni and :codfornFim and "+
                                 " a.codveiculo between :codveicIni and :codveicFim and a.dtabastecimento "+
                                 " between :dtini and :dtfim  and estoque=$$N$$ and (nrempenho=0 or nrempenho is null ) "+
                                 " group by a.codveiculo,p.codproduto, p.descricao , pe.codpessoa, pe.nome "+
                                 " order by a.codveiculo ) as tmpgasto  where g.coddeptoficha = :codDeptoFicha and tmpgasto.codveiculo = g.codveiculo and g.codveiculo between :codveicIni and :codveicFim and "+
                                 " g.dtviagem between :dtini and :dtfim "+  
                                 " group by g.codveiculo , tmpgasto.codproduto,g.coddeptoficha,ficha.numficha,setor.nome"+
				 " ,tmpgasto.codproduto, tmpgasto.produto, tmpgasto.qtdeperiodo, tmpgasto.totalperiodo,tmpgasto.codfornecedor, tmpgasto.fornecedor) as subtotal "+
                                 " order by codveic ";                

                Query query = getEntityManager().createNativeQuery(sql,
                ItemFaturamentoVO.class);
                query.setParameter("codDeptoFicha", codDepto);
                query.setParameter("dtini", dtini);
                query.setParameter("dtfim", dtfim);      
                query.setParameter("codfornIni", codFornIni);   
                query.setParameter("codfornFim", codFornFim);
                query.setParameter("codveicIni", codVeicIni);                
                query.setParameter("codveicFim", codVeicFim);                     

                ls = query.getResultList();
                }
                catch(Exception e){
                    // Any failure is printed and swallowed, so an error and a period without
                    // matching rows both yield the empty list.
                    e.printStackTrace();
                    System.out.println("Erro no método selecionaItensResumoPorFicha.");
                }
                return ls;                
        }
        /**
         * Runs a caller-supplied JPQL query for one page. atual is the zero-based index of the
         * first row and maximo is the page size, so maximo 20 with atual 40 returns rows 41 to 60.
         */
        public List<Object[]> selecionaFaturamentos(String q, Map<String, Object> params,int maximo,int atual) {
            // The query and its parameters are stored in the inherited fields before anything
            // runs, so they are recorded even if the query later fails.
            ultimaPesquisa = q;
            ultimosParametros = params;
            Query query = getEntityManager().createQuery(q).setMaxResults(maximo).setFirstResult(atual);
            // Every map entry is bound by name, so each key must match a parameter in q. An empty
            // map binds nothing, and a null map fails here.
            for (String chave : params.keySet()) {
                    query.setParameter(chave, params.get(chave));
            }
            return query.getResultList();
        }

}
