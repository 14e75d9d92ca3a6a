/*
 * JAXB root for CancelarNfseResposta holding an optional Cancelamento result and a
 * ListaMensagemRetorno, marshalled in that order as propOrder fixes.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"cancelamento", "listaMensagemRetorno"})
@XmlRootElement(name = "CancelarNfseResposta")
public class CancelarNfseResposta {

    @XmlElement(name = "Cancelamento")
    protected TcCancelamentoNfse cancelamento;
    @XmlElement(name = "ListaMensagemRetorno")
    protected ListaMensagemRetorno listaMensagemRetorno;

    public TcCancelamentoNfse getCancelamento() {
        return cancelamento;
    }

    public void setCancelamento(TcCancelamentoNfse value) {
        this.cancelamento = value;
    }

    // Creates an empty list on first read, so callers never get null. After that read the field is
    // non-null and an empty ListaMensagemRetorno element appears on marshal.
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
