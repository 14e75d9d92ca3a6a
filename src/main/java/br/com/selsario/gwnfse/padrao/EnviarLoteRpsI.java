/*
 * Contract for sending a lot and querying it back. enviarLote answers with the same
 * ConsultarLoteRpsResposta type as consultarLote, and may reject input with ValidacaoException,
 * the exception Validadora throws.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;

public interface EnviarLoteRpsI {

    ConsultarLoteRpsResposta enviarLote(EnviarLoteBean enviarLote) throws ValidacaoException;

    ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote);

    String getEnderecoHomologacao();

    String getEnderecoProducao();
}
