/*
 * Submits an RPS batch through NfseStub, then polls until the batch is processed, and returns the
 * batch query reply rather than the submission reply. enviarLote validates, marshals, strips,
 * signs and sends the envelope and reads the protocol. getRetorno then repeatedly calls a status
 * service and a batch query service, both obtained from Factory with the code taken from the
 * runtime class name. Once the status is above 2, the batch is fetched again with this class's own
 * consultarLote. The helper methods build query envelopes from the submitted batch's provider
 * identifiers.
 */
package br.com.selsario.gwnfse.padrao.riojaneiro;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteRpsI;
import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.Validadora;
import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.gov.rio.notacarioca.NfseStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcIdentificacaoPrestador;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;

import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * The class is abstract and its no-argument constructor is private, so each subclass must pass
 * both service addresses through the two-argument constructor.
 */
public abstract class EnviarLoteRpsRioJaneiro implements EnviarLoteRpsI {

    /**
     * This address is given to NfseStub when a bean's isHomologacao is true, and producao is used
     * otherwise. enviarLote and consultarLote both use these fields.
     */
    private String homologacao;
    private String producao;

    private EnviarLoteRpsRioJaneiro() {
    }

    public EnviarLoteRpsRioJaneiro(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;

    }

    public ConsultarLoteRpsResposta enviarLote(EnviarLoteBean enviarLote) throws ValidacaoException {
        // This runs outside the try, so any exception raised while checking the envelope reaches
        // the caller instead of being added to the response.
        new Validadora(enviarLote.getEnvio());

        // This object is returned at the end. On success it is replaced by getRetorno's result; on
        // failure it carries the caught error.
        ConsultarLoteRpsResposta ConsultaLoteRpsReposta = new ConsultarLoteRpsResposta();

        EnviarLoteRpsResposta enviarLoteRpsResposta = new EnviarLoteRpsResposta();
        try {

            String nome = this.getClass().getName();
            // split works on the fully qualified name, so a class x.y.EnviarLoteRpsABC yields
            // "ABC". A name without that text makes index 1 throw, and the catch below turns that
            // into an error message.
            String ibge = nome.split("EnviarLoteRps")[1]; // Devido a padronização das codificação dos contrutros das classes de acesso aos serviços de
                                                          // nfse, o nome da classe terá ao final o código do ibge.
            ConsultarSituacaoLoteRpsI consultarLoteRpsI = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge);

            if (enviarLote.getEnvio().getLoteRps().getListaRps().getRps().get(0).getInfRps().getTomador().getEndereco() != null) {
                enviarLote.getEnvio().getLoteRps().getListaRps().getRps().get(0).getInfRps().getTomador().getEndereco().setCodigoMunicipio(enviarLote.getEnvio().getLoteRps().getListaRps().getRps().get(0).getInfRps().getTomador().getEndereco().getCodigoMunicipio());
            }

            // The stub targets homologacao or producao per call, following the bean.
            NfseStub nfseStub = new NfseStub(enviarLote.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(enviarLote.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(enviarLote.getEnvio(), false, "UTF-8");
            // This is a literal strip of the ns2 XML-DSig declaration. It must happen before
            // signing so that the signature covers the text actually sent.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            Assinadora assinadora = new Assinadora(enviarLote.getToken());
            // The string is not altered after signing, so the signed XML is exactly what
            // setInputXML carries.
            dadosMsg = assinadora.assinarEnviarLoteRps(dadosMsg);

            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);

            NfseStub.RecepcionarLoteRpsRequest loteRpsEnvioContainer = new NfseStub.RecepcionarLoteRpsRequest();
            loteRpsEnvioContainer.setInputXML(dadosMsg);

            NfseStub.RecepcionarLoteRpsResponse retornoRecepcaoContainer = nfseStub.recepcionarLoteRps(loteRpsEnvioContainer);

            System.out.println("AAAAAAA xmlRetorno: " + retornoRecepcaoContainer.getOutputXML());
            // unmarshal fills the empty EnviarLoteRpsResposta from the service XML. Its protocol
            // is the key for every later query.
            enviarLoteRpsResposta = (EnviarLoteRpsResposta) Apoio.unmarshal(enviarLoteRpsResposta, retornoRecepcaoContainer.getOutputXML());

            if (enviarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno() == null) {
                TcMensagemRetorno msg = new TcMensagemRetorno();
                msg.setMensagem("Enviado");
                ConsultaLoteRpsReposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            }

            // This blocks while getRetorno polls. getRetorno sleeps 10 seconds before each of at
            // most 31 rounds, so the call can take about 310 seconds, and its result becomes the
            // returned response.
            ConsultaLoteRpsReposta = getRetorno(enviarLoteRpsResposta.getProtocolo(), enviarLote.getToken(), enviarLote.isHomologacao(), enviarLote);
            // The protocol is copied into retornoGW as the receipt number, so the caller sees it
            // next to the polled result.
            ConsultaLoteRpsReposta.getRetornoGW().setNumeroRecibo(enviarLoteRpsResposta.getProtocolo());
            System.out.println("numero do protocolo " + ConsultaLoteRpsReposta.getRetornoGW().getNumeroRecibo());

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Failures in sending, signing or polling are reported on the response instead of
            // being thrown.
            ConsultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(e);
        }

        return ConsultaLoteRpsReposta;
    }

