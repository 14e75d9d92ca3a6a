/*
 * Queries a submitted RPS batch through NfseStub. consultarLote chooses the test or production
 * address from the bean, authenticates the token, marshals the request envelope to UTF-8 XML,
 * sends it unsigned and unmarshals the returned XML. Failures are not thrown; they become error
 * messages on the returned response.
 */
package br.com.selsario.gwnfse.padrao.riojaneiro;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.gov.rio.notacarioca.NfseStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarNfseRpsResposta;

public abstract class ConsultarLoteRpsRioJaneiro implements ConsultarLoteRpsI {

    private String homologacao;
    private String producao;

    private ConsultarLoteRpsRioJaneiro() {
    }

    public ConsultarLoteRpsRioJaneiro(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;

    }

    @Override
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        try {
            // The address is chosen on each call, so one instance can serve both the test and
            // production environments.
            NfseStub nfseStub = new NfseStub(consultarLote.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(consultarLote.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(consultarLote.getEnvio(), false, "UTF-8");
            // This is a literal removal of the XML-DSig namespace declaration with prefix ns2. A
            // different prefix or different spacing is left untouched.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);

            NfseStub.ConsultarLoteRpsRequest consultarLoteContainer = new NfseStub.ConsultarLoteRpsRequest();
            consultarLoteContainer.setInputXML(dadosMsg);

            NfseStub.ConsultarLoteRpsResponse retornoRecepcaoContainer = nfseStub.consultarLoteRps(consultarLoteContainer);
            System.out.println(retornoRecepcaoContainer.getOutputXML());

            ConsultarNfseRpsResposta consultarNfseRpsResposta = new ConsultarNfseRpsResposta();
            consultarLoteRpsResposta = (ConsultarLoteRpsResposta) Apoio.unmarshal(consultarNfseRpsResposta, retornoRecepcaoContainer.getOutputXML());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // This is also reached when the reply cannot be read. In that case the caller gets a
            // response that holds only this error.
            consultarLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return consultarLoteRpsResposta;
    }
}
