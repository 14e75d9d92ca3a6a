/*
 * Cancels an NFS-e over the ABRASF web service. The bean picks the test or production address, and
 * Seguranca.autenticar runs with the bean's token. The request is then marshalled without a
 * declaration, signed by Assinadora and sent, and the reply XML is unmarshalled into
 * CancelarNfseResposta. Subclasses supply only the two addresses, through the constructor. No
 * exception leaves cancelarNfse: each failure becomes an error entry in the returned reply.
 */
package br.com.selsario.gwnfse.padrao.abrasf;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.CancelarNfseI;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.CancelarNfseEnvio;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.NfseStub;

public abstract class CancelarNfseAbrasf implements CancelarNfseI {

    private String homologacao;
    private String producao;

    public CancelarNfseAbrasf(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;
    }

    @Override
    public CancelarNfseResposta cancelarNfse(CancelarNfseBean cancelar) {
        // When any step fails, this object is returned with the error added, because the
        // reassignment below is the last step.
        CancelarNfseResposta cancelarNfseResposta = new CancelarNfseResposta();
        try {
            NfseStub nfseStub = new NfseStub(cancelar.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(cancelar.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(cancelar.getEnvio(), false, "UTF-8");
            // Removes the xmldsig declaration under prefix ns2, and only when its text matches
            // exactly, before signing.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            CancelarNfseEnvio cancelarNfseEnvio = new CancelarNfseEnvio();
            cancelarNfseEnvio.setMensagemXML(new Assinadora(cancelar.getToken()).assinarCancelarNfse(dadosMsg));

            // The object passed to Apoio.unmarshal only supplies the class; the parsed reply is a
            // new object that replaces it.
            cancelarNfseResposta = (CancelarNfseResposta) Apoio.unmarshal(cancelarNfseResposta, nfseStub.cancelarNfse(cancelarNfseEnvio).getMensagemXML());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            cancelarNfseResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return cancelarNfseResposta;
    }
}
