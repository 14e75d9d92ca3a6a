/*
 * JAXB enum for the tpStatusNFe schema type; each constant marshals as its own name.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tpStatusNFe")
@XmlEnum
public enum TpStatusNFe {

    N,
    C,
    E;

}
