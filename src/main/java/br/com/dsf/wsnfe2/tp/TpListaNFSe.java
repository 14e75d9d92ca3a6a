/*
 * Wraps repeated ConsultaNFSe elements. getConsultaNFSe creates the list once and hands back that
 * same list on later calls, so entries added to it are the ones marshalled.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpListaNFSe", propOrder = {"consultaNFSe"})
public class TpListaNFSe {

    @XmlElement(name = "ConsultaNFSe")
    protected List<TpConsultaNFSe> consultaNFSe;

    public List<TpConsultaNFSe> getConsultaNFSe() {
        if (consultaNFSe == null) {
            consultaNFSe = new ArrayList<>();
        }
        return consultaNFSe;
    }
}
