/**
 * Assigns this package's schema types to the namespace declared here.
 */
@XmlSchema(namespace = "http://www.prefeitura.sp.gov.br/nfe/tipos")
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlSchema;
