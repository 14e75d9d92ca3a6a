/*
 * JAXB root for EnviarLoteRpsResposta, holding NumeroLote, DataRecebimento, Protocolo and
 * ListaMensagemRetorno in that order. Every getter returns null until its value is set or
 * unmarshalled, except getListaMensagemRetorno, which creates an empty list on first access.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"numeroLote", "dataRecebimento", "protocolo", "listaMensagemRetorno"})
@XmlRootElement(name = "EnviarLoteRpsResposta")
public class EnviarLoteRpsResposta {

    // BigInteger keeps any number of digits without overflow.
    @XmlElement(name = "NumeroLote")
    protected BigInteger numeroLote;
    // Bound to xs:dateTime; XMLGregorianCalendar keeps the received fields, including any timezone
    // offset, as they came.
    @XmlElement(name = "DataRecebimento")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataRecebimento;
    // The protocol string arrives here on receipt and is passed on as is.
    @XmlElement(name = "Protocolo")
    protected String protocolo;
    @XmlElement(name = "ListaMensagemRetorno")
    protected ListaMensagemRetorno listaMensagemRetorno;

    public BigInteger getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(BigInteger value) {
        this.numeroLote = value;
    }

    public XMLGregorianCalendar getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(XMLGregorianCalendar value) {
        this.dataRecebimento = value;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String value) {
        this.protocolo = value;
    }

    // Never returns null; reading it makes an empty ListaMensagemRetorno element appear on
    // marshal.
    public ListaMensagemRetorno getListaMensagemRetorno() {
        if (listaMensagemRetorno == null) {
            listaMensagemRetorno = new ListaMensagemRetorno();
        }
        return listaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno value) {
        this.listaMensagemRetorno = value;
    }
}
