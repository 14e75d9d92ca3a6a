/*
 * JAXB wrapper for a single InfNfse element. getInfNfse creates an empty TcInfNfse on first call,
 * so it never returns null, and after that call InfNfse appears on output.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcNfse", propOrder = {"infNfse"})
public class TcNfse {

    @XmlElement(name = "InfNfse")
    protected TcInfNfse infNfse;

    public TcInfNfse getInfNfse() {
        if (infNfse == null) {
            infNfse = new TcInfNfse();
        }
        return infNfse;
    }

    public void setInfNfse(TcInfNfse value) {
        this.infNfse = value;
    }
}
