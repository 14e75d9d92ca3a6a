/*
 * Cancels an NFS-e through the NfseStub service. cancelarNfse chooses the test or production
 * address from the bean, authenticates with the caller's token, marshals the request to UTF-8 XML,
 * signs it with Assinadora, sends it and unmarshals the reply. Subclasses must supply both
 * addresses through the public constructor, because the no-argument constructor is private.
 */
package br.com.selsario.gwnfse.padrao.riojaneiro;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.CancelarNfseI;
import br.gov.rio.notacarioca.NfseStub;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;

public abstract class CancelarNfseRioJaneiro implements CancelarNfseI {

    /**
     * This address is given to NfseStub when the bean's isHomologacao is true. Otherwise producao
     * is used.
     */
    private String homologacao;
    private String producao;

    private CancelarNfseRioJaneiro() {
    }

    public CancelarNfseRioJaneiro(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;

    }

    public CancelarNfseResposta cancelarNfse(CancelarNfseBean cancelar) {
        CancelarNfseResposta cancelarNfseResposta = new CancelarNfseResposta();
        try {
            NfseStub nfseStub = new NfseStub(cancelar.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(cancelar.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(cancelar.getEnvio(), false, "UTF-8");
            // This removes only the exact xmlns:ns2 declaration for the XML-DSig namespace that
            // marshalling produces. The match is literal, so a different prefix or different
            // spacing leaves the declaration in place.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            Assinadora assinadora = new Assinadora(cancelar.getToken());
            // The text is not changed after signing, so the signed string is exactly what
            // setInputXML sends.
            dadosMsg = assinadora.assinarCancelarNfse(dadosMsg);

            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);

            NfseStub.CancelarNfseRequest cancelarNfseRequest = new NfseStub.CancelarNfseRequest();
            cancelarNfseRequest.setInputXML(dadosMsg);

            NfseStub.CancelarNfseResponse retornoRecepcaoContainer = nfseStub.cancelarNfse(cancelarNfseRequest);

            cancelarNfseResposta = (CancelarNfseResposta) Apoio.unmarshal(cancelarNfseResposta, retornoRecepcaoContainer.getOutputXML());

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            cancelarNfseResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return cancelarNfseResposta;
    }
}
