/*
 * Validation exception whose message quotes the series value that failed the check.
 */
package br.com.selsario.gwnfse.excecoes;

public class SerieException extends ValidacaoException {

    public SerieException(String serie) {
        super("SÃ©rie do CT-e '" + serie + "' deve ser numÃ©rica!");
    }
}
