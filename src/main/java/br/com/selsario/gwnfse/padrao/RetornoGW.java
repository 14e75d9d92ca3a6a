package br.com.selsario.gwnfse.padrao;

/**
 * Dados do retorno proprios do gateway.
 */
public class RetornoGW {

    private String numeroRecibo;

    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }
}
