/*
 * JAXB binds the fields directly: the note identification and the cancellation code become child
 * elements in that order, and id becomes the Id attribute of the element itself, left out while
 * null.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcInfPedidoCancelamento", propOrder = {"identificacaoNfse", "codigoCancelamento"})
public class TcInfPedidoCancelamento {

    @XmlElement(name = "IdentificacaoNfse")
    protected TcIdentificacaoNfse identificacaoNfse;
    @XmlElement(name = "CodigoCancelamento")
    protected String codigoCancelamento;
    @XmlAttribute(name = "Id")
    protected String id;
    // codigoVerificacao and motivoCancelamento are @XmlTransient: they never reach the XML and
    // stay null after reading one, so only the mapped fields travel.
    @XmlTransient
    protected String codigoVerificacao;
    @XmlTransient
    protected String motivoCancelamento;

    // Nothing is created here: identificacaoNfse stays null, and its element stays absent, until
    // it is set.
    public TcIdentificacaoNfse getIdentificacaoNfse() {
        return identificacaoNfse;
    }

    public void setIdentificacaoNfse(TcIdentificacaoNfse value) {
        this.identificacaoNfse = value;
    }

    public String getCodigoCancelamento() {
        return codigoCancelamento;
    }

    public void setCodigoCancelamento(String value) {
        this.codigoCancelamento = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String value) {
        this.codigoVerificacao = value;
    }

    public String getMotivoCancelamento() {
        return motivoCancelamento;
    }

    public void setMotivoCancelamento(String value) {
        this.motivoCancelamento = value;
    }
}
