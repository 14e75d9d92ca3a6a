/*
 * Queries the situation of an RPS through the Campinas LoteRps SOAP endpoint and reports it in
 * ABRASF form. consultarSituacaoLote converts the ABRASF request into a DSF ReqConsultaNFSeRPS
 * through doAbrasfToCampinas. It then marshals and signs it, strips the XML declaration, adds
 * namespace and schemaLocation attributes, and sends it with consultarNFSeRps. The reply's errors
 * and alerts become return messages, and the header's transaction flag is turned into a situation
 * byte. Exceptions inside the try block are recorded as an error in the same response.
 */
package br.com.selsario.gwnfse.padrao.campinas;

import br.com.dsf.wsnfe2.lote.ReqConsultaNFSeRPS;
import br.com.dsf.wsnfe2.lote.RetornoConsultaNFSeRPS;
import br.com.dsf.wsnfe2.tp.TpEvento;
import br.com.dsf.wsnfe2.tp.TpRPSConsultaNFSe;
import br.com.dsfnet.wsnfe2.proces.ConsultarNota;
import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.ConsultarNotaResponse;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.LoteRpsSoapBindingStub;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.www.abrasf.arquivos.nfse_xsd.ConsultarSituacaoLoteRpsEnvio;

import java.net.URL;

import javax.xml.rpc.Service;

public abstract class ConsultarSituacaoLoteRpsCampinas implements ConsultarSituacaoLoteRpsI
{

	private String homologacao;
	private String producao;

    private static final long VERSAO =1L;
	
	private ConsultarSituacaoLoteRpsCampinas()
	{
		
	}
															 
	public ConsultarSituacaoLoteRpsCampinas(String homologacao, String producao)
	{
		this.homologacao = homologacao;
		this.producao = producao;
	}

