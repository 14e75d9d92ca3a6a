/*
 * JAXB mapping of tcDadosPrestador: RazaoSocial, then Endereco.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcDadosPrestador", propOrder = {"razaoSocial", "endereco"})
public class TcDadosPrestador {

    @XmlElement(name = "RazaoSocial")
    protected String razaoSocial;
    // This holds the nested TcEndereco structure, not a string; when null, the whole address
    // element is omitted.
    @XmlElement(name = "Endereco")
    protected TcEndereco endereco;

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String value) {
        this.razaoSocial = value;
    }

    public TcEndereco getEndereco() {
        return endereco;
    }

    public void setEndereco(TcEndereco value) {
        this.endereco = value;
    }
}
