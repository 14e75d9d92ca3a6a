/**
 * Places every element mapped in this package in one qualified namespace.
 */
@XmlSchema(namespace = "http://www.abrasf.org.br/ABRASF/arquivos/nfse.xsd", elementFormDefault = XmlNsForm.QUALIFIED)
package br.org.abrasf.abrasf.arquivos.nfse;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
