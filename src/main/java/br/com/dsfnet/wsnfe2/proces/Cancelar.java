/*
 * Holds one mensagemXml string, set only through its setter.
 */
package br.com.dsfnet.wsnfe2.proces;

public class Cancelar {

    private String mensagemXml;

    public void setMensagemXml(String mensagemXml) {
        this.mensagemXml = mensagemXml;
    }
}
