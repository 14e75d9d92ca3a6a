/*
 * Points the Rio de Janeiro batch submission flow at one fixed production endpoint, the same
 * address passed to the superclass constructor.
 */
package br.com.selsario.gwnfse.servico.enviarLote;

import br.com.selsario.gwnfse.padrao.riojaneiro.EnviarLoteRpsRioJaneiro;

public class EnviarLoteRps3304557 extends EnviarLoteRpsRioJaneiro {

    public EnviarLoteRps3304557() {
        super("", "https://notacarioca.rio.gov.br/WSNacional/nfse.asmx");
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
        return "https://notacarioca.rio.gov.br/WSNacional/nfse.asmx";
    }

    
}
