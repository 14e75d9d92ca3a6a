/*
 * JAXB mapping for the cabecalho root element in its declared namespace, with a required versao
 * attribute and one versaoDados child; JAXB reads and writes the fields directly and the accessors
 * add no logic.
 */
package br.com.selsario.gwnfse.pe.recife.jaxb.cabecalho;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "versaoDados"
})
@XmlRootElement(name = "cabecalho", namespace = "http://www.ginfes.com.br/cabecalho_v03.xsd")
public class Cabecalho {
    // Collapsed on unmarshal: surrounding whitespace is trimmed and inner runs shrink to one
    // space, so " 3  01 " is read as "3 01".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String versaoDados;
    // The attribute is collapsed the same way; required is mapping metadata only, and the setter
    // accepts null unchecked.
    @XmlAttribute(name = "versao", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String versao;

    public String getVersaoDados() {
        return versaoDados;
    }

    public void setVersaoDados(String value) {
        this.versaoDados = value;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String value) {
        this.versao = value;
    }
}
