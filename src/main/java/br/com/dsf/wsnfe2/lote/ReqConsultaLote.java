/*
 * Binds the ReqConsultaLote root element, which carries only a Cabecalho child. Callers fill a
 * Cabecalho through its setters, attach it with setCabecalho and hand this object to a JAXB
 * marshaller.
 */
package br.com.dsf.wsnfe2.lote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, so the setters matter only to Java
 * callers. Every mapped field must also be listed in propOrder, or creating the context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cabecalho"})
@XmlRootElement(name = "ReqConsultaLote")
public class ReqConsultaLote {

    @XmlElement(name = "Cabecalho", required = true)
    protected Cabecalho cabecalho;

    public Cabecalho getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(Cabecalho value) {
        this.cabecalho = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"codCidade", "cpfcnpjRemetente", "versao", "numeroLote"})
    public static class Cabecalho {

        // The primitive long fields are always written, as 0 when their setter was never called,
        // whereas the String is left out while null.
        @XmlElement(name = "CodCidade")
        protected long codCidade;
        @XmlElement(name = "CPFCNPJRemetente", required = true)
        protected String cpfcnpjRemetente;
        @XmlElement(name = "Versao")
        protected long versao;
        @XmlElement(name = "NumeroLote")
        protected long numeroLote;

        public void setCodCidade(long value) {
            this.codCidade = value;
        }

        public void setCPFCNPJRemetente(String value) {
            this.cpfcnpjRemetente = value;
        }

        public void setVersao(long value) {
            this.versao = value;
        }

        public void setNumeroLote(long value) {
            this.numeroLote = value;
        }
    }
}
