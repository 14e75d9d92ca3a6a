/*
 * JAXB binds the fields of this class directly, writing number, series and type as Numero, Serie
 * and Tipo in that order; the getters and setters serve Java callers only.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcIdentificacaoRps", propOrder = {"numero", "serie", "tipo"})
public class TcIdentificacaoRps {

    @XmlElement(name = "Numero")
    protected BigInteger numero;
    @XmlElement(name = "Serie")
    protected String serie;
    // Tipo is a primitive byte, so it is always written, as 0 when never set.
    @XmlElement(name = "Tipo")
    protected byte tipo;
    // @XmlTransient keeps idSaleGw out of the XML in both directions; it lives only in memory.
    @XmlTransient
    protected int idSaleGw;

    public BigInteger getNumero() {
        return numero;
    }

    public void setNumero(BigInteger value) {
        this.numero = value;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String value) {
        this.serie = value;
    }

    public byte getTipo() {
        return tipo;
    }

    public void setTipo(byte value) {
        this.tipo = value;
    }

    public int getIdSaleGw() {
        return idSaleGw;
    }

    public void setIdSaleGw(int value) {
        this.idSaleGw = value;
    }
}
