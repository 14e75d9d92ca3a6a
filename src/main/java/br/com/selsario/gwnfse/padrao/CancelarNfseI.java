/*
 * Contract for one city's cancellation call: CancelarNfseBean in, ABRASF response out, plus test
 * and production addresses.
 */
package br.com.selsario.gwnfse.padrao;

import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;

public interface CancelarNfseI {

    CancelarNfseResposta cancelarNfse(CancelarNfseBean cancelar);

    String getEnderecoHomologacao();

    String getEnderecoProducao();
}
