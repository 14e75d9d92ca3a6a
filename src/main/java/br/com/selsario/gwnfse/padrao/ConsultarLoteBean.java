/*
 * Plain holder handed to ConsultarLoteRpsI.consultarLote and EnviarLoteRpsI.consultarLote. It
 * checks nothing: envio and token stay null, and homologacao stays false, until set.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.eutil.Token;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;

/** Pedido de consulta de lote RPS: mensagem ABRASF, certificado e ambiente. */
public class ConsultarLoteBean {

    private ConsultarLoteRpsEnvio envio;
    /**
     * Kept by reference; the setter stores the caller's Token itself.
     */
    private Token token;
    private boolean homologacao;

    public ConsultarLoteRpsEnvio getEnvio() {
        return envio;
    }

    public void setEnvio(ConsultarLoteRpsEnvio envio) {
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
