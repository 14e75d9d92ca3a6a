/*
 * Binds the RetornoConsultaNFSeRPS reply: a Cabecalho with a boolean transacao, then optional
 * Alertas and Erros. These are read back through plain getters after unmarshalling.
 */
package br.com.dsf.wsnfe2.lote;

import br.com.dsf.wsnfe2.tp.TpListaAlertas;
import br.com.dsf.wsnfe2.tp.TpListaErros;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cabecalho", "alertas", "erros"})
@XmlRootElement(name = "RetornoConsultaNFSeRPS")
public class RetornoConsultaNFSeRPS {

    @XmlElement(name = "Cabecalho", required = true)
    protected Cabecalho cabecalho;
    @XmlElement(name = "Alertas")
    protected TpListaAlertas alertas;
    @XmlElement(name = "Erros")
    protected TpListaErros erros;

    public Cabecalho getCabecalho() {
        return cabecalho;
    }

    // Unlike the sibling reply classes, these getters do not create the wrappers. They return null
    // when the reply had no such element, so callers must check.
    public TpListaAlertas getAlertas() {
        return alertas;
    }

    public TpListaErros getErros() {
        return erros;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"transacao"})
    public static class Cabecalho {

        // Bound to an element named transacao. If the element is absent after unmarshalling, the
        // primitive stays false.
        protected boolean transacao;

        public boolean isTransacao() {
            return transacao;
        }
    }
}
