/*
 * Cancels a São Paulo NFS-e for an ABRASF-style caller. cancelarNfse turns the ABRASF
 * CancelarNfseEnvio into a PedidoCancelamentoNFe, then marshals and signs it, sends it through
 * LoteNFeStub, and maps the returned alerts, errors and success flag back into a
 * CancelarNfseResposta. The per-note cancellation signature is computed while the request is
 * built, before the whole XML document is signed, so the request carries two signatures made with
 * the same Token. The endpoint is picked on each call from the two addresses stored at
 * construction.
 */
package br.com.selsario.gwnfse.padrao.saopaulo;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.CancelarNfseI;
import br.gov.sp.prefeitura.nfe.PedidoCancelamentoNFe;
import br.gov.sp.prefeitura.nfe.RetornoCancelamentoNFe;
import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.www.nfe.CancelamentoNFeRequest;
import br.gov.sp.prefeitura.www.nfe.CancelamentoNFeResponse;
import br.gov.sp.prefeitura.www.nfe.LoteNFeStub;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

import org.apache.commons.codec.binary.Base64;

public abstract class CancelarNfseSaoPaulo implements CancelarNfseI {

	/**
	 * Endpoint address given to LoteNFeStub when the bean asks for homologação; producao is used
	 * otherwise.
	 */
	private String homologacao;
	private String producao;

	private static final long VERSAO = 1L;

	/**
	 * The private no-argument constructor keeps outside code from creating instances without both
	 * endpoint addresses.
	 */
	@SuppressWarnings("unused")
	private CancelarNfseSaoPaulo() {
		// NOP
	}

	public CancelarNfseSaoPaulo(String homologacao, String producao) {
		this.homologacao = homologacao;
		this.producao = producao;
	}

	// Serviço de Cancelamento de NFS-e - CancelarNfseResposta
	@Override
	public CancelarNfseResposta cancelarNfse(CancelarNfseBean cancelar) {

		CancelamentoNFeResponse cancelarResposta = null;
		// The conversion runs outside the try, so a non-numeric inscrição municipal makes
		// Long.parseLong throw to the caller instead of being recorded as a message in the
		// response.
		PedidoCancelamentoNFe pedidoCancelamentoNfe = doAbrasfToSaoPaulo(cancelar.getEnvio(), cancelar.getToken());

		CancelarNfseResposta cancelarNfseResposta = new CancelarNfseResposta();
		
		try {
			// The endpoint is chosen from the bean's homologação flag on every call, so one
			// instance serves both environments.
			LoteNFeStub nfseStub = new LoteNFeStub(cancelar.isHomologacao() ? homologacao : producao);
			
			Seguranca seguranca = new Seguranca(cancelar.getToken());
			// Authentication through Seguranca happens before the stub makes any web-service call.
			seguranca.autenticar();
			
			String dadosMsg = Apoio.marshal(pedidoCancelamentoNfe, false, "UTF-8");
			// Removes the ns2 declaration of the XML-DSig namespace from the marshalled text, so
			// the string given to the signer no longer holds it.
			dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
			
			System.out.println("AAAAAAA: dados: " + dadosMsg);
			
			AssinadoraSaoPaulo assinadora = new AssinadoraSaoPaulo(cancelar.getToken());
			dadosMsg = assinadora.assinarPedidoCancelamentoNFe(dadosMsg);
			
			System.out.println("AAAAAAA Assinado: " + dadosMsg);
			
			CancelamentoNFeRequest cancelamentoNfeRequest = new CancelamentoNFeRequest();
			cancelamentoNfeRequest.setMensagemXML(dadosMsg);
			cancelamentoNfeRequest.setVersaoSchema(1);
			
			// From the call through the mapping below, any exception is caught at the end and
			// added as an error entry through adicionarErro, so these steps return a response
			// instead of throwing.
			CancelamentoNFeResponse retornoRecepcaoContainer = nfseStub.cancelamentoNFe(cancelamentoNfeRequest);
			System.out.println(retornoRecepcaoContainer.getRetornoXML());
			
			RetornoCancelamentoNFe retornocancelamentoNfe = new RetornoCancelamentoNFe();
			retornocancelamentoNfe = (RetornoCancelamentoNFe) Apoio.unmarshal(retornocancelamentoNfe, retornoRecepcaoContainer.getRetornoXML());
			
			// Alerts are copied first and errors after them, each with its numeric code as text
			// and an empty correction.
			for (TpEvento even : retornocancelamentoNfe.getAlerta()) {
	            TcMensagemRetorno msg = new TcMensagemRetorno();
	            msg.setMensagem(even.getDescricao());
	            msg.setCodigo(Short.toString(even.getCodigo()));
	            msg.setCorrecao("");
	            
	            cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
	        }

	        for (TpEvento even : retornocancelamentoNfe.getErro()) {
	            TcMensagemRetorno msg = new TcMensagemRetorno();
	            msg.setMensagem(even.getDescricao());
	            msg.setCodigo(Short.toString(even.getCodigo()));
	            msg.setCorrecao("");
	            
	            cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
	        }
			// When the header reports success, one more entry with code "OK" is appended last; on
			// failure only the alert and error entries remain.
			if (retornocancelamentoNfe.getCabecalho().isSucesso()) {
				TcMensagemRetorno msg = new TcMensagemRetorno();
				msg.setMensagem("NFS-e cancelada com sucesso!");
				msg.setCodigo("OK");
				msg.setCorrecao("");
				cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
			}
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			cancelarNfseResposta.getListaMensagemRetorno().adicionarErro(e);
		}

		return cancelarNfseResposta;
	}

