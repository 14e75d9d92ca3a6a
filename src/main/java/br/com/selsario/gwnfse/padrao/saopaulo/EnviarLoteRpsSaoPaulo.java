/*
 * Converts an ABRASF-style RPS batch request into São Paulo's PedidoEnvioLoteRPS, signs it, sends
 * it, and maps the municipal reply back into an ABRASF ConsultarLoteRpsResposta. In enviarLote,
 * data goes through validation, doAbrasfToSaoPaulo (which takes only the first RPS and signs it
 * through assinatura), marshalling, XML signing, and the LoteNFeStub call. The reply then goes
 * through unmarshalling, error and alert mapping, and doSpToAbrasf. The constructor's homologacao
 * and producao addresses are shared by enviarLote and consultarLote and chosen per call by the
 * bean's isHomologacao flag. resp and getRetorno form a second path that polls query
 * implementations, found through Factory, until a lote answer arrives.
 */
package br.com.selsario.gwnfse.padrao.saopaulo;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.ErroCertificadoNull;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnvioGW;
import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.Validadora;
import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.gov.sp.prefeitura.nfe.PedidoEnvioLoteRPS;
import br.gov.sp.prefeitura.nfe.RetornoEnvioLoteRPS;
import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpChaveRPS;
import br.gov.sp.prefeitura.nfe.tipos.TpEndereco;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.nfe.tipos.TpRPS;
import br.gov.sp.prefeitura.nfe.tipos.TpStatusNFe;
import br.gov.sp.prefeitura.nfe.tipos.TpTipoRPS;
import br.gov.sp.prefeitura.nfe.tipos.TpTributacaoNFe;
import br.gov.sp.prefeitura.www.nfe.EnvioLoteRPSRequest;
import br.gov.sp.prefeitura.www.nfe.EnvioLoteRPSResponse;
import br.gov.sp.prefeitura.www.nfe.LoteNFeStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcIdentificacaoPrestador;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcRps;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.EnviarLoteRpsEnvio;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.NfseStub;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.codec.binary.Base64;

/**
 * Subclasses are looked up by the text after "EnviarLoteRps" in their class name, so a concrete
 * subclass must be named with that prefix followed by the municipal code Factory expects.
 */
public abstract class EnviarLoteRpsSaoPaulo implements EnviarLoteRpsI {

    /**
     * Endpoint address used when the request bean says homologation; producao is used otherwise.
     */
    private String homologacao;
    private String producao;

    public EnviarLoteRpsSaoPaulo(String homologacao, String producao) {
        this.homologacao = homologacao;
        this.producao = producao;
    }
    /**
     * Written into the header twice: once in doCabecalho and again just before marshalling in
     * enviarLote.
     */
    private static final long VERSAO = 1;

