package br.com.selsario.gwnfse.padrao.campinas;

import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.Assinadora;

/**
 * Assina os pedidos DSF (WsNFe2) de Campinas na raiz (URI=""), com a rotina comum
 * de Assinadora; a Signature fica como ultimo filho da raiz.
 */
public class AssinadoraCampinas {

    private Assinadora assinadora;

    public AssinadoraCampinas(Token token) {
        this.assinadora = new Assinadora(token);
    }

    public String assinarPedidoEnvioLoteRPS(String xml) throws Exception {
        return assinadora.assinar(xml, true);
    }

    public String assinarPedidoConsultaSituacaoRPS(String xml) throws Exception {
        return assinadora.assinar(xml, true);
    }

    public String assinarPedidoCancelamentoRPS(String xml) throws Exception {
        return assinadora.assinar(xml, true);
    }
}
