/*
 * Contract for one city's lot-status query: ConsultarSituacaoBean in, ABRASF
 * ConsultarSituacaoLoteRpsResposta out, plus test and production addresses.
 */
package br.com.selsario.gwnfse.padrao;

import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;

public interface ConsultarSituacaoLoteRpsI {

    ConsultarSituacaoLoteRpsResposta consultarSituacaoLote(ConsultarSituacaoBean consultarSituacaoLote);

    String getEnderecoHomologacao();

    String getEnderecoProducao();
}
