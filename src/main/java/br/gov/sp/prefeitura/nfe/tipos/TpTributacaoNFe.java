/*
 * JAXB enum for tpTributacaoNFe; each constant marshals as its own name.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tpTributacaoNFe")
@XmlEnum
public enum TpTributacaoNFe {

    T,
    F,
    I,
    J;

}
