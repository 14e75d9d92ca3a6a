/*
 * Points the Rio de Janeiro batch status query flow at one fixed production endpoint, the same
 * address passed to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.consultarsituacaolote;

import br.com.selsario.gwnfse.padrao.riojaneiro.ConsultarSituacaoLoteRpsRioJaneiro;

public class ConsultarSituacaoLoteRps3304557 extends ConsultarSituacaoLoteRpsRioJaneiro {
    public ConsultarSituacaoLoteRps3304557() {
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
