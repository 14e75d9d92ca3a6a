/*
 * Validation exception whose message is the mensagem argument; the erro text is printed to
 * standard output.
 */
package br.com.selsario.gwnfse.excecoes;

public class SchemaXmlException extends ValidacaoException {

    public SchemaXmlException(String codigoErro, String mensagem, String erro) {
        super( mensagem);
        System.out.println(erro);
    }
}
