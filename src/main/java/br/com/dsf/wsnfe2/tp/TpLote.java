/*
 * Binds tpLote: repeated RPS elements kept in the list returned by getRPS, plus an Id attribute
 * written on the enclosing Lote element itself. Attributes stay out of propOrder, which orders
 * only child elements.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpLote", propOrder = {"rps"})
public class TpLote {

    @XmlElement(name = "RPS")
    protected List<TpRPS> rps;
    @XmlAttribute(name = "Id")
    protected String id;

    public List<TpRPS> getRPS() {
        if (rps == null) {
            rps = new ArrayList<>();
        }
        return rps;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
