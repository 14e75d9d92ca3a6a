/*
 * Translates an ABRASF lot query into the DSF request format, signs it, sends it over SOAP to the
 * Campinas LoteRps endpoint, and maps the reply back into an ABRASF ConsultarLoteRpsResposta.
 * consultarLote drives the flow. doAbrasfToCampinas builds the request header from the protocol
 * and the provider CNPJ. The marshalled XML then has its namespaces rewritten by plain string
 * replacement before signing. doCampinasToAbrasf turns the returned NFS-e entries, errors and
 * alerts into the ABRASF shape. Exceptions raised inside the try block are caught and returned as
 * an error message in the response object rather than propagated.
 */
package br.com.selsario.gwnfse.padrao.campinas;

import br.com.dsf.wsnfe2.lote.ReqConsultaLote;
import br.com.dsf.wsnfe2.lote.RetornoConsultaLote;
import br.com.dsf.wsnfe2.tp.TpConsultaNFSe;
import br.com.dsf.wsnfe2.tp.TpEvento;
import br.com.dsfnet.wsnfe2.proces.ConsultarLote;
import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.ConsultarLoteResponse;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.LoteRpsSoapBindingStub;
import br.gov.sp.prefeitura.www.nfe.ConsultaLoteRequest;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ListaMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcNfse;

import java.math.BigInteger;
import java.net.URL;
import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.rpc.Service;

public abstract class ConsultarLoteRpsCampinas implements ConsultarLoteRpsI
{

	private String homologacao;
	private String producao;

    /**
     * Schema version written into the request header built by doAbrasfToCampinas.
     */
    private static final long VERSAO =1L;
	
	/**
	 * Being private, this constructor cannot be called by subclasses, so the two-string
	 * constructor below is the only one they can chain to.
	 */
	private ConsultarLoteRpsCampinas()
	{
		
	}
															 
	public ConsultarLoteRpsCampinas(String homologacao, String producao)
	{
		this.homologacao = homologacao;
		this.producao = producao;
	}

    /**
     * The response is built up front with an empty message list so the catch block can always
     * append an error. On success this object is replaced wholesale by the result of
     * doCampinasToAbrasf. The request is converted before the try, so a NumberFormatException from
     * a non-numeric protocol reaches the caller instead of the message list.
     */
    @Override
    public ConsultarLoteRpsResposta consultarLote(ConsultarLoteBean consultarLote)
        {
    	ConsultarLoteResponse loteRespostaObj = null;
            ReqConsultaLote reqConsultaLote = doAbrasfToCampinas(consultarLote.getEnvio(), consultarLote.getToken());
            ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
            consultarLoteRpsResposta.setListaMensagemRetorno(new ListaMensagemRetorno());
            try
            {
            	URL endpointURL = new URL("http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws");
            	Service service = new org.apache.axis.client.Service();
            	LoteRpsSoapBindingStub loteRpsServiceStub = new LoteRpsSoapBindingStub(endpointURL,service);
            	Seguranca seguranca = new Seguranca(consultarLote.getToken());
            	// Runs with the caller's token before marshalling and signing; a failure here
            	// jumps straight to the catch block.
            	seguranca.autenticar();
                boolean comDeclaracao = false;
                //Para Campinas, a mensagem e enviada sem a declaracao inicial
                String dadosMsg = Apoio.marshal(reqConsultaLote, comDeclaracao, "UTF-8");
                // Removes the xmldsig namespace declaration bound to prefix ns2. The match is
                // literal text, so it only takes effect when the marshaller chose exactly that
                // prefix.
                dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"", "");
                
                System.out.println("AAAAAAA: dados: " + dadosMsg );
                AssinadoraCampinas assinadora = new AssinadoraCampinas(consultarLote.getToken());
                //inclui os namespaces e o schemaLocation no elemento raiz
                dadosMsg = dadosMsg.replace("xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaLote.xsd\"");
                // The same additions are tried for prefix ns2, since the lote namespace may be
                // bound to either prefix. String.replace changes nothing when its pattern is
                // absent.
                dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqConsultaLote.xsd\"");
                // Signing happens after the namespace rewrite, so the signed text already carries
                // the added declarations and schemaLocation.
                dadosMsg = assinadora.assinarPedidoConsultaSituacaoRPS(dadosMsg);
                System.out.println("AAAAAAA xmlAssinado: " + dadosMsg );
                
                ConsultarLote consultarLoteContainer = new ConsultarLote();
              consultarLoteContainer.setMensagemXml(dadosMsg);
              
              ConsultaLoteRequest consultaLoteRequest = new ConsultaLoteRequest();
              consultaLoteRequest.setMensagemXML(dadosMsg);
              consultaLoteRequest.setVersaoSchema(1);
              // The signed XML goes out as a plain string, and the service answers with XML text
              // rather than a typed object.
              String retornoRecepcaoContainer =  loteRpsServiceStub.consultarLote(dadosMsg);
              
              System.out.println(retornoRecepcaoContainer);
              
