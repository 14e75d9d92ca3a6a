/*
 * JAXB wrapper for one InfPedidoCancelamento element. Unlike TcNfse, its getter creates nothing,
 * so the content stays null, and out of the XML, until it is set.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcPedidoCancelamento", propOrder = {"infPedidoCancelamento"})
public class TcPedidoCancelamento {

    @XmlElement(name = "InfPedidoCancelamento")
    protected TcInfPedidoCancelamento infPedidoCancelamento;

    public TcInfPedidoCancelamento getInfPedidoCancelamento() {
        return infPedidoCancelamento;
    }

    public void setInfPedidoCancelamento(TcInfPedidoCancelamento value) {
        this.infPedidoCancelamento = value;
    }
}
