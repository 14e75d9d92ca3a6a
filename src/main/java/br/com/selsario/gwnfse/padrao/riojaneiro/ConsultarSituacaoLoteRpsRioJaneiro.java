/*
 * Asks NfseStub for the processing status of a submitted RPS batch and returns the unmarshalled
 * reply. The request is marshalled to UTF-8 XML and sent unsigned after token authentication.
 * getRetorno in EnviarLoteRpsRioJaneiro polls a ConsultarSituacaoLoteRpsI obtained from Factory,
 * which is the interface implemented here, and uses the reply to decide when to stop.
 */
package br.com.selsario.gwnfse.padrao.riojaneiro;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.gov.rio.notacarioca.NfseStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;

public abstract class ConsultarSituacaoLoteRpsRioJaneiro implements ConsultarSituacaoLoteRpsI {

    private String homologacao;
    private String producao;

    private ConsultarSituacaoLoteRpsRioJaneiro() {
    }

    public ConsultarSituacaoLoteRpsRioJaneiro(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;

    }

    @Override
    public ConsultarSituacaoLoteRpsResposta consultarSituacaoLote(ConsultarSituacaoBean consultarLote) {
        ConsultarSituacaoLoteRpsResposta consultarSituacaoLoteRpsResposta = new ConsultarSituacaoLoteRpsResposta();
        try {
            // The address is chosen per call from the bean, so the same instance serves both
            // environments.
            NfseStub nfseStub = new NfseStub(consultarLote.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(consultarLote.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(consultarLote.getEnvio(), false, "UTF-8");
            // Only this exact declaration string is removed, and it is removed before the XML is
            // sent.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            new Assinadora(consultarLote.getToken());
            System.out.println("aaaaaaaaaaaaa2 dadosMsg "+dadosMsg);
            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);

            NfseStub.ConsultarSituacaoLoteRpsRequest consultarSituacaoContainer = new NfseStub.ConsultarSituacaoLoteRpsRequest();
            consultarSituacaoContainer.setInputXML(dadosMsg);

            NfseStub.ConsultarSituacaoLoteRpsResponse consultarSituacaoRespostaContainer = nfseStub.consultarSituacaoLoteRps(consultarSituacaoContainer);

            // unmarshal fills the empty response from the reply XML. getRetorno compares the
            // Situacao of this interface's reply against 2.
            consultarSituacaoLoteRpsResposta = (ConsultarSituacaoLoteRpsResposta) Apoio.unmarshal(consultarSituacaoLoteRpsResposta, consultarSituacaoRespostaContainer.getOutputXML());

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Any exception, from authentication through unmarshalling, becomes an error message
            // on the response instead of propagating.
            consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return consultarSituacaoLoteRpsResposta;
    }
}
