/*
 * Sends an RPS lot to the ABRASF web service and then waits for its result using the follow-up
 * inherited from the parent class. enviarLote validates, authenticates, marshals, signs and sends
 * the lot, then reads the protocol from the reply and passes it to getRetorno. The
 * ConsultarLoteRpsResposta from getRetorno is returned with the protocol as its receipt number.
 * The overridden consultarLote queries through ConsultarLoteRpsAbrasf.consultar with this class's
 * addresses.
 */
package br.com.selsario.gwnfse.padrao.abrasf;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.Validadora;
import br.com.selsario.gwnfse.padrao.riojaneiro.EnviarLoteRpsRioJaneiro;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsResposta;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.EnviarLoteRpsEnvio;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.NfseStub;

/**
 * Envio de lote ao web service nacional ABRASF. O acompanhamento do lote (situacao e consulta a cada 10 s) e o
 * mesmo da Nota Carioca, que tambem segue o ABRASF: so muda o web service.
 */
public abstract class EnviarLoteRpsAbrasf extends EnviarLoteRpsRioJaneiro {

    /**
     * Private copies of the two addresses also given to super; the methods of this class choose
     * between these copies.
     */
    private String homologacao;
    private String producao;

    public EnviarLoteRpsAbrasf(String homologacao, String producao) {
        super(homologacao, producao);
        this.homologacao = homologacao;
        this.producao = producao;
    }

    @Override
    public ConsultarLoteRpsResposta enviarLote(EnviarLoteBean enviarLote) throws ValidacaoException {
        // Built outside the try, so anything thrown here reaches the caller instead of becoming an
        // error entry, and nothing is sent.
        new Validadora(enviarLote.getEnvio());

        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        try {
            NfseStub nfseStub = new NfseStub(enviarLote.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(enviarLote.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(enviarLote.getEnvio(), false, "UTF-8");
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            EnviarLoteRpsEnvio enviarLoteRpsEnvio = new EnviarLoteRpsEnvio();
            // The cleanup runs before signing, because editing the text afterwards would change
            // what was signed.
            enviarLoteRpsEnvio.setMensagemXML(new Assinadora(enviarLote.getToken()).assinarEnviarLoteRps(dadosMsg));

            EnviarLoteRpsResposta enviarLoteRpsResposta = (EnviarLoteRpsResposta) Apoio.unmarshal(new EnviarLoteRpsResposta(),
                    nfseStub.recepcionarLoteRps(enviarLoteRpsEnvio).getMensagemXML());

            // The protocol from the send reply identifies the lot for the follow-up, while the
            // token, the environment flag and the bean itself go along unchanged.
            consultarLoteRpsResposta = getRetorno(enviarLoteRpsResposta.getProtocolo(), enviarLote.getToken(), enviarLote.isHomologacao(), enviarLote);
            // The receipt is stored on the object the follow-up returned, which Exemplo prints as
            // NumeroRecibo.
            consultarLoteRpsResposta.getRetornoGW().setNumeroRecibo(enviarLoteRpsResposta.getProtocolo());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            consultarLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return consultarLoteRpsResposta;
    }

    /** Consulta o lote enviado; null se a consulta falhar (o acompanhamento tenta de novo). */
    @Override
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {
        try {
            // Unlike ConsultarLoteRpsAbrasf.consultarLote, a failure here yields null with no
            // error entry.
            return ConsultarLoteRpsAbrasf.consultar(consultarLote.isHomologacao() ? homologacao : producao, consultarLote);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
