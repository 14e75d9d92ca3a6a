/*
 * JAXB wrapper for a list of RPS lookups, each written as one RPS element.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpRPSsConsultaNFSe", propOrder = {"rps"})
public class TpRPSsConsultaNFSe {

    @XmlElement(name = "RPS")
    protected List<TpRPSConsultaNFSe> rps;

    // Creates the list on first call and returns the same live list, so callers fill it with add;
    // if it is left empty, no RPS element is written.
    public List<TpRPSConsultaNFSe> getRPS() {
        if (rps == null) {
            rps = new ArrayList<>();
        }
        return rps;
    }
}
