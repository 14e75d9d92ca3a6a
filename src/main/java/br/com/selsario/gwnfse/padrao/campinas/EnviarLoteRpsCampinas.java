/*
 * Turns a batch of ABRASF RPS records into the municipal WsNFe2 batch request, signs it, sends it
 * to the city's SOAP service through an Axis stub, and then polls the batch query until results
 * arrive. The results are mapped back into an ABRASF ConsultarLoteRpsResposta. In enviarLote, the
 * conversion (doAbrasfToCampinas, which calls assinatura for each RPS and doCabecalho for the
 * header) comes first, then the XML is marshalled, its namespaces patched and the whole text
 * signed. After sending, doCampinasToAbrasf hands off to getRetorno. That method repeatedly calls
 * a ConsultarLoteRpsI, picked by the suffix of the concrete subclass's name, whose consultarLote
 * builds, signs and maps the query the same way.
 */
package br.com.selsario.gwnfse.padrao.campinas;

import br.com.dsf.wsnfe2.lote.ReqConsultaLote;
import br.com.dsf.wsnfe2.lote.ReqEnvioLoteRPS;
import br.com.dsf.wsnfe2.lote.RetornoConsultaLote;
import br.com.dsf.wsnfe2.lote.RetornoEnvioLoteRPS;
import br.com.dsf.wsnfe2.tp.TpChaveNFeRPS;
import br.com.dsf.wsnfe2.tp.TpConsultaNFSe;
import br.com.dsf.wsnfe2.tp.TpEndereco;
import br.com.dsf.wsnfe2.tp.TpEvento;
import br.com.dsf.wsnfe2.tp.TpItemTributavel;
import br.com.dsf.wsnfe2.tp.TpItens;
import br.com.dsf.wsnfe2.tp.TpLote;
import br.com.dsf.wsnfe2.tp.TpMetodoEnvio;
import br.com.dsf.wsnfe2.tp.TpOperacao;
import br.com.dsf.wsnfe2.tp.TpRPS;
import br.com.dsf.wsnfe2.tp.TpSerieRPS;
import br.com.dsf.wsnfe2.tp.TpSituacaoRPS;
import br.com.dsf.wsnfe2.tp.TpTipoRPS;
import br.com.dsf.wsnfe2.tp.TpTipoRecolhimento;
import br.com.dsf.wsnfe2.tp.TpTributacao;
import br.com.dsfnet.wsnfe2.proces.Enviar;
import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnvioGW;
import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.Validadora;
import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.LoteRpsSoapBindingStub;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.TesteEnviarResponse;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcIdentificacaoPrestador;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcRps;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.EnviarLoteRpsEnvio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.rpc.Service;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class EnviarLoteRpsCampinas implements EnviarLoteRpsI {

    private static final Logger LOG = LogManager.getLogger(EnviarLoteRpsCampinas.class);
    private String homologacao;
    private String producao;
    /**
     * Protocol version written into both the send header and the query header; the send header
     * receives it twice, once in doCabecalho and again just before marshalling.
     */
    private static final long VERSAO = 1;

    public EnviarLoteRpsCampinas(final String homologacao, final String producao) {
        this.homologacao = homologacao;
        this.producao = producao;
    }

    @Override
    public ConsultarLoteRpsResposta enviarLote(EnviarLoteBean enviarLote) throws ValidacaoException {

        TesteEnviarResponse loteRespostaObj = null;
        ValidadoraCampinas v = null;
        Validadora vab = new Validadora(enviarLote.getEnvio());
        ConsultarLoteRpsResposta consultaLoteRpsReposta = new ConsultarLoteRpsResposta();
        EnviarLoteRpsResposta loteResposta = new EnviarLoteRpsResposta();
        try {
            // doAbrasfToCampinas catches its own exceptions and can return a request whose lote or
            // cabecalho is unset. The getLote() and getCabecalho() calls below then throw, and
            // that lands in the generic catch.
            ReqEnvioLoteRPS log = doAbrasfToCampinas(enviarLote.getEnvio(),enviarLote.getToken());
            LOG.info(log.getLote().getId());
            v = new ValidadoraCampinas(log);
            // pega as informacoes da cidade
            String nome =this.getClass().getName();
            // The suffix after "EnviarLoteRps" in the runtime class name is the key for the
            // Factory lookups. For example, a subclass named EnviarLoteRps123 yields "123". A
            // class name without that token makes split return one element, so index 1 throws and
            // the generic catch records it.
            String ibge = nome.split("EnviarLoteRps")[1];
            ConsultarSituacaoLoteRpsI consultarLoteRpsI = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge);
            
            // The endpoint is fixed in code, and the bean's homologation flag does not pick
            // another address in this method.
            URL endpointURL = new URL("http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws");
            Service service = new org.apache.axis.client.Service();
            LoteRpsSoapBindingStub loteRpsServiceStub = new LoteRpsSoapBindingStub(endpointURL, service);

            Seguranca seguranca = new Seguranca(enviarLote.getToken());

            // doCabecalho only sets the version inside its per-RPS loop. Setting it here
            // guarantees the header carries it even when the batch held no RPS.
            log.getCabecalho().setVersao(VERSAO);
            // Marshals the request to UTF-8 text and strips the XML-signature namespace
            // declaration from it, so the signature step works on text without that declaration.
            String dadosMsg = Apoio.marshal(log, false, "UTF-8").replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "") ;
            AssinadoraCampinas assina = new AssinadoraCampinas(enviarLote.getToken());
            
            // The marshaller may give the lote namespace the prefix ns3 or ns2, depending on which
            // other namespaces it declared. Both replacements add the tipos and xsi declarations
            // plus the ReqEnvioLoteRPS schemaLocation to whichever prefix is present. Any other
            // prefix would leave the text unchanged.
            dadosMsg = dadosMsg.replace("xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqEnvioLoteRPS.xsd\"");
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqEnvioLoteRPS.xsd\"");
            // Signing has to come after every text edit, because any later change to the string
            // would no longer match the signature.
            dadosMsg = assina.assinarPedidoEnvioLoteRPS(dadosMsg);
            LOG.info(dadosMsg);
            
            EnviarLoteRpsEnvio enviarLoteRpsEnvio = new EnviarLoteRpsEnvio();
            Enviar enviar = new Enviar();
            enviar.setMensagemXml(dadosMsg);
            enviarLoteRpsEnvio.setMensagemXML(dadosMsg);
            // The signed XML travels as a plain string argument, and the service answers with an
            // XML string.
            String retornoRecepcaoContainer = loteRpsServiceStub.enviar(dadosMsg);
            LOG.info(retornoRecepcaoContainer);
            
            RetornoEnvioLoteRPS retornoEnvioLoteRPS = new RetornoEnvioLoteRPS();
            // Apoio.unmarshal receives an empty instance to tell it which type to produce, and its
            // result is cast back to that type.
            retornoEnvioLoteRPS = (RetornoEnvioLoteRPS) Apoio.unmarshal(retornoEnvioLoteRPS, retornoRecepcaoContainer);
            LOG.info(retornoEnvioLoteRPS);
            // Mapping includes the polling in getRetorno, so this line can block for up to about
            // 31 ten-second waits.
            consultaLoteRpsReposta = doCampinasToAbrasf(retornoEnvioLoteRPS, enviarLote);
        } catch (ValidacaoException ex) {
            throw ex;
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return consultaLoteRpsReposta;
    }

    /**
     * Copies the send reply's errors and alerts into messages, then polls for the processed batch
     * and puts those messages in front of the polled ones. It finally stores the batch number as
     * the receipt. The reflection exceptions declared by getRetorno are printed, and whatever
     * response exists at that point is returned.
     */
    private ConsultarLoteRpsResposta doCampinasToAbrasf(RetornoEnvioLoteRPS retornoEnvioLoteRPS, EnviarLoteBean enviarLote) {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        try {
            // Both the container and its list are checked, because a reply without errors or
            // alerts may leave either of them null.
            if ((retornoEnvioLoteRPS.getErros() != null) && (retornoEnvioLoteRPS.getErros().getErro() != null)) {
                for (TpEvento even : retornoEnvioLoteRPS.getErros().getErro()) {
                    TcMensagemRetorno msg = new TcMensagemRetorno();

                    msg.setMensagem(even.getDescricao());
                    // Event codes are shorts, and they are turned into their decimal text because
                    // the ABRASF message code is a string.
                    msg.setCodigo(Short.toString(even.getCodigo()));
                    msg.setCorrecao("");
                    consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
                }
            }
            if ((retornoEnvioLoteRPS.getAlertas() != null) && (retornoEnvioLoteRPS.getAlertas().getAlerta() != null)) {
                for (TpEvento even : retornoEnvioLoteRPS.getAlertas().getAlerta()) {
                    TcMensagemRetorno msg = new TcMensagemRetorno();

                    msg.setMensagem(even.getDescricao());
                    msg.setCodigo(Short.toString(even.getCodigo()));
                    msg.setCorrecao("");
                    consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
                }
            }
            // The list reference is saved before the variable is reassigned on the next line.
            // Without it, the send-time errors and alerts would be lost.
            List<TcMensagemRetorno> mensagens = consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno();
            // The numeric batch number is turned into text to serve as the query protocol, and the
            // query builder parses it back with Integer.parseInt. Polling runs even when the send
            // reply reported errors.
            consultarLoteRpsResposta = getRetorno(retornoEnvioLoteRPS.getCabecalho().getNumeroLote() + "", enviarLote.getToken(), enviarLote.isHomologacao(),enviarLote);
            // Inserting at index 0 puts the send-time messages ahead of the messages returned by
            // the query.
            consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().addAll(0, mensagens);
            consultarLoteRpsResposta.getRetornoGW().setNumeroRecibo(retornoEnvioLoteRPS.getCabecalho().getNumeroLote() + "");
        } catch (ClassNotFoundException ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }
        return consultarLoteRpsResposta;
    }

    /**
     * Consecutive ABRASF RPS records with the same IdSaleGw become one municipal RPS holding
     * several items. For example, sale ids 7,7,9 give two TpRPS: the first has two items and the
     * second has one. Sale ids 7,9,7 give three TpRPS, because only the next record is compared.
     * valor sums the services of the whole batch for the header, while valorP and deducao restart
     * for each group and feed the signature. Exceptions are printed, and the partly built request
     * is returned.
     */
    private ReqEnvioLoteRPS doAbrasfToCampinas(br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio enviarLoteRpsEnvio, Token token) {
        ReqEnvioLoteRPS pedidoEnvioLoteRPS = new ReqEnvioLoteRPS();
        TpItens item =null;
        double valor = 0;
        double valorP = 0;
        double deducao = 0;
        int contObs = 0;
        int saleId = 0;
        // The same list is handed to doCabecalho after the loop, so the header sees every input
        // record, not only the first record of each group.
        List<TcRps> arrayRpsAbrasf = enviarLoteRpsEnvio.getLoteRps().getListaRps().getRps();
        TpRPS rpsCampinas = null;
        TpLote lote = new TpLote();
        EnvioGW envioGW = enviarLoteRpsEnvio.getEnvioGW();
        try {
        	int qtdRPS = 0;
            for (TcRps rps : enviarLoteRpsEnvio.getLoteRps().getListaRps().getRps()) {
                // Starts a new group on the first record, or when the sale id differs from the
                // previous record's; otherwise the record only adds an item to the current RPS.
                if(rpsCampinas == null || saleId != rps.getInfRps().getIdentificacaoRps().getIdSaleGw()){
                	// Per-group totals restart here, but valor does not, because the header needs
                	// the total of the whole batch.
                	valorP = 0;
                	deducao = 0;
                    saleId =  rps.getInfRps().getIdentificacaoRps().getIdSaleGw();
	                rpsCampinas = new TpRPS();
	                rpsCampinas.setRazaoSocialPrestador(envioGW.getPrestador().getRazaoSocial());
	                rpsCampinas.setCidadeTomadorDescricao(envioGW.getDescricaoMunicipio());
	                rpsCampinas.setMunicipioPrestacaoDescricao(envioGW.getDescricaoMunicipioPrestacao());
	                // qtdRPS counts groups, which is the number of municipal RPS, not the number
	                // of input records.
	                qtdRPS++;
	                rpsCampinas.setInscricaoMunicipalPrestador(rps.getInfRps().getPrestador().getInscricaoMunicipal());
	                rpsCampinas.setDDDPrestador("00");
	                rpsCampinas.getTelefonePrestador().add("00000000");
	                rpsCampinas.setTipoRPS(TpTipoRPS.RPS);
	                rpsCampinas.setSerieRPS(TpSerieRPS.NF);
	                rpsCampinas.setNumeroRPS(rps.getInfRps().getIdentificacaoRps().getNumero().intValue());
	                // Builds a lexical xsd:dateTime as yyyy-MM-ddTHH:mm:ss with no time zone or
	                // fraction. Each part below 10 gets a leading zero through fillZero, so month
	                // 3 becomes "03" and second 7 becomes "07".
	                String ano = rps.getInfRps().getDataEmissao().getYear() + "-";
	                String mes = Apoio.fillZero(rps.getInfRps().getDataEmissao().getMonth() + "", 2) + "-";
	                String dia = Apoio.fillZero(rps.getInfRps().getDataEmissao().getDay() + "", 2) + "T";
	                String hora = Apoio.fillZero(rps.getInfRps().getDataEmissao().getHour() + "", 2) + ":";
	                String min = Apoio.fillZero(rps.getInfRps().getDataEmissao().getMinute() + "", 2) + ":";
	                String seg = Apoio.fillZero(rps.getInfRps().getDataEmissao().getSecond() + "", 2);
	                String data = ano + mes + dia + hora + min + seg;
	
	                // A DatatypeConfigurationException or a malformed string from this call ends
	                // the whole conversion through the outer catch.
	                rpsCampinas.setDataEmissaoRPS(DatatypeFactory.newInstance().newXMLGregorianCalendar(data));
	                // Status 1 maps to N and status 2 maps to C. Any other status leaves the
	                // situation unset, and the signature text then carries whatever the
	                // StringBuilder appends for null.
	                if (rps.getInfRps().getStatus() == 1) {
	                    rpsCampinas.setSituacaoRPS(TpSituacaoRPS.N);
	                } else if (rps.getInfRps().getStatus() == 2) {
	                    rpsCampinas.setSituacaoRPS(TpSituacaoRPS.C);
	                }
	                byte val = 99;
	                rpsCampinas.setSeriePrestacao(val);
	                String inscTomador = rps.getInfRps().getTomador().getIdentificacaoTomador().getInscricaoMunicipal();
	                if (inscTomador != null) {
	                    rpsCampinas.setInscricaoMunicipalTomador(inscTomador);
	                }
	                // The CNPJ is used when present; otherwise the CPF is used, even if that is
	                // null too.
	                if (rps.getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().getCnpj() != null) {
	                    rpsCampinas.setCPFCNPJTomador(rps.getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().getCnpj());
	                } else {
	                    rpsCampinas.setCPFCNPJTomador(rps.getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().getCpf());
	                }
	                rpsCampinas.setRazaoSocialTomador(rps.getInfRps().getTomador().getRazaoSocial());
	                rpsCampinas.setTipoLogradouroTomador("Rodovia");
	                rpsCampinas.setTipoBairroTomador("Bairro");
	                rpsCampinas.setLogradouroTomador(rps.getInfRps().getTomador().getEndereco().getEndereco());
	                rpsCampinas.setNumeroEnderecoTomador(rps.getInfRps().getTomador().getEndereco().getNumero());
	                rpsCampinas.setComplementoEnderecoTomador(rps.getInfRps().getTomador().getEndereco().getComplemento());
	                rpsCampinas.setDDDTomador("00");
	                rpsCampinas.getTelefoneTomador().add("00000000");
	                rpsCampinas.setBairroTomador(rps.getInfRps().getTomador().getEndereco().getBairro());
	                rpsCampinas.setCidadeTomador(rps.getInfRps().getTomador().getEndereco().getCodigoMunicipio());
	                rpsCampinas.setCEPTomador(rps.getInfRps().getTomador().getEndereco().getCep());
	                // A missing contact, a null email or an empty email is sent as "-".
	                if (rps.getInfRps().getTomador().getContato() == null || rps.getInfRps().getTomador().getContato().getEmail() == null || rps.getInfRps().getTomador().getContato().getEmail().length()  == 0) {
	                    rpsCampinas.setEmailTomador("-");
	                } else {
	                    rpsCampinas.setEmailTomador(rps.getInfRps().getTomador().getContato().getEmail());
	                }
	                // The CNAE code is followed by the literal "01" and then passed to
	                // Apoio.fillZero with width 9. For example, a code of 6201 becomes "620101"
	                // before padding. assinatura later passes this value to fillZero again with
	                // width 10.
	                rpsCampinas.setCodigoAtividade(Apoio.fillZero(rps.getInfRps().getServico().getCodigoCnae() + "01", 9));
	                // Turns the ABRASF fraction into a percentage. For example, 0.05 × 100 gives
	                // 5.00, because the scales add up to 2.
	                BigDecimal cal = rps.getInfRps().getServico().getValores().getAliquota().multiply(new BigDecimal(100));
	                rpsCampinas.setAliquotaAtividade(cal);
	                // Tax regime 5 selects A and regime 6 selects R. Any other value leaves the
	                // collection type unset, and assinatura then adds neither its flag nor its
	                // amount fields.
	                if (envioGW.getTributacao() == 5) {
	                    rpsCampinas.setTipoRecolhimento(TpTipoRecolhimento.A);
	                } else if (envioGW.getTributacao() == 6) {
	                    rpsCampinas.setTipoRecolhimento(TpTipoRecolhimento.R);
	                }
	                // Nature 1 takes the provider's municipality as the place of service and
	                // nature 2 takes the taker's. Other natures leave the place of service unset.
	                if (rps.getInfRps().getNaturezaOperacao() == 1) {
	                    rpsCampinas.setMunicipioPrestacao(envioGW.getPrestador().getEndereco().getCodigoMunicipio());
	                } else if (rps.getInfRps().getNaturezaOperacao() == 2) {
	                    rpsCampinas.setMunicipioPrestacao(rps.getInfRps().getTomador().getEndereco().getCodigoMunicipio());
	                }
	                rpsCampinas.setOperacao(TpOperacao.A);
	                // Natures 1 to 4 each map to their own taxation letter, and natures 5 and 6
	                // share K. Other natures leave taxation unset, which also affects the
	                // signature text.
	                if (rps.getInfRps().getNaturezaOperacao() == 1) {
	                    rpsCampinas.setTributacao(TpTributacao.T);
	                } else if (rps.getInfRps().getNaturezaOperacao() == 2) {
	                    rpsCampinas.setTributacao(TpTributacao.E);
	                } else if (rps.getInfRps().getNaturezaOperacao() == 3) {
	                    rpsCampinas.setTributacao(TpTributacao.C);
	                } else if (rps.getInfRps().getNaturezaOperacao() == 4) {
	                    rpsCampinas.setTributacao(TpTributacao.F);
	                } else if ((rps.getInfRps().getNaturezaOperacao() == 5) || (rps.getInfRps().getNaturezaOperacao() == 6)) {
	                    rpsCampinas.setTributacao(TpTributacao.K);
	                }
	
	                rpsCampinas.setValorPIS(rps.getInfRps().getServico().getValores().getValorPis());
	                rpsCampinas.setValorCOFINS(rps.getInfRps().getServico().getValores().getValorCofins());
	                rpsCampinas.setValorINSS(rps.getInfRps().getServico().getValores().getValorInss());
	                rpsCampinas.setValorIR(rps.getInfRps().getServico().getValores().getValorIr());
	                rpsCampinas.setValorCSLL(rps.getInfRps().getServico().getValores().getValorCsll());
	                // The withheld amounts come from the input, but every rate is sent as zero.
	                rpsCampinas.setAliquotaCOFINS(BigDecimal.ZERO);
	                rpsCampinas.setAliquotaCSLL(BigDecimal.ZERO);
	                rpsCampinas.setAliquotaINSS(BigDecimal.ZERO);
	                rpsCampinas.setAliquotaIR(BigDecimal.ZERO);
	                rpsCampinas.setAliquotaPIS(BigDecimal.ZERO);
	                // The observation text is split on "!!" and indexed by the group counter. With
	                // "a!!b", the first group gets "a", the second gets "b", and any later group
	                // gets "".
	                rpsCampinas.setDescricaoRPS((envioGW != null && envioGW.getObservacao().split("!!").length>contObs)?envioGW.getObservacao().split("!!")[contObs]:"");
	                contObs++;
	                
	                // The first item of a group is added together with the RPS header fields.
	                // Later records of the same group only add items in the else branch.
	                item = new TpItens();
	                item.setDiscriminacaoServico(rps.getInfRps().getServico().getDiscriminacao());
	                item.setValorUnitario(rps.getInfRps().getServico().getValores().getValorServicos());
	                item.setTributavel(TpItemTributavel.S);
	                item.setQuantidade(new BigDecimal(1));
	                item.setValorTotal(rps.getInfRps().getServico().getValores().getValorServicos());
	                rpsCampinas.getItens().getItem().add(item);
	
	                // A missing deduction is set to zero on the caller's ABRASF object itself, and
	                // both assinatura and doCabecalho read that updated value afterwards.
	                if(rps.getInfRps().getServico().getValores().getValorDeducoes() == null)
	                    rps.getInfRps().getServico().getValores().setValorDeducoes(new BigDecimal(0));
	
	                // Each amount goes through Apoio.to_curr and Apoio.parseDouble before it is
	                // added, so the totals are built from the formatted values rather than the raw
	                // doubles.
	                deducao = (deducao + (Apoio.parseDouble(Apoio.to_curr(rps.getInfRps().getServico().getValores().getValorDeducoes().doubleValue()))));
	                valor = (valor + (Apoio.parseDouble(Apoio.to_curr(rps.getInfRps().getServico().getValores().getValorServicos().doubleValue()))));
	                valorP = (valorP + (Apoio.parseDouble(Apoio.to_curr(rps.getInfRps().getServico().getValores().getValorServicos().doubleValue()))));
	                
	                // The RPS id is the number of the group's first record, because later records
	                // of the group do not change it.
	                rpsCampinas.setId(rps.getInfRps().getIdentificacaoRps().getNumero().toString());
	                // The RPS joins the batch as soon as it is created; items added later mutate
	                // this same object already in the list.
	                lote.getRPS().add(rpsCampinas);
	                // The batch id is set again for each group, always to the same batch number.
	                lote.setId(enviarLoteRpsEnvio.getLoteRps().getNumeroLote().toString());
                }else{
                	// A continuation record adds only an item and its amounts; numbering, dates,
                	// taker data and taxation all stay as taken from the group's first record.
                	item = new TpItens();
	                item.setDiscriminacaoServico(rps.getInfRps().getServico().getDiscriminacao());
	                item.setValorUnitario(rps.getInfRps().getServico().getValores().getValorServicos());
	                item.setTributavel(TpItemTributavel.S);
	                item.setQuantidade(new BigDecimal(1));
	                item.setValorTotal(rps.getInfRps().getServico().getValores().getValorServicos());
	                rpsCampinas.getItens().getItem().add(item);
	
	                if(rps.getInfRps().getServico().getValores().getValorDeducoes() == null)
	                    rps.getInfRps().getServico().getValores().setValorDeducoes(new BigDecimal(0));
	
	                deducao = (deducao + (Apoio.parseDouble(Apoio.to_curr(rps.getInfRps().getServico().getValores().getValorDeducoes().doubleValue()))));
	                valor = (valor + (Apoio.parseDouble(Apoio.to_curr(rps.getInfRps().getServico().getValores().getValorServicos().doubleValue()))));
	                valorP = (valorP + (Apoio.parseDouble(Apoio.to_curr(rps.getInfRps().getServico().getValores().getValorServicos().doubleValue()))));
	                
                }
                // The signature is recomputed after every input record, and each time it
                // overwrites the previous one, so the last record of a group decides it. For a
                // group with items of 100.00 and 50.00, the first pass signs 100.00 and the second
                // signs 150.00, which is the value that remains.
                rpsCampinas.setAssinatura(new String(assinatura(rpsCampinas, rps, token, pedidoEnvioLoteRPS, valorP, deducao)));
            }
            // The header is built only after the loop, when qtdRPS and valor hold the totals for
            // the whole batch.
            pedidoEnvioLoteRPS.setLote(lote);
            pedidoEnvioLoteRPS.setCabecalho(doCabecalho(arrayRpsAbrasf, envioGW,qtdRPS, valor));
        } catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }
        return pedidoEnvioLoteRPS;
    }

    /**
     * Builds the fixed-layout text the municipality expects and returns the lowercase hex of its
     * SHA-1 as bytes. The layout is the provider registration padded to 11, then the series, three
     * spaces, the number padded to 12, yyyyMMdd, taxation, a space, the situation, the N/S flag
     * with two 15-wide amounts, the activity code padded to 10 and the taker's CPF/CNPJ padded to
     * 14.
     */
    private byte[] assinatura(TpRPS rpsCampinas, TcRps rpsAbrasf, Token token, ReqEnvioLoteRPS pedidoEnvioLoteRPS, double valorTotal, double deducao) {
        byte[] arrayByte = null;
        MessageDigest md = null;
        Signature signer = null;
        String assinatura = null;
        try {
            StringBuilder conc = new StringBuilder();
            try {
                conc.append(Apoio.fillZero(rpsCampinas.getInscricaoMunicipalPrestador(), 11));
                // Appends the enum constant's text, which sits before the three spaces that fill
                // out the series field.
                conc.append(rpsCampinas.getSerieRPS());
                conc.append("   ");
                conc.append(Apoio.fillZero(Long.toString(rpsCampinas.getNumeroRPS()), 12));
                conc.append(rpsCampinas.getDataEmissaoRPS().getYear() + "");
                String mes = rpsCampinas.getDataEmissaoRPS().getMonth() + "";
                conc.append(Apoio.fillZero(mes, 2));

                String dia = rpsCampinas.getDataEmissaoRPS().getDay() + "";
                conc.append(Apoio.fillZero(dia, 2));

                conc.append(rpsCampinas.getTributacao());
                conc.append(" ");
                conc.append(rpsCampinas.getSituacaoRPS());

                // Collection type A writes "N" followed by the net value (group total minus group
                // deductions) and this record's deduction. If Apoio.to_curr turns 130.0 into
                // "130.00", removing the dot gives "13000" before padding. The deduction field
                // uses BigDecimal.toString with dots removed, so 20.00 gives "2000" while 20 gives
                // "20".
                if (rpsCampinas.getTipoRecolhimento() == TpTipoRecolhimento.A) {
                    conc.append("N");
                    BigDecimal desc = rpsAbrasf.getInfRps().getServico().getValores().getValorDeducoes();
                    // The zero set here is new BigDecimal(0.0), whose text is "0", and that is the
                    // deduction appended a few lines below.
                    if (desc == null) {
                        rpsAbrasf.getInfRps().getServico().getValores().setValorDeducoes(new BigDecimal(0.0));
                    }
                    double calculo =(valorTotal -deducao);
                    String c2 = Apoio.to_curr(calculo);
                    String c = Apoio.fillZero(c2.replaceAll("\\.", ""), 15);
                    conc.append(c);
                    conc.append(Apoio.fillZero(rpsAbrasf.getInfRps().getServico().getValores().getValorDeducoes().toString().replaceAll("\\.", ""), 15));
                } else if (rpsCampinas.getTipoRecolhimento() == TpTipoRecolhimento.R) {
                    conc.append("S");
                    double calculo =(valorTotal);
                    String c2 = Apoio.to_curr(calculo);
                    String c = Apoio.fillZero(c2.replaceAll("\\.", ""), 15);
                    conc.append(c);
                    conc.append(Apoio.fillZero("0", 15));
                }
                conc.append(Apoio.fillZero(rpsCampinas.getCodigoAtividade(), 10));
                conc.append(Apoio.fillZero(rpsCampinas.getCPFCNPJTomador(), 14));
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            String conteudo = conc + "";
            LOG.info(conteudo);
            md = MessageDigest.getInstance("SHA-1");
            md.update(conteudo.getBytes());
            arrayByte = md.digest();
            // This assignment replaces the digest computed just above. Bytes come from the
            // platform default charset, and a SHA-1 of 20 bytes gives 40 hex characters.
            arrayByte = stringHexa(gerarHash(conteudo, "SHA-1")).getBytes();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return arrayByte;
    }

    /**
     * Copies the taker's ABRASF address fields into a municipal address object field by field,
     * with no defaults for missing values.
     */
    private TpEndereco enderecoAbrasfToCampinas(TcRps rpsAbrasf) {
        TpEndereco tpEndereco = new TpEndereco();
        tpEndereco.setBairro(rpsAbrasf.getInfRps().getTomador().getEndereco().getBairro());
        tpEndereco.setCEP(rpsAbrasf.getInfRps().getTomador().getEndereco().getCep());
        tpEndereco.setComplementoEndereco(rpsAbrasf.getInfRps().getTomador().getEndereco().getComplemento());
        tpEndereco.setNumeroEndereco(rpsAbrasf.getInfRps().getTomador().getEndereco().getNumero());
        tpEndereco.setUF(rpsAbrasf.getInfRps().getTomador().getEndereco().getUf());
        tpEndereco.setCidade(rpsAbrasf.getInfRps().getTomador().getEndereco().getCodigoMunicipio());
        tpEndereco.setLogradouro(rpsAbrasf.getInfRps().getTomador().getEndereco().getEndereco());
        
        return tpEndereco;
    }

    /**
     * Returns the provider's CNPJ, or "" when it is null.
     */
    private String cpfCnpjAbrasfToCampinas(TcRps rpsAbrasf) {
        String cnpj = "";
        if (rpsAbrasf.getInfRps().getPrestador().getCnpj() != null) {
            cnpj = rpsAbrasf.getInfRps().getPrestador().getCnpj();
        }
        return cnpj;
    }

    /**
     * Every input record rewrites the same header fields, so the sender CNPJ and the start and end
     * dates come from the last record. Deductions accumulate over all records, while the service
     * total is the already summed valorTotal. An empty list leaves every header field unset.
     */
    private ReqEnvioLoteRPS.Cabecalho doCabecalho(List<TcRps> arrayRpsAbrasf, EnvioGW envioGW,int qtdRPS, double valorTotal) {
        ReqEnvioLoteRPS.Cabecalho cabecalho = new ReqEnvioLoteRPS.Cabecalho();
        double totalDeducoes = 0;
        try {
            for (TcRps tcRPS : arrayRpsAbrasf) {
                cabecalho.setCodCidade(envioGW.getPrestador().getEndereco().getCodigoMunicipio());
                cabecalho.setCPFCNPJRemetente(cpfCnpjAbrasfToCampinas(tcRPS));
                cabecalho.setRazaoSocialRemetente(envioGW.getPrestador().getRazaoSocial());
                cabecalho.setTransacao(Boolean.TRUE);
                String ano = tcRPS.getInfRps().getDataEmissao().getYear() + "-";
                String mes = "";
                String dia = "";
                mes = Apoio.fillZero(tcRPS.getInfRps().getDataEmissao().getMonth() + "", 2) + "-";
                // Uses date only, as yyyy-MM-dd, and the start and end of the period are the same
                // day.
                dia = Apoio.fillZero(tcRPS.getInfRps().getDataEmissao().getDay() + "", 2);
                String data = ano + mes + dia;
                cabecalho.setDtInicio(DatatypeFactory.newInstance().newXMLGregorianCalendar(data));
                cabecalho.setDtFim(DatatypeFactory.newInstance().newXMLGregorianCalendar(data));

                // new BigDecimal(double) takes the exact binary value, and setScale(2, HALF_EVEN)
                // then rounds it. For example, 150.1 becomes 150.10. Adding zero changes nothing.
                BigDecimal x = new BigDecimal(valorTotal);
                BigDecimal y = new BigDecimal(0);
                BigDecimal resultado = x.add(y).setScale(2, RoundingMode.HALF_EVEN);
                cabecalho.setValorTotalServicos(resultado);
                // Null deductions are skipped here, although doAbrasfToCampinas has already
                // replaced them with zero on the same objects.
                if(tcRPS.getInfRps().getServico().getValores().getValorDeducoes() != null)
                    totalDeducoes = totalDeducoes + (Apoio.parseDouble(Apoio.to_curr(tcRPS.getInfRps().getServico().getValores().getValorDeducoes().doubleValue())));
                
                BigDecimal w = new BigDecimal(totalDeducoes);
                BigDecimal z = new BigDecimal(0);
                BigDecimal resultado2 = w.add(z).setScale(2, RoundingMode.HALF_EVEN);
                cabecalho.setQtdRPS(qtdRPS);
                cabecalho.setValorTotalDeducoes(resultado2);
                cabecalho.setVersao(VERSAO);
                cabecalho.setMetodoEnvio(TpMetodoEnvio.WS);
            }
        } catch (DatatypeConfigurationException ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        } catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        }
        return cabecalho;
    }

    /**
     * Polls the query service through the subclass-selected ConsultarLoteRpsI, sleeping 10 seconds
     * before each try. Because i counts from 0 while i <= 30, there are at most 31 counted tries,
     * which is about 310 seconds. A reply carrying code "203" is thrown away and retried. Any
     * other reply, including one holding only errors, ends the loop. If every try is discarded, an
     * empty response is returned.
     */
    private ConsultarLoteRpsResposta getRetorno(String numeroRecibo, Token token, boolean isHomologacao,EnviarLoteBean enviarLote) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta clrr=null;
        br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta cslrr = null;
        int i = 0;
        boolean ok = false;
        while (!ok && i <= 30) {
            try {
                Thread.sleep(10000);//10 segundos
                i++;
            } catch (InterruptedException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            TcIdentificacaoPrestador tcIdentificacaoPrestador = new TcIdentificacaoPrestador();
            tcIdentificacaoPrestador.setCnpj(enviarLote.getEnvio().getLoteRps().getCnpj());
            tcIdentificacaoPrestador.setInscricaoMunicipal(enviarLote.getEnvio().getLoteRps().getInscricaoMunicipal());

            ConsultarLoteRpsEnvio consultarLoteRpsEnvio = new ConsultarLoteRpsEnvio();
            consultarLoteRpsEnvio.setPrestador(tcIdentificacaoPrestador);
            consultarLoteRpsEnvio.setProtocolo(numeroRecibo);

            ConsultarLoteBean consultarLote = new ConsultarLoteBean();
            consultarLote.setHomologacao(isHomologacao);
            consultarLote.setToken(token);
            consultarLote.setEnvio(consultarLoteRpsEnvio);
            // The same class-name suffix rule as in enviarLote applies here, and the lookup runs
            // on every try.
            String nome =this.getClass().getName();
            String ibge = nome.split("EnviarLoteRps")[1];
            ConsultarLoteRpsI consultarLoteRps = Factory.getInstanciaConsultarLoteRpsI(ibge);

            clrr = consultarLoteRps.consultarLote(consultarLote);

            // The loop over messages continues after a match, but any single "203" makes the reply
            // count as not ready.
            for (br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno mensagem : clrr.getListaMensagemRetorno().getMensagemRetorno()) {
                if(mensagem.getCodigo().equals("203")){
                    clrr = null;
                }
            }
            ok = clrr!=null;
        }
        if(clrr==null){
            clrr = new br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta();
        }
        return clrr;
    }

    @Override
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {
        RetornoConsultaLote retornoConsultaLote = null;
        ConsultarLoteRpsResposta consultarLoteRpsResposta =  new ConsultarLoteRpsResposta();
        try {
            URL endpointURL = new URL("http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws");
            Service service = new org.apache.axis.client.Service();
            LoteRpsSoapBindingStub nfseStub = new LoteRpsSoapBindingStub(endpointURL, service);
            
            ReqConsultaLote reqConsultaLote = doAbrasfToCampinas(consultarLote.getEnvio());

            Seguranca seguranca = new Seguranca(consultarLote.getToken());
            seguranca.autenticar();
            String dadosMsg = Apoio.marshal(reqConsultaLote, false, "UTF-8").replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
            dadosMsg = dadosMsg.replace("xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaLote.xsd\"");
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaLote.xsd\"");
            LOG.info("antes de assinar=" + dadosMsg);
            dadosMsg = new AssinadoraCampinas(consultarLote.getToken()).assinarPedidoConsultaSituacaoRPS(dadosMsg);
            String retornoRecepcaoContainer = nfseStub.consultarLote(dadosMsg);
            LOG.info("retornoRecepcaoContainer=" + retornoRecepcaoContainer);
            retornoConsultaLote = new RetornoConsultaLote();
            retornoConsultaLote = (RetornoConsultaLote) Apoio.unmarshal(retornoConsultaLote, retornoRecepcaoContainer);
            consultarLoteRpsResposta = doCampinasToAbrasf(retornoConsultaLote);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            consultarLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        
        return consultarLoteRpsResposta;
    }

    /**
     * The protocol must be decimal digits within int range, or Integer.parseInt throws. The city
     * code is a fixed literal and does not come from the request.
     */
    private ReqConsultaLote doAbrasfToCampinas(ConsultarLoteRpsEnvio consultarLoteRpsEnvio) {
        ReqConsultaLote reqConsultaLote = new ReqConsultaLote();
        ReqConsultaLote.Cabecalho cabecalho = new ReqConsultaLote.Cabecalho();
        reqConsultaLote.setCabecalho(cabecalho);
        reqConsultaLote.getCabecalho().setCPFCNPJRemetente(consultarLoteRpsEnvio.getPrestador().getCnpj());
        reqConsultaLote.getCabecalho().setCodCidade(6291L);
        reqConsultaLote.getCabecalho().setNumeroLote(Integer.parseInt(consultarLoteRpsEnvio.getProtocolo()));
        reqConsultaLote.getCabecalho().setVersao(VERSAO);
        return reqConsultaLote;
    }

    /**
     * Only when the header reports success does each returned note become a TcCompNfse, dated with
     * the batch's send date and with the series fixed to "RPS". An "OK" message is added for each
     * note whose verification code is not empty. The municipal errors are appended in every case,
     * after any "OK" messages.
     */
    private ConsultarLoteRpsResposta doCampinasToAbrasf(RetornoConsultaLote retornoConsultaLote) {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        if (retornoConsultaLote.getCabecalho().isSucesso()) {
            TcNfse nfse = new TcNfse();            
            TcInfNfse infNfse = new TcInfNfse();
            ConsultarLoteRpsResposta.ListaNfse list = new ConsultarLoteRpsResposta.ListaNfse();
            consultarLoteRpsResposta.setListaNfse(list);
            try {
                for (TpConsultaNFSe consulta : retornoConsultaLote.getListaNFSe().getConsultaNFSe()) {
                    TcCompNfse c =new TcCompNfse();
                    c.getNfse().getInfNfse().setDataEmissaoRps(DatatypeFactory.newInstance().newXMLGregorianCalendar(retornoConsultaLote.getCabecalho().getDataEnvioLote()));

                    c.getNfse().getInfNfse().getIdentificacaoRps().setNumero(BigInteger.valueOf(consulta.getNumeroRPS()));
                    c.getNfse().getInfNfse().getIdentificacaoRps().setSerie("RPS");
                    c.getNfse().getInfNfse().setCodigoVerificacao(consulta.getCodigoVerificacao());
                    c.getNfse().getInfNfse().setNumero(BigInteger.valueOf(consulta.getNumeroNFe()));
                    consultarLoteRpsResposta.getListaNfse().getCompNfse().add(c);

                    if(!c.getNfse().getInfNfse().getCodigoVerificacao().equals("")){
                        TcMensagemRetorno msg = new TcMensagemRetorno();
                        msg.setMensagem("NFS-e Transmitida com sucesso!");
                        msg.setCodigo("OK");
                        msg.setCorrecao("");	        	
                        consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
                    }
                }
            } catch (DatatypeConfigurationException ex) {
                System.out.println(ex.toString());
                ex.printStackTrace();
            }
        }
        // This runs whether or not the query succeeded, so a successful reply can still carry
        // error messages.
        for (TpEvento even : retornoConsultaLote.getErros().getErro()) {
            TcMensagemRetorno msg = new TcMensagemRetorno();
            msg.setMensagem(even.getDescricao());
            msg.setCodigo(Short.toString(even.getCodigo()));
            msg.setCorrecao("");
            consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
        }
        return consultarLoteRpsResposta;
    }

    /**
     * Opens a PKCS12 file and returns the private key of the first alias that is a key entry. File
     * and load failures are printed and the code carries on. When the stream could not be opened
     * it stays null, and KeyStore.load with a null stream creates an empty store.
     */
    private static PrivateKey getPrivateKey(String certificado, String senha) {
        PrivateKey p = null;
        try {
            FileInputStream fis = null;
            File dir = new File("");
            String path = certificado;
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try {
                fis = new FileInputStream(path);
            } catch (FileNotFoundException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            try {
                ks.load(fis, senha.toCharArray());
            } catch (IOException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            } catch (CertificateException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            // If no alias is a key entry, alias ends up holding the last alias enumerated, or ""
            // when the store is empty.
            Enumeration aliasesEnum = ks.aliases();
            String alias = "";
            while (aliasesEnum.hasMoreElements()) {
                alias = (String) aliasesEnum.nextElement();
                if (ks.isKeyEntry(alias)) {
                    break;
                }
            }

            KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(senha.toCharArray()));
            p = keyEntry.getPrivateKey();
            return p;

        } catch (UnrecoverableEntryException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        } catch (KeyStoreException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        }
        return p;
    }

    /**
     * For each error in a send reply, adds a message and then polls once per returned key, using
     * the note number as the protocol. Each poll replaces the whole response, so the returned
     * object is the last polling result and does not keep the messages added before it. With no
     * errors, the keys are never polled.
     */
    public ConsultarLoteRpsResposta resp(RetornoEnvioLoteRPS retornoEnvioLoteRPS, EnviarLoteBean enviarLote) {
        ConsultarLoteRpsResposta consultaLoteRpsReposta = new ConsultarLoteRpsResposta();

        for (TpEvento even : retornoEnvioLoteRPS.getErros().getErro()) {
            br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno msg = new br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno();

            msg.setMensagem(even.getDescricao());
            msg.setCodigo(Short.toString(even.getCodigo()));
            msg.setCorrecao("");
            consultaLoteRpsReposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            for (TpChaveNFeRPS chave : retornoEnvioLoteRPS.getChavesNFSeRPS().getChaveNFSeRPS()) {
                try {
                    consultaLoteRpsReposta = getRetorno(Long.toString(chave.getChaveNFe().getNumeroNFe()), enviarLote.getToken(), enviarLote.isHomologacao(),enviarLote);
                    consultaLoteRpsReposta.getRetornoGW().setNumeroRecibo(Long.toString(retornoEnvioLoteRPS.getCabecalho().getNumeroLote()));
                } catch (ClassNotFoundException ex) {
                    System.out.println(ex.getMessage());
                    ex.printStackTrace();
                } catch (InstantiationException ex) {
                    System.out.println(ex.getMessage());
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    System.out.println(ex.getMessage());
                    ex.printStackTrace();
                }
            }

        }
        
        return consultaLoteRpsReposta;
    }

    /**
     * Turns each byte into exactly two lowercase hex digits. Byte 0x0A has a zero high part, so a
     * '0' is added and then "a", giving "0a". Byte 0xF3 is negative, but masking after the shift
     * gives 240 | 3 = 243, which is "f3".
     */
    private static String stringHexa(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int parteAlta = ((bytes[i] >> 4) & 0xf) << 4;
            int parteBaixa = bytes[i] & 0xf;
            if (parteAlta == 0) {
                s.append('0');
            }
            s.append(Integer.toHexString(parteAlta | parteBaixa));
        }
        return s.toString();
    }

    /**
     * Hashes the text's default-charset bytes. An unknown algorithm name returns null instead of
     * throwing, but SHA-1, the algorithm used here, is required on every Java platform.
     */
    public static byte[] gerarHash(String frase, String algoritmo) {
        try {
            MessageDigest md = MessageDigest.getInstance(algoritmo);
            md.update(frase.getBytes());
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
