/*
 * Binds tpEndereco as seven child elements written in the propOrder sequence. It is filled through
 * setters before marshalling.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpEndereco", propOrder = {"logradouro", "numeroEndereco", "complementoEndereco", "bairro", "cidade", "uf", "cep"})
public class TpEndereco {

    @XmlElement(name = "Logradouro")
    protected String logradouro;
    @XmlElement(name = "NumeroEndereco")
    protected String numeroEndereco;
    @XmlElement(name = "ComplementoEndereco")
    protected String complementoEndereco;
    @XmlElement(name = "Bairro")
    protected String bairro;
    // Cidade and CEP are numeric primitives, so they are always emitted, as 0 when unset. A CEP
    // held in an int also loses leading zeros: a code whose text is 0123 is stored and written as
    // 123.
    @XmlElement(name = "Cidade")
    protected long cidade;
    @XmlElement(name = "UF")
    protected String uf;
    @XmlElement(name = "CEP")
    protected int cep;

    public void setLogradouro(String value) {
        this.logradouro = value;
    }

    public void setNumeroEndereco(String value) {
        this.numeroEndereco = value;
    }

    public void setComplementoEndereco(String value) {
        this.complementoEndereco = value;
    }

    public void setBairro(String value) {
        this.bairro = value;
    }

    public void setCidade(long value) {
        this.cidade = value;
    }

    // setUF and setCEP use upper-case names while the fields are lower-case. JAXB works on the
    // fields, so only the XmlElement names reach the XML.
    public void setUF(String value) {
        this.uf = value;
    }

    public void setCEP(int value) {
        this.cep = value;
    }
}
