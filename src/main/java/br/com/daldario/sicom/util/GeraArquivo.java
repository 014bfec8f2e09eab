/*
 * Builds a semicolon-separated monthly vehicle report file in the web application's sicom
 * directory. Each line is one record that starts with a numeric record type. GerarArquivo stores
 * the month, year and organ code in fields and hands one open writer to the layout chosen by year.
 * Each layout walks the active vehicles flagged for sicom and, for each one, writes its
 * registration line (only in the month it was registered), then its invoiced fuel, refuelings,
 * parts and maintenance expenses, and school routes. While that vehicle's expense lines are
 * written, its km range from the month's trips is held in kminicial and kmfinal. Organ and unit
 * codes come from budget records, formatted with or without the subunit as adicionaSubUnidade
 * says.
 */
package br.com.daldario.sicom.util;

import br.com.daldario.dao.imp.AbastecimentoDaoImp;
import br.com.daldario.dao.imp.DeptoFichaDaoImp;
import br.com.daldario.dao.imp.ItemFaturamentoDaoImp;
import br.com.daldario.dao.imp.ItemGastoVeiculoDaoImp;
import br.com.daldario.dao.imp.RotaEscolarDaoImp;
import br.com.daldario.dao.imp.VeiculoDaoImp;
import br.com.daldario.dao.imp.ViagemDaoImp;
import br.com.daldario.model.Abastecimento;
import br.com.daldario.model.Departamento;
import br.com.daldario.model.DeptoFicha;
import br.com.daldario.model.ItemFaturamento;
import br.com.daldario.model.ItemGasto;
import br.com.daldario.model.RotaEscolar;
import br.com.daldario.model.Veiculo;
import br.com.daldario.model.orcamento.FichaOrcamento;
import br.com.daldario.model.orcamento.Orgao;
import br.com.daldario.model.orcamento.SubUnidade;
import br.com.daldario.model.orcamento.Unidade;
import br.com.daldario.util.ConverteDoubleString;
import br.com.daldario.util.FacesUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * Holds the state of one generation run. The fields below are written by GerarArquivo and read by
 * every writer method, so two runs sharing one instance at the same time would mix their month,
 * year and km values.
 */
public class GeraArquivo {

    /**
     * Month and year of the report. They are compared with HQL month() and year() and with
     * Calendar fields, so a month outside 1 to 12 matches no records. GerarArquivo overwrites both
     * on each call.
     */
    int mes;
    int ano;
    /**
     * Written verbatim as the second field of every line by the geraOrgao methods. A null value is
     * written as the text null.
     */
    String codOrgao;
    /**
     * Fixed file name with no setter, so every run overwrites the same file and returns the same
     * web path.
     */
    String nomeArquivoGerado = "CVC.csv";
    /**
     * Kilometre range of the vehicle being processed. It is set from that vehicle's trips before
     * its expense lines are written and read by every expense writer. After each vehicle it is put
     * back to 0, so a vehicle without trips reports 0 and 0 rather than the previous vehicle's
     * values.
     */
    private int kminicial = 0;
    private int kmfinal = 0;
    /**
     * Chooses the format of every unit field. True gives one digit of organ, two of unit and two
     * of subunit; false gives two of organ and three of unit. It is unboxed in each if, so it must
     * not be set to null.
     */
    private Boolean adicionaSubUnidade = false;
    /**
     * Set by mensErro when an error message was shown during the run; the file is then
     * incomplete and GerarArquivo returns null instead of its path.
     */
    private boolean houveErro = false;

    /**
     * Forwards the message to the JSF message helper and flags the run as failed. The flag is only
     * read at the end of GerarArquivo, so writing carries on after it is set.
     */
    private void mensErro(String resumo, String detalhe) {
        FacesUtil.mensErro(resumo, detalhe);
        houveErro = true;
    }


