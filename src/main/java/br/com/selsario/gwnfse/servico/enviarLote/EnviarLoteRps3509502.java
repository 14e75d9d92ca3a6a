/*
 * Points the Campinas batch submission flow at a fixed production endpoint, which
 * getEnderecoProducao returns as a literal.
 */
package br.com.selsario.gwnfse.servico.enviarLote;

import br.com.selsario.gwnfse.padrao.campinas.EnviarLoteRpsCampinas;

public class EnviarLoteRps3509502 extends EnviarLoteRpsCampinas {

    public EnviarLoteRps3509502() {
        super("", "https://nfe.prefeitura.sp.gov.br/ws/lotenfe.asmx");
    }

    /**
     * Returns an empty string instead of throwing, unlike the cancel and query classes.
     */
    @Override
    public String getEnderecoHomologacao() {
        return "";
    }

    @Override
    public String getEnderecoProducao() {
        return "http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws";
    }

}
