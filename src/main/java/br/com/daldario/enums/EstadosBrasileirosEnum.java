package br.com.daldario.enums;

/**
 * Siglas das unidades da federação; toString() devolve a sigla de duas letras.
 */
public enum EstadosBrasileirosEnum {
    /**
     * The constant names are the two-letter codes that fit Pessoa.uf, which has length 2.
     */
    AC, AL, AP, AM, BA, CE, DF, ES, GO, MA, MT, MS, MG, PA, PB, PR, PE, PI, RJ, RN, RS, RO, RR, SC, SP, SE, TO
}
