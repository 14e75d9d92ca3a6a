/*
 * Asks São Paulo for the status of an RPS lot and reports it in ABRASF form. The request's
 * protocol, provider CNPJ and inscrição municipal form a PedidoInformacoesLote header, which is
 * marshalled, signed, sent through LoteNFeStub and read back as RetornoInformacoesLote. The
 * reply's success flag becomes the ABRASF situação code, the lot number is copied when the header
 * carries lot information, and alerts and errors become return messages. Errors after the request
 * is built are recorded in the response instead of being thrown.
 */
package br.com.selsario.gwnfse.padrao.saopaulo;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.Assinadora;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.gov.sp.prefeitura.nfe.PedidoInformacoesLote;
import br.gov.sp.prefeitura.nfe.RetornoInformacoesLote;
import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.www.nfe.ConsultaInformacoesLoteRequest;
import br.gov.sp.prefeitura.www.nfe.ConsultaInformacoesLoteResponse;
import br.gov.sp.prefeitura.www.nfe.LoteNFeStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarSituacaoLoteRpsEnvio;

import java.math.BigInteger;

public abstract class ConsultarSituacaoLoteRpsSaoPaulo implements ConsultarSituacaoLoteRpsI {

	/**
	 * Endpoint addresses; one of the two is chosen on each call from the bean's homologação flag.
	 */
	private String homologacao;
	private String producao;

	private static final long VERSAO = 1L;
	
	@SuppressWarnings("unused")
	private ConsultarSituacaoLoteRpsSaoPaulo() {
		// NOP
	}
	
	public ConsultarSituacaoLoteRpsSaoPaulo(String homologacao, String producao) {
		this.homologacao = homologacao;
		this.producao = producao;
	}
	
	//Serviço de Situação Lote RPS - ConsultarSituacaoLoteRpsResposta
	@Override
	public ConsultarSituacaoLoteRpsResposta consultarSituacaoLote(ConsultarSituacaoBean consultarSituacaoLote) {
		
		ConsultaInformacoesLoteResponse situacaoLoteRespostaObj = null;
		// The conversion runs before the try, so a non-numeric protocolo or inscrição municipal
		// throws NumberFormatException to the caller.
		PedidoInformacoesLote pedidoInformacoesLote = doAbrasfToSaoPaulo(consultarSituacaoLote.getEnvio(), consultarSituacaoLote.getToken());
		
		ConsultarSituacaoLoteRpsResposta consultarSituacaoLoteRpsResposta = new ConsultarSituacaoLoteRpsResposta();  
		
		try {
			LoteNFeStub nfseStub = new LoteNFeStub(consultarSituacaoLote.isHomologacao() ? homologacao : producao);
			
			Seguranca seguranca = new Seguranca(consultarSituacaoLote.getToken());
			seguranca.autenticar();
			
			String dadosMsg = Apoio.marshal(pedidoInformacoesLote, false, "UTF-8");
			// Removes the XML-DSig namespace declaration from the marshalled text before signing.
			dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
			
			Assinadora assinadora = new Assinadora(consultarSituacaoLote.getToken());
			
			System.out.println("aaaaaaaaaaaaa2 dadosMsg " + dadosMsg);
			
			// Signing uses assinarConsultarSituacaoLote, and the signed text is sent unchanged as
			// MensagemXML with schema version 1.
			dadosMsg = assinadora.assinarConsultarSituacaoLote(dadosMsg);
			
			System.out.println("AAAAAAA xmlAssinado: " + dadosMsg);
			
			ConsultarSituacaoLoteRpsEnvio consultarSituacaoContainer = new ConsultarSituacaoLoteRpsEnvio();
			consultarSituacaoContainer.setMensagemXML(dadosMsg);
			
			ConsultaInformacoesLoteRequest consultaInformacoesLoteRequest = new ConsultaInformacoesLoteRequest();
			consultaInformacoesLoteRequest.setMensagemXML(dadosMsg);
			consultaInformacoesLoteRequest.setVersaoSchema(1);
			
			ConsultaInformacoesLoteResponse consultarSituacaoRespostaContainer = nfseStub.consultaInformacoesLote(consultaInformacoesLoteRequest);
			
			RetornoInformacoesLote retornoInformacoesConsulta = new RetornoInformacoesLote();
			retornoInformacoesConsulta = (RetornoInformacoesLote) Apoio.unmarshal(retornoInformacoesConsulta, consultarSituacaoRespostaContainer.getRetornoXML());
			
			// InformacoesLote may be missing from the reply header, so NumeroLote is set only when
			// it is present.
			if (retornoInformacoesConsulta.getCabecalho().getInformacoesLote() != null) {
				consultarSituacaoLoteRpsResposta.setNumeroLote(BigInteger.valueOf(retornoInformacoesConsulta.getCabecalho().getInformacoesLote().getNumeroLote()));
			}
			// Situação depends only on the header's success flag: true gives 4 and false gives 3.
			consultarSituacaoLoteRpsResposta.setSituacao(retornoInformacoesConsulta.getCabecalho().isSucesso() ? (byte) 4 : (byte) 3);
			// Errors are appended to the alert list so a single loop maps both, with alerts first,
			// each carrying its code as text and an empty correction.
			retornoInformacoesConsulta.getAlerta().addAll(retornoInformacoesConsulta.getErro());
			for (TpEvento even : retornoInformacoesConsulta.getAlerta()) {
				TcMensagemRetorno msg = new TcMensagemRetorno();
				msg.setCodigo(Short.toString(even.getCodigo()));
				msg.setMensagem(even.getDescricao());
				msg.setCorrecao("");
				
				consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
			}
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
		}
		
		return consultarSituacaoLoteRpsResposta;
	}
	
	
	/**
	 * The header gets the lot number parsed from protocolo, VERSAO, the sender CNPJ, and the
	 * prestador inscrição from the Prestador block; Long.parseLong throws on any non-numeric
	 * value.
	 */
	private PedidoInformacoesLote doAbrasfToSaoPaulo(br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio envio, Token token) {
		
		PedidoInformacoesLote pedidoInformacoesLote = new PedidoInformacoesLote();
		PedidoInformacoesLote.Cabecalho cabecalho = new PedidoInformacoesLote.Cabecalho();
		
		//Cabecalho
		System.out.println("envio.getPRotocolo " + envio.getProtocolo());
		cabecalho.setNumeroLote(Long.parseLong(envio.getProtocolo()));
		
		cabecalho.setVersao(VERSAO);
		cabecalho.setCPFCNPJRemetente(cpfCnpjAbrasfToSp(envio));
		cabecalho.setInscricaoPrestador(Long.parseLong(envio.getPrestador().getInscricaoMunicipal()));
		
		pedidoInformacoesLote.setCabecalho(cabecalho);
		
		return pedidoInformacoesLote;
	}
	
	private TpCPFCNPJ cpfCnpjAbrasfToSp(br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio envio) {
		TpCPFCNPJ cPFCNPJ = new TpCPFCNPJ();
		cPFCNPJ.setCNPJ(envio.getPrestador().getCnpj());
		return cPFCNPJ;
	}

}
