/*
 * Points the Rio de Janeiro batch query flow at one fixed production endpoint, the same address
 * passed to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.consultarlote;

import br.com.selsario.gwnfse.padrao.riojaneiro.ConsultarLoteRpsRioJaneiro;

public class ConsultarLoteRps3304557 extends ConsultarLoteRpsRioJaneiro {

    public ConsultarLoteRps3304557() {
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
