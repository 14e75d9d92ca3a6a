/*
 * Binds tpRPS, one RPS entry of a TpLote, as a long fixed sequence of child elements plus an Id
 * attribute. Callers fill it through setters and the lazy list getters, after which the enclosing
 * ReqEnvioLoteRPS is marshalled; the few getters let code read back selected values. The propOrder
 * list, not the order of fields in the class, decides where each element appears.
 */
package br.com.dsf.wsnfe2.tp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Each name here must match a mapped field exactly. A missing, extra or misspelled entry makes
 * JAXB refuse the class when the context is created.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpRPS", propOrder = {
    "assinatura", "inscricaoMunicipalPrestador", "razaoSocialPrestador", "tipoRPS", "serieRPS", "numeroRPS",
    "dataEmissaoRPS", "situacaoRPS", "seriePrestacao", "inscricaoMunicipalTomador", "cpfcnpjTomador",
    "razaoSocialTomador", "tipoLogradouroTomador", "logradouroTomador", "numeroEnderecoTomador",
    "complementoEnderecoTomador", "tipoBairroTomador", "bairroTomador", "cidadeTomador", "cidadeTomadorDescricao",
    "cepTomador", "emailTomador", "codigoAtividade", "aliquotaAtividade", "tipoRecolhimento", "municipioPrestacao",
    "municipioPrestacaoDescricao", "operacao", "tributacao", "valorPIS", "valorCOFINS", "valorINSS", "valorIR",
    "valorCSLL", "aliquotaPIS", "aliquotaCOFINS", "aliquotaINSS", "aliquotaIR", "aliquotaCSLL", "descricaoRPS",
    "dddPrestador", "telefonePrestador", "dddTomador", "telefoneTomador", "itens"})
public class TpRPS {

