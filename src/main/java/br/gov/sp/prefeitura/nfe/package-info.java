/**
 * Puts every JAXB-mapped element of this package in one XML namespace.
 */
@XmlSchema(namespace = "http://www.prefeitura.sp.gov.br/nfe")
package br.gov.sp.prefeitura.nfe;

import javax.xml.bind.annotation.XmlSchema;
