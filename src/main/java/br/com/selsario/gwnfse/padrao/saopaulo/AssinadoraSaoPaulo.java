package br.com.selsario.gwnfse.padrao.saopaulo;

import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.Assinadora;

/** Sao Paulo assina a raiz dos pedidos (URI=""), com a Signature como ultimo filho dela. */
public class AssinadoraSaoPaulo extends Assinadora {

    public AssinadoraSaoPaulo(Token token) {
        super(token);
    }

    public String assinarPedidoEnvioLoteRPS(String xml) throws Exception {
        return assinar(xml, true);
    }

    public String assinarPedidoCancelamentoNFe(String xml) throws Exception {
        return assinar(xml, true);
    }
}
