/*
 * Maps tpEvento, the record that RetornoInformacoesLote uses for both its Alerta and Erro lists.
 * Each record holds a numeric code and a description, and may point to the RPS key, the NFe key,
 * both or neither.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpEvento", propOrder = {
    "codigo",
    "descricao",
    "chaveRPS",
    "chaveNFe"
})
public class TpEvento {

    // Stored as a short, so only codes from -32768 to 32767 can be held. A missing Codigo element
    // reads as 0.
    @XmlElement(name = "Codigo")
    protected short codigo;
    @XmlElement(name = "Descricao")
    protected String descricao;
    // Both key references are optional and may be null. They are written after Descricao, in the
    // order given by propOrder.
    @XmlElement(name = "ChaveRPS")
    protected TpChaveRPS chaveRPS;
    @XmlElement(name = "ChaveNFe")
    protected TpChaveNFe chaveNFe;

    public short getCodigo() {
        return codigo;
    }

    public void setCodigo(short value) {
        this.codigo = value;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String value) {
        this.descricao = value;
    }

    public TpChaveRPS getChaveRPS() {
        return chaveRPS;
    }

    public void setChaveRPS(TpChaveRPS value) {
        this.chaveRPS = value;
    }

    public TpChaveNFe getChaveNFe() {
        return chaveNFe;
    }

    public void setChaveNFe(TpChaveNFe value) {
        this.chaveNFe = value;
    }

}
