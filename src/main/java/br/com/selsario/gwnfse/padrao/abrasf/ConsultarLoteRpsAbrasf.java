/*
 * Queries an ABRASF lot. consultarLote picks the test or production address and delegates to the
 * static consultar, turning any exception into an error entry on an empty reply. consultar
 * authenticates with the bean's token, sends the marshalled request unsigned and unmarshals the
 * reply. EnviarLoteRpsAbrasf also calls consultar, passing its own addresses.
 */
package br.com.selsario.gwnfse.padrao.abrasf;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarLoteRpsEnvio;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.NfseStub;

public abstract class ConsultarLoteRpsAbrasf implements ConsultarLoteRpsI {

    private String homologacao;
    private String producao;

    public ConsultarLoteRpsAbrasf(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;
    }

    @Override
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        try {
            consultarLoteRpsResposta = consultar(consultarLote.isHomologacao() ? homologacao : producao, consultarLote);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            consultarLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return consultarLoteRpsResposta;
    }

    /** Envia o ConsultarLoteRpsEnvio ABRASF ao endereco. */
    static ConsultarLoteRpsResposta consultar(String endereco, ConsultarLoteBean consultarLote) throws Exception {
        // Any failure here, from building the stub to the final cast, is thrown to the caller
        // instead of being recorded.
        NfseStub nfseStub = new NfseStub(endereco);

        Seguranca seguranca = new Seguranca(consultarLote.getToken());
        seguranca.autenticar();

        ConsultarLoteRpsEnvio consultarLoteRpsEnvio = new ConsultarLoteRpsEnvio();
        // Unlike sending and cancelling, the query does not pass through Assinadora; only the ns2
        // xmldsig declaration is removed.
        consultarLoteRpsEnvio.setMensagemXML(Apoio.marshal(consultarLote.getEnvio(), false, "UTF-8")
                .replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", ""));

        // This reply is read from getConsultarLoteRpsRpsResposta, not from getMensagemXML as in
        // the other operations.
        return (ConsultarLoteRpsResposta) Apoio.unmarshal(new ConsultarLoteRpsResposta(),
                nfseStub.consultarLoteRps(consultarLoteRpsEnvio).getConsultarLoteRpsRpsResposta());
    }
}
