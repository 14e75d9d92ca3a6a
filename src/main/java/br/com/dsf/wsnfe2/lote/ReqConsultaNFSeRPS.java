/*
 * Binds the ReqConsultaNFSeRPS root element as Cabecalho, Lote and an optional Signature, in that
 * order. Callers set the Cabecalho and fill the Lote reached through getLote, which creates it on
 * first use and returns that same object on later calls.
 */
package br.com.dsf.wsnfe2.lote;

import br.com.dsf.wsnfe2.tp.TpLoteConsultaNFSe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cabecalho", "lote", "signature"})
@XmlRootElement(name = "ReqConsultaNFSeRPS")
public class ReqConsultaNFSeRPS {

    @XmlElement(name = "Cabecalho", required = true)
    protected Cabecalho cabecalho;
    @XmlElement(name = "Lote", required = true)
    protected TpLoteConsultaNFSe lote;
    // Signature is the only child placed in the W3C XML Signature namespace; the other children
    // follow the package schema settings.
    @XmlElement(name = "Signature", namespace = "http://www.w3.org/2000/09/xmldsig#")
    protected SignatureType signature;

    public void setCabecalho(Cabecalho value) {
        this.cabecalho = value;
    }

    // There is no setter, so a query is built by changing the returned object, which is marshalled
    // even if left empty once this has been called.
    public TpLoteConsultaNFSe getLote() {
        if (lote == null) {
            lote = new TpLoteConsultaNFSe();
        }
        return lote;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"codCidade", "cpfcnpjRemetente", "transacao", "versao"})
    public static class Cabecalho {

        @XmlElement(name = "CodCidade")
        protected long codCidade;
        @XmlElement(name = "CPFCNPJRemetente", required = true)
        protected String cpfcnpjRemetente;
        // With no XmlElement name this binds to an element named transacao, in lowercase. Being a
        // Boolean wrapper, it is omitted when null rather than written as false.
        protected Boolean transacao;
        @XmlElement(name = "Versao")
        protected long versao;

        public void setCodCidade(long value) {
            this.codCidade = value;
        }

        public void setCPFCNPJRemetente(String value) {
            this.cpfcnpjRemetente = value;
        }

        public void setTransacao(Boolean value) {
            this.transacao = value;
        }

        public void setVersao(long value) {
            this.versao = value;
        }
    }
}
