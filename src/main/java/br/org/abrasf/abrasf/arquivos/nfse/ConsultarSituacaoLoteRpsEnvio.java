/*
 * JAXB root for ConsultarSituacaoLoteRpsEnvio that sends the Prestador identification followed by
 * the Protocolo string, in that order.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"prestador", "protocolo"})
@XmlRootElement(name = "ConsultarSituacaoLoteRpsEnvio")
public class ConsultarSituacaoLoteRpsEnvio {

    @XmlElement(name = "Prestador")
    protected TcIdentificacaoPrestador prestador;
    // The protocol string is passed through as given; nothing here checks its format.
    @XmlElement(name = "Protocolo")
    protected String protocolo;

    public TcIdentificacaoPrestador getPrestador() {
        return prestador;
    }

    public void setPrestador(TcIdentificacaoPrestador value) {
        this.prestador = value;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String value) {
        this.protocolo = value;
    }
}
