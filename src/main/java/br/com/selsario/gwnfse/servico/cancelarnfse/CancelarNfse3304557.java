/*
 * Points the Rio de Janeiro cancellation flow at one fixed production endpoint, the same address
 * passed to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.cancelarnfse;

import br.com.selsario.gwnfse.padrao.riojaneiro.CancelarNfseRioJaneiro;

public class CancelarNfse3304557 extends CancelarNfseRioJaneiro {
    public CancelarNfse3304557() {
        super("", "https://notacarioca.rio.gov.br/WSNacional/nfse.asmx");
    }

    /**
     * Always throws, so asking this class for a homologation endpoint fails.
     */
    @Override
    public String getEnderecoHomologacao() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getEnderecoProducao() {
        return "https://notacarioca.rio.gov.br/WSNacional/nfse.asmx";
    }
}
