/*
 * Binds tpItens, one Item of a TpListaItens, with DiscriminacaoServico, Quantidade, ValorUnitario,
 * ValorTotal and Tributavel in that order, filled through setters.
 */
package br.com.dsf.wsnfe2.tp;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpItens", propOrder = {"discriminacaoServico", "quantidade", "valorUnitario", "valorTotal", "tributavel"})
public class TpItens {

    @XmlElement(name = "DiscriminacaoServico")
    protected String discriminacaoServico;
    // Each BigDecimal is marshalled with its own scale, so 31.0 and 31.00 appear differently in
    // the XML. A null value is left out.
    @XmlElement(name = "Quantidade")
    protected BigDecimal quantidade;
    @XmlElement(name = "ValorUnitario")
    protected BigDecimal valorUnitario;
    // Nothing here derives ValorTotal from Quantidade and ValorUnitario; each value is set on its
    // own.
    @XmlElement(name = "ValorTotal")
    protected BigDecimal valorTotal;
    @XmlElement(name = "Tributavel")
    protected TpItemTributavel tributavel;

    public void setDiscriminacaoServico(String value) {
        this.discriminacaoServico = value;
    }

    public void setQuantidade(BigDecimal value) {
        this.quantidade = value;
    }

    public void setValorUnitario(BigDecimal value) {
        this.valorUnitario = value;
    }

    public void setValorTotal(BigDecimal value) {
        this.valorTotal = value;
    }

    public void setTributavel(TpItemTributavel value) {
        this.tributavel = value;
    }
}
