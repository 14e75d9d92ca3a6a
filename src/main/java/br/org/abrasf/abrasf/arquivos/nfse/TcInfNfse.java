/*
 * JAXB binds the fields directly, in the order number, verification code, issue date-time, RPS
 * identification and RPS date. DataEmissao is declared as xs:dateTime and DataEmissaoRps as
 * xs:date. String, BigInteger and calendar fields left null are omitted from the output.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcInfNfse", propOrder = {"numero", "codigoVerificacao", "dataEmissao", "identificacaoRps", "dataEmissaoRps"})
public class TcInfNfse {

    @XmlElement(name = "Numero")
    protected BigInteger numero;
    @XmlElement(name = "CodigoVerificacao")
    protected String codigoVerificacao;
    @XmlElement(name = "DataEmissao")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataEmissao;
    @XmlElement(name = "IdentificacaoRps")
    protected TcIdentificacaoRps identificacaoRps;
    @XmlElement(name = "DataEmissaoRps")
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar dataEmissaoRps;

    public BigInteger getNumero() {
        return numero;
    }

    public void setNumero(BigInteger value) {
        this.numero = value;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String value) {
        this.codigoVerificacao = value;
    }

    public XMLGregorianCalendar getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(XMLGregorianCalendar value) {
        this.dataEmissao = value;
    }

    // Creates and keeps an empty TcIdentificacaoRps on first read, so this never returns null.
    // After it has run, marshalling emits IdentificacaoRps even if nothing was set, holding at
    // least Tipo 0 from that primitive field.
    public TcIdentificacaoRps getIdentificacaoRps() {
        if (identificacaoRps == null) {
            identificacaoRps = new TcIdentificacaoRps();
        }
        return identificacaoRps;
    }

    public void setIdentificacaoRps(TcIdentificacaoRps value) {
        this.identificacaoRps = value;
    }

    public XMLGregorianCalendar getDataEmissaoRps() {
        return dataEmissaoRps;
    }

    public void setDataEmissaoRps(XMLGregorianCalendar value) {
        this.dataEmissaoRps = value;
    }
}
