/*
 * JAXB registry through which a JAXBContext can instantiate Cabecalho.
 */
package br.com.selsario.gwnfse.pe.recife.jaxb.cabecalho;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public Cabecalho createCabecalho() {
        return new Cabecalho();
    }
}
