/*
 * Maps the tpChaveRPS key: the provider's inscription, the RPS series and the RPS number, written
 * in that order. The numeric parts are primitive longs that marshal as 0 when unset. The series is
 * a string that is left out when null.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpChaveRPS", propOrder = {
    "inscricaoPrestador",
    "serieRPS",
    "numeroRPS"
})
public class TpChaveRPS {

    @XmlElement(name = "InscricaoPrestador")
    protected long inscricaoPrestador;
    // This is the only part of the key that can be absent from the XML.
    @XmlElement(name = "SerieRPS")
    protected String serieRPS;
    @XmlElement(name = "NumeroRPS")
    protected long numeroRPS;

    public long getInscricaoPrestador() {
        return inscricaoPrestador;
    }

    public void setInscricaoPrestador(long value) {
        this.inscricaoPrestador = value;
    }

    public String getSerieRPS() {
        return serieRPS;
    }

    public void setSerieRPS(String value) {
        this.serieRPS = value;
    }

    public long getNumeroRPS() {
        return numeroRPS;
    }

    public void setNumeroRPS(long value) {
        this.numeroRPS = value;
    }

}
