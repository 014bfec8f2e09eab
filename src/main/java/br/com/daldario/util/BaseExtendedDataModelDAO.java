/*
 * Generic interface over an entity type and its id type that declares no methods.
 */
package br.com.daldario.util;

public  interface BaseExtendedDataModelDAO<T,ID> {

}
