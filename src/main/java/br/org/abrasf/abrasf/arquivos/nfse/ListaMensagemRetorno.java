package br.org.abrasf.abrasf.arquivos.nfse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so the list below is filled without calling the getter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"mensagemRetorno"})
@XmlRootElement(name = "ListaMensagemRetorno")
public class ListaMensagemRetorno {

    @XmlElement(name = "MensagemRetorno")
    protected List<TcMensagemRetorno> mensagemRetorno;

    // Created on first call, so callers can always add to it. A response without MensagemRetorno
    // keeps the field null until then.
    public List<TcMensagemRetorno> getMensagemRetorno() {
        if (mensagemRetorno == null) {
            mensagemRetorno = new ArrayList<TcMensagemRetorno>();
        }
        return this.mensagemRetorno;
    }

    /** Acrescenta a falha do gateway ao montar, assinar, enviar ou ler a mensagem (codigo ERRO), para que a resposta nao volte vazia como se fosse valida. */
    public void adicionarErro(Exception e) {
        TcMensagemRetorno msg = new TcMensagemRetorno();
        msg.setCodigo("ERRO");
        // toString keeps the exception class name, so the text is never empty even when the
        // message is null.
        msg.setMensagem(e.toString());
        getMensagemRetorno().add(msg);
    }
}
