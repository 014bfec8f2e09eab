package br.com.daldario.controller;

import br.com.daldario.dao.imp.LocalidadeDaoImp;
import br.com.daldario.model.Localidade;

import java.util.ArrayList;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

/**
 * Loads every Localidade once, when the view-scoped bean is created; later changes appear only in
 * a new view.
 */
@ManagedBean
@ViewScoped
public class TesteBean  {
  private List<Localidade> dados = new ArrayList<Localidade>(0);
  private LocalidadeDaoImp dao = new LocalidadeDaoImp();
  private String descricao;

  public TesteBean()
  {
    dados = dao.todos();
  }
  
  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public List<Localidade> getDados() {
    return dados;
  }

  public void setDados(List<Localidade> dados) {
    this.dados = dados;
  }

  public LocalidadeDaoImp getDao() {
    return dao;
  }

  public void setDao(LocalidadeDaoImp dao) {
    this.dao = dao;
  }
  
  
}