    /**
     * A ValidacaoException is the only failure that reaches the caller from the validation or
     * sending steps. Every checked or runtime exception raised inside the main try is logged and
     * added to the response's message list, so the caller gets a response object even when sending
     * failed.
     */
    public ConsultarLoteRpsResposta enviarLote(EnviarLoteBean enviarLote) throws ValidacaoException {
        EnvioLoteRPSResponse loteRespostaObj = null;
        try {
            // Building the Validadora is what runs the check; if it fails, nothing is converted or
            // sent.
            Validadora validadora = new Validadora(enviarLote.getEnvio());
        } catch (ValidacaoException ex) {
            throw ex;
        }
        ConsultarLoteRpsResposta consultaLoteRpsReposta = new ConsultarLoteRpsResposta();
        EnviarLoteRpsResposta enviarLoteRpsResposta = new EnviarLoteRpsResposta();
        // This call sits outside the main try, so a runtime exception during conversion, such as a
        // non-numeric service code or inscrição, goes straight to the caller instead of becoming a
        // message.
        PedidoEnvioLoteRPS pedidoEnvioLoteRPS = doAbrasfToSaoPaulo(enviarLote.getEnvio(), enviarLote.getToken());
        try {
            //Código IBGE do município, obtido do sufixo do nome da subclasse
            String nome = this.getClass().getName();
            // For a subclass named ...EnviarLoteRps3550308, split yields ["...saopaulo.",
            // "3550308"], so index 1 is the code. A name without the token makes index 1 throw,
            // which lands in the generic Exception handler.
            String ibge = nome.split("EnviarLoteRps")[1];
            ConsultarSituacaoLoteRpsI consultarLoteRpsI = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge);
            // The stub is bound to one of the two constructor addresses according to the bean's
            // flag.
            LoteNFeStub nfseStub = new LoteNFeStub(enviarLote.isHomologacao() ? homologacao : producao);
            Seguranca seguranca = new Seguranca(enviarLote.getToken());
            seguranca.autenticar();
            // The version is set again on the already built header right before it is serialized.
            pedidoEnvioLoteRPS.getCabecalho().setVersao(VERSAO);
            String dadosMsg = Apoio.marshal(pedidoEnvioLoteRPS, false, "UTF-8");
            // The exact attribute text is removed from the string. If the marshaller used another
            // prefix or spacing, nothing is stripped. The removal happens before signing, so the
            // signed text is the text that is sent.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            AssinadoraSaoPaulo assinadora = new AssinadoraSaoPaulo(enviarLote.getToken());
            // The XML-level signature is separate from the per-RPS Assinatura field, which was
            // already filled inside doAbrasfToSaoPaulo.
            dadosMsg = assinadora.assinarPedidoEnvioLoteRPS(dadosMsg);
            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);

            EnviarLoteRpsEnvio loteRpsEnvioContainer = new EnviarLoteRpsEnvio();

            EnvioLoteRPSRequest envioLoteRPSRequest = new EnvioLoteRPSRequest();

            // The signed XML travels as a plain string field with schema version 1.
            envioLoteRPSRequest.setMensagemXML(dadosMsg);
            envioLoteRPSRequest.setVersaoSchema(1);

            loteRpsEnvioContainer.setMensagemXML(dadosMsg);
            EnvioLoteRPSResponse retornoRecepcaoContainer = nfseStub.envioLoteRPS(envioLoteRPSRequest);

            System.out.println(retornoRecepcaoContainer.getRetornoXML());

            RetornoEnvioLoteRPS retornoEnvioLoteRPS = new RetornoEnvioLoteRPS();
            // The returned XML string is parsed back into the São Paulo return type before any
            // mapping.
            retornoEnvioLoteRPS = (RetornoEnvioLoteRPS) Apoio.unmarshal(retornoEnvioLoteRPS, retornoRecepcaoContainer.getRetornoXML());
            // Errors and alerts go into the same ABRASF message list, errors first, with numeric
            // codes turned into text. The two kinds are not told apart afterwards.
            for (TpEvento ev : retornoEnvioLoteRPS.getErro()) {
                TcMensagemRetorno msg = new TcMensagemRetorno();
                msg.setMensagem(ev.getDescricao());
                msg.setCodigo(ev.getCodigo() + "");
                consultaLoteRpsReposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            }
            for (TpEvento al : retornoEnvioLoteRPS.getAlerta()) {
                TcMensagemRetorno msg = new TcMensagemRetorno();
                msg.setMensagem(al.getDescricao());
                msg.setCodigo(al.getCodigo() + "");
                consultaLoteRpsReposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            }

