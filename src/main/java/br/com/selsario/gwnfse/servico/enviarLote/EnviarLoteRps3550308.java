/*
 * Points the São Paulo batch submission flow at one fixed production endpoint, the same address
 * passed to the superclass constructor.
 */
package br.com.selsario.gwnfse.servico.enviarLote;

import br.com.selsario.gwnfse.padrao.saopaulo.EnviarLoteRpsSaoPaulo;

public class EnviarLoteRps3550308 extends EnviarLoteRpsSaoPaulo {
    public EnviarLoteRps3550308() {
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
        return "https://nfe.prefeitura.sp.gov.br/ws/lotenfe.asmx";
    }
    
}
