/*
 * JAXB mapping of tcEndereco with seven parts in fixed order. Text parts are Strings, while
 * CodigoMunicipio and Cep are boxed Integers, so an absent one stays null and is omitted.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcEndereco", propOrder = {"endereco", "numero", "complemento", "bairro", "codigoMunicipio", "uf", "cep"})
public class TcEndereco {

    // This is the street text; it shares its element name with the enclosing Endereco element of
    // the provider and customer types.
    @XmlElement(name = "Endereco")
    protected String endereco;
    // Kept as a String, so values such as "S/N" or "12A" are accepted.
    @XmlElement(name = "Numero")
    protected String numero;
    @XmlElement(name = "Complemento")
    protected String complemento;
    @XmlElement(name = "Bairro")
    protected String bairro;
    // Boxed, unlike the primitive CodigoMunicipio of TcDadosServico, so a missing value is null
    // rather than 0.
    @XmlElement(name = "CodigoMunicipio")
    protected Integer codigoMunicipio;
    @XmlElement(name = "Uf")
    protected String uf;
    // As an Integer it drops leading zeros: text 01234000 unmarshals as 1234000 and marshals back
    // as 1234000.
    @XmlElement(name = "Cep")
    protected Integer cep;

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String value) {
        this.endereco = value;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String value) {
        this.complemento = value;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String value) {
        this.bairro = value;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer value) {
        this.codigoMunicipio = value;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String value) {
        this.uf = value;
    }

    public Integer getCep() {
        return cep;
    }

    public void setCep(Integer value) {
        this.cep = value;
    }
}
