/*
 * Uses the same pattern for Erro elements: getErro returns a live list, created empty on first
 * call, which JAXB fills on unmarshalling and which yields no elements when empty.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpListaErros", propOrder = {"erro"})
public class TpListaErros {

    @XmlElement(name = "Erro")
    protected List<TpEvento> erro;

    public List<TpEvento> getErro() {
        if (erro == null) {
            erro = new ArrayList<>();
        }
        return erro;
    }
}
