/*
 * Wraps repeated ChaveNFSeRPS elements of type TpChaveNFeRPS. The list is created on the first
 * getChaveNFSeRPS call, so a reply with no entries yields an empty list rather than null.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpListaNFSeRPS", propOrder = {"chaveNFSeRPS"})
public class TpListaNFSeRPS {

    @XmlElement(name = "ChaveNFSeRPS")
    protected List<TpChaveNFeRPS> chaveNFSeRPS;

    public List<TpChaveNFeRPS> getChaveNFSeRPS() {
        if (chaveNFSeRPS == null) {
            chaveNFSeRPS = new ArrayList<>();
        }
        return chaveNFSeRPS;
    }
}
