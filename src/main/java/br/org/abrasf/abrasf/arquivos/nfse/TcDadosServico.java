/*
 * JAXB mapping of tcDadosServico in the fixed order Valores, ItemListaServico, CodigoCnae,
 * CodigoTributacaoMunicipio, Discriminacao, CodigoMunicipio. Every field is a plain holder except
 * CodigoMunicipio, which is a primitive.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcDadosServico", propOrder = {"valores", "itemListaServico", "codigoCnae", "codigoTributacaoMunicipio", "discriminacao", "codigoMunicipio"})
public class TcDadosServico {

    // Nested TcValores; null omits the Valores element.
    @XmlElement(name = "Valores")
    protected TcValores valores;
    @XmlElement(name = "ItemListaServico")
    protected String itemListaServico;
    // Boxed Integer, so an absent CodigoCnae stays null and is omitted on marshal.
    @XmlElement(name = "CodigoCnae")
    protected Integer codigoCnae;
    @XmlElement(name = "CodigoTributacaoMunicipio")
    protected String codigoTributacaoMunicipio;
    // Free text copied as is, with no length or character checks here.
    @XmlElement(name = "Discriminacao")
    protected String discriminacao;
    // Primitive int, so it is always marshalled, as 0 when never set, and a missing element
    // unmarshals to 0.
    @XmlElement(name = "CodigoMunicipio")
    protected int codigoMunicipio;

    public TcValores getValores() {
        return valores;
    }

    public void setValores(TcValores value) {
        this.valores = value;
    }

    public String getItemListaServico() {
        return itemListaServico;
    }

    public void setItemListaServico(String value) {
        this.itemListaServico = value;
    }

    public Integer getCodigoCnae() {
        return codigoCnae;
    }

    public void setCodigoCnae(Integer value) {
        this.codigoCnae = value;
    }

    public String getCodigoTributacaoMunicipio() {
        return codigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(String value) {
        this.codigoTributacaoMunicipio = value;
    }

    public String getDiscriminacao() {
        return discriminacao;
    }

    public void setDiscriminacao(String value) {
        this.discriminacao = value;
    }

    public int getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(int value) {
        this.codigoMunicipio = value;
    }
}
