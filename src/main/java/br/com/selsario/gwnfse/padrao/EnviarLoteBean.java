/*
 * Plain holder handed to EnviarLoteRpsI.enviarLote. Its envio has the EnviarLoteRpsEnvio type that
 * Validadora checks. Nothing is checked here, and homologacao stays false until set.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.eutil.Token;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;

/** Pedido de envio de lote RPS: mensagem ABRASF, certificado e ambiente. */
public class EnviarLoteBean {

    private EnviarLoteRpsEnvio envio;
    /**
     * Kept by reference; the setter stores the caller's Token itself.
     */
    private Token token;
    private boolean homologacao;

    public EnviarLoteRpsEnvio getEnvio() {
        return envio;
    }

    public void setEnvio(EnviarLoteRpsEnvio envio) {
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
