package br.com.daldario.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import org.ajax4jsf.model.DataVisitor;
import org.ajax4jsf.model.ExtendedDataModel;
import org.ajax4jsf.model.Range;
import org.ajax4jsf.model.SequenceRange;

/**
 * Lazy paging model: each walk fetches only the requested page and keeps its rows by key, so
 * getRowData can find the selected row.
 */
public abstract class BasePaginacaoDataModel<T, ID> extends ExtendedDataModel {

	private List<T> listRow;
	private ID currentId;
	private Map<ID, T> wrappedData = new HashMap<ID, T>();
	private List<ID> wrappedKeys;
	private Integer rowCount;
	private boolean ativo = true;

	private Integer lastFirstRow;
	private Integer lastMaxResults;
	private int qtLinhasPesquisa;
	private int rowIndex = -1;

	/**
	 * 
	 * @return - Quantidade de Registro retornados pela consulta no DAO ou Service
	 */
	public abstract int getCount();
	
	/**
	 * informa o id(PrimaryKey).
	 * @param row 
	 * @return
	 */
	protected abstract ID getId(T row);
	
	public BasePaginacaoDataModel() {
	}
	
	/**
	 * Quantidade de linhas por pagina.
	 * @param qtLinhas
	 */
	public BasePaginacaoDataModel(int qtLinhas){
		this.qtLinhasPesquisa = qtLinhas;
	}

	public int getQtLinhasPesquisa() {
		return qtLinhasPesquisa;
	}

	public void setQtLinhasPesquisa(int qtLinhasPesquisa) {
		this.qtLinhasPesquisa = qtLinhasPesquisa;
	}
	
	/**
	 * <p>
	 * 		Obtem a lista para listar e paginar as informações.
	 * </p>
	 * @param firstRow
	 * @param maxResults
	 * @return
	 */
	public List<T> getList(Integer firstRow, Integer maxResults) {
		// While inactive (after reset, until init), every page is empty and no query runs.
		if (ativo) {
			// The last page is cached by its bounds, so repeated walks in one render query only
			// once. firstRow must be non-null.
			if (!firstRow.equals(this.lastFirstRow)
					|| !maxResults.equals(this.lastMaxResults)) {
				this.listRow = recuperarLista(firstRow, maxResults);
				this.lastFirstRow = firstRow;
				this.lastMaxResults = maxResults;
			}
			return this.listRow;
		}else{
			return new ArrayList<T>();
		}
	}

	/**
	 * Obtem a lista de registro para o Modelo
	 * @return the listRow
	 */
	public List<T> getListRow() {
		return listRow;
	}

