/*
 * Binds tpChaveNFe, a single NumeroNFe long read after unmarshalling; getNumeroNFe returns 0 when
 * the element is absent.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpChaveNFe", propOrder = {"numeroNFe"})
public class TpChaveNFe {

    @XmlElement(name = "NumeroNFe")
    protected long numeroNFe;

    public long getNumeroNFe() {
        return numeroNFe;
    }
}
