/*
 * Cancels an NFS-e through the Campinas LoteRps SOAP service by translating an ABRASF cancellation
 * request into the city's ReqCancelamentoNFSe layout and translating the reply back. cancelarNfse
 * drives the flow. doAbrasfToCampinas and doCabecalho build the request, and the token
 * authenticates. The XML is then marshalled, patched with namespace declarations, signed and sent.
 * Returned errors, alerts and the success flag become ABRASF return messages.
 */
package br.com.selsario.gwnfse.padrao.campinas;

import br.com.dsf.wsnfe2.lote.ReqCancelamentoNFSe;
import br.com.dsf.wsnfe2.lote.RetornoCancelamentoNFSe;
import br.com.dsf.wsnfe2.tp.TpEvento;
import br.com.dsf.wsnfe2.tp.TpLoteCancelamentoNFSe;
import br.com.dsf.wsnfe2.tp.TpNotaCancelamentoNFSe;
import br.com.dsfnet.wsnfe2.proces.Cancelar;
import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Seguranca;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.CancelarNfseI;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.CancelarResponse;
import br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws.LoteRpsSoapBindingStub;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;

import java.net.URL;

import javax.xml.rpc.Service;

abstract public class CancelarNfseCampinas implements CancelarNfseI{

    private String homologacao;
    private String producao;

    /**
     * Written into the request header as its version by doCabecalho.
     */
    private static final long VERSAO = 1;

    /**
     * Being private, this forces subclasses to call the two-argument constructor.
     */
    @SuppressWarnings("unused")
	private CancelarNfseCampinas() {

    }

    public CancelarNfseCampinas (String homologacao,String producao){
            this.homologacao = homologacao;
            this.producao = producao;
    }

