/*
 * Maps the tpChaveNFe key, made of the provider's inscription, the NFe number and a verification
 * code, written in that order. The two numeric parts are primitive longs, so they are always
 * marshalled and appear as 0 when never set. Only CodigoVerificacao can be left out, by leaving it
 * null.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpChaveNFe", propOrder = {
    "inscricaoPrestador",
    "numeroNFe",
    "codigoVerificacao"
})
public class TpChaveNFe {

    // The XML text must fit in a long, so values range from -9223372036854775808 to
    // 9223372036854775807.
    @XmlElement(name = "InscricaoPrestador")
    protected long inscricaoPrestador;
    @XmlElement(name = "NumeroNFe")
    protected long numeroNFe;
    @XmlElement(name = "CodigoVerificacao")
    protected String codigoVerificacao;

    public long getInscricaoPrestador() {
        return inscricaoPrestador;
    }

    public void setInscricaoPrestador(long value) {
        this.inscricaoPrestador = value;
    }

    public long getNumeroNFe() {
        return numeroNFe;
    }

    public void setNumeroNFe(long value) {
        this.numeroNFe = value;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String value) {
        this.codigoVerificacao = value;
    }

}
