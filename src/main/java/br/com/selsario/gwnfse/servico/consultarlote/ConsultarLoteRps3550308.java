/*
 * Points the São Paulo batch query flow at one fixed production endpoint, the same address passed
 * to the superclass constructor after an empty string.
 */
package br.com.selsario.gwnfse.servico.consultarlote;

import br.com.selsario.gwnfse.padrao.saopaulo.ConsultarLoteRpsSaoPaulo;

public class ConsultarLoteRps3550308 extends ConsultarLoteRpsSaoPaulo {

    public ConsultarLoteRps3550308() {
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