            // When the reply carries no NFe key, doSpToAbrasf returns a fresh response, and its
            // list is copied as-is.
            consultaLoteRpsReposta.setListaNfse(doSpToAbrasf(retornoEnvioLoteRPS).getListaNfse());
            // The lote number becomes the receipt number only when the reply header includes lote
            // information.
            if (retornoEnvioLoteRPS.getCabecalho().getInformacoesLote() != null) {
                consultaLoteRpsReposta.getRetornoGW().setNumeroRecibo(Long.toString(retornoEnvioLoteRPS.getCabecalho().getInformacoesLote().getNumeroLote()));
            }
        } catch (ValidacaoException ex) {
            throw ex;
        } catch (javax.xml.bind.JAXBException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (java.security.KeyStoreException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (java.io.FileNotFoundException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (org.apache.axis2.AxisFault ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (java.io.IOException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (NoSuchAlgorithmException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (java.security.cert.CertificateException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (KeyManagementException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (ErroCertificadoNull ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (InstantiationException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (IllegalAccessException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        } catch (ClassNotFoundException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(e);
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
            consultaLoteRpsReposta.getListaMensagemRetorno().adicionarErro(ex);
        }

        return consultaLoteRpsReposta;
    }

    /**
     * Only the first NFe/RPS key pair in the reply is mapped, into a single TcCompNfse. An empty
     * key list means the lote was refused and gives a response with no NFS-e list set.
     */
    private ConsultarLoteRpsResposta doSpToAbrasf(RetornoEnvioLoteRPS retornoEnvioLoteRps) {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        if (retornoEnvioLoteRps.getChaveNFeRPS().isEmpty()) { //lote recusado: nenhuma nota emitida
            return consultarLoteRpsResposta;
        }
        ConsultarLoteRpsResposta.ListaNfse lista = new ConsultarLoteRpsResposta.ListaNfse();
        TcCompNfse com = new TcCompNfse();
        lista.getCompNfse().add(com);
        // The NFe number, RPS number, series and verification code all come from the first key.
        // The nested Nfse/InfNfse objects are reached through getters on the newly created
        // TcCompNfse.
        lista.getCompNfse().get(0).getNfse().getInfNfse().setNumero(BigInteger.valueOf(retornoEnvioLoteRps.getChaveNFeRPS().get(0).getChaveNFe().getNumeroNFe()));
        lista.getCompNfse().get(0).getNfse().getInfNfse().getIdentificacaoRps().setNumero(BigInteger.valueOf(retornoEnvioLoteRps.getChaveNFeRPS().get(0).getChaveRPS().getNumeroRPS()));
        lista.getCompNfse().get(0).getNfse().getInfNfse().setCodigoVerificacao(retornoEnvioLoteRps.getChaveNFeRPS().get(0).getChaveNFe().getCodigoVerificacao());
        // The RPS issue date is filled from the lote header's send date, not from the RPS itself.
        lista.getCompNfse().get(0).getNfse().getInfNfse().setDataEmissaoRps(retornoEnvioLoteRps.getCabecalho().getInformacoesLote().getDataEnvioLote());
        lista.getCompNfse().get(0).getNfse().getInfNfse().getIdentificacaoRps().setSerie(retornoEnvioLoteRps.getChaveNFeRPS().get(0).getChaveRPS().getSerieRPS());
        consultarLoteRpsResposta.setListaNfse(lista);
        return consultarLoteRpsResposta;
    }

    /**
     * Only get(0) of the ABRASF RPS list is converted, and the header is built from that same RPS.
     * Any further RPS in the lote are not sent.
     */
    private PedidoEnvioLoteRPS doAbrasfToSaoPaulo(
            br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio enviarLoteRpsEnvio, Token token) {
        PedidoEnvioLoteRPS pedidoEnvioLoteRPS = new PedidoEnvioLoteRPS();
        TpRPS rpsSP = new TpRPS();
        TcRps rpsAbrasf = enviarLoteRpsEnvio.getLoteRps().getListaRps().getRps().get(0);
        EnvioGW envioGW = enviarLoteRpsEnvio.getEnvioGW();
        pedidoEnvioLoteRPS.setCabecalho(doCabecalho(rpsAbrasf));
        rpsSP.setAliquotaServicos(rpsAbrasf.getInfRps().getServico().getValores().getAliquota());
        // The municipal tax code must be an integer string; otherwise parseInt throws
        // NumberFormatException.
        rpsSP.setCodigoServico(Integer.parseInt(rpsAbrasf.getInfRps().getServico().getCodigoTributacaoMunicipio()));
        rpsSP.setDataEmissao(rpsAbrasf.getInfRps().getDataEmissao());
        rpsSP.setDiscriminacao(rpsAbrasf.getInfRps().getServico().getDiscriminacao());
        rpsSP.setEnderecoTomador(enderecoAbrasfToSP(rpsAbrasf));
        rpsSP.setCPFCNPJTomador(cpfCnpjAbrasfToSp(rpsAbrasf));
        rpsSP.setChaveRPS(chaveRpsAbrasfToSp(rpsAbrasf));
        // The tomador e-mail is copied only for this one prestador municipality code. For other
        // codes the field stays unset.
        if (envioGW.getPrestador().getEndereco().getCodigoMunicipio().equals("3509502")) {
            rpsSP.setEmailTomador(rpsAbrasf.getInfRps().getTomador().getContato().getEmail());
        }
        rpsSP.setRazaoSocialTomador(rpsAbrasf.getInfRps().getTomador().getRazaoSocial());

        // Appending an empty string turns the code into text, so the comparison below is a string
        // comparison.
        String mun = envioGW.getPrestador().getEndereco().getCodigoMunicipio() + "";
        if (!mun.equals("3550308")) //Se não for cidade de SP
        {
            rpsSP.setInscricaoMunicipalTomador(rpsAbrasf.getInfRps().getTomador().getIdentificacaoTomador().getInscricaoMunicipal());
        }
        // Only 0 and 1 are mapped, to false and true. Any other value leaves the São Paulo field
        // at its default.
        if (rpsAbrasf.getInfRps().getServico().getValores().getIssRetido() == 0) {
            rpsSP.setISSRetido(false);
        } else if (rpsAbrasf.getInfRps().getServico().getValores().getIssRetido() == 1) {
            rpsSP.setISSRetido(true);
        }

        // Natureza 1 to 4 maps to tributação T, F, I, J; for example, 2 gives F. Other values
        // leave the field unset, and that unset value is then concatenated into the signed string.
        if (rpsAbrasf.getInfRps().getNaturezaOperacao() == 1) {
            rpsSP.setTributacaoRPS(TpTributacaoNFe.T);
        } else if (rpsAbrasf.getInfRps().getNaturezaOperacao() == 2) {
            rpsSP.setTributacaoRPS(TpTributacaoNFe.F);
        } else if (rpsAbrasf.getInfRps().getNaturezaOperacao() == 3) {
            rpsSP.setTributacaoRPS(TpTributacaoNFe.I);
        } else if (rpsAbrasf.getInfRps().getNaturezaOperacao() == 4) {
            rpsSP.setTributacaoRPS(TpTributacaoNFe.J);
        }


        // Status 1, 2 and 3 map to N, C and E; other values are not mapped.
        if (rpsAbrasf.getInfRps().getStatus() == 1) {
            rpsSP.setStatusRPS(TpStatusNFe.N);
        } else if (rpsAbrasf.getInfRps().getStatus() == 2) {
            rpsSP.setStatusRPS(TpStatusNFe.C);
        } else if (rpsAbrasf.getInfRps().getStatus() == 3) {
            rpsSP.setStatusRPS(TpStatusNFe.E);
        }

        // ABRASF RPS type 1, 2 and 3 maps to RPS, RPS_M and RPS_C.
        if (rpsAbrasf.getInfRps().getIdentificacaoRps().getTipo() == 1) {
            rpsSP.setTipoRPS(TpTipoRPS.RPS);
        } else if (rpsAbrasf.getInfRps().getIdentificacaoRps().getTipo() == 2) {
            rpsSP.setTipoRPS(TpTipoRPS.RPS_M);
        } else if (rpsAbrasf.getInfRps().getIdentificacaoRps().getTipo() == 3) {
            rpsSP.setTipoRPS(TpTipoRPS.RPS_C);
        }



        rpsSP.setValorCOFINS(rpsAbrasf.getInfRps().getServico().getValores().getValorCofins());
        rpsSP.setValorCSLL(rpsAbrasf.getInfRps().getServico().getValores().getValorCsll());
        // Deductions are always zero here and in the header, so the deductions field of the signed
        // string is always built from BigDecimal.ZERO.
        rpsSP.setValorDeducoes(BigDecimal.ZERO);
        rpsSP.setValorINSS(rpsAbrasf.getInfRps().getServico().getValores().getValorInss());
        rpsSP.setValorIR(rpsAbrasf.getInfRps().getServico().getValores().getValorIr());
        rpsSP.setValorPIS(rpsAbrasf.getInfRps().getServico().getValores().getValorPis());
        rpsSP.setValorServicos(rpsAbrasf.getInfRps().getServico().getValores().getValorServicos());
        // This must stay after every setter above, because assinatura reads the key, date,
        // tributação, status, ISS flag, amounts, service code and CPF/CNPJ from rpsSP. The
        // returned bytes are already Base64 text.
        rpsSP.setAssinatura(new String(this.assinatura(rpsSP, token)));
        pedidoEnvioLoteRPS.getRPS().add(rpsSP);
        return pedidoEnvioLoteRPS;
    }

    /**
     * The method builds a fixed-width text from the RPS and signs it with SHA1withRSA using the
     * token's private key, then returns the signature as unchunked Base64 bytes. If a signing
     * exception is caught, it returns null.
     */
    private byte[] assinatura(TpRPS rpsSP, Token token) {
        byte[] arrayByte = null;
        MessageDigest md = null;
        Signature signer = null;
        String assinatura = null;
        try {
            StringBuilder conc = new StringBuilder();
            try {
                // Each numeric field passes through Apoio.fillZero with a fixed width: 8 for
                // inscrição, 12 for RPS number, 2 for month and day, 15 for each amount, 5 for
                // service code, and 14 for CPF/CNPJ.
                conc.append(Apoio.fillZero(Long.toString(rpsSP.getChaveRPS().getInscricaoPrestador()), 8));
                conc.append(String.format("%-5s", rpsSP.getChaveRPS().getSerieRPS())); //serie com 5 posicoes, espacos a direita
                conc.append(Apoio.fillZero(Long.toString(rpsSP.getChaveRPS().getNumeroRPS()), 12));
                // The date is written as year, then month and day widened to two places each.
                conc.append(rpsSP.getDataEmissao().getYear() + "");
                String mes = rpsSP.getDataEmissao().getMonth() + "";
                conc.append(Apoio.fillZero(mes, 2));
                String dia = rpsSP.getDataEmissao().getDay() + "";
                conc.append(Apoio.fillZero(dia, 2));
                conc.append(rpsSP.getTributacaoRPS());
                conc.append(rpsSP.getStatusRPS());
                if (rpsSP.isISSRetido()) {
                    conc.append("S");
                } else {
                    conc.append("N");
                }
                // The decimal point is removed from BigDecimal.toString before padding, so the
                // scale matters: 150.00 becomes "15000" and then fifteen characters, while 150
                // with scale 0 becomes only "150".
                String vl = Apoio.fillZero(rpsSP.getValorServicos().toString().replaceAll("\\.", ""), 15);
                conc.append(vl);
                conc.append(Apoio.fillZero(rpsSP.getValorDeducoes().toString().replaceAll("\\.", ""), 15));
                conc.append(Apoio.fillZero(Integer.toString(rpsSP.getCodigoServico()), 5));
                // CPF is checked first, so when both are present, indicator 1 with the CPF is
                // used. Indicator 2 carries the CNPJ.
                if (rpsSP.getCPFCNPJTomador().getCPF() != null) {
                    conc.append("1");
                    conc.append(Apoio.fillZero(rpsSP.getCPFCNPJTomador().getCPF(), 14));
                } else if (rpsSP.getCPFCNPJTomador().getCNPJ() != null) {
                    conc.append("2");
                    conc.append(Apoio.fillZero(rpsSP.getCPFCNPJTomador().getCNPJ(), 14));
                } else { //tomador sem CPF/CNPJ: indicador 3 (nao informado) e zeros
                    conc.append("3");
                    conc.append(Apoio.fillZero("", 14));
                }
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }

            String conteudo = conc + "";
            System.out.println("conteudo " + conteudo);
            // The SHA-1 hex digest is only printed and does not take part in the returned
            // signature.
            System.out.println("stringHexa(gerarHash(conteudo, 'SHA-1')) " + stringHexa(gerarHash(conteudo, "SHA-1")));
            signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(token.getPrivateKey());
            // getBytes uses the platform's default charset, so the signed bytes depend on it for
            // any non-ASCII series text.
            signer.update(conteudo.getBytes());
            arrayByte = signer.sign();
            // The false argument asks commons-codec for unchunked output, meaning a single line
            // with no line breaks.
            arrayByte = Base64.encodeBase64(arrayByte, false);
            String encodedSignature = new String(arrayByte);
            System.out.println("aaaaaaaaaaaaa String a  " + encodedSignature);
        } catch (SignatureException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        } catch (InvalidKeyException ex) {
            System.out.println(ex.getMessage());
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return arrayByte;
    }

    /**
     * The tomador address is copied field by field; the city field receives the ABRASF
     * municipality code.
     */
    private TpEndereco enderecoAbrasfToSP(TcRps rpsAbrasf) {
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
     * Both CNPJ and CPF are copied as given. The choice between them is made later in assinatura.
     */
    private TpCPFCNPJ cpfCnpjAbrasfToSp(TcRps rpsAbrasf) {
        TpCPFCNPJ cPFCNPJ = new TpCPFCNPJ();
        cPFCNPJ.setCNPJ(rpsAbrasf.getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().getCnpj());
        cPFCNPJ.setCPF(rpsAbrasf.getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().getCpf());
        return cPFCNPJ;
    }

    /**
     * The remitter is identified by the prestador CNPJ only; no CPF is set.
     */
    private TpCPFCNPJ cpfCnpjPrestadorAbrasfToSp(TcRps rpsAbrasf) {
        TpCPFCNPJ cPFCNPJ = new TpCPFCNPJ();
        cPFCNPJ.setCNPJ(rpsAbrasf.getInfRps().getPrestador().getCnpj());
        return cPFCNPJ;
    }

    /**
     * The header describes a one-RPS lote: start and end dates are both that RPS's issue date, the
     * count is 1, and the services total equals its service value. Total deductions are zero,
     * matching the zero set on the RPS.
     */
    private PedidoEnvioLoteRPS.Cabecalho doCabecalho(TcRps rpsAbrasf) {
        PedidoEnvioLoteRPS.Cabecalho cabecalho = new PedidoEnvioLoteRPS.Cabecalho();
        cabecalho.setCPFCNPJRemetente(cpfCnpjPrestadorAbrasfToSp(rpsAbrasf));
        cabecalho.setDtFim(rpsAbrasf.getInfRps().getDataEmissao());
        cabecalho.setDtInicio(rpsAbrasf.getInfRps().getDataEmissao());
        cabecalho.setQtdRPS(1L);
        cabecalho.setTransacao(Boolean.FALSE);
        cabecalho.setValorTotalDeducoes(BigDecimal.ZERO);
        cabecalho.setValorTotalServicos(rpsAbrasf.getInfRps().getServico().getValores().getValorServicos());
        cabecalho.setVersao(VERSAO);
        return cabecalho;
    }

    private TpChaveRPS chaveRpsAbrasfToSp(TcRps rpsAbrasf) {
        TpChaveRPS tpChaveRps = new TpChaveRPS();
        // longValue keeps only the low 64 bits of the BigInteger number.
        tpChaveRps.setNumeroRPS(rpsAbrasf.getInfRps().getIdentificacaoRps().getNumero().longValue());
        // The municipal inscrição must be a numeric string; otherwise Long.parseLong throws.
        tpChaveRps.setInscricaoPrestador(Long.parseLong(rpsAbrasf.getInfRps().getPrestador().getInscricaoMunicipal()));
        tpChaveRps.setSerieRPS(rpsAbrasf.getInfRps().getIdentificacaoRps().getSerie());
        return tpChaveRps;
    }

    /**
     * The method polls every 10 seconds. i is counted after each successful sleep, and the loop
     * runs while i is at most 30, so there are up to 31 rounds, about 310 seconds. An interrupted
     * sleep does not raise i, so that round does not count. The loop stops as soon as a lote query
     * answer is not null.
     */
    private ConsultarLoteRpsResposta getRetorno(String numeroRecibo, Token token,
            boolean isHomologacao, EnviarLoteBean enviarLote) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        boolean ok = false;
        ConsultarLoteRpsResposta clrr = null;
        ConsultarSituacaoLoteRpsResposta cslrr = null;
        int i = 0;
        while (!ok && i <= 30) {
            try {
                // Catching InterruptedException clears the thread's interrupt flag, and the loop
                // simply continues.
                Thread.sleep(10000);
                i++;
            } catch (InterruptedException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            // The prestador identification comes from the lote's CNPJ and inscrição, and the
            // receipt number serves as the protocol for both queries.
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
            String nome = this.getClass().getName();
            String ibge = nome.split("EnviarLoteRps")[1];
            // The same class-name suffix used in enviarLote selects the municipality's situation
            // query and lote query implementations.
            ConsultarSituacaoLoteRpsI cslrI = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge);
            ConsultarLoteRpsI conSitLotRps = Factory.getInstanciaConsultarLoteRpsI(ibge);
            cslrr = new ConsultarSituacaoLoteRpsResposta();
            ConsultarSituacaoLoteRpsEnvio cslre = new ConsultarSituacaoLoteRpsEnvio();
            cslre.setPrestador(tcIdentificacaoPrestador);
            cslre.setProtocolo(numeroRecibo);
            ConsultarSituacaoBean csb = new ConsultarSituacaoBean();
            csb.setToken(token);
            csb.setHomologacao(isHomologacao);
            csb.setEnvio(cslre);
            cslrr = cslrI.consultarSituacaoLote(csb);
            // numeroRecibo must be a decimal integer string for the BigInteger constructor.
            cslrr.setNumeroLote(new BigInteger(numeroRecibo));
            clrr = conSitLotRps.consultarLote(consultarLote);
            if (cslrr != null) {
                try {
                    // The JAXB context is created from the response class's package so the
                    // situation result can be printed as formatted UTF-8 XML.
                    JAXBContext jaxbCtx = JAXBContext.newInstance(cslrr.getClass().getPackage().getName());
                    Marshaller marshaller = jaxbCtx.createMarshaller();

                    marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
                    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

                    marshaller.marshal(cslrr, System.out);


                } catch (JAXBException ex) {
                    Logger.getLogger("global").log(Level.SEVERE, null, ex);
                }
                // This second query, through this class's own consultarLote, replaces the result
                // of the factory implementation's query in clrr.
                clrr = this.consultarLote(consultarLote);
            }
            ok = clrr != null;
        }
        return clrr;
    }

    /**
     * The ABRASF query is marshalled without the per-RPS signing used in enviarLote, sent through
     * NfseStub, and the reply is unmarshalled. Any exception before the reply object exists gives
     * null. If parsing fails after that point, an empty response is returned instead.
     */
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {
        ConsultarLoteRpsResposta loteRespostaObj = null;
        try {
            NfseStub nfseStub = new NfseStub(consultarLote.isHomologacao() ? homologacao : producao);
            Seguranca seguranca = new Seguranca(consultarLote.getToken());
            seguranca.autenticar();
            String dadosMsg = Apoio.marshal(consultarLote.getEnvio(), false, "UTF-8");
            // The same exact-text namespace removal as in enviarLote.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");

            System.out.println("dadosMsg " + dadosMsg);
            System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);


            br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarLoteRpsEnvio consultarLoteContainer = new br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarLoteRpsEnvio();

            consultarLoteContainer.setMensagemXML(dadosMsg);
            br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarLoteRpsResposta retornoRecepcaoContainer = nfseStub.consultarLoteRps(consultarLoteContainer);

            System.out.println(retornoRecepcaoContainer.getConsultarLoteRpsRpsResposta());
            loteRespostaObj = new ConsultarLoteRpsResposta();
            loteRespostaObj = (ConsultarLoteRpsResposta) br.com.selsario.eutil.Apoio.unmarshal(loteRespostaObj,
                    retornoRecepcaoContainer.getConsultarLoteRpsRpsResposta());
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return loteRespostaObj;
    }

    /**
     * The method loads a PKCS12 file with one password for both the store and the entry, and
     * returns the private key of the first alias that is a key entry. If no alias is a key entry,
     * the last alias seen is used.
     */
    private static java.security.PrivateKey getPrivateKey(String certificado, String senha) {
        java.security.PrivateKey privateKey = null;
        try {
            java.io.FileInputStream fis = null;

            File arquivo = new File("");
            String path = certificado;
            KeyStore ks = KeyStore.getInstance("PKCS12");


            try {
                fis = new java.io.FileInputStream(path);
            } catch (java.io.FileNotFoundException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            try {
                // When the file could not be opened, fis is null; KeyStore.load(null, ...) then
                // sets up an empty store instead of reading one.
                ks.load(fis, senha.toCharArray());
            } catch (java.io.IOException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            } catch (CertificateException ex) {
                System.out.println(ex.getMessage());
                ex.printStackTrace();
            }
            Enumeration aliasesEnum = ks.aliases();
            String alias = "";

            while (aliasesEnum.hasMoreElements()) {
                alias = (String) aliasesEnum.nextElement();
                if (ks.isKeyEntry(alias)) {
                    break;
                }
            }
            KeyStore.PrivateKeyEntry keyEntry
                    = (KeyStore.PrivateKeyEntry) ks.getEntry(alias,
                            new KeyStore.PasswordProtection(senha.toCharArray()));
            privateKey = keyEntry.getPrivateKey();
            return privateKey;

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

        return privateKey;
    }

    /**
     * Returned errors are mapped with an empty correction text. When at least one NFe key exists,
     * the first NFe number is used as the receipt: getRetorno polls with it, the earlier error
     * messages are put in front of the polled messages, and that number is set as the receipt. If
     * a reflection exception occurs, only the error-only response is returned.
     */
    public ConsultarLoteRpsResposta resp(RetornoEnvioLoteRPS retornoEnvioLoteRPS, EnviarLoteBean enviarLote) {
        ConsultarLoteRpsResposta consultaLoteRpsReposta = new ConsultarLoteRpsResposta();
        int i = 0;
        for (TpEvento even : retornoEnvioLoteRPS.getErro()) {
            TcMensagemRetorno msg = new TcMensagemRetorno();
            msg.setMensagem(even.getDescricao());
            msg.setCodigo(Short.toString(even.getCodigo()));
            msg.setCorrecao("");
            consultaLoteRpsReposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            i++;
        }
        if (retornoEnvioLoteRPS.getChaveNFeRPS().size() != 0) {
            try {
                ConsultarLoteRpsResposta erros = consultaLoteRpsReposta;
                consultaLoteRpsReposta = getRetorno(Long.toString(retornoEnvioLoteRPS.getChaveNFeRPS().get(0).getChaveNFe().getNumeroNFe()), enviarLote.getToken(), enviarLote.isHomologacao(), enviarLote);
                // addAll at index 0 keeps the send-time errors ahead of the messages returned by
                // the query.
                consultaLoteRpsReposta.getListaMensagemRetorno().getMensagemRetorno().addAll(0, erros.getListaMensagemRetorno().getMensagemRetorno());
                consultaLoteRpsReposta.getRetornoGW().setNumeroRecibo(Long.toString(retornoEnvioLoteRPS.getChaveNFeRPS().get(0).getChaveNFe().getNumeroNFe()));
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
        return consultaLoteRpsReposta;
    }

    /**
     * Each byte is turned into two lowercase hex digits. Masking with 0xf after the shift removes
     * sign extension from negative bytes. For example, 0xF3 gives high part 0xF0 and low part 3,
     * which prints "f3". For 0x0A the high part is 0, so a '0' is added before "a", giving "0a".
     */
    private static String stringHexa(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        int parteAlta, parteBaixa;
        for (int i = 0; i < bytes.length; i++) {
            parteAlta = ((bytes[i] >> 4) & 0xf) << 4;
            parteBaixa = bytes[i] & 0xf;
            if (parteAlta == 0) {
                s.append('0');
            }
            s.append(Integer.toHexString(parteAlta | parteBaixa));
        }
        return s.toString();
    }

    /**
     * The string is hashed using its default-charset bytes. An unknown algorithm name gives null
     * instead of an exception. The "SHA-1" used in assinatura is an algorithm every Java platform
     * must provide.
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
