/*
 * Binds the ReqEnvioLoteRPS root element: a Cabecalho of counts, totals and dates, a TpLote
 * holding the RPS entries, and an optional Signature, emitted in that order. A caller fills a
 * Cabecalho through its setters, builds a TpLote, attaches both with setCabecalho and setLote,
 * then marshals this object. Unmarshalling reverses the path, and the getters expose the parsed
 * parts.
 */
package br.com.dsf.wsnfe2.lote;

import br.com.dsf.wsnfe2.tp.TpLote;
import br.com.dsf.wsnfe2.tp.TpMetodoEnvio;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.w3._2000._09.xmldsig.SignatureType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cabecalho", "lote", "signature"})
@XmlRootElement(name = "ReqEnvioLoteRPS")
public class ReqEnvioLoteRPS {

    @XmlElement(name = "Cabecalho", required = true)
    protected Cabecalho cabecalho;
    @XmlElement(name = "Lote", required = true)
    protected TpLote lote;
    // Signature is written in the W3C XML Signature namespace and, being last in propOrder, comes
    // after Lote.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected SignatureType signature;

    public Cabecalho getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(Cabecalho value) {
        this.cabecalho = value;
    }

    // Returns null until setLote is called or a document containing Lote is unmarshalled. Unlike
    // the lazy getters in the sibling classes, it never creates a TpLote itself.
    public TpLote getLote() {
        return lote;
    }

    public void setLote(TpLote value) {
        this.lote = value;
    }

    // propOrder fixes the element sequence. A new field must be added here as well, or JAXB
    // rejects the class when the context is built.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"codCidade", "cpfcnpjRemetente", "razaoSocialRemetente", "transacao", "dtInicio", "dtFim",
        "qtdRPS", "valorTotalServicos", "valorTotalDeducoes", "versao", "metodoEnvio"})
    public static class Cabecalho {

        @XmlElement(name = "CodCidade")
        protected long codCidade;
        @XmlElement(name = "CPFCNPJRemetente", required = true)
        protected String cpfcnpjRemetente;
        @XmlElement(name = "RazaoSocialRemetente", required = true)
        protected String razaoSocialRemetente;
        // There is no XmlElement, so the element name is the field name transacao. A null Boolean
        // leaves the element out entirely.
        protected Boolean transacao;
        // Without a name attribute, these two bind to elements named dtInicio and dtFim. They are
        // declared with the XML Schema date type.
        @XmlElement(required = true)
        @XmlSchemaType(name = "date")
        protected XMLGregorianCalendar dtInicio;
        @XmlElement(required = true)
        @XmlSchemaType(name = "date")
        protected XMLGregorianCalendar dtFim;
        // QtdRPS, Versao and CodCidade are primitives, so they are always written, as 0 when no
        // setter was called. The BigDecimal totals, by contrast, are dropped while null and
        // otherwise written with their own scale.
        @XmlElement(name = "QtdRPS")
        protected int qtdRPS;
        @XmlElement(name = "ValorTotalServicos", required = true)
        protected BigDecimal valorTotalServicos;
        @XmlElement(name = "ValorTotalDeducoes", required = true)
        protected BigDecimal valorTotalDeducoes;
        @XmlElement(name = "Versao")
        protected long versao;
        @XmlElement(name = "MetodoEnvio")
        protected TpMetodoEnvio metodoEnvio;

        public void setCodCidade(long value) {
            this.codCidade = value;
        }

        public void setCPFCNPJRemetente(String value) {
            this.cpfcnpjRemetente = value;
        }

        public void setRazaoSocialRemetente(String value) {
            this.razaoSocialRemetente = value;
        }

        public void setTransacao(Boolean value) {
            this.transacao = value;
        }

        public void setDtInicio(XMLGregorianCalendar value) {
            this.dtInicio = value;
        }

        public void setDtFim(XMLGregorianCalendar value) {
            this.dtFim = value;
        }

        public void setQtdRPS(int value) {
            this.qtdRPS = value;
        }

        public void setValorTotalServicos(BigDecimal value) {
            this.valorTotalServicos = value;
        }

        public void setValorTotalDeducoes(BigDecimal value) {
            this.valorTotalDeducoes = value;
        }

        public void setVersao(long value) {
            this.versao = value;
        }

        public void setMetodoEnvio(TpMetodoEnvio value) {
            this.metodoEnvio = value;
        }
    }
}
