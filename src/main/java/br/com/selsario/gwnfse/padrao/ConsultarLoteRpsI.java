/*
 * Contract for one city's lot query: ConsultarLoteBean in, ABRASF ConsultarLoteRpsResposta out,
 * plus test and production addresses.
 */
package br.com.selsario.gwnfse.padrao;

import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;

public interface ConsultarLoteRpsI {

    ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote);

    String getEnderecoHomologacao();

    String getEnderecoProducao();
}
