/*
 * Binds tpLoteConsultaNFSe with a single RPSConsulta child, which getRPSConsulta creates on first
 * access. Since ReqConsultaNFSeRPS.getLote does the same, a caller can reach it through a chain of
 * getters without setting anything first.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpLoteConsultaNFSe", propOrder = {"rpsConsulta"})
public class TpLoteConsultaNFSe {

    @XmlElement(name = "RPSConsulta")
    protected TpRPSsConsultaNFSe rpsConsulta;

    public TpRPSsConsultaNFSe getRPSConsulta() {
        if (rpsConsulta == null) {
            rpsConsulta = new TpRPSsConsultaNFSe();
        }
        return rpsConsulta;
    }
}
