package org.w3._2000._09.xmldsig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Tipo ds:Signature sem membros: nenhum pacote servido o traz para javax.xml.bind e as
 * mensagens so declaram campos dele; a assinatura real e posta no XML pelas Assinadoras.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SignatureType")
public class SignatureType {
}
