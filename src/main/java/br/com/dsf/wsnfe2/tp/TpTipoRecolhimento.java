/*
 * JAXB enum written by constant name, either A or R.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tpTipoRecolhimento")
@XmlEnum
public enum TpTipoRecolhimento {

    A, R;
}
