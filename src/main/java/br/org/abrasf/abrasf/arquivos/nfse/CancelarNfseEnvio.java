/*
 * JAXB root element CancelarNfseEnvio with a single Pedido child. Field access means JAXB reads
 * and writes the field directly, not through the accessors.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"pedido"})
@XmlRootElement(name = "CancelarNfseEnvio")
public class CancelarNfseEnvio {

    // When left null, the Pedido element is omitted on marshal.
    @XmlElement(name = "Pedido")
    protected TcPedidoCancelamento pedido;

    public TcPedidoCancelamento getPedido() {
        return pedido;
    }

    public void setPedido(TcPedidoCancelamento value) {
        this.pedido = value;
    }
}
