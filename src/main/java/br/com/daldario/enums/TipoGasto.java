/*
 * Enumerates kinds of expense, each pairing an integer code with a display label. toString returns
 * the label, and the static valueOf(int) turns a stored code back into its constant.
 */
package br.com.daldario.enums;

/**
 * Enum com tipos de gasto possiveis, cada um com um codigo inteiro e uma
 * descricao.
 */
public enum TipoGasto {
    ALCOOL(1, "\u00c1lcool"), 
    GASOLINA(2, "Gasolina"), 
    GAS_NATURAL(3, "G\u00e1s Natural"), 
    DIESEL(4, "Diesel"), 
    QUEROSENE(5, "Querosene"), 
    OLEO_LUBRIFICANTE(6, "\u00d3leo Lubrificante"), 
    GRAXA(7, "Graxa"), 
    PECAS(8, "Pe\u00e7as"), 
    SERVICOS(9, "Servi\u00e7os"), 
    OUTROS(99, "Outros");

    private int codigo;
    private String descricao;

    TipoGasto(int codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    /**
     * Returns the same code as getCodigo.
     */
    public int toInt() {
        return this.codigo;
    }

    /**
     * Converte o codigo inteiro no tipo correspondente; retorna null para
     * codigos desconhecidos.
     */
    public static TipoGasto valueOf(int i) {
        // The codes are 1 through 9 plus 99, so input such as 0 or 10 reaches the default branch.
        // Because this overload takes an int, it sits beside the enum's built-in valueOf(String)
        // without clashing.
        switch (i) {
        case 1:
            return TipoGasto.ALCOOL;
        case 2:
            return TipoGasto.GASOLINA;
        case 3:
            return TipoGasto.GAS_NATURAL;
        case 4:
            return TipoGasto.DIESEL;
        case 5:
            return TipoGasto.QUEROSENE;
        case 6:
            return TipoGasto.OLEO_LUBRIFICANTE;
        case 7:
            return TipoGasto.GRAXA;
        case 8:
            return TipoGasto.PECAS;
        case 9:
            return TipoGasto.SERVICOS;
        case 99:
            return TipoGasto.OUTROS;
        default:
            return null;
        }
    }

    @Override
    public String toString() {
        // Returns the label rather than the constant name, so GAS_NATURAL prints as its accented
        // description.
        return this.descricao;
    }

    public int getCodigo() {
        return this.codigo;
    }

    public String getDescricao() {
        return this.descricao;
    }
}
