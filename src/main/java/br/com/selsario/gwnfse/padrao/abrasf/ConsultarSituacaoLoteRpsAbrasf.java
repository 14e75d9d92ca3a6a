/*
 * Asks the ABRASF web service for a lot's status. The bean picks the test or production address,
 * and the token is authenticated through Seguranca. The request is marshalled without a
 * declaration and sent unsigned, and the reply XML becomes a ConsultarSituacaoLoteRpsResposta.
 * Every exception is caught, printed and added as an error to the reply returned, so the method
 * never throws.
 */
package br.com.selsario.gwnfse.padrao.abrasf;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.NfseStub;

public abstract class ConsultarSituacaoLoteRpsAbrasf implements ConsultarSituacaoLoteRpsI {

    private String homologacao;
    private String producao;

    public ConsultarSituacaoLoteRpsAbrasf(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;
    }

    @Override
    public ConsultarSituacaoLoteRpsResposta consultarSituacaoLote(ConsultarSituacaoBean consultarSituacao) {
        // Fallback reply that receives the error when any step fails, because the assignment below
        // happens only after the call and the unmarshalling succeed.
        ConsultarSituacaoLoteRpsResposta consultarSituacaoLoteRpsResposta = new ConsultarSituacaoLoteRpsResposta();
        try {
            NfseStub nfseStub = new NfseStub(consultarSituacao.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(consultarSituacao.getToken());
            seguranca.autenticar();

            ConsultarSituacaoLoteRpsEnvio consultarSituacaoLoteRpsEnvio = new ConsultarSituacaoLoteRpsEnvio();
            // The same ns2 xmldsig removal as in the other operations, with no signature applied
            // to this request.
            consultarSituacaoLoteRpsEnvio.setMensagemXML(Apoio.marshal(consultarSituacao.getEnvio(), false, "UTF-8")
                    .replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", ""));

            consultarSituacaoLoteRpsResposta = (ConsultarSituacaoLoteRpsResposta) Apoio.unmarshal(consultarSituacaoLoteRpsResposta,
                    nfseStub.consultarSituacaoLoteRps(consultarSituacaoLoteRpsEnvio).getMensagemXML());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return consultarSituacaoLoteRpsResposta;
    }
}
