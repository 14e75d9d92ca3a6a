/*
 * Binds tpLoteCancelamentoNFSe as repeated Nota elements plus an Id attribute. Callers add
 * TpNotaCancelamentoNFSe entries to the list from getNota, which is created on first call, and
 * then set the Id.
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
@XmlType(name = "tpLoteCancelamentoNFSe", propOrder = {"nota"})
public class TpLoteCancelamentoNFSe {

    @XmlElement(name = "Nota")
    protected List<TpNotaCancelamentoNFSe> nota;
    // A null Id leaves the attribute off the element.
    @XmlAttribute(name = "Id")
    protected String id;

    public List<TpNotaCancelamentoNFSe> getNota() {
        if (nota == null) {
            nota = new ArrayList<>();
        }
        return nota;
    }

    public void setId(String value) {
        this.id = value;
    }
}