	/* (non-Javadoc)
	 * @see javax.faces.model.DataModel#getRowCount()
	 */
	public int getRowCount() {
		if (ativo) {
			// Counted once and kept; setRowCount(null) forces a recount on the next call.
			if (this.rowCount == null) {
				return (rowCount = getCount());
			}
			return this.rowCount;
		}else{
			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see javax.faces.model.DataModel#getRowData()
	 */
	public Object getRowData() {
		
		if (currentId == null) {
			return null;
		} else {
			// Only rows visited by the last wrap are found here.
			return wrappedData.get(currentId);
		}
	}

	/* (non-Javadoc)
	 * @see javax.faces.model.DataModel#getRowIndex()
	 */
	public int getRowIndex() {
		// With qtLinhasPesquisa 0 the division throws, and the index is reported as 0.
		try {
			return rowIndex % qtLinhasPesquisa;
		} catch (ArithmeticException e) {

			return 0;
		}
	}

	/* (non-Javadoc)
	 * @see org.ajax4jsf.model.ExtendedDataModel#getRowKey()
	 */
	public Object getRowKey() {
		return currentId;
	}

	/* (non-Javadoc)
	 * @see javax.faces.model.DataModel#getWrappedData()
	 */
	public Object getWrappedData() {
		throw new UnsupportedOperationException();
	}

	/**
	 * <p>
	 * 		Realiza uma pesquisa dentro da lista atual retornando um boolean indicando se encontrou ou não a informação
	 * </p>
	 * @param id
	 * @return
	 */
	public boolean hasById(ID id) {
		boolean retorno = false;
		// Searches the current page only. Ids are cast to Long, so subclasses must use Long keys,
		// and listRow must be loaded before this runs.
		Iterator<T> it = listRow.iterator();

		while (!retorno && it.hasNext()) {
			T row = it.next();
			Long rowId = (Long) getId(row);
			if (rowId.equals(id)) {
				retorno = true;
				break;
			}
		}
		return retorno;
	}

	/* (non-Javadoc)
	 * @see javax.faces.model.DataModel#isRowAvailable()
	 */
	public boolean isRowAvailable() {
		if (currentId == null) {
			return false;
		} else {
			// Availability depends on the cached page, not on the map built by wrap.
			return hasById(currentId);
		}
	}
	
	/**
	 * <p>
	 * 		Método para obter a Lista
	 * </p>
	 * @param firstRow
	 * @param maxResults
	 * @return
	 */
	protected abstract List<T> recuperarLista(Integer firstRow, Integer maxResults);

	public void reset() {
		// Marks the model inactive and drops every cache; only init turns it back on.
		ativo = false;
		listRow = null;
		currentId = null;
		wrappedData = new HashMap<ID, T>();
		wrappedKeys = null;
		rowCount = null;
		lastFirstRow = null;
		lastMaxResults = null;
	}

	/**
	 * @param listRow the listRow to set
	 */
	public void setListRow(List<T> listRow) {
		this.listRow = listRow;
	}

	/**
	 * Primes the cache with data fetched elsewhere, so a getList with the same bounds returns
	 * lista without calling recuperarLista. It does not reactivate the model after reset.
	 */
	public void setPesquisa(Integer firstRow, Integer maxResults, List<T> lista, Integer total) {
		lastFirstRow = firstRow;
		lastMaxResults = maxResults;
		rowCount = total;
		listRow = lista;
	}

	public void init() {
		// Recording 0 and qtLinhasPesquisa as the last bounds lets the first walk reuse this page
		// instead of querying again.
		listRow = recuperarLista(0, qtLinhasPesquisa);
		rowCount = getCount();
		lastFirstRow = 0;
		lastMaxResults = qtLinhasPesquisa;
		ativo = true;
	}

	public void setRowCount(Integer rowCount) {
		this.rowCount = rowCount;
	}

	public void setRowIndex(int rowIndex) {
		throw new UnsupportedOperationException();
	}

	public void setRowKey(Object key) {

		currentId = (ID) key;
	}

	public void setWrappedData(Object data) {

		throw new UnsupportedOperationException();
	}
	
	/* (non-Javadoc)
	 * @see org.ajax4jsf.model.ExtendedDataModel#walk(javax.faces.context.FacesContext, org.ajax4jsf.model.DataVisitor, org.ajax4jsf.model.Range, java.lang.Object)
	 */
	public void walk(FacesContext context, DataVisitor visitor, Range range,
			Object argument) {
		
		// Only SequenceRange is supported; any other Range fails the cast.
		int firstRow = ((SequenceRange) range).getFirstRow();
		int maxResults = ((SequenceRange) range).getRows();

		try {
			wrap(context, visitor, range, argument, getList(firstRow,
					maxResults));
		} catch (IOException e) {
			// An IOException from the visitor stops the walk and is only printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * Coloca os registros da pesquisa dentro de um Map para quando for necessario usar realizar Get. DrillDown
	 * @param context
	 * @param visitor
	 * @param range
	 * @param argument
	 * @param list
	 * @throws IOException
	 */
	public void wrap(FacesContext context, DataVisitor visitor, Range range,
			Object argument, List<T> list) throws IOException {
		
		// Rebuilt on every walk. A duplicated id is visited twice, but the map keeps only the
		// later row, so both visits show it.
		wrappedKeys = new ArrayList<ID>();
		wrappedData = new HashMap<ID, T>();
		
		for (T row : list) {
			ID id = getId(row);
			wrappedKeys.add(id);
			wrappedData.put(id, row);
			visitor.process(context, id, argument);
		}
	}	
}
