/*
 * Holds the repeated Item elements of TpItens. getItem creates the list lazily, and callers add
 * items to the returned list, as this class has no setter.
 */
package br.com.dsf.wsnfe2.tp;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpListaItens", propOrder = {"item"})
public class TpListaItens {

    @XmlElement(name = "Item")
    protected List<TpItens> item;

    public List<TpItens> getItem() {
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }
}
