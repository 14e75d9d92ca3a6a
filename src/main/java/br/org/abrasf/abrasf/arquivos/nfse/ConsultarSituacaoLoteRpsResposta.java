/*
 * JAXB root for ConsultarSituacaoLoteRpsResposta carrying NumeroLote, Situacao and
 * ListaMensagemRetorno, in that order. Only the message list is created on demand; the other two
 * stay null until unmarshalled or set.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"numeroLote", "situacao", "listaMensagemRetorno"})
@XmlRootElement(name = "ConsultarSituacaoLoteRpsResposta")
public class ConsultarSituacaoLoteRpsResposta {

    // BigInteger keeps any number of digits, so a long lot number does not overflow on unmarshal.
    @XmlElement(name = "NumeroLote")
    protected BigInteger numeroLote;
    // It is a boxed Byte so an absent Situacao stays null; values must lie in -128 to 127.
    @XmlElement(name = "Situacao")
    protected Byte situacao;
    @XmlElement(name = "ListaMensagemRetorno")
    protected ListaMensagemRetorno listaMensagemRetorno;

    public BigInteger getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(BigInteger value) {
        this.numeroLote = value;
    }

    public Byte getSituacao() {
        return situacao;
    }

    public void setSituacao(Byte value) {
        this.situacao = value;
    }

    // Lazy creation means this never returns null, and after it is called an empty element is
    // marshalled.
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
