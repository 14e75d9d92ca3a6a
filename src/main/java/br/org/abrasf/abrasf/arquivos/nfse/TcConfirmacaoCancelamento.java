/*
 * JAXB mapping of tcConfirmacaoCancelamento: it returns the Pedido being confirmed and the
 * DataHora, marshalled in that order.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcConfirmacaoCancelamento", propOrder = {"pedido", "dataHora"})
public class TcConfirmacaoCancelamento {

    @XmlElement(name = "Pedido")
    protected TcPedidoCancelamento pedido;
    // Bound to xs:dateTime; when null, the element is left out.
    @XmlElement(name = "DataHora")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataHora;

    public TcPedidoCancelamento getPedido() {
        return pedido;
    }

    public void setPedido(TcPedidoCancelamento value) {
        this.pedido = value;
    }

    public XMLGregorianCalendar getDataHora() {
        return dataHora;
    }

    public void setDataHora(XMLGregorianCalendar value) {
        this.dataHora = value;
    }
}
