/*
 * Binds tpNotaCancelamentoNFSe, one Nota of a TpLoteCancelamentoNFSe. Its elements are written in
 * propOrder sequence after callers fill them through setters.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpNotaCancelamentoNFSe", propOrder = {"inscricaoMunicipalPrestador", "numeroNota", "codigoVerificacao", "motivoCancelamento"})
public class TpNotaCancelamentoNFSe {

    // InscricaoMunicipalPrestador is a long here, unlike the String of the same name in TpRPS.
    // Leading zeros are therefore lost, and the element is written as 0 when unset.
    @XmlElement(name = "InscricaoMunicipalPrestador")
    protected long inscricaoMunicipalPrestador;
    @XmlElement(name = "NumeroNota")
    protected long numeroNota;
    @XmlElement(name = "CodigoVerificacao")
    protected String codigoVerificacao;
    @XmlElement(name = "MotivoCancelamento")
    protected String motivoCancelamento;

    public void setInscricaoMunicipalPrestador(long value) {
        this.inscricaoMunicipalPrestador = value;
    }

    public void setNumeroNota(long value) {
        this.numeroNota = value;
    }

    public void setCodigoVerificacao(String value) {
        this.codigoVerificacao = value;
    }

    public void setMotivoCancelamento(String value) {
        this.motivoCancelamento = value;
    }
}
