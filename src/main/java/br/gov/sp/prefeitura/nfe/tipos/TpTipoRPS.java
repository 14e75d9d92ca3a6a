/*
 * JAXB enum for tpTipoRPS, where XmlEnumValue binds the hyphenated XML texts RPS-M and RPS-C to
 * underscore constants, since a Java name cannot hold a hyphen.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tpTipoRPS")
@XmlEnum
public enum TpTipoRPS {

    RPS,
    @XmlEnumValue("RPS-M")
    RPS_M,
    @XmlEnumValue("RPS-C")
    RPS_C;

}
