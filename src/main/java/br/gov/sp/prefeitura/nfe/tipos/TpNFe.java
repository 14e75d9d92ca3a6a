/*
 * Holds one NFe record as a JAXB-bound object: an unmarshaller fills the fields from an XML
 * element of type tpNFe, and a marshaller writes them back out in the fixed order given by
 * propOrder. Because access is by field, JAXB reads and writes the protected fields directly and
 * never calls the getters or setters, which serve only application code. Those accessors store and
 * return references exactly as given, with no copying, checks or defaults. Callers therefore share
 * any mutable object they pass in or get back, such as the signature array.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * propOrder lists Java field names, not XML element names, and fixes the sequence of child
 * elements on output. Every mapped field must appear here exactly once, so renaming, adding or
 * removing a field without updating this list makes JAXBContext creation fail with an
 * IllegalAnnotationsException.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpNFe", propOrder = {
        "assinatura",
        "chaveNFe",
        "dataEmissaoNFe",
        "numeroLote",
        "chaveRPS",
        "tipoRPS",
        "dataEmissaoRPS",
        "cpfcnpjPrestador",
        "razaoSocialPrestador",
        "enderecoPrestador",
        "emailPrestador",
        "statusNFe",
        "dataCancelamento",
        "tributacaoNFe",
        "opcaoSimples",
        "numeroGuia",
        "dataQuitacaoGuia",
        "valorServicos",
        "valorDeducoes",
        "valorPIS",
        "valorCOFINS",
        "valorINSS",
        "valorIR",
        "valorCSLL",
        "codigoServico",
        "aliquotaServicos",
        "valorISS",
        "valorCredito",
        "issRetido",
        "cpfcnpjTomador",
        "inscricaoMunicipalTomador",
        "inscricaoEstadualTomador",
        "razaoSocialTomador",
        "enderecoTomador",
        "emailTomador",
        "discriminacao"
})
public class TpNFe
{

    // A byte array maps to xs:base64Binary by default, so the signature bytes are Base64-encoded
    // in the XML text. The array reference is shared with whoever called the setter, so changing
    // its contents afterwards changes what gets marshalled.
    @XmlElement(name = "Assinatura")
    protected byte[] assinatura;
    // required = true marks the element as mandatory in a schema generated from this class. JAXB
    // does not enforce it while marshalling unless a schema is attached for validation; a null
    // field is simply left out of the output.
    @XmlElement(name = "ChaveNFe", required = true)
    protected TpChaveNFe chaveNFe;
    // The dateTime schema type makes JAXB print this calendar with both its date and its time
    // parts.
    @XmlElement(name = "DataEmissaoNFe", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataEmissaoNFe;
    // Wrapper types such as Long and BigDecimal can hold null, which JAXB treats as an absent
    // element both when reading and when writing.
    @XmlElement(name = "NumeroLote")
    protected Long numeroLote;
    @XmlElement(name = "ChaveRPS")
    protected TpChaveRPS chaveRPS;
    @XmlElement(name = "TipoRPS")
    protected TpTipoRPS tipoRPS;
    // The date schema type makes JAXB write only the year, month and day of the calendar, even if
    // time fields are set.
    @XmlElement(name = "DataEmissaoRPS")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dataEmissaoRPS;
    @XmlElement(name = "CPFCNPJPrestador", required = true)
    protected TpCPFCNPJ cpfcnpjPrestador;
    @XmlElement(name = "RazaoSocialPrestador", required = true)
    protected String razaoSocialPrestador;
    @XmlElement(name = "EnderecoPrestador", required = true)
    protected TpEndereco enderecoPrestador;
    @XmlElement(name = "EmailPrestador")
    protected String emailPrestador;
    @XmlElement(name = "StatusNFe", required = true)
    protected TpStatusNFe statusNFe;
    @XmlElement(name = "DataCancelamento")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataCancelamento;
    @XmlElement(name = "TributacaoNFe", required = true)
    protected TpTributacaoNFe tributacaoNFe;
    @XmlElement(name = "OpcaoSimples", required = true)
    protected String opcaoSimples;
    @XmlElement(name = "NumeroGuia")
    protected Long numeroGuia;
    // Like DataEmissaoRPS, this is date-only on output.
    @XmlElement(name = "DataQuitacaoGuia")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dataQuitacaoGuia;
    @XmlElement(name = "ValorServicos", required = true)
    protected BigDecimal valorServicos;
    @XmlElement(name = "ValorDeducoes")
    protected BigDecimal valorDeducoes;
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
    // Primitive int: it can never be null, so the element is always written. When the element is
    // missing on input, the field stays at 0.
    @XmlElement(name = "CodigoServico")
    protected int codigoServico;
    @XmlElement(name = "AliquotaServicos", required = true)
    protected BigDecimal aliquotaServicos;
    @XmlElement(name = "ValorISS", required = true)
    protected BigDecimal valorISS;
    @XmlElement(name = "ValorCredito", required = true)
    protected BigDecimal valorCredito;
    // Primitive like codigoServico: always marshalled, and it defaults to false when the ISSRetido
    // element is absent on input.
    @XmlElement(name = "ISSRetido")
    protected boolean issRetido;
    @XmlElement(name = "CPFCNPJTomador")
    protected TpCPFCNPJ cpfcnpjTomador;
    @XmlElement(name = "InscricaoMunicipalTomador")
    protected Long inscricaoMunicipalTomador;
    @XmlElement(name = "InscricaoEstadualTomador")
    protected Long inscricaoEstadualTomador;
    @XmlElement(name = "RazaoSocialTomador")
    protected String razaoSocialTomador;
    @XmlElement(name = "EnderecoTomador")
    protected TpEndereco enderecoTomador;
    @XmlElement(name = "EmailTomador")
    protected String emailTomador;
    // This is the last name in propOrder, so it is always the final child element written.
    @XmlElement(name = "Discriminacao", required = true)
    protected String discriminacao;

    // Returns the stored array itself, not a copy, so changes made by the caller alter this
    // object.
    public byte[] getAssinatura()
    {
        return assinatura;
    }

    // Keeps the caller's array reference without copying; later edits to that array show up here
    // and in marshalled output.
    public void setAssinatura(byte[] value)
    {
        this.assinatura = value;
    }

    public TpChaveNFe getChaveNFe()
    {
        return chaveNFe;
    }

    public void setChaveNFe(TpChaveNFe value)
    {
        this.chaveNFe = value;
    }

    public XMLGregorianCalendar getDataEmissaoNFe()
    {
        return dataEmissaoNFe;
    }

    public void setDataEmissaoNFe(XMLGregorianCalendar value)
    {
        this.dataEmissaoNFe = value;
    }

    public Long getNumeroLote()
    {
        return numeroLote;
    }

    public void setNumeroLote(Long value)
    {
        this.numeroLote = value;
    }

    public TpChaveRPS getChaveRPS()
    {
        return chaveRPS;
    }

    public void setChaveRPS(TpChaveRPS value)
    {
        this.chaveRPS = value;
    }

    public TpTipoRPS getTipoRPS()
    {
        return tipoRPS;
    }

    public void setTipoRPS(TpTipoRPS value)
    {
        this.tipoRPS = value;
    }

    public XMLGregorianCalendar getDataEmissaoRPS()
    {
        return dataEmissaoRPS;
    }

    public void setDataEmissaoRPS(XMLGregorianCalendar value)
    {
        this.dataEmissaoRPS = value;
    }

    public TpCPFCNPJ getCPFCNPJPrestador()
    {
        return cpfcnpjPrestador;
    }

    public void setCPFCNPJPrestador(TpCPFCNPJ value)
    {
        this.cpfcnpjPrestador = value;
    }

    public String getRazaoSocialPrestador()
    {
        return razaoSocialPrestador;
    }

    public void setRazaoSocialPrestador(String value)
    {
        this.razaoSocialPrestador = value;
    }

    public TpEndereco getEnderecoPrestador()
    {
        return enderecoPrestador;
    }

    public void setEnderecoPrestador(TpEndereco value)
    {
        this.enderecoPrestador = value;
    }

    public String getEmailPrestador()
    {
        return emailPrestador;
    }

    public void setEmailPrestador(String value)
    {
        this.emailPrestador = value;
    }

    public TpStatusNFe getStatusNFe()
    {
        return statusNFe;
    }

    public void setStatusNFe(TpStatusNFe value)
    {
        this.statusNFe = value;
    }

    public XMLGregorianCalendar getDataCancelamento()
    {
        return dataCancelamento;
    }

    public void setDataCancelamento(XMLGregorianCalendar value)
    {
        this.dataCancelamento = value;
    }

    public TpTributacaoNFe getTributacaoNFe()
    {
        return tributacaoNFe;
    }

    public void setTributacaoNFe(TpTributacaoNFe value)
    {
        this.tributacaoNFe = value;
    }

    public String getOpcaoSimples()
    {
        return opcaoSimples;
    }

    public void setOpcaoSimples(String value)
    {
        this.opcaoSimples = value;
    }

    public Long getNumeroGuia()
    {
        return numeroGuia;
    }

    public void setNumeroGuia(Long value)
    {
        this.numeroGuia = value;
    }

    public XMLGregorianCalendar getDataQuitacaoGuia()
    {
        return dataQuitacaoGuia;
    }

    public void setDataQuitacaoGuia(XMLGregorianCalendar value)
    {
        this.dataQuitacaoGuia = value;
    }

    public BigDecimal getValorServicos()
    {
        return valorServicos;
    }

    // The BigDecimal is stored with its scale, and JAXB prints it in plain form, so 10.5 marshals
    // as "10.5" while 10.50 marshals as "10.50".
    public void setValorServicos(BigDecimal value)
    {
        this.valorServicos = value;
    }

    public BigDecimal getValorDeducoes()
    {
        return valorDeducoes;
    }

    public void setValorDeducoes(BigDecimal value)
    {
        this.valorDeducoes = value;
    }

    public BigDecimal getValorPIS()
    {
        return valorPIS;
    }

    public void setValorPIS(BigDecimal value)
    {
        this.valorPIS = value;
    }

    public BigDecimal getValorCOFINS()
    {
        return valorCOFINS;
    }

    public void setValorCOFINS(BigDecimal value)
    {
        this.valorCOFINS = value;
    }

    public BigDecimal getValorINSS()
    {
        return valorINSS;
    }

    public void setValorINSS(BigDecimal value)
    {
        this.valorINSS = value;
    }

    public BigDecimal getValorIR()
    {
        return valorIR;
    }

    public void setValorIR(BigDecimal value)
    {
        this.valorIR = value;
    }

    public BigDecimal getValorCSLL()
    {
        return valorCSLL;
    }

    public void setValorCSLL(BigDecimal value)
    {
        this.valorCSLL = value;
    }

    // Returns 0 both when the XML carried 0 and when it had no CodigoServico element, since the
    // primitive field cannot record absence.
    public int getCodigoServico()
    {
        return codigoServico;
    }

    public void setCodigoServico(int value)
    {
        this.codigoServico = value;
    }

    public BigDecimal getAliquotaServicos()
    {
        return aliquotaServicos;
    }

    public void setAliquotaServicos(BigDecimal value)
    {
        this.aliquotaServicos = value;
    }

    public BigDecimal getValorISS()
    {
        return valorISS;
    }

    public void setValorISS(BigDecimal value)
    {
        this.valorISS = value;
    }

    public BigDecimal getValorCredito()
    {
        return valorCredito;
    }

    public void setValorCredito(BigDecimal value)
    {
        this.valorCredito = value;
    }

    // The result is false both for an explicit false and for a missing ISSRetido element, because
    // the field is a primitive boolean.
    public boolean isISSRetido()
    {
        return issRetido;
    }

    public void setISSRetido(boolean value)
    {
        this.issRetido = value;
    }

    public TpCPFCNPJ getCPFCNPJTomador()
    {
        return cpfcnpjTomador;
    }

    public void setCPFCNPJTomador(TpCPFCNPJ value)
    {
        this.cpfcnpjTomador = value;
    }

    public Long getInscricaoMunicipalTomador()
    {
        return inscricaoMunicipalTomador;
    }

    public void setInscricaoMunicipalTomador(Long value)
    {
        this.inscricaoMunicipalTomador = value;
    }

    public Long getInscricaoEstadualTomador()
    {
        return inscricaoEstadualTomador;
    }

    public void setInscricaoEstadualTomador(Long value)
    {
        this.inscricaoEstadualTomador = value;
    }

    public String getRazaoSocialTomador()
    {
        return razaoSocialTomador;
    }

    public void setRazaoSocialTomador(String value)
    {
        this.razaoSocialTomador = value;
    }

    public TpEndereco getEnderecoTomador()
    {
        return enderecoTomador;
    }

    public void setEnderecoTomador(TpEndereco value)
    {
        this.enderecoTomador = value;
    }

    public String getEmailTomador()
    {
        return emailTomador;
    }

    public void setEmailTomador(String value)
    {
        this.emailTomador = value;
    }

    // Returns null for an object built in code whose discriminacao was never set, because no
    // default is assigned anywhere in the class.
    public String getDiscriminacao()
    {
        return discriminacao;
    }

    public void setDiscriminacao(String value)
    {
        this.discriminacao = value;
    }

}
