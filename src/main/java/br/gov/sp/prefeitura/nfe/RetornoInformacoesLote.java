/*
 * Maps the RetornoInformacoesLote XML root element to Java objects with JAXB: a required header
 * comes first, followed by any number of Alerta and then Erro events, in that order. JAXB fills
 * the fields directly when reading XML. Callers add events by changing the lists returned by the
 * getters, because the lists have no setters.
 */
package br.gov.sp.prefeitura.nfe;

import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.nfe.tipos.TpInformacoesLote;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access, JAXB reads and writes the fields themselves, so the lazy list creation in the
 * getters is not needed for binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "cabecalho",
    "alerta",
    "erro"
})
@XmlRootElement(name = "RetornoInformacoesLote")
public class RetornoInformacoesLote {

    // The required flag is schema metadata only: getCabecalho still returns null until a header is
    // set or read from XML.
    @XmlElement(name = "Cabecalho", required = true)
    protected RetornoInformacoesLote.Cabecalho cabecalho;

    @XmlElement(name = "Alerta")
    protected List<TpEvento> alerta;
    @XmlElement(name = "Erro")
    protected List<TpEvento> erro;

    public RetornoInformacoesLote.Cabecalho getCabecalho() {
        return cabecalho;
    }

    public void setCabecalho(RetornoInformacoesLote.Cabecalho value) {
        this.cabecalho = value;
    }

    // Creates the list on first use, so the result is never null. The returned list is the live
    // field, and whatever it holds when the object is marshalled becomes the Alerta elements.
    public List<TpEvento> getAlerta() {
        if (alerta == null) {
            alerta = new ArrayList<TpEvento>();
        }
        return this.alerta;
    }

    // Works like getAlerta: it returns the live, non-null list behind the Erro elements.
    public List<TpEvento> getErro() {
        if (erro == null) {
            erro = new ArrayList<TpEvento>();
        }
        return this.erro;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "sucesso",
        "informacoesLote"
    })
    public static class Cabecalho {

        // Because this is a primitive, a missing Sucesso element reads as false and can't be told
        // apart from an explicit false.
        @XmlElement(name = "Sucesso")
        protected boolean sucesso;
        @XmlElement(name = "InformacoesLote")
        protected TpInformacoesLote informacoesLote;
        // Versao is written as an attribute of the header, not as a child element. As a primitive
        // long it is 0 until set.
        @XmlAttribute(name = "Versao", required = true)
        protected long versao;

        public boolean isSucesso() {
            return sucesso;
        }

        public void setSucesso(boolean value) {
            this.sucesso = value;
        }

        public TpInformacoesLote getInformacoesLote() {
            return informacoesLote;
        }

        public void setInformacoesLote(TpInformacoesLote value) {
            this.informacoesLote = value;
        }

        public long getVersao() {
            return versao;
        }

        public void setVersao(long value) {
            this.versao = value;
        }

    }

}