    /**
     * Faz a consulta ate a solitação terminar de ser processada
     *
     * @param numeroRecibo
     * @param token
     * @param isHomologacao
     * @param enviarLote - usado para identificar o prestador
     * @return
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    protected ConsultarLoteRpsResposta getRetorno(final String numeroRecibo, final Token token, final boolean isHomologacao, final EnviarLoteBean enviarLote)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        ConsultarLoteRpsResposta clrr = null;
        ConsultarSituacaoLoteRpsResposta cslrr = null;
        // i counts completed sleeps. The condition tests i before the increment, so the values 0
        // through 30 pass and at most 31 rounds run, which is 31 × 10 s = 310 s.
        int i = 0;
        boolean ok = false;

        while (!ok && i <= 30) {
            // Tentar até consultar a resposta, aguardando 10 segundos a cada tentativa
            try {
                Thread.sleep(10000);
                i++;
            } catch (InterruptedException ex) {
                System.out.println(ex);
                ex.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }

            // Both query envelopes share this provider identification, copied from the submitted
            // LoteRps's Cnpj and InscricaoMunicipal.
            TcIdentificacaoPrestador tcIdentificacaoPrestador = new TcIdentificacaoPrestador();
            tcIdentificacaoPrestador.setCnpj(enviarLote.getEnvio().getLoteRps().getCnpj());
            tcIdentificacaoPrestador.setInscricaoMunicipal(enviarLote.getEnvio().getLoteRps().getInscricaoMunicipal());

            // Monta ConsultarLoteBean para a busca da nfse
            ConsultarLoteRpsEnvio consultarLoteRpsEnvio = new ConsultarLoteRpsEnvio();
            consultarLoteRpsEnvio.setPrestador(tcIdentificacaoPrestador);
            consultarLoteRpsEnvio.setProtocolo(numeroRecibo);

            ConsultarLoteBean consultarLote = new ConsultarLoteBean();
            consultarLote.setHomologacao(isHomologacao);
            consultarLote.setToken(token);
            consultarLote.setEnvio(consultarLoteRpsEnvio);

            // Seleciona o codigo do ibge do municipio (envio)
            String nome = this.getClass().getName();
            // This uses the same derivation as enviarLote. Factory is asked for both services
            // again on every round.
            String ibge = nome.split("EnviarLoteRps")[1];

            // -- Consulta a situação da solicitação --
            ConsultarSituacaoLoteRpsI cslrI = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge);

            ConsultarLoteRpsI conLotRps = Factory.getInstanciaConsultarLoteRpsI(ibge);

            // Instancia cslrr
            cslrr = new ConsultarSituacaoLoteRpsResposta();
            ConsultarSituacaoLoteRpsEnvio cslre = new ConsultarSituacaoLoteRpsEnvio();

            cslre.setPrestador(tcIdentificacaoPrestador);
            cslre.setProtocolo(numeroRecibo);
            
            ConsultarSituacaoBean cs = new ConsultarSituacaoBean();
            cs.setToken(token);
            cs.setHomologacao(isHomologacao);
            cs.setEnvio(cslre);

            // Realiza a consulta da situação
            cslrr = cslrI.consultarSituacaoLote(cs);
            // The status reply's lote number is overwritten with the protocol parsed as a
            // BigInteger, so a non-numeric protocol throws NumberFormatException out of
            // getRetorno.
            cslrr.setNumeroLote(new BigInteger(numeroRecibo));

            // The batch is queried on every round, whatever the status, through the service
            // Factory supplied.
            clrr = conLotRps.consultarLote(consultarLote);

            // Exibe o resulado em xml
            // ===========================
            if (cslrr != null) {
                try {
                    // This prints the status reply as formatted UTF-8 XML to standard output. A
                    // JAXB failure is only logged, and polling continues.
                    JAXBContext jaxbCtx = JAXBContext.newInstance(cslrr.getClass().getPackage().getName());
                    Marshaller marshaller = jaxbCtx.createMarshaller();
                    marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
                    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
                    marshaller.marshal(cslrr, System.out);
                } catch (JAXBException ex) {
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }

                // Verifica se terminou o processamento
                // ====================================
                if (cslrr.getSituacao().compareTo(new Byte("2")) > 0) {
                    clrr = consultarLote(consultarLote);
                }
            }

            // The loop ends only when a batch reply exists and the status is above 2. A null from
            // consultarLote, which means any failure there, forces another round.
            ok = clrr != null && cslrr.getSituacao().compareTo(new Byte("2")) > 0;
        }

        // After 31 rounds without finishing, the last batch reply is returned as it is, which may
        // be null.
        return clrr;

    }

    /**
     * Builds a batch query envelope for the given protocol, using the provider identification from
     * doPrestador. Factory lookup failures below are printed and do not stop the envelope from
     * being returned.
     */
    protected ConsultarLoteRpsEnvio doConsultarLoteRpsEnvio(final String numeroRecibo, final EnviarLoteBean enviarLote) {
        ConsultarLoteRpsEnvio consultarLoteRpsEnvio = new ConsultarLoteRpsEnvio();
        consultarLoteRpsEnvio.setProtocolo(numeroRecibo);
        consultarLoteRpsEnvio.setPrestador(doPrestador(enviarLote));

        // Seleciona o codigo do ibge do municipio (envio)
        String nome = this.getClass().getName();
        String ibge = nome.split("EnviarLoteRps")[1];

        // Instancia o serviço de consulta do lote
        ConsultarLoteRpsI consultarLoteRpsI = null;
        try {
            consultarLoteRpsI = Factory.getInstanciaConsultarLoteRpsI(ibge);
        } catch (ClassNotFoundException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

        return consultarLoteRpsEnvio;
    }

    /**
     * Copies Cnpj and InscricaoMunicipal from the submitted LoteRps into a new identification
     * object on each call.
     */
    private TcIdentificacaoPrestador doPrestador(final EnviarLoteBean enviarLote) {
        TcIdentificacaoPrestador prestador = new TcIdentificacaoPrestador();
        prestador.setCnpj(enviarLote.getEnvio().getLoteRps().getCnpj());
        prestador.setInscricaoMunicipal(enviarLote.getEnvio().getLoteRps().getInscricaoMunicipal());

        return prestador;
    }

    /**
     * This works like doConsultarLoteRpsEnvio but for the status query. A failing Factory lookup
     * is thrown to the caller as one of the declared exceptions.
     */
    protected ConsultarSituacaoLoteRpsEnvio doConsultarSituacaoLoteRpsEnvio(final String numeroRecibo, final EnviarLoteBean enviarLote) throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException {
        ConsultarSituacaoLoteRpsEnvio consultarSituacaoLoteRpsEnvio = new ConsultarSituacaoLoteRpsEnvio();
        consultarSituacaoLoteRpsEnvio.setProtocolo(numeroRecibo);
        consultarSituacaoLoteRpsEnvio.setPrestador(doPrestador(enviarLote));

        // Seleciona o codigo do ibge do municipio (envio)
        String nome = this.getClass().getName();
        String ibge = nome.split("EnviarLoteRps")[1];

        // Instancia o serviço de consulta da situação da solicitação
        ConsultarSituacaoLoteRpsI consultarSituacaoLoteRpsI = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge);

        return consultarSituacaoLoteRpsEnvio;
    }

