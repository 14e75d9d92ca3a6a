/*
 * Holds a batch RPS submission request and, during construction, walks each RPS in its batch,
 * looking at descriptions that are present but blank after trimming.
 */
package br.com.selsario.gwnfse.padrao.campinas;

import br.com.dsf.wsnfe2.lote.ReqEnvioLoteRPS;
import br.com.dsf.wsnfe2.tp.TpRPS;
import br.com.selsario.gwnfse.excecoes.ValidacaoException;

public class ValidadoraCampinas
{

	ReqEnvioLoteRPS envio;
	
	public ValidadoraCampinas(ReqEnvioLoteRPS envio) throws ValidacaoException
	{
		this.envio = envio;
		// Must follow the assignment above, since validar reads the batch through the field.
		validar();
	}

	private void validar() throws ValidacaoException
	{
		for (TpRPS rps: envio.getLote().getRPS())
		{
			if (rps.getDescricaoRPS() != null)
			{
				if (rps.getDescricaoRPS().trim().isEmpty())
				{
					
				}
			}
		}
	}
}
