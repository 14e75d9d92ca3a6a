/*
 * Binds the RetornoCancelamentoNFSe reply: a Cabecalho holding a boolean Sucesso, followed by
 * optional Alertas and Erros. It is filled by unmarshalling a reply and then inspected through its
 * getters.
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
@XmlRootElement(name = "RetornoCancelamentoNFSe")
public class RetornoCancelamentoNFSe {

    @XmlElement(name = "Cabecalho", required = true)
    protected Cabecalho cabecalho;
    @XmlElement(name = "Alertas")
    protected TpListaAlertas alertas;
    @XmlElement(name = "Erros")
    protected TpListaErros erros;

    public Cabecalho getCabecalho() {
        return cabecalho;
    }

    // Creates an empty TpListaAlertas when the reply had none, so callers can iterate without a
    // null check. As a side effect, the field is no longer null and would be written as an empty
    // Alertas element if this object were marshalled; getErros behaves the same way.
    public TpListaAlertas getAlertas() {
        if (alertas == null) {
            alertas = new TpListaAlertas();
        }
        return alertas;
    }

    public TpListaErros getErros() {
        if (erros == null) {
            erros = new TpListaErros();
        }
        return erros;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"sucesso"})
    public static class Cabecalho {

        @XmlElement(name = "Sucesso")
        protected boolean sucesso;

        public boolean isSucesso() {
            return sucesso;
        }
    }
}