    /**
     * Queries a batch through this class's own NfseStub addresses. Unlike the other service calls,
     * it returns null rather than an error response when anything fails, and getRetorno treats
     * that null as not yet finished.
     */
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = null;
        try {
            NfseStub nfseStub = new NfseStub(consultarLote.isHomologacao() ? homologacao : producao);

            Seguranca seguranca = new Seguranca(consultarLote.getToken());
            seguranca.autenticar();

            String dadosMsg = Apoio.marshal(consultarLote.getEnvio(), false, "UTF-8");
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
        System.out.println("dadosMsg "+dadosMsg);
            new Assinadora(consultarLote.getToken());

            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);

            // The request goes out unsigned; the only change to the marshalled text is the
            // namespace strip.
            NfseStub.ConsultarLoteRpsRequest consultarLoteRpsRequest = new NfseStub.ConsultarLoteRpsRequest();
            consultarLoteRpsRequest.setInputXML(dadosMsg);

            NfseStub.ConsultarLoteRpsResponse consultarLoteRpsResponse = nfseStub.consultarLoteRps(consultarLoteRpsRequest);

            System.out.println("AAAAAAA Resposta: "+consultarLoteRpsResponse.getOutputXML());
            consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
            // The fresh instance is the target that unmarshal fills from the reply XML.
            consultarLoteRpsResposta = (ConsultarLoteRpsResposta) Apoio.unmarshal(consultarLoteRpsResposta, consultarLoteRpsResponse.getOutputXML());

        } catch (Exception e) {
            // The exception is printed only, and the null result is what tells callers the query
            // failed.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return consultarLoteRpsResposta;
    }

}
