/*
 * Checked exception whose message is the text built up in a StringBuilder.
 */
package br.com.selsario.gwnfse.excecoes;

public class CampoObrigatorioException extends Exception {

    public CampoObrigatorioException(StringBuilder msg) {
        super(msg.toString());
    }
}
