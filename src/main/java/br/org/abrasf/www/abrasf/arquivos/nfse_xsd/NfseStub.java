/*
 * Sends ABRASF documents, held as strings, to one SOAP endpoint through Axis2 and returns each
 * reply as a string. Each public operation creates its response object and fills it from chamar.
 * chamar builds a request element in the nfse namespace with one MensagemXML child, sets the SOAP
 * action to the namespace plus the operation name, installs the default SSLContext, sends, and
 * reads the reply's first child text. All calls share one ServiceClient, and each call overwrites
 * the action left by the one before.
 */
package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

import java.rmi.RemoteException;
import java.security.NoSuchAlgorithmException;
import javax.net.ssl.SSLContext;
import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;

/**
 * Cliente Axis2 do web service nacional ABRASF (nfse.asmx): cada operacao envia o documento ABRASF como texto
 * dentro do seu elemento (namespace do nfse.xsd) e devolve o texto do elemento filho da resposta.
 */
public class NfseStub {

    /**
     * Identical to the namespace of the JAXB package. It names the request element and prefixes
     * every SOAP action.
     */
    public static final String NAMESPACE = "http://www.abrasf.org.br/ABRASF/arquivos/nfse.xsd";

    private final ServiceClient serviceClient;

    public NfseStub(String endereco) throws AxisFault {
        serviceClient = new ServiceClient();
        serviceClient.getOptions().setTo(new EndpointReference(endereco));
    }

    public EnviarLoteRpsResposta recepcionarLoteRps(EnviarLoteRpsEnvio envio) throws RemoteException {
        EnviarLoteRpsResposta resposta = new EnviarLoteRpsResposta();
        resposta.setMensagemXML(chamar("RecepcionarLoteRps", "EnviarLoteRpsEnvio", envio.getMensagemXML()));
        return resposta;
    }

    public ConsultarSituacaoLoteRpsResposta consultarSituacaoLoteRps(ConsultarSituacaoLoteRpsEnvio envio) throws RemoteException {
        ConsultarSituacaoLoteRpsResposta resposta = new ConsultarSituacaoLoteRpsResposta();
        resposta.setMensagemXML(chamar("ConsultarSituacaoLoteRps", "ConsultarSituacaoLoteRpsEnvio", envio.getMensagemXML()));
        return resposta;
    }

    /**
     * The reply goes through setConsultarLoteRpsRpsResposta because ConsultarLoteRpsResposta does
     * not extend MensagemXML.
     */
    public ConsultarLoteRpsResposta consultarLoteRps(ConsultarLoteRpsEnvio envio) throws RemoteException {
        ConsultarLoteRpsResposta resposta = new ConsultarLoteRpsResposta();
        resposta.setConsultarLoteRpsRpsResposta(chamar("ConsultarLoteRps", "ConsultarLoteRpsEnvio", envio.getMensagemXML()));
        return resposta;
    }

    public CancelarNfseResposta cancelarNfse(CancelarNfseEnvio envio) throws RemoteException {
        CancelarNfseResposta resposta = new CancelarNfseResposta();
        resposta.setMensagemXML(chamar("CancelarNfse", "CancelarNfseEnvio", envio.getMensagemXML()));
        return resposta;
    }

    private String chamar(String operacao, String elemento, String mensagemXML) throws AxisFault {
        OMFactory fabrica = OMAbstractFactory.getOMFactory();
        OMNamespace ns = fabrica.createOMNamespace(NAMESPACE, "nfse");
        OMElement pedido = fabrica.createOMElement(elemento, ns);
        // The document is set as text, so it travels escaped inside MensagemXML rather than as
        // child elements; for example, <Lote> goes out as &lt;Lote&gt;.
        fabrica.createOMElement("MensagemXML", ns, pedido).setText(mensagemXML);
        // For operacao CancelarNfse, the action becomes the namespace followed by /CancelarNfse.
        serviceClient.getOptions().setAction(NAMESPACE + "/" + operacao);
        try {
            // o SSLContext padrao leva o certificado do contribuinte (Seguranca.autenticar)
            serviceClient.getServiceContext().getConfigurationContext().setProperty(SSLContext.class.getName(), SSLContext.getDefault());
            // Reads the first child of the reply element, such as MensagemXML of
            // EnviarLoteRpsResposta, and returns its text. A reply element with no child leaves
            // getFirstElement null and ends in a NullPointerException.
            return serviceClient.sendReceive(pedido).getFirstElement().getText();
        } catch (NoSuchAlgorithmException e) {
            // AxisFault is a RemoteException, so wrapping keeps the throws clause of the public
            // methods.
            throw AxisFault.makeFault(e);
        } finally {
            // Runs after every call, on success or exception, releasing the transport before the
            // shared client sends again.
            serviceClient.cleanupTransport();
        }
    }
}
