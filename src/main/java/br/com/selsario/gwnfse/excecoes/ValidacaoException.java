/*
 * Base checked exception for validation failures, extended by the other validation exception
 * types.
 */
package br.com.selsario.gwnfse.excecoes;

public class ValidacaoException extends Exception {

    public ValidacaoException(String msg) {
        super( msg);
    }
}
