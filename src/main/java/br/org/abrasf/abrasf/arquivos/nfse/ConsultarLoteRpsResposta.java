/*
 * JAXB root for ConsultarLoteRpsResposta: a ListaNfse wrapper of CompNfse entries and a
 * ListaMensagemRetorno, plus a RetornoGW that XmlTransient keeps out of the XML. The getters for
 * the message list, the RetornoGW and the nested CompNfse list create empty instances on first
 * access. getListaNfse returns null until the wrapper is set or unmarshalled.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import br.com.selsario.gwnfse.padrao.RetornoGW;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"listaNfse", "listaMensagemRetorno"})
@XmlRootElement(name = "ConsultarLoteRpsResposta")
public class ConsultarLoteRpsResposta {

    @XmlElement(name = "ListaNfse")
    protected ConsultarLoteRpsResposta.ListaNfse listaNfse;
    @XmlElement(name = "ListaMensagemRetorno")
    protected ListaMensagemRetorno listaMensagemRetorno;
    // It is excluded from marshalling and has no setter, so it is only reached through
    // getRetornoGW, which creates it.
    @XmlTransient
    protected RetornoGW retornoGW;

    public ConsultarLoteRpsResposta.ListaNfse getListaNfse() {
        return listaNfse;
    }

    public void setListaNfse(ConsultarLoteRpsResposta.ListaNfse value) {
        this.listaNfse = value;
    }

    public ListaMensagemRetorno getListaMensagemRetorno() {
        if (listaMensagemRetorno == null) {
            listaMensagemRetorno = new ListaMensagemRetorno();
        }
        return listaMensagemRetorno;
    }

    public void setListaMensagemRetorno(ListaMensagemRetorno value) {
        this.listaMensagemRetorno = value;
    }

    public RetornoGW getRetornoGW() {
        if (retornoGW == null) {
            retornoGW = new RetornoGW();
        }
        return retornoGW;
    }

    // Anonymous nested type (empty XmlType name) wrapping the repeated CompNfse children.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"compNfse"})
    public static class ListaNfse {

        @XmlElement(name = "CompNfse")
        protected List<TcCompNfse> compNfse;

        // Returns the live backing list, so entries added through it are the ones JAXB marshals.
        // Each CompNfse child read becomes one entry.
        public List<TcCompNfse> getCompNfse() {
            if (compNfse == null) {
                compNfse = new ArrayList<TcCompNfse>();
            }
            return this.compNfse;
        }
    }
}