    /**
     * Writes the file for the given month and year and returns its web path, or null when an
     * error was shown during the run. Only the years 2012, 2013 and 2014 have a layout. Any other
     * year produces an empty file, and the same path is still returned.
     */
    public String GerarArquivo(int nMes, int nAno, String codOrg) {
        // Any exception thrown while opening or writing the file, including those from
        // registration lines, lands in the catch below, so the file may stop partway through a
        // line. Expense lines have their own catch per vehicle inside each layout.
        try {

            // The fields are set before any writer runs, because every query and every geraOrgao
            // call reads them instead of taking parameters.
            codOrgao = codOrg;
            this.mes = nMes;
            this.ano = nAno;
            FacesContext.getCurrentInstance().getExternalContext().getRealPath("");
            FacesContext context = FacesContext.getCurrentInstance();
            // getRealPath maps the web application's sicom directory to a disk path. That
            // directory must already exist, since FileWriter does not create missing parent
            // directories.
            String caminhoArquivo = context.getExternalContext().getRealPath("sicom");
            String caminhoArquivoCompleto = caminhoArquivo + File.separator + nomeArquivoGerado;
            File f = new File(caminhoArquivoCompleto);
            // FileWriter truncates an existing file and uses the platform default character set
            // for accented text.
            // The writer is closed even when a year writer throws.
            try (FileWriter x = new FileWriter(f)) {
                // Exactly one layout runs for each of these years. For example, nAno 2013 can
                // write type 10, 20 and 30 lines, while 2012 can write type 10, 11 and 12 lines.
                if (ano == 2012) {
                    processaCadastroVeiculos(x);
                } else if (ano == 2013) {
                    processaCadastroVeiculos2013(x);
                } else if (ano == 2014) {
                    processaCadastroVeiculos2014(x);
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // The exception message, which may be null, becomes the detail of the error shown, and
            // the call also sets houveErro.
            mensErro("Erro ao gerar arquivo", e.getMessage());
        }

        // The returned link is a fixed context prefix plus the file name, not the disk path just
        // written. Once houveErro has been set by any message during the run, the caller gets
        // null.
        String retorno = "/FrotaWeb/sicom/" + nomeArquivoGerado ;
        return houveErro ? null : retorno;
    }

    /**
     * 2012 layout. For each listed vehicle it writes the registration line (type 10), the expense
     * lines (type 11) and the school-route lines (type 12).
     */
    private void processaCadastroVeiculos(FileWriter x) throws IOException {
        VeiculoDaoImp daoVeiculos = new VeiculoDaoImp();

        // Only vehicles that are not inactive and have the sicom flag set are listed, ordered by
        // code. Any other vehicle gets no lines at all, expense lines included. The department and
        // model are loaded with each vehicle by the fetch joins.
        List<Veiculo> lista = daoVeiculos.listPesq("from Veiculo v INNER JOIN FETCH v.departamento d "
                + "INNER JOIN FETCH v.modeloveiculo "
                + "  where veiculoinativo = false and sicom=true "
                + "order by codveiculo");
        for (Veiculo item : lista) {
            // A new parameter map is built per vehicle. The keys must match the HQL named
            // parameters codVeic, nmes and nano exactly.
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("codVeic", item.getCodveiculo());
            params.put("nmes", this.mes);
            params.put("nano", this.ano);
            ViagemDaoImp daoViagem = new ViagemDaoImp();
            // Takes the smallest starting and the largest ending odometer reading over the
            // vehicle's trips dated in the report month. For trips 1000 to 1150 and 1200 to 1300,
            // the result is 1000 and 1300.
            String q = " select min(v.kminicial) as kminicial, max(v.kmfinal) as kmfinal "
                    + "\tfrom Viagem v where v.veiculo.codveiculo = :codVeic "
                    + "and month(dtviagem)=:nmes and year(dtviagem) = :nano ";
            // One row with two aggregate columns comes back. With no trips in the month, both
            // columns are null. The casts expect the aggregates to arrive as BigDecimal.
            Object kms[] = (Object[]) daoViagem.getKmInicialFinalVeic(q, params);
            BigDecimal ini = (BigDecimal) kms[0];
            BigDecimal fim = (BigDecimal) kms[1];
            // A null aggregate leaves the field at 0, the value it was reset to after the previous
            // vehicle. intValue drops any fraction, so 1234.9 becomes 1234.
            if (ini != null) {
                this.kminicial = ini.intValue();
            }
            if (fim != null) {
                this.kmfinal = fim.intValue();
            }

            // The registration line is written only in the month the vehicle was registered.
            // Calendar months start at 0, hence the +1: a vehicle registered in March 2012 gives
            // MONTH 2 and mescad 3, so it appears only in the file for month 3 of 2012.
            GregorianCalendar calendario = new GregorianCalendar();
            calendario.setTime(item.getDtcadastro());
            int anocad = calendario.get(GregorianCalendar.YEAR);
            int mescad = calendario.get(GregorianCalendar.MONTH) + 1;
            if ((anocad == this.ano) && (mescad == this.mes)) {
                // The line holds, in order: type, organ code, unit, vehicle code, type and subtype
                // codes, brand and model together, brand, model, manufacturing year, plate,
                // chassis, renavam, serial number and situation. The situation is text parsed as
                // an integer, so "1" is written as 01. A non-numeric value throws into
                // GerarArquivo's catch, because these writes sit outside the per-vehicle try.
                geraTipoRegistro10(x);
                geraOrgao(x);
                String unidveic =  getUnidadeVeiculo(item);
                // An empty unit string means the vehicle's department has no budget record, and
                // getUnidadeVeiculo has already shown an error message and marked the run as
                // failed, so GerarArquivo offers no file. This return leaves the whole method, not
                // just this vehicle.
                if (unidveic.equals("")) return;
                x.write(unidveic);
                // The vehicle code is zero-padded to ten digits, so 42 becomes 0000000042. The
                // same padding is used on every expense and route line.
                x.write(String.format("%010d", item.getCodveiculo()) + ";");
                //Tipo do Veículo Utilizado
                x.write(String.format("%02d", item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom()) + ";");
                //Subtipo do Tipo de Veículo utilizado
                x.write(String.format("%02d", item.getModeloveiculo().getSubtipoveiculo().getCodsicom()) + ";");
                //Marca/Modelo - Enquadramento
                x.write(item.getModeloveiculo().getMarcaveiculo().getNome() + " "
                        + item.getModeloveiculo().getModelo() + ";");
                //Marca
                x.write(item.getModeloveiculo().getMarcaveiculo().getNome() + ";");
                //Modelo
                x.write(item.getModeloveiculo().getModelo() + ";");
                //Ano Modelo
                x.write(String.format("%04d", item.getAnofabricacao()) + ";");
                //Identificação do Veículo (Placa/Slogan/Numeração)
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() != 3) {x.write(" ;");}else{x.write(item.getPlaca() + ";");}
                //Chassi
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() != 3) {x.write(" ;");}else{x.write(item.getChassi() + ";");}
                //Renavan
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() == 3) {
                    // Plate, chassis and renavam are filled only when the vehicle type's sicom
                    // code is 3; any other type gets a single space in each. The renavam is
                    // zero-padded to nine digits, so 12345 becomes 000012345. A longer number is
                    // written in full, because the width is a minimum.
                    x.write(String.format("%09d", item.getRenavam()) + ";");
                } else {
                    x.write(" ;");
                }
                //Número de Série/Referencial
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() == 3) {
                    // The serial number is the reverse case. It is blank for type code 3, and for
                    // other types it is written only when present and non-empty; both null and an
                    // empty string give a single space.
                    x.write(" ;");
                } else {
                    if (item.getNrserie() == null) {
                        x.write(" ;");
                    } else {
                        if (item.getNrserie().length() == 0) {
                            x.write(" ;");
                        } else {
                            x.write(item.getNrserie() + ";");
                        }
                    }
                }
                //Situação do Veículo
                x.write(String.format("%02d", Integer.parseInt(item.getSituacao())));
                //Quebra de Linha
                x.write("\r\n");
            }
            // Each vehicle's expense records are wrapped on their own. A failure for one vehicle
            // is logged and shown to the user, and the loop moves on, so every failing vehicle is
            // reported. The last line written for it may be cut off partway, so the run is marked
            // as failed and GerarArquivo offers no file.
            try {
                // The four expense writers run for every listed vehicle, whether or not its
                // registration line was written this month. They run in this order, so a vehicle's
                // lines appear as invoiced fuel, refuelings, parts and maintenance, then school
                // routes.
                processaCombustivelFaturado(x, item.getCodveiculo());
                processaAbastecimentosEstoqueEmpenhado(x, item.getCodveiculo());
                processaGastosPecasEstoqueEmpenhado(x, item.getCodveiculo());
                processaTransporteEscolar(x, item.getCodveiculo());
            } catch (Exception e) {
                e.printStackTrace();
                mensErro("Erro ao gerar arquivo", e.getMessage());
            }
            // The reset comes after the expense writers have read the values. Done before them, it
            // would write 0 as every vehicle's km.
            this.kminicial = 0;
            this.kmfinal = 0;
        }
    }
        
    /**
     * 2013 layout. Vehicle listing, km handling and registration-line fields are the same as in
     * the 2012 writer, but expense lines are typed 20 and school routes 30.
     */
    private void processaCadastroVeiculos2013(FileWriter x) throws IOException {
        VeiculoDaoImp daoVeiculos = new VeiculoDaoImp();

        List<Veiculo> lista = daoVeiculos.listPesq("from Veiculo v INNER JOIN FETCH v.departamento d "
                + "INNER JOIN FETCH v.modeloveiculo "
                + "  where veiculoinativo = false and sicom=true "
                + "order by codveiculo");
        for (Veiculo item : lista) {
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("codVeic", item.getCodveiculo());
            params.put("nmes", this.mes);
            params.put("nano", this.ano);
            ViagemDaoImp daoViagem = new ViagemDaoImp();
            String q = " select min(v.kminicial) as kminicial, max(v.kmfinal) as kmfinal "
                    + "\tfrom Viagem v where v.veiculo.codveiculo = :codVeic "
                    + "and month(dtviagem)=:nmes and year(dtviagem) = :nano ";
            Object kms[] = (Object[]) daoViagem.getKmInicialFinalVeic(q, params);
            BigDecimal ini = (BigDecimal) kms[0];
            BigDecimal fim = (BigDecimal) kms[1];
            if (ini != null) {
                this.kminicial = ini.intValue();
            }
            if (fim != null) {
                this.kmfinal = fim.intValue();
            }
            
            GregorianCalendar calendario = new GregorianCalendar();
            calendario.setTime(item.getDtcadastro());
            int anocad = calendario.get(GregorianCalendar.YEAR);
            int mescad = calendario.get(GregorianCalendar.MONTH) + 1;
            // Same registration-month test as in 2012. For example, mes 7 and ano 2013 take only
            // vehicles registered in July 2013.
            if ((anocad == this.ano) && (mescad == this.mes)) {
                geraTipoRegistro10_2013(x);
                geraOrgao2013(x);
                String unidveic =  getUnidadeVeiculo2013(item);
                // As in the 2012 layout, this return stops the whole vehicle loop, not just this
                // vehicle, and the run is reported as failed.
                if (unidveic.equals("")) return;
                x.write(unidveic);
                x.write(String.format("%010d", item.getCodveiculo()) + ";");
                //Tipo do Veículo Utilizado
                x.write(String.format("%02d", item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom()) + ";");
                //Subtipo do Tipo de Veículo utilizado
                x.write(String.format("%02d", item.getModeloveiculo().getSubtipoveiculo().getCodsicom()) + ";");
                //Marca/Modelo - Enquadramento
                x.write(item.getModeloveiculo().getMarcaveiculo().getNome() + " "
                        + item.getModeloveiculo().getModelo() + ";");
                //Marca
                x.write(item.getModeloveiculo().getMarcaveiculo().getNome() + ";");
                //Modelo
                x.write(item.getModeloveiculo().getModelo() + ";");
                //Ano Modelo
                x.write(String.format("%04d", item.getAnofabricacao()) + ";");
                //Identificação do Veículo (Placa/Slogan/Numeração)
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() != 3) {x.write(" ;");}else{x.write(item.getPlaca() + ";");}
                //Chassi
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() != 3) {x.write(" ;");}else{x.write(item.getChassi() + ";");}
                //Renavan
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() == 3) {
                    // Nine-digit zero-padded renavam, as in 2012. The 2014 layout widens it to
                    // fourteen.
                    x.write(String.format("%09d", item.getRenavam()) + ";");
                } else {
                    x.write(" ;");
                }
                //Número de Série/Referencial
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() == 3) {
                    x.write(" ;");
                } else {
                    if (item.getNrserie() == null) {
                        x.write(" ;");
                    } else {
                        if (item.getNrserie().length() == 0) {
                            x.write(" ;");
                        } else {
                            x.write(item.getNrserie() + ";");
                        }
                    }
                }
                //Situação do Veículo
                x.write(String.format("%02d", Integer.parseInt(item.getSituacao())));
                //Quebra de Linha
                x.write("\r\n");
            }
            try {
                 // Same order as in 2012. Each 2013 writer prefixes its lines with type 20 or 30
                 // through its own helpers.
                 processaCombustivelFaturado2013(x, item.getCodveiculo());
                processaAbastecimentosEstoqueEmpenhado2013(x, item.getCodveiculo());
                processaGastosPecasEstoqueEmpenhado2013(x, item.getCodveiculo());
                processaTransporteEscolar2013(x, item.getCodveiculo());
            } catch (Exception e) {
                e.printStackTrace();
                mensErro("Erro ao gerar arquivo", e.getMessage());
            }
            this.kminicial = 0;
            this.kmfinal = 0;
        }

    }
    
    /**
     * Writes one line per refueling of the vehicle that is either committed (commitment number
     * above 0) with its commitment date in the report month, or taken from stock ('S') with its
     * refueling date in that month. A refueling matching both conditions is one row, so it is
     * listed once.
     */
    private void processaAbastecimentosEstoqueEmpenhado(FileWriter x, int codVeic) throws IOException {
        AbastecimentoDaoImp daoAbsto = new AbastecimentoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        // The LEFT JOIN FETCH keeps refuelings that have no budget-record link. Only the committed
        // branch below reads that link.
        String q = "SELECT a FROM Abastecimento a LEFT JOIN FETCH a.deptoFicha "
                + "WHERE (((a.nrempenho > 0) and month(a.dtempenho)= :nmes and year(a.dtempenho) =:nano) "
                + "OR ((year(a.dtabastecimento) = :nano and month(a.dtabastecimento)= :nmes and  a.estoque='S'))) "
                + "and a.veiculo.codveiculo = :codVeic";
        
        // The list is used in the order the database returns it, since the query has no ordering.
        List<Abastecimento> dados = daoAbsto.listPesqParam(q, params);
        for (Abastecimento item : dados) {
            // Tipo Registro 11
            geraTipoRegistro11(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao(x);
            // Unit of the vehicle's department, which already ends in ';'. Each call runs one
            // budget-record query, so there is one per line written.
            x.write(getUnidadeVeiculo(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            if (item.getEstoque() != 'S') {
                x.write("2;");
                FichaOrcamento f = item.getDeptoFicha().getOrcFicha();
                Orgao o3 = f.getSubUnidade().getUnidade().getOrgao();
                SubUnidade subunid = f.getSubUnidade();
                Unidade und = subunid.getUnidade();
                // With organ 2, unit 5 and subunit 1, true gives 20501 and false gives 02005.
                // Widths are minimums, so an organ of 12 in the subunit format gives six digits,
                // 120501.
                if (adicionaSubUnidade) {
                    x.write(String.format("%01d", o3.getCodorgao())
                            + String.format("%02d", und.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";");
                } else {
                    x.write(String.format("%02d", o3.getCodorgao())
                            + String.format("%03d", und.getUnidade()) + ";");
                }
                // The commitment number is the number padded to six digits followed by the
                // four-digit year of the commitment date; see geraNumeroEmpenho.
                x.write(geraNumeroEmpenho(item.getNrempenho().intValue(), item.getDtempenho()) + ";");
                //Data do Empenho
                x.write(transformaData(item.getDtempenho()) + ";");
            } else {
                x.write("1;");
                //Unidade do Empenho
                x.write(" ;");
                //Número do Empenho
                x.write(" ;");
                //Data do Empenho
                x.write(" ;");
            }
            //Tipo de Deslocamento do Combustível
            x.write(item.getVeiculo().getTpdeslocamento() + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível Outros
            int tipogasto = item.getSaida().getProduto().getTipoproduto().getCodigo();
            // The expense type is the product type's code padded to two digits, so 1 becomes 01.
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getSaida().getQtde().doubleValue();
            // Quantity and value are turned to text by ConverteDoubleString.getAsString, so their
            // format is decided there, not in this class.
            String s = ConverteDoubleString.getAsString(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getSaida().getTotalmovimento().doubleValue();
            String s1 = ConverteDoubleString.getAsString(d_grgas);
            x.write(s1 + ";");
            //Descrição do Gasto
            x.write(item.getSaida().getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("2");
            //Quebra de Linha
            x.write("\r\n");
        }
    }
 
    /**
     * 2013 refueling lines. Query, branching and field order are the same as in
     * processaAbastecimentosEstoqueEmpenhado, with type 20 and the 2013 organ and unit helpers.
     */
    private void processaAbastecimentosEstoqueEmpenhado2013(FileWriter x, int codVeic) throws IOException {
        AbastecimentoDaoImp daoAbsto = new AbastecimentoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "SELECT a FROM Abastecimento a LEFT JOIN FETCH a.deptoFicha "
                + "WHERE (((a.nrempenho > 0) and month(a.dtempenho)= :nmes and year(a.dtempenho) =:nano) "
                + "OR ((year(a.dtabastecimento) = :nano and month(a.dtabastecimento)= :nmes and  a.estoque='S'))) "
                + "and a.veiculo.codveiculo = :codVeic";
        
        List<Abastecimento> dados = daoAbsto.listPesqParam(q, params);
        for (Abastecimento item : dados) {
            // Tipo Registro 20
            geraTipoRegistro20(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2013(x);
            x.write(getUnidadeVeiculo2013(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            if (item.getEstoque() != 'S') {
                x.write("2;");
                FichaOrcamento f = item.getDeptoFicha().getOrcFicha();
                Orgao o3 = f.getSubUnidade().getUnidade().getOrgao();
                SubUnidade subunid = f.getSubUnidade();
                Unidade und = subunid.getUnidade();
                if (adicionaSubUnidade) {
                    x.write(String.format("%01d", o3.getCodorgao())
                            + String.format("%02d", und.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";");
                } else {
                    x.write(String.format("%02d", o3.getCodorgao())
                            + String.format("%03d", und.getUnidade()) + ";");
                }
                x.write(geraNumeroEmpenho(item.getNrempenho().intValue(), item.getDtempenho()) + ";");
                //Data do Empenho
                x.write(transformaData(item.getDtempenho()) + ";");
            } else {
                x.write("1;");
                //Unidade do Empenho
                x.write(" ;");
                //Número do Empenho
                x.write(" ;");
                //Data do Empenho
                x.write(" ;");
            }
            //Tipo de Deslocamento do Combustível
            x.write(item.getVeiculo().getTpdeslocamento() + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível Outros
            int tipogasto = item.getSaida().getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getSaida().getQtde().doubleValue();
            String s = ConverteDoubleString.getAsString(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getSaida().getTotalmovimento().doubleValue();
            String s1 = ConverteDoubleString.getAsString(d_grgas);
            x.write(s1 + ";");
            //Descrição do Gasto
            x.write(item.getSaida().getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("2");
            //Quebra de Linha
            x.write("\r\n");
        }
    }

    /**
     * Writes one line per expense item whose parent expense is either from stock with its
     * maintenance date in the month, or committed with its commitment date in the month. Expense
     * type, quantity, value and description come from the item's stock exit and its product.
     */
    private void processaGastosPecasEstoqueEmpenhado(FileWriter x, int codVeic) throws IOException {
        ItemGastoVeiculoDaoImp dao = new ItemGastoVeiculoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "SELECT a FROM ItemGasto a "
                + " where (( a.gastoveiculo.estoque='S' and year(a.gastoveiculo.dtmanutencao) = :nano "
                + "and month(a.gastoveiculo.dtmanutencao)= :nmes ) or ( a.gastoveiculo.nrempenho > 0 and "
                + " month(a.gastoveiculo.dtempenho)= :nmes and year(a.gastoveiculo.dtempenho)=:nano  ))"
                + " and a.gastoveiculo.veiculo.codveiculo = :codVeic";
        // The filter checks the parent expense, so every item of a matching expense is listed, one
        // line each.
        List<ItemGasto> dados = dao.listPesqParam(q, params);
        for (ItemGasto item : dados) {
            //Tipo Registro 11
            geraTipoRegistro11(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao(x);
            // Unit of the vehicle's department. The same text is written again as the commitment
            // unit for effective expenses below.
            x.write(getUnidadeVeiculo(item.getGastoveiculo().getVeiculo()));
            x.write(String.format("%010d", item.getGastoveiculo().getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            if (item.getGastoveiculo().getEstoque() != 'S') {
                x.write("2;");
                // Here the commitment unit is the unit of the vehicle's department, not of a
                // budget record linked to the expense. The returned text already ends in ';'. It
                // is empty when the department has no budget record, and the run then fails.
                x.write(getUnidadeVeiculo(item.getGastoveiculo().getVeiculo()));
                // The expense's commitment number is passed as is. With number 45 and a commitment
                // dated in 2012, the field is 0000452012.
                x.write(geraNumeroEmpenho(item.getGastoveiculo().getNrempenho(), item.getGastoveiculo().getDtempenho()) + ";");
                //Data do Empenho
                String s1 = transformaData(item.getGastoveiculo().getDtempenho());
                x.write(s1 + ";");
            } else {
                x.write("1;");
                //Unidade do Empenho
                x.write(" ;");
                //Número do Empenho
                x.write(" ;");
                //Data do Empenho
                x.write(" ;");
            }
            //Tipo de Deslocamento do Combustível
            x.write(item.getGastoveiculo().getVeiculo().getTpdeslocamento() + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível Outros
            int tipogasto = item.getSaida().getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getSaida().getQtde().doubleValue();
            String s = ConverteDoubleString.getAsString(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getSaida().getTotalmovimento().doubleValue();
            String s1 = ConverteDoubleString.getAsString(d_grgas);
            x.write(s1 + ";");
            //Descrição do Gasto
            x.write(item.getSaida().getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("2");
            //Quebra de Linha
            x.write("\r\n");
        }
    }

    /**
     * 2013 parts and maintenance lines. Query and fields are the same as in the 2012 writer, typed
     * 20 and using the 2013 organ helper.
     */
    private void processaGastosPecasEstoqueEmpenhado2013(FileWriter x, int codVeic) throws IOException {
        ItemGastoVeiculoDaoImp dao = new ItemGastoVeiculoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "SELECT a FROM ItemGasto a "
                + " where (( a.gastoveiculo.estoque='S' and year(a.gastoveiculo.dtmanutencao) = :nano "
                + "and month(a.gastoveiculo.dtmanutencao)= :nmes ) or ( a.gastoveiculo.nrempenho > 0 and "
                + " month(a.gastoveiculo.dtempenho)= :nmes and year(a.gastoveiculo.dtempenho)=:nano  ))"
                + " and a.gastoveiculo.veiculo.codveiculo = :codVeic";
        List<ItemGasto> dados = dao.listPesqParam(q, params);
        for (ItemGasto item : dados) {
            //Tipo Registro 20
            geraTipoRegistro20(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2013(x);
            // getUnidadeVeiculo and getUnidadeVeiculo2013 run the same query and formatting, so
            // this field and the commitment unit below come out equal.
            x.write(getUnidadeVeiculo(item.getGastoveiculo().getVeiculo()));
            x.write(String.format("%010d", item.getGastoveiculo().getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            if (item.getGastoveiculo().getEstoque() != 'S') {
                x.write("2;");
                x.write(getUnidadeVeiculo2013(item.getGastoveiculo().getVeiculo()));
                x.write(geraNumeroEmpenho(item.getGastoveiculo().getNrempenho(), item.getGastoveiculo().getDtempenho()) + ";");
                //Data do Empenho
                String s1 = transformaData(item.getGastoveiculo().getDtempenho());
                x.write(s1 + ";");
            } else {
                x.write("1;");
                //Unidade do Empenho
                x.write(" ;");
                //Número do Empenho
                x.write(" ;");
                //Data do Empenho
                x.write(" ;");
            }
            //Tipo de Deslocamento do Combustível
            x.write(item.getGastoveiculo().getVeiculo().getTpdeslocamento() + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível Outros
            int tipogasto = item.getSaida().getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getSaida().getQtde().doubleValue();
            String s = ConverteDoubleString.getAsString(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getSaida().getTotalmovimento().doubleValue();
            String s1 = ConverteDoubleString.getAsString(d_grgas);
            x.write(s1 + ";");
            //Descrição do Gasto
            x.write(item.getSaida().getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("2");
            //Quebra de Linha
            x.write("\r\n");
        }
    }
    
    
    /**
     * Writes one line per invoice item for the vehicle whose invoice has a commitment number above
     * 0 and a start date (datainicial) in the report month. These lines are always effective,
     * criterion 2. The commitment unit comes from the invoice's budget record, the number and date
     * from the invoice, quantity from qteutilizadaperiodo and value from vlrcorrespondenteveic.
     */
    private void processaCombustivelFaturado(FileWriter x, int codVeic) throws IOException {
        ItemFaturamentoDaoImp dao = new ItemFaturamentoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>(3);
        params.put("nAno", this.ano);
        params.put("codVeic", codVeic);
        params.put("nMes", this.mes);
        String q = "SELECT a FROM ItemFaturamento a "
                + "where a.faturamentocombustivel.nroempenho > 0 "
                + " and   month(a.faturamentocombustivel.datainicial)= :nMes "
                + " and   year(a.faturamentocombustivel.datainicial)= :nAno "
                + " and a.veiculo.codveiculo = :codVeic ";
        // Only this vehicle's items are listed, one line per item, even when several items share
        // an invoice.
        List<ItemFaturamento> dados = dao.listPesqParam(q, params);
        for (ItemFaturamento item : dados) {
            //Tipo Registro 11
            geraTipoRegistro11(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao(x);
            x.write(getUnidadeVeiculo(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            x.write("2;");
            // The invoice needs a budget record linked through subunit, unit and organ. A missing
            // link throws and ends this vehicle's expense lines.
            DeptoFicha deptoficha = item.getFaturamentocombustivel().getDeptoFicha();
            FichaOrcamento f = deptoficha.getOrcFicha();
            Orgao o3 = f.getSubUnidade().getUnidade().getOrgao();
            SubUnidade subunid = f.getSubUnidade();
            Unidade unid = subunid.getUnidade();
            if (adicionaSubUnidade) {
                x.write(String.format("%01d", o3.getCodorgao())
                    + String.format("%02d", unid.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";");
            } else {
                x.write(String.format("%02d", o3.getCodorgao())
                    + String.format("%03d", unid.getUnidade()) + ";");
            }
            // The commitment date, not the datainicial used by the query, supplies both the year
            // in the number and the date field. An invoice starting in January 2013 with a
            // commitment dated December 2012 gives a number ending in 2012.
            x.write(geraNumeroEmpenho(item.getFaturamentocombustivel().getNroempenho().intValue(), item.getFaturamentocombustivel().getDataempenho()) + ";");
            //Data do Empenho
            String s1 = transformaData(item.getFaturamentocombustivel().getDataempenho());
            x.write(s1 + ";");
            //Tipo de Deslocamento do Combustível
            x.write(item.getVeiculo().getTpdeslocamento() + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível
            int tipogasto = item.getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getQteutilizadaperiodo().doubleValue();
            String s = ConverteDoubleString.getAsString(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getVlrcorrespondenteveic().doubleValue();
            String s1_vlrgasto = ConverteDoubleString.getAsString(d_grgas);
            x.write(s1_vlrgasto + ";");
            //Descrição do Gasto
            x.write(item.getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("2");
            //Quebra de Linha
            x.write("\r\n");
        }
    }
    
    /**
     * 2013 invoiced-fuel lines. Filter and fields are the same as in processaCombustivelFaturado,
     * typed 20 with the 2013 organ and unit helpers.
     */
    private void processaCombustivelFaturado2013(FileWriter x, int codVeic) throws IOException {
        ItemFaturamentoDaoImp dao = new ItemFaturamentoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>(3);
        params.put("nAno", this.ano);
        params.put("codVeic", codVeic);
        params.put("nMes", this.mes);
        String q = "SELECT a FROM ItemFaturamento a "
                + "where a.faturamentocombustivel.nroempenho > 0 "
                + " and   month(a.faturamentocombustivel.datainicial)= :nMes "
                + " and   year(a.faturamentocombustivel.datainicial)= :nAno "
                + " and a.veiculo.codveiculo = :codVeic ";
        List<ItemFaturamento> dados = dao.listPesqParam(q, params);
        for (ItemFaturamento item : dados) {
            //Tipo Registro 20
            geraTipoRegistro20(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2013(x);
            x.write(getUnidadeVeiculo2013(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            x.write("2;");
            DeptoFicha deptoficha = item.getFaturamentocombustivel().getDeptoFicha();
            FichaOrcamento f = deptoficha.getOrcFicha();
            Orgao o3 = f.getSubUnidade().getUnidade().getOrgao();
            SubUnidade subunid = f.getSubUnidade();
            Unidade unid = subunid.getUnidade();
            if (adicionaSubUnidade) {
                x.write(String.format("%01d", o3.getCodorgao())
                    + String.format("%02d", unid.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";");
            } else {
                x.write(String.format("%02d", o3.getCodorgao())
                    + String.format("%03d", unid.getUnidade()) + ";");
            }
            x.write(geraNumeroEmpenho(item.getFaturamentocombustivel().getNroempenho().intValue(), item.getFaturamentocombustivel().getDataempenho()) + ";");
            //Data do Empenho
            String s1 = transformaData(item.getFaturamentocombustivel().getDataempenho());
            x.write(s1 + ";");
            //Tipo de Deslocamento do Combustível
            x.write(item.getVeiculo().getTpdeslocamento() + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível
            int tipogasto = item.getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getQteutilizadaperiodo().doubleValue();
            String s = ConverteDoubleString.getAsString(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getVlrcorrespondenteveic().doubleValue();
            String s1_vlrgasto = ConverteDoubleString.getAsString(d_grgas);
            x.write(s1_vlrgasto + ";");
            //Descrição do Gasto
            x.write(item.getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("2");
            //Quebra de Linha
            x.write("\r\n");
        }
    }

    /**
     * Formats a date as day, month and four-digit year without separators, so 5 March 2013 becomes
     * 05032013. A new formatter is built on each call, so no SimpleDateFormat instance is shared
     * between calls.
     */
    public String transformaData(Date d) {
        DateFormat df2 = new SimpleDateFormat("ddMMyyyy");
        return df2.format(d);
    }
    
    /**
     * Returns the vehicle's organ/unit field with its trailing ';'. It uses the first budget
     * record of the vehicle's department. When the department has none, it shows an error message,
     * marks the run as failed and returns "".
     */
    private String getUnidadeVeiculo(Veiculo i){
        Departamento depto = i.getDepartamento();
        DeptoFichaDaoImp daoDeptoF = new DeptoFichaDaoImp();
        // Inner fetch joins run through subunit, unit and organ, so a budget record missing any
        // link in that chain is not returned and counts as absent. The department code is appended
        // directly to the query text.
        List<DeptoFicha> fichasSetor = daoDeptoF.listPesq("from DeptoFicha d "
                + "INNER JOIN FETCH d.departamento "
                + "INNER JOIN FETCH d.orcFicha "
                + " INNER JOIN FETCH d.orcFicha.subUnidade "
                + "INNER JOIN FETCH d.orcFicha.subUnidade.unidade "
                + "INNER JOIN FETCH d.orcFicha.subUnidade.unidade.orgao "
                + "where d.departamento.coddepartamento = " 
                + depto.getCoddepartamento());
        // The message names the department code in both summary and detail. Registration-line
        // callers stop on the empty result. Expense and route writers write it as is, leaving that
        // line without a unit field.
        if (fichasSetor.size() == 0){
            mensErro("Setor " + depto.getCoddepartamento() +
                    " não possui nenhuma ficha relacionada.", 
                    "Setor " + depto.getCoddepartamento() +
                    " não possui nenhuma ficha relacionada.");
            return "";
        }else{
            // The query has no ordering, so with several records the one used is whichever the
            // database returns first. adicionaSubUnidade then chooses the format, as in the
            // example at the refueling writer.
            DeptoFicha deptoficha = fichasSetor.get(0);
            FichaOrcamento f = deptoficha.getOrcFicha();
            Orgao o = f.getSubUnidade().getUnidade().getOrgao();
            SubUnidade subunid = f.getSubUnidade();
            Unidade unid = subunid.getUnidade();
            if (adicionaSubUnidade) {
                return String.format("%01d", o.getCodorgao())
                        + String.format("%02d", unid.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";";
            } else {
                return String.format("%02d", o.getCodorgao())
                        + String.format("%03d", unid.getUnidade()) + ";";
            }
        }
    }
 
    /**
     * Same query, error handling and formatting as getUnidadeVeiculo, called by the 2013 writers.
     */
    private String getUnidadeVeiculo2013(Veiculo i){
        Departamento depto = i.getDepartamento();
        DeptoFichaDaoImp daoDeptoF = new DeptoFichaDaoImp();
        List<DeptoFicha> fichasSetor = daoDeptoF.listPesq("from DeptoFicha d "
                + "INNER JOIN FETCH d.departamento "
                + "INNER JOIN FETCH d.orcFicha "
                + " INNER JOIN FETCH d.orcFicha.subUnidade "
                + "INNER JOIN FETCH d.orcFicha.subUnidade.unidade "
                + "INNER JOIN FETCH d.orcFicha.subUnidade.unidade.orgao "
                + "where d.departamento.coddepartamento = " 
                + depto.getCoddepartamento());
        if (fichasSetor.size() == 0){
            mensErro("Setor " + depto.getCoddepartamento() +
                    " não possui nenhuma ficha relacionada.", 
                    "Setor " + depto.getCoddepartamento() +
                    " não possui nenhuma ficha relacionada.");
            return "";
        }else{
            DeptoFicha deptoficha = fichasSetor.get(0);
            FichaOrcamento f = deptoficha.getOrcFicha();
            Orgao o = f.getSubUnidade().getUnidade().getOrgao();
            SubUnidade subunid = f.getSubUnidade();
            Unidade unid = subunid.getUnidade();
            if (adicionaSubUnidade) {
                return String.format("%01d", o.getCodorgao())
                        + String.format("%02d", unid.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";";
            } else {
                return String.format("%02d", o.getCodorgao())
                        + String.format("%03d", unid.getUnidade()) + ";";
            }
        }
    }
 
    /**
     * Same again for the 2014 writers. All three versions return identical text for the same
     * vehicle.
     */
    private String getUnidadeVeiculo2014(Veiculo i){
        Departamento depto = i.getDepartamento();
        DeptoFichaDaoImp daoDeptoF = new DeptoFichaDaoImp();
        List<DeptoFicha> fichasSetor = daoDeptoF.listPesq("from DeptoFicha d "
                + "INNER JOIN FETCH d.departamento "
                + "INNER JOIN FETCH d.orcFicha "
                + " INNER JOIN FETCH d.orcFicha.subUnidade "
                + "INNER JOIN FETCH d.orcFicha.subUnidade.unidade "
                + "INNER JOIN FETCH d.orcFicha.subUnidade.unidade.orgao "
                + "where d.departamento.coddepartamento = " 
                + depto.getCoddepartamento());
        if (fichasSetor.size() == 0){
            mensErro("Setor " + depto.getCoddepartamento() +
                    " não possui nenhuma ficha relacionada.", 
                    "Setor " + depto.getCoddepartamento() +
                    " não possui nenhuma ficha relacionada.");
            return "";
        }else{
            DeptoFicha deptoficha = fichasSetor.get(0);
            FichaOrcamento f = deptoficha.getOrcFicha();
            Orgao o = f.getSubUnidade().getUnidade().getOrgao();
            SubUnidade subunid = f.getSubUnidade();
            Unidade unid = subunid.getUnidade();
            if (adicionaSubUnidade) {
                return String.format("%01d", o.getCodorgao())
                        + String.format("%02d", unid.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";";
            } else {
                return String.format("%02d", o.getCodorgao())
                        + String.format("%03d", unid.getUnidade()) + ";";
            }
        }
    }
    
    /**
     * Writes one line per active school route of the vehicle whose start and end dates fall in the
     * report year and whose month range covers the report month. A route from February to November
     * 2012 is listed for mes 6. A route from November 2012 to March 2013 is never listed, because
     * both years must equal the report year.
     */
    private void processaTransporteEscolar(FileWriter x, int codVeic) throws IOException {
        RotaEscolarDaoImp dao = new RotaEscolarDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "select a from RotaEscolar a "
                + " where a.ativa=true and :nmes between month(a.dtinicio) and month(a.dtfim) "
                + " and year(a.dtinicio)=:nano and year(a.dtfim) = :nano  "
                + " and a.veiculo.codveiculo = :codVeic ";
        // An empty list writes no line for this vehicle.
        List<RotaEscolar> dados = dao.listPesqParam(q, params);
        for (RotaEscolar item : dados) {
            //Tipo Registro 12
            geraTipoRegistro12(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao(x);
            // Unit of the vehicle's department, costing one budget-record query per route line.
            x.write(getUnidadeVeiculo(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            // Semicolons are removed from the school name and locality so free text cannot add
            // fields to the line. replaceAll takes a regex, and the escaped ';' matches a plain
            // semicolon.
            x.write(item.getEscola().getNomeescola().replaceAll("\\;", "") + ";");
            x.write(item.getEscola().getTabLocalidade().getLocalidade().replaceAll("\\;", "") + ";");
            Double distancia = item.getDistanciarota().doubleValue();
            // Always two decimals, with the decimal separator dropped. For example, 12.5 gives
            // "1250", 12.0 gives "1200" and 12.25 gives "1225".
            String sdistancia = String.format("%.2f", distancia).replaceAll("[.,]", "");
            x.write(sdistancia + ";");
            // The passenger count is written in its plain text form, without padding.
            x.write(item.getQtdepassageiros() + ";");
            // The shift is turned to text, parsed as an integer and padded, so 1 becomes 01. Text
            // that does not parse as an integer throws and ends this vehicle's expense lines.
            x.write(String.format("%02d", Integer.parseInt(item.getTurno().toString())));
            //Quebra de Linha
            x.write("\r\n");
        } 
    }

    /**
     * 2013 school-route lines. Filter and fields are the same as in processaTransporteEscolar,
     * typed 30.
     */
    private void processaTransporteEscolar2013(FileWriter x, int codVeic) throws IOException {
        RotaEscolarDaoImp dao = new RotaEscolarDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "select a from RotaEscolar a "
                + " where a.ativa=true and :nmes between month(a.dtinicio) and month(a.dtfim) "
                + " and year(a.dtinicio)=:nano and year(a.dtfim) = :nano  "
                + " and a.veiculo.codveiculo = :codVeic ";
        List<RotaEscolar> dados = dao.listPesqParam(q, params);
        for (RotaEscolar item : dados) {
            //Tipo Registro 30
            geraTipoRegistro30_2013(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2013(x);
            x.write(getUnidadeVeiculo2013(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            x.write(item.getEscola().getNomeescola().replaceAll("\\;", "") + ";");
            x.write(item.getEscola().getTabLocalidade().getLocalidade().replaceAll("\\;", "") + ";");
            Double distancia = item.getDistanciarota().doubleValue();
            // Both '.' and ',' are removed, because %.2f uses the default locale's decimal
            // separator.
            String sdistancia = String.format("%.2f", distancia).replaceAll("[.,]", "");
            x.write(sdistancia + ";");
            x.write(item.getQtdepassageiros() + ";");
            x.write(String.format("%02d", Integer.parseInt(item.getTurno().toString())));
            //Quebra de Linha
            x.write("\r\n");
        } 
    }

    /**
     * Each geraTipoRegistro method writes only a record type and its ';' as the first field of a
     * line. The year-suffixed versions write the same text, so type 10 looks the same in all three
     * layouts.
     */
    private void geraTipoRegistro10(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("10;");
    }

    private void geraTipoRegistro10_2013(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("10;");
    }

    private void geraTipoRegistro10_2014(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("10;");
    }

    /**
     * Type 11 is used for every expense line of the 2012 layout.
     */
    private void geraTipoRegistro11(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("11;");
    }

    /**
     * Type 20 is used for every expense line of the 2013 and 2014 layouts.
     */
    private void geraTipoRegistro20(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("20;");
    }
    
    /**
     * Type 12 is used for school-route lines of the 2012 layout.
     */
    private void geraTipoRegistro12(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("12;");
    }

    /**
     * Type 30 is used for school-route lines of the 2013 layout.
     */
    private void geraTipoRegistro30_2013(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("30;");
    }

    /**
     * Type 30 is used for school-route lines of the 2014 layout.
     */
    private void geraTipoRegistro30_2014(FileWriter x) throws IOException {
        //Tipo Registro
        x.write("30;");
    }
    
    /**
     * Second field of every line. The three geraOrgao versions write the same codOrgao value.
     */
    private void geraOrgao(FileWriter x) throws IOException {
        //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
        x.write(codOrgao + ";");
    }

    private void geraOrgao2013(FileWriter x) throws IOException {
        //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
        x.write(codOrgao + ";");
    }

    private void geraOrgao2014(FileWriter x) throws IOException {
        //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
        x.write(codOrgao + ";");
    }
    
    public int getMes() {
        return mes;
    }

    /**
     * GerarArquivo overwrites mes from its argument, so a value set here is replaced on the next
     * run.
     */
    public void setMes(int mes) {
        this.mes = mes;
    }

    public String getCodOrgao() {
        return codOrgao;
    }

    /**
     * GerarArquivo also overwrites codOrgao from its argument on each run.
     */
    public void setCodOrgao(String codOrgao) {
        this.codOrgao = codOrgao;
    }

    public String getNomeArquivoGerado() {
        return nomeArquivoGerado;
    }

    public int getAno() {
        return ano;
    }

    /**
     * GerarArquivo overwrites ano as well, which also decides the layout.
     */
    public void setAno(int ano) {
        this.ano = ano;
    }

    public Boolean getAdicionaSubUnidade() {
        return adicionaSubUnidade;
    }

    /**
     * Takes effect on the next run, since the flag is read each time a unit field is formatted.
     */
    public void setAdicionaSubUnidade(Boolean adicionaSubUnidade) {
        this.adicionaSubUnidade = adicionaSubUnidade;
    }
    
    /**
     * Builds the commitment number: n zero-padded to six digits, then the four-digit year of the
     * date. For n 123 and a date in 2013, the result is 0001232013. An n above 999999 lengthens
     * the text, since the width is a minimum.
     */
    private String geraNumeroEmpenho(int n, Date data) {
        GregorianCalendar calendario = new GregorianCalendar();
        calendario.setTime(data);
        return String.format("%06d", n) + String.format("%04d", calendario.get(GregorianCalendar.YEAR));
    }

    /**
     * 2014 layout. It uses the same vehicle loop as 2012 and 2013, but the registration line gains
     * a displacement-type field and pads the renavam to fourteen digits. Its expense lines drop
     * the displacement-type field, use getAsString4 and getAsString2 for quantity and value, and
     * write origin 1 instead of 2.
     */
    private void processaCadastroVeiculos2014(FileWriter x) throws IOException {
        VeiculoDaoImp daoVeiculos = new VeiculoDaoImp();

        List<Veiculo> lista = daoVeiculos.listPesq("from Veiculo v INNER JOIN FETCH v.departamento d "
                + "INNER JOIN FETCH v.modeloveiculo "
                + "  where veiculoinativo = false and sicom=true "
                + "order by codveiculo");
        for (Veiculo item : lista) {
            Map<String, Object> params = new HashMap<String,Object>();
            params.put("codVeic", item.getCodveiculo());
            params.put("nmes", this.mes);
            params.put("nano", this.ano);
            ViagemDaoImp daoViagem = new ViagemDaoImp();
            String q = " select min(v.kminicial) as kminicial, max(v.kmfinal) as kmfinal "
                    + "\tfrom Viagem v where v.veiculo.codveiculo = :codVeic "
                    + "and month(dtviagem)=:nmes and year(dtviagem) = :nano ";
            Object kms[] = (Object[]) daoViagem.getKmInicialFinalVeic(q, params);
            BigDecimal ini = (BigDecimal) kms[0];
            BigDecimal fim = (BigDecimal) kms[1];
            if (ini != null) {
                this.kminicial = ini.intValue();
            }
            if (fim != null) {
                this.kmfinal = fim.intValue();
            }
            
            GregorianCalendar calendario = new GregorianCalendar();
            calendario.setTime(item.getDtcadastro());
            int anocad = calendario.get(GregorianCalendar.YEAR);
            int mescad = calendario.get(GregorianCalendar.MONTH) + 1;
            if ((anocad == this.ano) && (mescad == this.mes)) {
                // Unlike 2012 and 2013, this line does not end at the situation. The situation
                // gets a trailing ';' and is followed by the displacement type, parsed and padded
                // to two digits, so "2" becomes 02. A non-numeric value throws into GerarArquivo's
                // catch.
                geraTipoRegistro10_2014(x);
                geraOrgao2014(x);
                String unidveic =  getUnidadeVeiculo2014(item);
                // As in the earlier years, an empty unit ends the loop for all remaining vehicles
                // and the run is reported as failed.
                if (unidveic.equals("")) return;
                x.write(unidveic);
                x.write(String.format("%010d", item.getCodveiculo()) + ";");
                //Tipo do Veículo Utilizado
                x.write(String.format("%02d", item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom()) + ";");
                //Subtipo do Tipo de Veículo utilizado
                x.write(String.format("%02d", item.getModeloveiculo().getSubtipoveiculo().getCodsicom()) + ";");
                //Marca/Modelo - Enquadramento
                x.write(item.getModeloveiculo().getMarcaveiculo().getNome() + " "
                        + item.getModeloveiculo().getModelo() + ";");
                //Marca
                x.write(item.getModeloveiculo().getMarcaveiculo().getNome() + ";");
                //Modelo
                x.write(item.getModeloveiculo().getModelo() + ";");
                //Ano Modelo
                x.write(String.format("%04d", item.getAnofabricacao()) + ";");
                //Identificação do Veículo (Placa/Slogan/Numeração)
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() != 3) {x.write(" ;");}else{x.write(item.getPlaca() + ";");}
                //Chassi
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() != 3) {x.write(" ;");}else{x.write(item.getChassi() + ";");}
                //Renavan
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() == 3) {
                    // Fourteen-digit padding, so renavam 12345 becomes 00000000012345.
                    x.write(String.format("%014d", item.getRenavam()) + ";");
                } else {
                    x.write(" ;");
                }
                //Número de Série/Referencial
                if (item.getModeloveiculo().getSubtipoveiculo().getTipoveiculo().getCodsicom() == 3) {
                    x.write(" ;");
                } else {
                    if (item.getNrserie() == null) {
                        x.write(" ;");
                    } else {
                        if (item.getNrserie().length() == 0) {
                            x.write(" ;");
                        } else {
                            x.write(item.getNrserie() + ";");
                        }
                    }
                }
                //Situação do Veículo
                x.write(String.format("%02d", Integer.parseInt(item.getSituacao())) + ";");
                
                //Tipo do Deslocamento
                x.write(String.format("%02d", Integer.parseInt(item.getTpdeslocamento())));
                //Quebra de Linha
                x.write("\r\n");
            }
            try {
                 // Same order as in the earlier years. All four 2014 writers prefix their lines
                 // with type 20 or 30.
                 processaCombustivelFaturado2014(x, item.getCodveiculo());
                processaAbastecimentosEstoqueEmpenhado2014(x, item.getCodveiculo());
                processaGastosPecasEstoqueEmpenhado2014(x, item.getCodveiculo());
                processaTransporteEscolar2014(x, item.getCodveiculo());
            } catch (Exception e) {
                e.printStackTrace();
                mensErro("Erro ao gerar arquivo", e.getMessage());
            }
            this.kminicial = 0;
            this.kmfinal = 0;
        }    
    }

    /**
     * 2014 invoiced-fuel lines. Filter and budget-record rules are the same as in
     * processaCombustivelFaturado, but the line has no displacement-type field and ends with
     * origin 1.
     */
    private void processaCombustivelFaturado2014(FileWriter x, int codVeic) throws IOException {
        ItemFaturamentoDaoImp dao = new ItemFaturamentoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>(3);
        params.put("nAno", this.ano);
        params.put("codVeic", codVeic);
        params.put("nMes", this.mes);
        String q = "SELECT a FROM ItemFaturamento a "
                + "where a.faturamentocombustivel.nroempenho > 0 "
                + " and   month(a.faturamentocombustivel.datainicial)= :nMes "
                + " and   year(a.faturamentocombustivel.datainicial)= :nAno "
                + " and a.veiculo.codveiculo = :codVeic ";
        List<ItemFaturamento> dados = dao.listPesqParam(q, params);
        for (ItemFaturamento item : dados) {
            //Tipo Registro 20
            geraTipoRegistro20(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2014(x);
            x.write(getUnidadeVeiculo2014(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            x.write("2;");
            DeptoFicha deptoficha = item.getFaturamentocombustivel().getDeptoFicha();
            FichaOrcamento f = deptoficha.getOrcFicha();
            Orgao o3 = f.getSubUnidade().getUnidade().getOrgao();
            SubUnidade subunid = f.getSubUnidade();
            Unidade unid = subunid.getUnidade();
            if (adicionaSubUnidade) {
                x.write(String.format("%01d", o3.getCodorgao())
                    + String.format("%02d", unid.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";");
            } else {
                x.write(String.format("%02d", o3.getCodorgao())
                    + String.format("%03d", unid.getUnidade()) + ";");
            }
            x.write(geraNumeroEmpenho(item.getFaturamentocombustivel().getNroempenho().intValue(), item.getFaturamentocombustivel().getDataempenho()) + ";");
            //Data do Empenho
            String s1 = transformaData(item.getFaturamentocombustivel().getDataempenho());
            x.write(s1 + ";");
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível
            int tipogasto = item.getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getQteutilizadaperiodo().doubleValue();
            // Quantity and value go through the ConverteDoubleString variants getAsString4 and
            // getAsString2, whose text form is set in that class.
            String s = ConverteDoubleString.getAsString4(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getVlrcorrespondenteveic().doubleValue();
            String s1_vlrgasto = ConverteDoubleString.getAsString2(d_grgas);
            x.write(s1_vlrgasto + ";");
            //Descrição do Gasto
            x.write(item.getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("1");
            //Quebra de Linha
            x.write("\r\n");
        }
    }

    /**
     * 2014 refueling lines. Query and stock/effective branching are the same as in the 2012
     * writer, including the need for a budget record on effective refuelings.
     */
    private void processaAbastecimentosEstoqueEmpenhado2014(FileWriter x, int codVeic) throws IOException {
        AbastecimentoDaoImp daoAbsto = new AbastecimentoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "SELECT a FROM Abastecimento a LEFT JOIN FETCH a.deptoFicha "
                + "WHERE (((a.nrempenho > 0) and month(a.dtempenho)= :nmes and year(a.dtempenho) =:nano) "
                + "OR ((year(a.dtabastecimento) = :nano and month(a.dtabastecimento)= :nmes and  a.estoque='S'))) "
                + "and a.veiculo.codveiculo = :codVeic";
        
        List<Abastecimento> dados = daoAbsto.listPesqParam(q, params);
        for (Abastecimento item : dados) {
            // Tipo Registro 20
            geraTipoRegistro20(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2014(x);
            x.write(getUnidadeVeiculo2014(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            if (item.getEstoque() != 'S') {
                x.write("2;");
                FichaOrcamento f = item.getDeptoFicha().getOrcFicha();
                Orgao o3 = f.getSubUnidade().getUnidade().getOrgao();
                SubUnidade subunid = f.getSubUnidade();
                Unidade und = subunid.getUnidade();
                if (adicionaSubUnidade) {
                    x.write(String.format("%01d", o3.getCodorgao())
                            + String.format("%02d", und.getUnidade()) + String.format("%02d", subunid.getSubunidade()) + ";");
                } else {
                    x.write(String.format("%02d", o3.getCodorgao())
                            + String.format("%03d", und.getUnidade()) + ";");
                }
                x.write(geraNumeroEmpenho(item.getNrempenho().intValue(), item.getDtempenho()) + ";");
                //Data do Empenho
                x.write(transformaData(item.getDtempenho()) + ";");
            } else {
                x.write("1;");
                //Unidade do Empenho
                x.write(" ;");
                //Número do Empenho
                x.write(" ;");
                //Data do Empenho
                x.write(" ;");
            }
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível Outros
            int tipogasto = item.getSaida().getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getSaida().getQtde().doubleValue();
            String s = ConverteDoubleString.getAsString4(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getSaida().getTotalmovimento().doubleValue();
            String s1 = ConverteDoubleString.getAsString2(d_grgas);
            x.write(s1 + ";");
            //Descrição do Gasto
            x.write(item.getSaida().getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("1");
            //Quebra de Linha
            x.write("\r\n");
        }
    }

    /**
     * 2014 parts and maintenance lines. The query is the same as in the earlier years, with the
     * 2014 field layout.
     */
    private void processaGastosPecasEstoqueEmpenhado2014(FileWriter x, int codVeic) throws IOException {
        ItemGastoVeiculoDaoImp dao = new ItemGastoVeiculoDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "SELECT a FROM ItemGasto a "
                + " where (( a.gastoveiculo.estoque='S' and year(a.gastoveiculo.dtmanutencao) = :nano "
                + "and month(a.gastoveiculo.dtmanutencao)= :nmes ) or ( a.gastoveiculo.nrempenho > 0 and "
                + " month(a.gastoveiculo.dtempenho)= :nmes and year(a.gastoveiculo.dtempenho)=:nano  ))"
                + " and a.gastoveiculo.veiculo.codveiculo = :codVeic";
        List<ItemGasto> dados = dao.listPesqParam(q, params);
        for (ItemGasto item : dados) {
            //Tipo Registro 20
            geraTipoRegistro20(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2014(x);
            // getUnidadeVeiculo and getUnidadeVeiculo2014 give the same text, so this field equals
            // the commitment unit written for effective expenses.
            x.write(getUnidadeVeiculo(item.getGastoveiculo().getVeiculo()));
            x.write(String.format("%010d", item.getGastoveiculo().getVeiculo().getCodveiculo()) + ";");
            //Critério Valoração - Estoque = 1 , Effetivo = 2
            if (item.getGastoveiculo().getEstoque() != 'S') {
                x.write("2;");
                x.write(getUnidadeVeiculo2014(item.getGastoveiculo().getVeiculo()));
                x.write(geraNumeroEmpenho(item.getGastoveiculo().getNrempenho(), item.getGastoveiculo().getDtempenho()) + ";");
                //Data do Empenho
                String s1 = transformaData(item.getGastoveiculo().getDtempenho());
                x.write(s1 + ";");
            } else {
                x.write("1;");
                //Unidade do Empenho
                x.write(" ;");
                //Número do Empenho
                x.write(" ;");
                //Data do Empenho
                x.write(" ;");
            }
            //KM Inicial
            x.write(this.kminicial + ";");
            //KM Final
            x.write(this.kmfinal + ";");
            //Tipo Gasto - Combustível Outros
            int tipogasto = item.getSaida().getProduto().getTipoproduto().getCodigo();
            x.write(String.format("%02d", tipogasto) + ";");
            //Quantidade de Combustível Consumido no Mês
            Double d = item.getSaida().getQtde().doubleValue();
            String s = ConverteDoubleString.getAsString4(d);
            x.write(s + ";");
            //Valor Gasto com Combustível no Mês
            Double d_grgas = item.getSaida().getTotalmovimento().doubleValue();
            String s1 = ConverteDoubleString.getAsString2(d_grgas);
            x.write(s1 + ";");
            //Descrição do Gasto
            x.write(item.getSaida().getProduto().getDescricao() + ";");
            //Origem do Gasto
            x.write("1");
            //Quebra de Linha
            x.write("\r\n");
        }
    }

    /**
     * 2014 school-route lines. The filter is the same as in the earlier years, and a days-run
     * field, written as plain text from getDiasrodados, comes before the distance.
     */
    private void processaTransporteEscolar2014(FileWriter x, int codVeic) throws IOException {
        RotaEscolarDaoImp dao = new RotaEscolarDaoImp();
        Map<String, Object> params = new HashMap<String,Object>();
        params.put("codVeic", codVeic);
        params.put("nmes", this.mes);
        params.put("nano", this.ano);
        String q = "select a from RotaEscolar a "
                + " where a.ativa=true and :nmes between month(a.dtinicio) and month(a.dtfim) "
                + " and year(a.dtinicio)=:nano and year(a.dtfim) = :nano  "
                + " and a.veiculo.codveiculo = :codVeic ";
        List<RotaEscolar> dados = dao.listPesqParam(q, params);
        for (RotaEscolar item : dados) {
            //Tipo Registro 30
            geraTipoRegistro30_2014(x);
            //Comum - Órgão de Controle Externo que recepciona o arquivo (Tribunal de Contas Estadual)
            geraOrgao2014(x);
            x.write(getUnidadeVeiculo2014(item.getVeiculo()));
            x.write(String.format("%010d", item.getVeiculo().getCodveiculo()) + ";");
            //Nome da Escola
            x.write(item.getEscola().getNomeescola().replaceAll("\\;", "") + ";");
            //Localização da Escola
            x.write(item.getEscola().getTabLocalidade().getLocalidade().replaceAll("\\;", "") + ";");
            //Dias Rodados
            x.write(item.getDiasrodados() + ";");
            //Distancia da Rota
            Double distancia = item.getDistanciarota().doubleValue();
            // Two decimals with the separator removed, as in earlier years. For example, 8.75 gives
            // "875" and 8.0 gives "800".
            String sdistancia = String.format("%.2f", distancia).replaceAll("[.,]", "");
            x.write(sdistancia + ";");
            //Quantidade de Passageiros
            x.write(item.getQtdepassageiros() + ";");
            //Turno
            x.write(String.format("%02d", Integer.parseInt(item.getTurno().toString())));
            //Quebra de Linha
            x.write("\r\n");
        } 
    }
    
}
