/*
 * Points the São Paulo batch status query flow at one fixed production endpoint, the same address
 * passed to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.consultarsituacaolote;

import br.com.selsario.gwnfse.padrao.saopaulo.ConsultarSituacaoLoteRpsSaoPaulo;

public class ConsultarSituacaoLoteRps3550308 extends ConsultarSituacaoLoteRpsSaoPaulo {
    public ConsultarSituacaoLoteRps3550308() {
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
