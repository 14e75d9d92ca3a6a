/*
 * JAXB mapping of tcIdentificacaoNfse with Numero, Cnpj, InscricaoMunicipal and CodigoMunicipio in
 * that order. The number is a BigInteger of unbounded size, and the municipality code is a
 * primitive that is never null.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcIdentificacaoNfse", propOrder = {"numero", "cnpj", "inscricaoMunicipal", "codigoMunicipio"})
public class TcIdentificacaoNfse {

    // BigInteger keeps any number of digits without overflow.
    @XmlElement(name = "Numero")
    protected BigInteger numero;
    // The CNPJ stays a String, which keeps leading zeros.
    @XmlElement(name = "Cnpj")
    protected String cnpj;
    @XmlElement(name = "InscricaoMunicipal")
    protected String inscricaoMunicipal;
    // Primitive int, so it is always written, as 0 if never set, and an absent element reads back
    // as 0.
    @XmlElement(name = "CodigoMunicipio")
    protected int codigoMunicipio;

    public BigInteger getNumero() {
        return numero;
    }

    public void setNumero(BigInteger value) {
        this.numero = value;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String value) {
        this.cnpj = value;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String value) {
        this.inscricaoMunicipal = value;
    }

    public int getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(int value) {
        this.codigoMunicipio = value;
    }
}