    public CancelarNfseResposta cancelarNfse(CancelarNfseBean cancelar) {
        CancelarResponse cancelarResposta = null;
        // Built before the try, so a failure here, such as a non-numeric inscricao municipal,
        // reaches the caller instead of becoming a return message. The lote id is copied
        // afterwards from the ABRASF cancellation info id.
        ReqCancelamentoNFSe reqCancelamentoNFSe = doAbrasfToCampinas(cancelar.getEnvio(),cancelar.getToken());
        reqCancelamentoNFSe.getLote().setId(cancelar.getEnvio().getPedido().getInfPedidoCancelamento().getId());
        CancelarNfseResposta cancelarNfseResposta = new CancelarNfseResposta();
        try {
            URL endpointURL = new URL("http://issdigital.campinas.sp.gov.br/WsNFe2/LoteRps.jws");

            Service service = new org.apache.axis.client.Service();

            LoteRpsSoapBindingStub loteRpsServiceStub = new LoteRpsSoapBindingStub(endpointURL, service);


            // Authentication with the caller's token happens before marshalling and signing, and
            // the signer below also receives that token.
            Seguranca seguranca = new Seguranca(cancelar.getToken());
            seguranca.autenticar();
            
            String dadosMsg = Apoio.marshal(reqCancelamentoNFSe,false,"UTF-8");
            // Removes the ns2 xmldsig namespace declaration from the marshalled text before the
            // namespace edits and signing.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://www.w3.org/2000/09/xmldsig#\"","");
            System.out.println("AAAAAAA: dados: "+ dadosMsg);
            AssinadoraCampinas assinadora = new AssinadoraCampinas(cancelar.getToken());
            // Acrescenta ao elemento raiz os namespaces e o schemaLocation do lote
            dadosMsg = dadosMsg.replace("xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns3=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqCancelamentoNFSe.xsd\"");
            // Same insertion for output where the lote namespace is bound to ns2 instead of ns3.
            // Only the prefix actually present is matched, so just one of these two replaces takes
            // effect.
            dadosMsg = dadosMsg.replace("xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\"", "xmlns:ns2=\"http://localhost:8080/WsNFe2/lote\" xmlns:tipos=\"http://localhost:8080/WsNFe2/tp\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://localhost:8080/WsNFe2/lote http://localhost:8080/WsNFe2/xsd/ReqCancelamentoNFSe.xsd\"");

            
            // Signing runs on the final text after every namespace edit, since any later edit
            // would change the signed content.
            dadosMsg = assinadora.assinarPedidoCancelamentoRPS(dadosMsg);

            System.out.println("AAAAAAA Assinado: "+ dadosMsg);
            

         
            Cancelar cancelarRequest = new Cancelar();
            
            cancelarRequest.setMensagemXml(dadosMsg);
            
            
            // The reply arrives as an XML string and is unmarshalled against the
            // RetornoCancelamentoNFSe type.
            String teste = loteRpsServiceStub.cancelar(dadosMsg);
            System.out.println(teste);
            RetornoCancelamentoNFSe retornocancelamentoNfSe = new RetornoCancelamentoNFSe();
            retornocancelamentoNfSe = (RetornoCancelamentoNFSe) Apoio.unmarshal(retornocancelamentoNfSe, teste);

            

            // Each city error becomes a return message with its description and its numeric code
            // as text, for example code 12 becomes "12". A null errors or alerts container makes
            // the loop throw, and the catch below records that.
            for (TpEvento erro : retornocancelamentoNfSe.getErros().getErro()) {
                TcMensagemRetorno msg = new TcMensagemRetorno();
                msg.setMensagem(erro.getDescricao());
                msg.setCodigo(Short.toString(erro.getCodigo()));

                cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            }


            // Alerts are appended after all errors, each with an empty correction field.
            for (TpEvento even : retornocancelamentoNfSe.getAlertas().getAlerta()) {
                

                TcMensagemRetorno msg = new TcMensagemRetorno();
                msg.setMensagem(even.getDescricao());
                msg.setCodigo(Short.toString(even.getCodigo()));
                msg.setCorrecao("");
                cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            }
            // On success a final OK message is added, so a successful cancellation with two alerts
            // yields those two alerts followed by OK.
            if (retornocancelamentoNfSe.getCabecalho().isSucesso()) {
                TcMensagemRetorno msg = new TcMensagemRetorno();
                msg.setMensagem("NFS-e cancelada com sucesso!");
                msg.setCodigo("OK");
                msg.setCorrecao("");
                cancelarNfseResposta.getListaMensagemRetorno().getMensagemRetorno().add(msg);
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Any failure in the connection, signing, the SOAP call or parsing is turned into an
            // error entry, so the method returns a response instead of throwing. Messages already
            // added before the failure stay in the list.
            cancelarNfseResposta.getListaMensagemRetorno().adicionarErro(e);
        }
        return cancelarNfseResposta;
    }

    /**
     * The request holds exactly one note, so index 0 below always refers to the note just added.
     */
    private ReqCancelamentoNFSe doAbrasfToCampinas(CancelarNfseEnvio envio,Token token) {
        ReqCancelamentoNFSe reqCancelamentoNFSe = new ReqCancelamentoNFSe();
        reqCancelamentoNFSe.setCabecalho(doCabecalho(envio));
        TpLoteCancelamentoNFSe lote = new TpLoteCancelamentoNFSe();
        reqCancelamentoNFSe.setLote(lote);


        TpNotaCancelamentoNFSe nota = new TpNotaCancelamentoNFSe();
        reqCancelamentoNFSe.getLote().getNota().add(nota);
        // Long.parseLong throws NumberFormatException for an empty or non-digit inscricao
        // municipal. The note number is narrowed to int by intValue.
        reqCancelamentoNFSe.getLote().getNota().get(0).setInscricaoMunicipalPrestador(Long.parseLong(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getInscricaoMunicipal()));
        reqCancelamentoNFSe.getLote().getNota().get(0).setNumeroNota(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getNumero().intValue());
        reqCancelamentoNFSe.getLote().getNota().get(0).setCodigoVerificacao(envio.getPedido().getInfPedidoCancelamento().getCodigoVerificacao());
        reqCancelamentoNFSe.getLote().getNota().get(0).setMotivoCancelamento(envio.getPedido().getInfPedidoCancelamento().getMotivoCancelamento());



        return reqCancelamentoNFSe;
    }

    /**
     * The transaction flag is always true and the city code is constant, so the header changes
     * between calls only in the sender CNPJ taken from the NFS-e identification.
     */
    private ReqCancelamentoNFSe.Cabecalho doCabecalho(CancelarNfseEnvio envio) {
        ReqCancelamentoNFSe.Cabecalho cabecalho = new ReqCancelamentoNFSe.Cabecalho();

        cabecalho.setCPFCNPJRemetente(envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getCnpj());
        cabecalho.setTransacao(Boolean.TRUE);
        cabecalho.setVersao(VERSAO);
        cabecalho.setCodCidade(6291l);

        return cabecalho;

    }
}
