/*
 * JAXB mapping of tcContato with a single Email string, stored and returned without any
 * validation.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcContato", propOrder = {"email"})
public class TcContato {

    @XmlElement(name = "Email")
    protected String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }
}