    // Assinatura holds whatever String the caller supplies; nothing in this class derives it from
    // the other fields.
    @XmlElement(name = "Assinatura")
    protected String assinatura;
    // This is kept as a String, so any leading zeros are written exactly as set.
    @XmlElement(name = "InscricaoMunicipalPrestador")
    protected String inscricaoMunicipalPrestador;
    @XmlElement(name = "RazaoSocialPrestador")
    protected String razaoSocialPrestador;
    // TipoRPS, SerieRPS, SituacaoRPS, TipoRecolhimento, Operacao and Tributacao hold Tp types from
    // this package. Each is written according to the JAXB mapping that its own type declares.
    @XmlElement(name = "TipoRPS")
    protected TpTipoRPS tipoRPS;
    @XmlElement(name = "SerieRPS")
    protected TpSerieRPS serieRPS;
    // NumeroRPS is a primitive long, so it is always written, as 0 if setNumeroRPS was never
    // called. It also reads back as 0 when the element is missing.
    @XmlElement(name = "NumeroRPS")
    protected long numeroRPS;
    // Declared with the XML Schema dateTime type. The XMLGregorianCalendar is written from the
    // fields it holds, including a time zone if one is set.
    @XmlElement(name = "DataEmissaoRPS")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataEmissaoRPS;
    @XmlElement(name = "SituacaoRPS")
    protected TpSituacaoRPS situacaoRPS;
    // A byte holds only -128 to 127, so a SeriePrestacao value must fit that range before
    // setSeriePrestacao is called. Casting a larger int wraps around; for example, 200 becomes
    // -56.
    @XmlElement(name = "SeriePrestacao")
    protected byte seriePrestacao;
    @XmlElement(name = "InscricaoMunicipalTomador")
    protected String inscricaoMunicipalTomador;
    // CPFCNPJTomador is a String, so its characters are written exactly as set, with no formatting
    // applied.
    @XmlElement(name = "CPFCNPJTomador")
    protected String cpfcnpjTomador;
    @XmlElement(name = "RazaoSocialTomador")
    protected String razaoSocialTomador;
    @XmlElement(name = "TipoLogradouroTomador")
    protected String tipoLogradouroTomador;
    @XmlElement(name = "LogradouroTomador")
    protected String logradouroTomador;
    @XmlElement(name = "NumeroEnderecoTomador")
    protected String numeroEnderecoTomador;
    @XmlElement(name = "ComplementoEnderecoTomador")
    protected String complementoEnderecoTomador;
    @XmlElement(name = "TipoBairroTomador")
    protected String tipoBairroTomador;
    @XmlElement(name = "BairroTomador")
    protected String bairroTomador;
    // CidadeTomador and MunicipioPrestacao are longs that are written even when unset, while their
    // Descricao Strings are omitted while null.
    @XmlElement(name = "CidadeTomador")
    protected long cidadeTomador;
    @XmlElement(name = "CidadeTomadorDescricao")
    protected String cidadeTomadorDescricao;
    // CEPTomador is an int, so a code beginning with 0 is written without that digit: a code whose
    // text is 0123 comes out as 123.
    @XmlElement(name = "CEPTomador")
    protected int cepTomador;
    @XmlElement(name = "EmailTomador")
    protected String emailTomador;
    @XmlElement(name = "CodigoAtividade")
    protected String codigoAtividade;
    // Each BigDecimal from AliquotaAtividade through AliquotaCSLL is written with its own scale
    // and left out while null. Nothing in this class computes any Valor from an Aliquota.
    @XmlElement(name = "AliquotaAtividade")
    protected BigDecimal aliquotaAtividade;
    @XmlElement(name = "TipoRecolhimento")
    protected TpTipoRecolhimento tipoRecolhimento;
    @XmlElement(name = "MunicipioPrestacao")
    protected long municipioPrestacao;
    @XmlElement(name = "MunicipioPrestacaoDescricao")
    protected String municipioPrestacaoDescricao;
    @XmlElement(name = "Operacao")
    protected TpOperacao operacao;
    @XmlElement(name = "Tributacao")
    protected TpTributacao tributacao;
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
    @XmlElement(name = "AliquotaPIS")
    protected BigDecimal aliquotaPIS;
    @XmlElement(name = "AliquotaCOFINS")
    protected BigDecimal aliquotaCOFINS;
    @XmlElement(name = "AliquotaINSS")
    protected BigDecimal aliquotaINSS;
    @XmlElement(name = "AliquotaIR")
    protected BigDecimal aliquotaIR;
    @XmlElement(name = "AliquotaCSLL")
    protected BigDecimal aliquotaCSLL;
    @XmlElement(name = "DescricaoRPS")
    protected String descricaoRPS;
    @XmlElement(name = "DDDPrestador")
    protected String dddPrestador;
    // Each String in this list becomes its own TelefonePrestador element, in list order, placed
    // right after DDDPrestador; an empty list writes none. TelefoneTomador works the same way
    // after DDDTomador.
    @XmlElement(name = "TelefonePrestador")
    protected List<String> telefonePrestador;
    @XmlElement(name = "DDDTomador")
    protected String dddTomador;
    @XmlElement(name = "TelefoneTomador")
    protected List<String> telefoneTomador;
    @XmlElement(name = "Itens")
    protected TpListaItens itens;
    // Id is an attribute on the element that holds this RPS rather than a child element, so it is
    // not in propOrder; a null Id leaves it out.
    @XmlAttribute(name = "Id")
    protected String id;

    public void setAssinatura(String value) {
        this.assinatura = value;
    }

    public String getInscricaoMunicipalPrestador() {
        return inscricaoMunicipalPrestador;
    }

    public void setInscricaoMunicipalPrestador(String value) {
        this.inscricaoMunicipalPrestador = value;
    }

    public void setRazaoSocialPrestador(String value) {
        this.razaoSocialPrestador = value;
    }

    public void setTipoRPS(TpTipoRPS value) {
        this.tipoRPS = value;
    }

    // The getters here return the stored values unchanged, and may return null for any object
    // field that was never set.
    public TpSerieRPS getSerieRPS() {
        return serieRPS;
    }

    public void setSerieRPS(TpSerieRPS value) {
        this.serieRPS = value;
    }

    public long getNumeroRPS() {
        return numeroRPS;
    }

    public void setNumeroRPS(long value) {
        this.numeroRPS = value;
    }

    // Returns the stored calendar object itself, so changing that object afterwards changes what
    // this RPS marshals.
    public XMLGregorianCalendar getDataEmissaoRPS() {
        return dataEmissaoRPS;
    }

    public void setDataEmissaoRPS(XMLGregorianCalendar value) {
        this.dataEmissaoRPS = value;
    }

