/*
 * Plain holder handed to CancelarNfseI.cancelarNfse. It checks nothing: envio and token stay null,
 * and homologacao stays false, until they are set.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.eutil.Token;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;

/** Pedido de cancelamento de NFS-e: mensagem ABRASF, certificado e ambiente. */
public class CancelarNfseBean {

    private CancelarNfseEnvio envio;
    /**
     * Kept by reference; the setter stores the caller's Token itself.
     */
    private Token token;
    /**
     * A primitive, so it is false unless setHomologacao(true) is called.
     */
    private boolean homologacao;

    public CancelarNfseEnvio getEnvio() {
        return envio;
    }

    public void setEnvio(CancelarNfseEnvio envio) {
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
