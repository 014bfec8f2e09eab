package br.com.daldario.util;

/**
 * Implemented by types whose primary key is a Long.
 */
public interface Idable {

    /**
    * responsável por ter a primarykey de uma classe
    * @return A primary key para a classe
    */

    Long getId();

}