    public TpSituacaoRPS getSituacaoRPS() {
        return situacaoRPS;
    }

    public void setSituacaoRPS(TpSituacaoRPS value) {
        this.situacaoRPS = value;
    }

    public void setSeriePrestacao(byte value) {
        this.seriePrestacao = value;
    }

    public void setInscricaoMunicipalTomador(String value) {
        this.inscricaoMunicipalTomador = value;
    }

    public String getCPFCNPJTomador() {
        return cpfcnpjTomador;
    }

    public void setCPFCNPJTomador(String value) {
        this.cpfcnpjTomador = value;
    }

    public void setRazaoSocialTomador(String value) {
        this.razaoSocialTomador = value;
    }

    public void setTipoLogradouroTomador(String value) {
        this.tipoLogradouroTomador = value;
    }

    public void setLogradouroTomador(String value) {
        this.logradouroTomador = value;
    }

    public void setNumeroEnderecoTomador(String value) {
        this.numeroEnderecoTomador = value;
    }

    public void setComplementoEnderecoTomador(String value) {
        this.complementoEnderecoTomador = value;
    }

    public void setTipoBairroTomador(String value) {
        this.tipoBairroTomador = value;
    }

    public void setBairroTomador(String value) {
        this.bairroTomador = value;
    }

    public void setCidadeTomador(long value) {
        this.cidadeTomador = value;
    }

    public void setCidadeTomadorDescricao(String value) {
        this.cidadeTomadorDescricao = value;
    }

    public void setCEPTomador(int value) {
        this.cepTomador = value;
    }

    public void setEmailTomador(String value) {
        this.emailTomador = value;
    }

    public String getCodigoAtividade() {
        return codigoAtividade;
    }

    public void setCodigoAtividade(String value) {
        this.codigoAtividade = value;
    }

    public void setAliquotaAtividade(BigDecimal value) {
        this.aliquotaAtividade = value;
    }

    public TpTipoRecolhimento getTipoRecolhimento() {
        return tipoRecolhimento;
    }

    public void setTipoRecolhimento(TpTipoRecolhimento value) {
        this.tipoRecolhimento = value;
    }

    public void setMunicipioPrestacao(long value) {
        this.municipioPrestacao = value;
    }

    public void setMunicipioPrestacaoDescricao(String value) {
        this.municipioPrestacaoDescricao = value;
    }

    public void setOperacao(TpOperacao value) {
        this.operacao = value;
    }

    public TpTributacao getTributacao() {
        return tributacao;
    }

    public void setTributacao(TpTributacao value) {
        this.tributacao = value;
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

    public void setAliquotaPIS(BigDecimal value) {
        this.aliquotaPIS = value;
    }

    public void setAliquotaCOFINS(BigDecimal value) {
        this.aliquotaCOFINS = value;
    }

    public void setAliquotaINSS(BigDecimal value) {
        this.aliquotaINSS = value;
    }

    public void setAliquotaIR(BigDecimal value) {
        this.aliquotaIR = value;
    }

    public void setAliquotaCSLL(BigDecimal value) {
        this.aliquotaCSLL = value;
    }

    public String getDescricaoRPS() {
        return descricaoRPS;
    }

    public void setDescricaoRPS(String value) {
        this.descricaoRPS = value;
    }

    public void setDDDPrestador(String value) {
        this.dddPrestador = value;
    }

    // Returns the live list. Adding to it is how TelefonePrestador values are filled, since this
    // class has no setter for them.
    public List<String> getTelefonePrestador() {
        if (telefonePrestador == null) {
            telefonePrestador = new ArrayList<>();
        }
        return telefonePrestador;
    }

    public void setDDDTomador(String value) {
        this.dddTomador = value;
    }

    public List<String> getTelefoneTomador() {
        if (telefoneTomador == null) {
            telefoneTomador = new ArrayList<>();
        }
        return telefoneTomador;
    }

    // Creates the TpListaItens lazily; callers add items through getItens().getItem(). Once
    // created, the wrapper is marshalled as an Itens element even when its list is empty.
    public TpListaItens getItens() {
        if (itens == null) {
            itens = new TpListaItens();
        }
        return itens;
    }

    public void setId(String value) {
        this.id = value;
    }
}
