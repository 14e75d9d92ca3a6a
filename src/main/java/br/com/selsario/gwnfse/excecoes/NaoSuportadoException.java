/*
 * Validation exception subtype that passes its message straight to ValidacaoException.
 */
package br.com.selsario.gwnfse.excecoes;

public class NaoSuportadoException extends ValidacaoException {

    public NaoSuportadoException(String msg) {
        super(msg);
    }
}
