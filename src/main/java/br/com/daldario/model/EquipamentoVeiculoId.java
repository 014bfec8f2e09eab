package br.com.daldario.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * Chave de EquipamentoVeiculo: o par de códigos do equipamento e do veículo.
 */
@Embeddable
public class EquipamentoVeiculoId implements Serializable {

    private static final long serialVersionUID = 5182730466921735018L;

    private int codequipamento;
    private int codveiculo;
    /**
     * A vehicle not yet saved still has code 0 when VeiculoBean builds the key, so the vehicle is
     * kept here and its code is read once the sequence has assigned it.
     */
    @Transient
    private Veiculo veiculo;

    public EquipamentoVeiculoId() {
    }

    @Column(name = "codequipamento", nullable = false)
    public int getCodequipamento() {
        return this.codequipamento;
    }

    public void setCodequipamento(int codequipamento) {
        this.codequipamento = codequipamento;
    }

    /**
     * Persisting the vehicle assigns its code before the cascade reaches the equipment rows, so
     * the code is copied from the vehicle here while it is still 0.
     */
    @Column(name = "codveiculo", nullable = false)
    public int getCodveiculo() {
        // Only while 0: a code set through setCodveiculo is kept even when a vehicle is attached.
        if (this.codveiculo == 0 && this.veiculo != null) {
            this.codveiculo = this.veiculo.getCodveiculo();
        }
        return this.codveiculo;
    }

    public void setCodveiculo(int codveiculo) {
        this.codveiculo = codveiculo;
    }

    public void setEquipamento(Equipamento equipamento) {
        // Copies the code at once, so the equipment must already have its code. The vehicle is the
        // only side read later.
        this.codequipamento = equipamento.getCodequipamento();
    }

    public void setVeiculo(Veiculo veiculo) {
        this.veiculo = veiculo;
    }

    @Override
    public int hashCode() {
        // Uses the getters so the copied vehicle code counts. Equipment 5 with vehicle 12 gives
        // 31*5+12 = 167.
        return 31 * getCodequipamento() + getCodveiculo();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EquipamentoVeiculoId)) {
            return false;
        }
        EquipamentoVeiculoId other = (EquipamentoVeiculoId) obj;
        // Compared through the getters, so a key is compared after its vehicle code has been
        // copied.
        return getCodequipamento() == other.getCodequipamento() && getCodveiculo() == other.getCodveiculo();
    }
}
