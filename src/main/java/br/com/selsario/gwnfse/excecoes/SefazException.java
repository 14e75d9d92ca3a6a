/*
 * Validation exception whose message is only the motivo argument.
 */
package br.com.selsario.gwnfse.excecoes;

public class SefazException extends ValidacaoException {

    public SefazException(String codigo, String motivo) {
        super(motivo);
    }
}
