/*
 * JAXB mapping of tcCompNfse holding one Nfse element.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcCompNfse", propOrder = {"nfse"})
public class TcCompNfse {

    @XmlElement(name = "Nfse")
    protected TcNfse nfse;

    // Creates an empty TcNfse on first read, so the result is never null. After that read the
    // element appears on marshal.
    public TcNfse getNfse() {
        if (nfse == null) {
            nfse = new TcNfse();
        }
        return nfse;
    }

    public void setNfse(TcNfse value) {
        this.nfse = value;
    }
}
