/*
 * Binds tpConsultaNFSe as NumeroNFe, CodigoVerificacao and NumeroRPS, in that order, exposed only
 * through getters for reading unmarshalled data.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpConsultaNFSe", propOrder = {"numeroNFe", "codigoVerificacao", "numeroRPS"})
public class TpConsultaNFSe {

    @XmlElement(name = "NumeroNFe")
    protected long numeroNFe;
    // The String is null when the element is missing, whereas the two long fields default to 0, so
    // a real 0 cannot be told apart from an absent element.
    @XmlElement(name = "CodigoVerificacao")
    protected String codigoVerificacao;
    @XmlElement(name = "NumeroRPS")
    protected long numeroRPS;

    public long getNumeroNFe() {
        return numeroNFe;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public long getNumeroRPS() {
        return numeroRPS;
    }
}
