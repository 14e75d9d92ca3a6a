/*
 * Plain holder handed to ConsultarSituacaoLoteRpsI.consultarSituacaoLote. It performs no checks:
 * envio and token stay null, and homologacao stays false, until the setters are called.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.eutil.Token;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;

/** Pedido de consulta da situacao do lote RPS: mensagem ABRASF, certificado e ambiente. */
public class ConsultarSituacaoBean {

    private ConsultarSituacaoLoteRpsEnvio envio;
    /**
     * Kept by reference; the setter stores the caller's Token itself.
     */
    private Token token;
    private boolean homologacao;

    public ConsultarSituacaoLoteRpsEnvio getEnvio() {
        return envio;
    }

    public void setEnvio(ConsultarSituacaoLoteRpsEnvio envio) {
        this.envio = envio;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public boolean isHomologacao() {
        return homologacao;
    }

    public void setHomologacao(boolean homologacao) {
        this.homologacao = homologacao;
    }
}
