/*
 * Queries a processed RPS lot at São Paulo. The ABRASF request's protocol and provider CNPJ become
 * a PedidoConsultaLote header, which is marshalled, signed with the generic Assinadora and sent
 * through LoteNFeStub; the reply is read as a RetornoConsulta. Each returned NFe becomes a
 * TcCompNfse holding only its number, verification code, RPS number and series, and the alert and
 * error events become return messages. Failures after the request is built are reported inside the
 * response instead of being thrown.
 */
package br.com.selsario.gwnfse.padrao.saopaulo;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.gov.sp.prefeitura.nfe.PedidoConsultaLote;
import br.gov.sp.prefeitura.nfe.RetornoConsulta;
import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.nfe.tipos.TpNFe;
import br.gov.sp.prefeitura.www.nfe.ConsultaInformacoesLoteResponse;
import br.gov.sp.prefeitura.www.nfe.ConsultaLoteRequest;
import br.gov.sp.prefeitura.www.nfe.ConsultaLoteResponse;
import br.gov.sp.prefeitura.www.nfe.LoteNFeStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarLoteRpsEnvio;

import java.math.BigInteger;

public abstract class ConsultarLoteRpsSaoPaulo implements ConsultarLoteRpsI {

	/**
	 * Endpoint addresses; one of the two is picked on each call from the bean's homologação flag.
	 */
	private String homologacao;
	private String producao;

	private static final long VERSAO = 1L;

	@SuppressWarnings("unused")
	private ConsultarLoteRpsSaoPaulo() {
		// NOP
	}

	public ConsultarLoteRpsSaoPaulo(String homologacao, String producao) {
		this.homologacao = homologacao;
		this.producao = producao;
	}

	// Serviço de Retorno Lote RPS - ConsultarLoteRpsResposta
	@Override
	public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote) {

		ConsultaInformacoesLoteResponse loteRespostaObj = null;
		// The request is built before the try, so a non-numeric protocolo makes Long.parseLong
		// throw out of consultarLote.
		PedidoConsultaLote pedidoConsultaLote = doAbrasfToSaoPaulo(consultarLote.getEnvio(), consultarLote.getToken());

		ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
		
		try {
			LoteNFeStub nfseStub = new LoteNFeStub(consultarLote.isHomologacao() ? homologacao : producao);
			
			Seguranca seguranca = new Seguranca(consultarLote.getToken());
			seguranca.autenticar();
			
			String dadosMsg = Apoio.marshal(pedidoConsultaLote, false, "UTF-8");
			// Strips the XML-DSig namespace declaration from the marshalled text before it is
			// signed.
			dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
			
			System.out.println("AAAAAAA: dados: " + dadosMsg);
			
			Assinadora assinadora = new Assinadora(consultarLote.getToken());
			// The signed string is what goes into the request's MensagemXML, with schema version
			// 1.
			dadosMsg = assinadora.assinarConsultarLoteRps(dadosMsg);
			
			System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);
			
			ConsultarLoteRpsEnvio consultarLoteContainer = new ConsultarLoteRpsEnvio();
			consultarLoteContainer.setMensagemXML(dadosMsg);
			
			ConsultaLoteRequest consultaLoteRequest = new ConsultaLoteRequest();
			consultaLoteRequest.setMensagemXML(dadosMsg);
			consultaLoteRequest.setVersaoSchema(1);
			
			ConsultaLoteResponse retornoRecepcaoContainer = nfseStub.consultaLote(consultaLoteRequest);
			System.out.println(retornoRecepcaoContainer.getRetornoXML());
			
			RetornoConsulta retornoConsulta = new RetornoConsulta();
			retornoConsulta = (RetornoConsulta) Apoio.unmarshal(retornoConsulta, retornoRecepcaoContainer.getRetornoXML());
			
			ConsultarLoteRpsResposta.ListaNfse lista = new ConsultarLoteRpsResposta.ListaNfse();
			// Only key fields are copied: the NFS-e number and verification code from ChaveNFe,
			// and the RPS number and series from ChaveRPS; no other NFe data reaches the ABRASF
			// composite.
			for (TpNFe nfe : retornoConsulta.getNFe()) {
				TcCompNfse com = new TcCompNfse();
				com.getNfse().getInfNfse().setNumero(BigInteger.valueOf(nfe.getChaveNFe().getNumeroNFe()));
				com.getNfse().getInfNfse().setCodigoVerificacao(nfe.getChaveNFe().getCodigoVerificacao());
				com.getNfse().getInfNfse().getIdentificacaoRps().setNumero(BigInteger.valueOf(nfe.getChaveRPS().getNumeroRPS()));
				com.getNfse().getInfNfse().getIdentificacaoRps().setSerie(nfe.getChaveRPS().getSerieRPS());
				lista.getCompNfse().add(com);
			}
			// ListaNfse is set only when at least one note came back, so an empty result leaves it
			// unset.
			if (!lista.getCompNfse().isEmpty()) {
				consultarLoteRpsResposta.setListaNfse(lista);
			}
			// Errors are appended to the unmarshalled alert list so a single loop maps both, with
			// alerts first; this changes retornoConsulta's own alert list.
			retornoConsulta.getAlerta().addAll(retornoConsulta.getErro());
			for (TpEvento even : retornoConsulta.getAlerta()) {
	            TcMensagemRetorno msg = new TcMensagemRetorno();
	            msg.setMensagem(even.getDescricao());
	            msg.setCodigo(Short.toString(even.getCodigo()));
	            msg.setCorrecao("");
	            
	            consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
	        }
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			consultarLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
		}

		return consultarLoteRpsResposta;
	}

	/**
	 * The header gets the lot number parsed from protocolo, VERSAO, and the prestador CNPJ as
	 * sender.
	 */
	private PedidoConsultaLote doAbrasfToSaoPaulo(br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio envio, Token token) {

		PedidoConsultaLote pedidoConsultaLote = new PedidoConsultaLote();
		PedidoConsultaLote.Cabecalho cabecalho = new PedidoConsultaLote.Cabecalho();

		cabecalho.setNumeroLote(Long.parseLong(envio.getProtocolo()));
		cabecalho.setVersao(VERSAO);
		cabecalho.setCPFCNPJRemetente(cpfCnpjAbrasfToSp(envio));

		pedidoConsultaLote.setCabecalho(cabecalho);

		return pedidoConsultaLote;
	}

	private TpCPFCNPJ cpfCnpjAbrasfToSp(br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio envio) {
		TpCPFCNPJ cPFCNPJ = new TpCPFCNPJ();
		cPFCNPJ.setCNPJ(envio.getPrestador().getCnpj());
		return cPFCNPJ;
	}

}
