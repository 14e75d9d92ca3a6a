/*
 * Points the Campinas batch query flow at a fixed production endpoint, which getEnderecoProducao
 * returns as a literal.
 */
package br.com.selsario.gwnfse.servico.consultarlote;

import br.com.selsario.gwnfse.padrao.campinas.ConsultarLoteRpsCampinas;

public class ConsultarLoteRps3509502 extends ConsultarLoteRpsCampinas {

    public ConsultarLoteRps3509502() {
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
