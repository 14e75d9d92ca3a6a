/*
 * Points the Campinas cancellation flow at a fixed production endpoint, which getEnderecoProducao
 * returns as a literal.
 */
package br.com.selsario.gwnfse.servico.cancelarnfse;

import br.com.selsario.gwnfse.padrao.campinas.CancelarNfseCampinas;

public class CancelarNfse3509502 extends CancelarNfseCampinas {

    public CancelarNfse3509502() {
        super("", "https://nfe.prefeitura.sp.gov.br/ws/lotenfe.asmx");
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
        return "http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws";
    }
}
