/*
 * Points the São Paulo cancellation flow at one fixed production endpoint, the same address passed
 * to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.cancelarnfse;

import br.com.selsario.gwnfse.padrao.saopaulo.CancelarNfseSaoPaulo;

public class CancelarNfse3550308 extends CancelarNfseSaoPaulo {
    public CancelarNfse3550308() {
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
        return "https://nfe.prefeitura.sp.gov.br/ws/lotenfe.asmx";
    }
}
