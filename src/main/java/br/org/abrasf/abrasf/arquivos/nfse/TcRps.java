/*
 * JAXB wrapper for one InfRps element, repeated as Rps inside TcLoteRps.ListaRps. The getter
 * returns null until setInfRps is called.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcRps", propOrder = {"infRps"})
public class TcRps {

    @XmlElement(name = "InfRps")
    protected TcInfRps infRps;

    public TcInfRps getInfRps() {
        return infRps;
    }

    public void setInfRps(TcInfRps value) {
        this.infRps = value;
    }
}
