/*
 * Maps tpChaveNFeRPS, which pairs an NFe key with an RPS key, in that order. It only holds
 * references to the two key objects and does not copy them.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpChaveNFeRPS", propOrder = {
    "chaveNFe",
    "chaveRPS"
})
public class TpChaveNFeRPS {

    // Both keys are marked required, but the setters accept null. A null key is simply left out
    // when marshalling.
    @XmlElement(name = "ChaveNFe", required = true)
    protected TpChaveNFe chaveNFe;
    @XmlElement(name = "ChaveRPS", required = true)
    protected TpChaveRPS chaveRPS;

    public TpChaveNFe getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(TpChaveNFe value) {
        this.chaveNFe = value;
    }

    public TpChaveRPS getChaveRPS() {
        return chaveRPS;
    }

    public void setChaveRPS(TpChaveRPS value) {
        this.chaveRPS = value;
    }

}
