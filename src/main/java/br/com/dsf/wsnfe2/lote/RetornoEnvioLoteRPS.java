/*
 * Binds the RetornoEnvioLoteRPS reply: a Cabecalho with NumeroLote, optional Alertas and Erros,
 * and a ChavesNFSeRPS list of TpChaveNFeRPS entries, in that order. The list getters create an
 * empty wrapper on first call, so callers can walk getChavesNFSeRPS().getChaveNFSeRPS() without
 * null checks.
 */
package br.com.dsf.wsnfe2.lote;

import br.com.dsf.wsnfe2.tp.TpListaAlertas;
import br.com.dsf.wsnfe2.tp.TpListaErros;
import br.com.dsf.wsnfe2.tp.TpListaNFSeRPS;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cabecalho", "alertas", "erros", "chavesNFSeRPS"})
@XmlRootElement(name = "RetornoEnvioLoteRPS")
public class RetornoEnvioLoteRPS {

    @XmlElement(name = "Cabecalho", required = true)
    protected Cabecalho cabecalho;
    @XmlElement(name = "Alertas")
    protected TpListaAlertas alertas;
    @XmlElement(name = "Erros")
    protected TpListaErros erros;
    @XmlElement(name = "ChavesNFSeRPS")
    protected TpListaNFSeRPS chavesNFSeRPS;

    // Returns null if the reply lacked a Cabecalho. It is the only getter in this class that is
    // not lazily filled.
    public Cabecalho getCabecalho() {
        return cabecalho;
    }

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

    public TpListaNFSeRPS getChavesNFSeRPS() {
        if (chavesNFSeRPS == null) {
            chavesNFSeRPS = new TpListaNFSeRPS();
        }
        return chavesNFSeRPS;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"numeroLote"})
    public static class Cabecalho {

        @XmlElement(name = "NumeroLote")
        protected long numeroLote;

        // Reads 0 when the NumeroLote element was missing, since a primitive long cannot represent
        // an absent value.
        public long getNumeroLote() {
            return numeroLote;
        }
    }
}
