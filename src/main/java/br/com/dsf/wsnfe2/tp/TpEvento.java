/*
 * Binds tpEvento, a Codigo short and a Descricao string. TpListaAlertas and TpListaErros both hold
 * lists of this type, so one shape serves both alert and error entries in the replies.
 */
package br.com.dsf.wsnfe2.tp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpEvento", propOrder = {"codigo", "descricao"})
public class TpEvento {

    @XmlElement(name = "Codigo")
    protected short codigo;
    @XmlElement(name = "Descricao")
    protected String descricao;

    public short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
