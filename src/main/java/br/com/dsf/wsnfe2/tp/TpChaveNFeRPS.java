/*
 * Binds tpChaveNFeRPS, which wraps one optional ChaveNFe element. getChaveNFe returns null when
 * the reply omitted it, as nothing here creates it lazily.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpChaveNFeRPS", propOrder = {"chaveNFe"})
public class TpChaveNFeRPS {

    @XmlElement(name = "ChaveNFe")
    protected TpChaveNFe chaveNFe;

    public TpChaveNFe getChaveNFe() {
        return chaveNFe;
    }
}
