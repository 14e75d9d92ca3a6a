/*
 * Points the ABRASF batch status query flow at one fixed production endpoint, the same address
 * passed to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.consultarsituacaolote;

import br.com.selsario.gwnfse.padrao.abrasf.ConsultarSituacaoLoteRpsAbrasf;

public class ConsultarSituacaoLoteRps2611606 extends ConsultarSituacaoLoteRpsAbrasf {
    public ConsultarSituacaoLoteRps2611606() {
        super("", "https://nfse.recife.pe.gov.br/WSNacional/nfse.asmx");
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
        return "https://nfse.recife.pe.gov.br/WSNacional/nfse.asmx";
    }
}
