/*
 * Checked exception carrying a plain message, outside the validation exception hierarchy.
 */
package br.com.selsario.gwnfse.excecoes;

public class InternalException extends Exception {

    public InternalException(String msg) {
        super(msg);
    }
}
