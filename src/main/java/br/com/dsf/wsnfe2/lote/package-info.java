/**
 * Sets the namespace for this package's root elements. Because elementFormDefault is left unset,
 * their child elements stay unqualified.
 */
@XmlSchema(namespace = "http://localhost:8080/WsNFe2/lote")
package br.com.dsf.wsnfe2.lote;

import javax.xml.bind.annotation.XmlSchema;
