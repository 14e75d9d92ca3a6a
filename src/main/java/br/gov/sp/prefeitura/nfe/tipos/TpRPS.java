/*
 * JAXB binding of one São Paulo RPS. FIELD access maps each field to the element named in its
 * annotation. propOrder fixes the output sequence, with Assinatura first and Discriminacao last,
 * and the schema checks that order, so any new field must also be placed in the list. Several
 * fields have only a setter, and some have both accessors.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpRPS", propOrder = {
    "assinatura",
    "chaveRPS",
    "tipoRPS",
    "dataEmissao",
    "statusRPS",
    "tributacaoRPS",
    "valorServicos",
    "valorDeducoes",
    "valorPIS",
    "valorCOFINS",
    "valorINSS",
    "valorIR",
    "valorCSLL",
    "codigoServico",
    "aliquotaServicos",
    "issRetido",
    "cpfcnpjTomador",
    "inscricaoMunicipalTomador",
    "razaoSocialTomador",
    "enderecoTomador",
    "emailTomador",
    "discriminacao"
})
public class TpRPS {

    // Written as plain text from whatever string is set. required only marks the schema, so a null
    // value is simply omitted on marshal.
    @XmlElement(name = "Assinatura", required = true)
    protected String assinatura;
    // The RPS key. getChaveRPS returns the stored object itself, so callers can read it and change
    // it.
    @XmlElement(name = "ChaveRPS", required = true)
    protected TpChaveRPS chaveRPS;
    @XmlElement(name = "TipoRPS", required = true)
    protected TpTipoRPS tipoRPS;
    // Declared as xs:date.
    @XmlElement(name = "DataEmissao", required = true)
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dataEmissao;
    // Status and tributacao are enums written by their JAXB names.
    @XmlElement(name = "StatusRPS", required = true)
    protected TpStatusNFe statusRPS;
    @XmlElement(name = "TributacaoRPS", required = true)
    protected TpTributacaoNFe tributacaoRPS;
    // BigDecimal keeps the scale it is given, so 1500.00 is written as 1500.00, not 1500.0.
    @XmlElement(name = "ValorServicos", required = true)
    protected BigDecimal valorServicos;
    // Required like ValorServicos; a null value is still omitted rather than written as zero.
    @XmlElement(name = "ValorDeducoes", required = true)
    protected BigDecimal valorDeducoes;
    // Each optional tax value is omitted while null, so set only the ones that apply.
    @XmlElement(name = "ValorPIS")
    protected BigDecimal valorPIS;
    @XmlElement(name = "ValorCOFINS")
    protected BigDecimal valorCOFINS;
    @XmlElement(name = "ValorINSS")
    protected BigDecimal valorINSS;
    @XmlElement(name = "ValorIR")
    protected BigDecimal valorIR;
    @XmlElement(name = "ValorCSLL")
    protected BigDecimal valorCSLL;
    // A primitive int, so it is always written, as 0 when never set.
    @XmlElement(name = "CodigoServico")
    protected int codigoServico;
    // A BigDecimal, so the rate is written with the exact digits set, for example 0.05 stays 0.05.
    @XmlElement(name = "AliquotaServicos", required = true)
    protected BigDecimal aliquotaServicos;
    // A primitive boolean, so ISSRetido is always written as true or false, false by default.
    @XmlElement(name = "ISSRetido")
    protected boolean issRetido;
    // Optional buyer block. Each buyer field is omitted while null, and an RPS without a buyer
    // simply leaves them unset.
    @XmlElement(name = "CPFCNPJTomador")
    protected TpCPFCNPJ cpfcnpjTomador;
    @XmlElement(name = "InscricaoMunicipalTomador")
    protected String inscricaoMunicipalTomador;
    @XmlElement(name = "RazaoSocialTomador")
    protected String razaoSocialTomador;
    // The address is a nested TpEndereco element, written in full when set.
    @XmlElement(name = "EnderecoTomador")
    protected TpEndereco enderecoTomador;
    @XmlElement(name = "EmailTomador")
    protected String emailTomador;
    // The service description. Like Assinatura, it is required in the schema but is not checked
    // when set.
    @XmlElement(name = "Discriminacao", required = true)
    protected String discriminacao;

    public void setAssinatura(String value) {
        this.assinatura = value;
    }

    public TpChaveRPS getChaveRPS() {
        return chaveRPS;
    }

    public void setChaveRPS(TpChaveRPS value) {
        this.chaveRPS = value;
    }

    public void setTipoRPS(TpTipoRPS value) {
        this.tipoRPS = value;
    }

    public XMLGregorianCalendar getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(XMLGregorianCalendar value) {
        this.dataEmissao = value;
    }

    public TpStatusNFe getStatusRPS() {
        return statusRPS;
    }

    public void setStatusRPS(TpStatusNFe value) {
        this.statusRPS = value;
    }

    public TpTributacaoNFe getTributacaoRPS() {
        return tributacaoRPS;
    }

    public void setTributacaoRPS(TpTributacaoNFe value) {
        this.tributacaoRPS = value;
    }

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

    public void setValorPIS(BigDecimal value) {
        this.valorPIS = value;
    }

    public void setValorCOFINS(BigDecimal value) {
        this.valorCOFINS = value;
    }

    public void setValorINSS(BigDecimal value) {
        this.valorINSS = value;
    }

    public void setValorIR(BigDecimal value) {
        this.valorIR = value;
    }

    public void setValorCSLL(BigDecimal value) {
        this.valorCSLL = value;
    }

    public int getCodigoServico() {
        return codigoServico;
    }

    public void setCodigoServico(int value) {
        this.codigoServico = value;
    }

    public void setAliquotaServicos(BigDecimal value) {
        this.aliquotaServicos = value;
    }

    // Accessors keep the ISSRetido spelling of the element, not the field name issRetido.
    public boolean isISSRetido() {
        return issRetido;
    }

    public void setISSRetido(boolean value) {
        this.issRetido = value;
    }

    // Returns the stored buyer document, or null when the RPS has no buyer identified.
    public TpCPFCNPJ getCPFCNPJTomador() {
        return cpfcnpjTomador;
    }

    public void setCPFCNPJTomador(TpCPFCNPJ value) {
        this.cpfcnpjTomador = value;
    }

    public void setInscricaoMunicipalTomador(String value) {
        this.inscricaoMunicipalTomador = value;
    }

    public void setRazaoSocialTomador(String value) {
        this.razaoSocialTomador = value;
    }

    public void setEnderecoTomador(TpEndereco value) {
        this.enderecoTomador = value;
    }

    public void setEmailTomador(String value) {
        this.emailTomador = value;
    }

    public void setDiscriminacao(String value) {
        this.discriminacao = value;
    }

}