	/**
	 * Builds the cancellation request from two parts: a header from doCabecalho, and one Detalhe
	 * holding the NFS-e key (prestador inscrição and note number) plus its cancellation signature.
	 */
	private PedidoCancelamentoNFe doAbrasfToSaoPaulo(CancelarNfseEnvio envio, Token token) {

		PedidoCancelamentoNFe pedidoCancelamentoNfe = new PedidoCancelamentoNFe();
		PedidoCancelamentoNFe.Detalhe detalhe = new PedidoCancelamentoNFe.Detalhe();

		pedidoCancelamentoNfe.setCabecalho(doCabecalho(envio));
		
		System.out.println("aaaaaaa " + Long.parseLong(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getInscricaoMunicipal()));
		
		detalhe.getChaveNFe().setInscricaoPrestador(Long.parseLong(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getInscricaoMunicipal()));
		detalhe.getChaveNFe().setNumeroNFe(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getNumero().longValue());

		byte[] arrayByte = null;
		MessageDigest md = null;
		Signature signer = null;
		String assinatura = null;

		try {
			// Assinatura
			StringBuilder conc = new StringBuilder();
			// The signed content is the inscrição passed through Apoio.fillZero with width 8,
			// followed directly by the note number passed through it with width 12, with no
			// separator.
			conc.append(Apoio.fillZero(Long.toString(detalhe.getChaveNFe().getInscricaoPrestador()), 8));

			conc.append(Apoio.fillZero(Long.toString(detalhe.getChaveNFe().getNumeroNFe()), 12));

			String conteudo = conc + "";

			// Signs with SHA1withRSA using the token's private key; getBytes uses the platform
			// default charset.
			signer = Signature.getInstance("SHA1withRSA");
			signer.initSign(token.getPrivateKey());
			signer.update(conteudo.getBytes());
			arrayByte = signer.sign();

			// Codificação
			arrayByte = Base64.encodeBase64(arrayByte, false);
			detalhe.setAssinaturaCancelamento(new String(arrayByte));

			// The Detalhe is added only after signing succeeds; if signing throws, the exception
			// is logged and the request is returned without any Detalhe.
			pedidoCancelamentoNfe.getDetalhe().add(detalhe);

		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		return pedidoCancelamentoNfe;
	}

	/**
	 * Loads a PKCS12 store from the given file path and returns the private key under the first
	 * alias that is a key entry, using one password for both the store and the entry. If loading
	 * fails, the error is logged and the store stays unloaded, so aliases() throws
	 * KeyStoreException, which is caught and leads to a null return. Null is also returned when
	 * the entry cannot be recovered.
	 */
	private static PrivateKey getPrivateKey(String certificado, String senha) {
		PrivateKey p = null;
		try {
			FileInputStream fis = null;
			File diretorio = new File("");
			String path = certificado;
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try {
				fis = new FileInputStream(path);
				ks.load(fis, senha.toCharArray());
			} catch (IOException ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			} catch (CertificateException ex) {
				System.out.println(ex.getMessage());
				ex.printStackTrace();
			}

			Enumeration aliasesEnum = ks.aliases();
			String alias = "";
			// loop para obter corretamente o alias
			while (aliasesEnum.hasMoreElements()) {
				alias = (String) aliasesEnum.nextElement();
				if (ks.isKeyEntry(alias)) {
					break;
				}
			}
			KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias,
			        new KeyStore.PasswordProtection(senha.toCharArray()));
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
	 * The sender CNPJ comes from the IdentificacaoNfse of the cancellation request.
	 */
	private TpCPFCNPJ cpfCnpjAbrasfToSp(CancelarNfseEnvio envio) {
		TpCPFCNPJ cPFCNPJ = new TpCPFCNPJ();
		cPFCNPJ.setCNPJ(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getCnpj());
		return cPFCNPJ;
	}

	/**
	 * Maps only the error events, carrying each description but neither code nor correction;
	 * alerts are not copied.
	 */
	private CancelarNfseResposta doSpToAbrasf(RetornoCancelamentoNFe retornoCancelamentoNfe) {

		CancelarNfseResposta cancelarNfseResposta = new CancelarNfseResposta();
		TcMensagemRetorno mensagemRetorno = null;

		for (TpEvento evento : retornoCancelamentoNfe.getErro()) {
			mensagemRetorno = new TcMensagemRetorno();
			mensagemRetorno.setMensagem(evento.getDescricao());
			cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(mensagemRetorno);
		}
		
		return cancelarNfseResposta;
	}

	/**
	 * The header carries the sender CNPJ, Transacao set to false, and VERSAO as the version.
	 */
	private PedidoCancelamentoNFe.Cabecalho doCabecalho(CancelarNfseEnvio envio) {

		PedidoCancelamentoNFe.Cabecalho cabecalho = new PedidoCancelamentoNFe.Cabecalho();

		cabecalho.setCPFCNPJRemetente(cpfCnpjAbrasfToSp(envio));
		cabecalho.setTransacao(Boolean.FALSE);
		cabecalho.setVersao(VERSAO);

		return cabecalho;
	}

}
