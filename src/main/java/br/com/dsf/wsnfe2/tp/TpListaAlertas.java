/*
 * Wraps a repeated Alerta element of TpEvento. getAlerta creates the list on first call and
 * returns it on later calls, so alerts are added through it; an empty list marshals no Alerta
 * elements.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpListaAlertas", propOrder = {"alerta"})
public class TpListaAlertas {

    @XmlElement(name = "Alerta")
    protected List<TpEvento> alerta;

    public List<TpEvento> getAlerta() {
        if (alerta == null) {
            alerta = new ArrayList<>();
        }
        return alerta;
    }
}