    /**
     * Unlike the lot query, this response object is never replaced, so messages copied from the
     * reply and a later exception message build up in the same list. Conversion happens before the
     * try, so parse errors in the protocol or municipal registration reach the caller instead of
     * the message list.
     */
    @Override
    public ConsultarSituacaoLoteRpsResposta consultarSituacaoLote(ConsultarSituacaoBean consultarSituacaoLote)
        {
    	ConsultarNotaResponse situacaoLoteRespostaObj = null;
            ReqConsultaNFSeRPS reqConsultaNFSeRPS = doAbrasfToCampinas(consultarSituacaoLote.getEnvio(), consultarSituacaoLote.getToken());
            ConsultarSituacaoLoteRpsResposta consultarSituacaoLoteRpsResposta = new ConsultarSituacaoLoteRpsResposta();
            try
            {
            	URL endpointURL = new URL("http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws");
            	Service service = new org.apache.axis.client.Service();
            	LoteRpsSoapBindingStub loteRpsServiceStub = new LoteRpsSoapBindingStub(endpointURL,service);
            	
            	Seguranca seguranca = new Seguranca(consultarSituacaoLote.getToken());
            	seguranca.autenticar();
                boolean comDeclaracao = false;
                //Para Campinas, a mensagem e enviada sem a declaracao inicial
                String dadosMsg = Apoio.marshal(reqConsultaNFSeRPS, comDeclaracao, "UTF-8");
                // Literal removal of the xmldsig declaration on prefix ns2, matching only when the
                // marshaller used that exact prefix.
                dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
                AssinadoraCampinas assinadora = new AssinadoraCampinas(consultarSituacaoLote.getToken());
                System.out.println("aaaaaaaaaaaaa2 dadosMsg " + dadosMsg);
                // Here signing comes before the namespace rewrite, the reverse of the lot query,
                // so the attributes added below were not present in the text handed to the signer.
                dadosMsg = assinadora.assinarPedidoConsultaSituacaoRPS(dadosMsg);
                
                // Removes an XML declaration from the signed text; the match is literal, so a
                // declaration with other quoting or encoding stays in place.
                dadosMsg = dadosMsg.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
                //inclui os namespaces e o schemaLocation no elemento raiz
                dadosMsg = dadosMsg.replace("xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaNFSeRPS.xsd\"");
                System.out.println("AAAAAAA xmlAssinado: " + dadosMsg );
                ConsultarSituacaoLoteRpsEnvio consultarSituacaoLoteRpsEnvio = new ConsultarSituacaoLoteRpsEnvio();
                consultarSituacaoLoteRpsEnvio.setMensagemXML(dadosMsg);
                
                ConsultarNota consultarNota = new ConsultarNota();
                consultarNota.setMensagemXml(dadosMsg);
                // The signed and rewritten XML is sent as a plain string, and the XML text that
                // comes back is parsed just below.
                String consultarSituacaoRespostaContainer = loteRpsServiceStub.consultarNFSeRps(dadosMsg);
                System.out.println(consultarSituacaoRespostaContainer);
                RetornoConsultaNFSeRPS retornoConsultaNFSeRPS = new RetornoConsultaNFSeRPS();
                retornoConsultaNFSeRPS = (RetornoConsultaNFSeRPS)Apoio.unmarshal(retornoConsultaNFSeRPS, consultarSituacaoRespostaContainer);
                
                // The error and alert lists may be absent from the reply, hence the null checks.
                // Errors get no correction text, while alerts get an empty one.
                if (retornoConsultaNFSeRPS.getErros() != null)
                {
                	for (TpEvento even : retornoConsultaNFSeRPS.getErros().getErro())
                	{
                		TcMensagemRetorno msg = new TcMensagemRetorno();
                		msg.setMensagem(even.getDescricao());
                		msg.setCodigo(Short.toString(even.getCodigo()));
                		consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
                	}
                }
                if (retornoConsultaNFSeRPS.getAlertas() != null)
                {
                	for (TpEvento even : retornoConsultaNFSeRPS.getAlertas().getAlerta())
                	{
                		TcMensagemRetorno msg = new TcMensagemRetorno();
                		msg.setCodigo(Short.toString(even.getCodigo()));
                		msg.setMensagem(even.getDescricao());
                		msg.setCorrecao("");
                		consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
                	}
                	
                }
                // The transaction flag maps to Byte.MAX_VALUE (127) when true and Byte.MIN_VALUE
                // (-128) when false. A missing header throws here and is reported through the
                // catch block.
                if(retornoConsultaNFSeRPS.getCabecalho().isTransacao())
                {
                	consultarSituacaoLoteRpsResposta.setSituacao(Byte.MAX_VALUE);
                }else
                {
                	consultarSituacaoLoteRpsResposta.setSituacao(Byte.MIN_VALUE);
                }
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                e.printStackTrace();
                consultarSituacaoLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
            }
            return consultarSituacaoLoteRpsResposta;
        }

    /**
     * Takes the envelope type from the abrasf.arquivos.nfse package, which differs from the
     * imported ConsultarSituacaoLoteRpsEnvio class of the same name. Builds a header flagged as a
     * transaction plus one RPS query entry. Long.parseLong on the municipal registration and
     * Integer.parseInt on the protocol throw NumberFormatException on non-numeric text; for
     * example, protocol "57" queries RPS number 57.
     */
    private ReqConsultaNFSeRPS doAbrasfToCampinas(br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio envio, Token token)
    {
    	ReqConsultaNFSeRPS reqConsultaNFSeRPS = new ReqConsultaNFSeRPS();
    	ReqConsultaNFSeRPS.Cabecalho cabecalho = new ReqConsultaNFSeRPS.Cabecalho();
        cabecalho.setCodCidade(6291L);
        cabecalho.setTransacao(Boolean.TRUE);
        cabecalho.setVersao(VERSAO);
        cabecalho.setCPFCNPJRemetente(envio.getPrestador().getCnpj());
        reqConsultaNFSeRPS.setCabecalho(cabecalho);
        TpRPSConsultaNFSe tpRPS = new TpRPSConsultaNFSe();
        tpRPS.setInscricaoMunicipalPrestador(Long.parseLong(envio.getPrestador().getInscricaoMunicipal()));
        tpRPS.setNumeroRPS(Integer.parseInt(envio.getProtocolo()));
        byte b = 99;//letra c
        tpRPS.setSeriePrestacao(b);
        // Exactly one RPS entry is added, so each call queries a single RPS.
        reqConsultaNFSeRPS.getLote().getRPSConsulta().getRPS().add(tpRPS);
        
        return reqConsultaNFSeRPS;
    }
}