              RetornoConsultaLote retornoConsultaLote = new RetornoConsultaLote();
          	// Parses the reply text into a RetornoConsultaLote for doCampinasToAbrasf; a parse
          	// failure lands in the catch block.
          	retornoConsultaLote = (RetornoConsultaLote)Apoio.unmarshal(retornoConsultaLote, retornoRecepcaoContainer);           	
          	consultarLoteRpsResposta = doCampinasToAbrasf(retornoConsultaLote);
                System.out.println(retornoConsultaLote);
            } catch (Exception e)
            {
                System.out.println(e.getMessage());
                e.printStackTrace();
                // A failure before the mapping step leaves a response holding only this error
                // message and no NFS-e list.
                consultarLoteRpsResposta.getListaMensagemRetorno().adicionarErro(e);
            }
            return consultarLoteRpsResposta;
        }

    /**
     * Fills the NFS-e list only when the header reports success, while errors and alerts are
     * copied in every case. Each event becomes a TcMensagemRetorno with an empty correction and
     * its short code as decimal text; for example, code 203 is stored as "203".
     */
    private ConsultarLoteRpsResposta doCampinasToAbrasf(RetornoConsultaLote retornoConsultaLote)
    {
        ConsultarLoteRpsResposta consultarLoteRpsResposta = new ConsultarLoteRpsResposta();
        Date d = new Date();
        
        System.out.println("aaaaaaaaa HORARIO das CONSULTAS "+ d);
        if (retornoConsultaLote.getCabecalho().isSucesso())
        {
        	TcNfse tcNfse = new TcNfse();
        	TcInfNfse tcinfNfse = new TcInfNfse();
        	ConsultarLoteRpsResposta.ListaNfse list = new ConsultarLoteRpsResposta.ListaNfse();
        	
            consultarLoteRpsResposta.setListaNfse(list);
            try
            {
        	// Each TpConsultaNFSe yields one TcCompNfse carrying the RPS number, verification code
        	// and NFS-e number. The RPS emission date comes from the lot header's send date, so
        	// every entry in a lot gets the same date.
        	for (TpConsultaNFSe consulta : retornoConsultaLote.getListaNFSe().getConsultaNFSe())
        	{
                	TcCompNfse c = new TcCompNfse();
                	
            		// DatatypeFactory.newInstance can throw DatatypeConfigurationException, which
            		// is caught below; a new factory is obtained on each iteration.
            		c.getNfse().getInfNfse().setDataEmissaoRps(DatatypeFactory.newInstance().newXMLGregorianCalendar(retornoConsultaLote.getCabecalho().getDataEnvioLote()));
                	c.getNfse().getInfNfse().getIdentificacaoRps().setNumero(BigInteger.valueOf(consulta.getNumeroRPS()));
                	// The series is always the literal "RPS", not a value taken from the reply.
                	c.getNfse().getInfNfse().getIdentificacaoRps().setSerie("RPS");
                	c.getNfse().getInfNfse().setCodigoVerificacao(consulta.getCodigoVerificacao());
                	c.getNfse().getInfNfse().setNumero(BigInteger.valueOf(consulta.getNumeroNFe()));
                    consultarLoteRpsResposta.getListaNfse().getCompNfse().add(c);
                }

            } catch (DatatypeConfigurationException ex)
            {
                // A factory failure ends the loop and keeps the entries added so far; the error
                // and alert copying below still runs.
                System.out.println(ex.toString());
                ex.printStackTrace();
            }
        }
        
        	// Runs whether or not the header reported success, so a failed lot still returns its
        	// error descriptions.
        	for (TpEvento even: retornoConsultaLote.getErros().getErro())
        	{
        		TcMensagemRetorno msg = new TcMensagemRetorno(); 
        		msg.setMensagem(even.getDescricao());
        		msg.setCodigo(Short.toString(even.getCodigo()));
        		msg.setCorrecao("");
    			consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
        	}
        	for (TpEvento even: retornoConsultaLote.getAlertas().getAlerta())
        	{
        		TcMensagemRetorno msg = new TcMensagemRetorno(); 
        		msg.setMensagem(even.getDescricao());
        		msg.setCodigo(Short.toString(even.getCodigo()));
        		msg.setCorrecao("");
    			consultarLoteRpsResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
        	}
        
        return consultarLoteRpsResposta;
    }
    
    /**
     * Builds only the request header. Integer.parseInt turns the ABRASF protocol into the numeric
     * lot number, so protocol "1234" gives lot 1234. A non-numeric or out-of-int-range protocol
     * throws NumberFormatException.
     */
    private ReqConsultaLote doAbrasfToCampinas(ConsultarLoteRpsEnvio envio, Token token)
    {
    	ReqConsultaLote pedidoConsultaLote = new ReqConsultaLote();
    	ReqConsultaLote.Cabecalho cabecalho = new ReqConsultaLote.Cabecalho();
    	cabecalho.setCodCidade(6291L);
    	cabecalho.setNumeroLote(Integer.parseInt(envio.getProtocolo()));
    	cabecalho.setVersao(VERSAO);
    	// The sender document is the provider CNPJ taken from the ABRASF envelope.
    	cabecalho.setCPFCNPJRemetente(envio.getPrestador().getCnpj());
    	pedidoConsultaLote.setCabecalho(cabecalho);
    	return pedidoConsultaLote;
    }
}
