/*
 * Exposes four SOAP operations of the lote NFe service through one Axis2 ServiceClient, which the
 * constructor points at the given address. Each public method takes the schema version and XML
 * message from its request object and hands them, with an action name and an operation name, to
 * chamar. It then wraps the returned text in a new response object. chamar builds the request
 * element, sets the SOAP action on the shared client options, installs the JVM default SSLContext,
 * sends synchronously and releases the transport afterwards.
 */
package br.gov.sp.prefeitura.www.nfe;

import java.rmi.RemoteException;

import java.security.NoSuchAlgorithmException;
import javax.net.ssl.SSLContext;
import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;

/** Cliente Axis2 do web service LoteNFe da Prefeitura de Sao Paulo (lotenfe.asmx). */
public class LoteNFeStub {

    private static final String NS = "http://www.prefeitura.sp.gov.br/nfe";

    /**
     * One client is reused by every call, so its options and configuration context are shared
     * state that chamar overwrites on each request.
     */
    private final ServiceClient cliente;

    /**
     * The endpoint is set once here and kept for the life of the stub; creating the ServiceClient
     * can throw AxisFault.
     */
    public LoteNFeStub(String endereco) throws AxisFault {
        cliente = new ServiceClient();
        Options opcoes = cliente.getOptions();
        opcoes.setTo(new EndpointReference(endereco));
    }

    /**
     * The lowercase first argument becomes the SOAP action suffix and the capitalised second
     * argument names the request element, for example EnvioLoteRPSRequest.
     */
    public EnvioLoteRPSResponse envioLoteRPS(EnvioLoteRPSRequest pedido) throws RemoteException {
        EnvioLoteRPSResponse resposta = new EnvioLoteRPSResponse();
        // The result is null when the reply has no RetornoXML child; chamar returns null in that
        // case rather than throwing.
        resposta.setRetornoXML(chamar("envioLoteRPS", "EnvioLoteRPS", pedido.getVersaoSchema(), pedido.getMensagemXML()));
        return resposta;
    }

    public ConsultaLoteResponse consultaLote(ConsultaLoteRequest pedido) throws RemoteException {
        ConsultaLoteResponse resposta = new ConsultaLoteResponse();
        resposta.setRetornoXML(chamar("consultaLote", "ConsultaLote", pedido.getVersaoSchema(), pedido.getMensagemXML()));
        return resposta;
    }

    public ConsultaInformacoesLoteResponse consultaInformacoesLote(ConsultaInformacoesLoteRequest pedido) throws RemoteException {
        ConsultaInformacoesLoteResponse resposta = new ConsultaInformacoesLoteResponse();
        resposta.setRetornoXML(chamar("consultaInformacoesLote", "ConsultaInformacoesLote", pedido.getVersaoSchema(), pedido.getMensagemXML()));
        return resposta;
    }

    public CancelamentoNFeResponse cancelamentoNFe(CancelamentoNFeRequest pedido) throws RemoteException {
        CancelamentoNFeResponse resposta = new CancelamentoNFeResponse();
        resposta.setRetornoXML(chamar("cancelamentoNFe", "CancelamentoNFe", pedido.getVersaoSchema(), pedido.getMensagemXML()));
        return resposta;
    }

    /** Envia {operacao}Request (VersaoSchema, MensagemXML) e devolve o RetornoXML de {operacao}Response. */
    private String chamar(String acao, String operacao, int versao, String mensagem) throws AxisFault {
        // The element is built in the service namespace with the nfe prefix, so both children
        // share the parent's namespace.
        OMFactory fabrica = OMAbstractFactory.getOMFactory();
        OMNamespace ns = fabrica.createOMNamespace(NS, "nfe");
        OMElement pedido = fabrica.createOMElement(operacao + "Request", ns);
        // The int is sent as plain decimal text, for example 1 becomes "1".
        fabrica.createOMElement("VersaoSchema", ns, pedido).setText(Integer.toString(versao));
        fabrica.createOMElement("MensagemXML", ns, pedido).setText(mensagem);
        // Must be set before sendReceive because the action is read from the shared options; for
        // envioLoteRPS it is the namespace followed by /ws/envioLoteRPS.
        cliente.getOptions().setAction(NS + "/ws/" + acao);
        try {
            // o SSLContext padrao leva o certificado do contribuinte (Seguranca.autenticar)
            cliente.getServiceContext().getConfigurationContext().setProperty(SSLContext.class.getName(), SSLContext.getDefault());
            OMElement resposta = cliente.sendReceive(pedido);
            // Only the first RetornoXML child in the service namespace is read; any others are
            // ignored.
            OMElement retorno = resposta.getFirstChildWithName(new QName(NS, "RetornoXML"));
            return retorno == null ? null : retorno.getText();
        } catch (NoSuchAlgorithmException e) {
            // Wrapping into AxisFault keeps the declared exception a RemoteException for the
            // public methods.
            throw AxisFault.makeFault(e);
        } finally {
            // Runs on success and on failure, so the connection used for this call is released
            // before the next one.
            cliente.cleanupTransport();
        }
    }
}
