/*
 * Maps the tpCPFCNPJ type, which holds a CPF and a CNPJ as optional string elements written in
 * that order. Nothing here keeps both from being set, and a null field produces no element.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpCPFCNPJ", propOrder = {
    "cpf",
    "cnpj"
})
public class TpCPFCNPJ {

    @XmlElement(name = "CPF")
    protected String cpf;

    @XmlElement(name = "CNPJ")
    protected String cnpj;

    public String getCPF() {
        return cpf;
    }

    public void setCPF(String value) {
        this.cpf = value;
    }

    public String getCNPJ() {
        return cnpj;
    }

    public void setCNPJ(String value) {
        this.cnpj = value;
    }
}
