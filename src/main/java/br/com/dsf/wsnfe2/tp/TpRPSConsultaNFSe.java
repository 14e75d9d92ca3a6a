/*
 * JAXB binding that identifies one RPS to look up: the provider's municipal registration, the RPS
 * number and the series. With FIELD access the three fields are written directly in propOrder.
 * Being primitives, all three are always written, as 0 when never set.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpRPSConsultaNFSe", propOrder = {"inscricaoMunicipalPrestador", "numeroRPS", "seriePrestacao"})
public class TpRPSConsultaNFSe {

    @XmlElement(name = "InscricaoMunicipalPrestador")
    protected long inscricaoMunicipalPrestador;
    @XmlElement(name = "NumeroRPS")
    protected long numeroRPS;
    @XmlElement(name = "SeriePrestacao")
    protected byte seriePrestacao;

    public void setInscricaoMunicipalPrestador(long value) {
        this.inscricaoMunicipalPrestador = value;
    }

    public void setNumeroRPS(long value) {
        this.numeroRPS = value;
    }

    // A byte holds -128 to 127; setting 99 writes SeriePrestacao as 99.
    public void setSeriePrestacao(byte value) {
        this.seriePrestacao = value;
    }
}
