/*
 * JAXB binds the fields directly, in this order: ValorServicos, ValorDeducoes, the five amounts
 * Pis, Cofins, Inss, Ir and Csll, the IssRetido code, ValorIssRetido and Aliquota. Nothing here
 * computes one value from another or checks them against each other.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcValores", propOrder = {"valorServicos", "valorDeducoes", "valorPis", "valorCofins", "valorInss", "valorIr", "valorCsll", "issRetido", "valorIssRetido", "aliquota"})
public class TcValores {

    // BigDecimal values are written in plain notation with the scale they carry. For example, new
    // BigDecimal("100") gives 100 and new BigDecimal("100.00") gives 100.00, so callers set the
    // scale they want on the wire. Null amounts are omitted.
    @XmlElement(name = "ValorServicos")
    protected BigDecimal valorServicos;
    @XmlElement(name = "ValorDeducoes")
    protected BigDecimal valorDeducoes;
    @XmlElement(name = "ValorPis")
    protected BigDecimal valorPis;
    @XmlElement(name = "ValorCofins")
    protected BigDecimal valorCofins;
    @XmlElement(name = "ValorInss")
    protected BigDecimal valorInss;
    @XmlElement(name = "ValorIr")
    protected BigDecimal valorIr;
    @XmlElement(name = "ValorCsll")
    protected BigDecimal valorCsll;
    // The only primitive field here: it is always written, as 0 when unset. It is independent of
    // valorIssRetido, so setting that amount leaves this code unchanged.
    @XmlElement(name = "IssRetido")
    protected byte issRetido;
    @XmlElement(name = "ValorIssRetido")
    protected BigDecimal valorIssRetido;
    // Written as given with no unit conversion: a value of 0.05 is written as 0.05, and one of 5
    // as 5.
    @XmlElement(name = "Aliquota")
    protected BigDecimal aliquota;

    public BigDecimal getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(BigDecimal value) {
        this.valorServicos = value;
    }

    public BigDecimal getValorDeducoes() {
        return valorDeducoes;
    }

    public void setValorDeducoes(BigDecimal value) {
        this.valorDeducoes = value;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal value) {
        this.valorPis = value;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal value) {
        this.valorCofins = value;
    }

    public BigDecimal getValorInss() {
        return valorInss;
    }

    public void setValorInss(BigDecimal value) {
        this.valorInss = value;
    }

    public BigDecimal getValorIr() {
        return valorIr;
    }

    public void setValorIr(BigDecimal value) {
        this.valorIr = value;
    }

    public BigDecimal getValorCsll() {
        return valorCsll;
    }

    public void setValorCsll(BigDecimal value) {
        this.valorCsll = value;
    }

    public byte getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(byte value) {
        this.issRetido = value;
    }

    public BigDecimal getValorIssRetido() {
        return valorIssRetido;
    }

    public void setValorIssRetido(BigDecimal value) {
        this.valorIssRetido = value;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal value) {
        this.aliquota = value;
    }
}
