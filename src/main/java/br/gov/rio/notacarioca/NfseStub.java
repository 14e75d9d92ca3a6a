/*
 * Sends each Nota Carioca operation by building the request by hand with Axiom. The four public
 * methods differ only in the operation name they pass to chamar. chamar wraps the input string,
 * sets the SOAP action, attaches the default SSLContext (so Seguranca.autenticar must run first)
 * and unwraps the output string. One ServiceClient per stub keeps the endpoint and options between
 * calls.
 */
package br.gov.rio.notacarioca;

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
import org.apache.axis2.client.ServiceClient;

/**
 * Cliente Axis2 do web service da Nota Carioca (WSNacional/nfse.asmx): cada operacao leva o documento ABRASF
 * como texto em {@code <XRequest><inputXML>} e devolve o texto de {@code <XResponse><outputXML>}.
 */
public class NfseStub {

    public static final String NAMESPACE = "http://notacarioca.rio.gov.br/";

    /**
     * Created once in the constructor. Its options keep the endpoint, and chamar rewrites the
     * action on them at every call.
     */
    private final ServiceClient serviceClient;

    public NfseStub(String endereco) throws AxisFault {
        // The no-argument ServiceClient uses the default Axis2 configuration and throws AxisFault
        // if that cannot be built.
        serviceClient = new ServiceClient();
        serviceClient.getOptions().setTo(new EndpointReference(endereco));
    }

    /**
     * Returns a new response holding the raw outputXML string; the reply is not parsed here.
     */
    public RecepcionarLoteRpsResponse recepcionarLoteRps(RecepcionarLoteRpsRequest request) throws RemoteException {
        RecepcionarLoteRpsResponse response = new RecepcionarLoteRpsResponse();
        response.setOutputXML(chamar("RecepcionarLoteRps", request.getInputXML()));
        return response;
    }

    public ConsultarSituacaoLoteRpsResponse consultarSituacaoLoteRps(ConsultarSituacaoLoteRpsRequest request) throws RemoteException {
        ConsultarSituacaoLoteRpsResponse response = new ConsultarSituacaoLoteRpsResponse();
        response.setOutputXML(chamar("ConsultarSituacaoLoteRps", request.getInputXML()));
        return response;
    }

    public ConsultarLoteRpsResponse consultarLoteRps(ConsultarLoteRpsRequest request) throws RemoteException {
        ConsultarLoteRpsResponse response = new ConsultarLoteRpsResponse();
        response.setOutputXML(chamar("ConsultarLoteRps", request.getInputXML()));
        return response;
    }

    public CancelarNfseResponse cancelarNfse(CancelarNfseRequest request) throws RemoteException {
        CancelarNfseResponse response = new CancelarNfseResponse();
        response.setOutputXML(chamar("CancelarNfse", request.getInputXML()));
        return response;
    }

    /**
     * Request and reply are both single strings. Callers build and parse the ABRASF documents
     * themselves, and this method only moves text.
     */
    private String chamar(String operacao, String inputXML) throws AxisFault {
        OMFactory fabrica = OMAbstractFactory.getOMFactory();
        OMNamespace ns = fabrica.createOMNamespace(NAMESPACE, "nc");
        // The element name is the operation plus Request, for example RecepcionarLoteRpsRequest,
        // under prefix nc.
        OMElement request = fabrica.createOMElement(operacao + "Request", ns);
        // setText stores the document as character data, so its markup is escaped on the wire
        // rather than sent as nested elements.
        fabrica.createOMElement("inputXML", ns, request).setText(inputXML);
        // Set on the shared options at every call, so each request carries its own operation's
        // action.
        serviceClient.getOptions().setAction(NAMESPACE + operacao);
        try {
            // o SSLContext padrao leva o certificado do contribuinte (Seguranca.autenticar)
            serviceClient.getServiceContext().getConfigurationContext().setProperty(SSLContext.class.getName(), SSLContext.getDefault());
            OMElement response = serviceClient.sendReceive(request);
            // Only the first outputXML child in NAMESPACE is read; its text is the service's reply
            // document as a string.
            return response.getFirstChildWithName(new QName(NAMESPACE, "outputXML")).getText();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception from getDefault is wrapped, so callers only handle AxisFault,
            // a RemoteException.
            throw AxisFault.makeFault(e);
        } finally {
            // Runs after success and after failure, so the transport is released before the next
            // call reuses this client.
            serviceClient.cleanupTransport();
        }
    }

    /**
     * Shared holder for the request text. The per-operation subclasses add nothing; they only give
     * each public method its own parameter type.
     */
    public static class Request {

        protected String inputXML;

        public String getInputXML() {
            return inputXML;
        }

        public void setInputXML(String inputXML) {
            this.inputXML = inputXML;
        }
    }

    /**
     * Shared holder for the reply text. Like the request subclasses, the response subclasses only
     * give each method its own return type.
     */
    public static class Response {

        protected String outputXML;

        public String getOutputXML() {
            return outputXML;
        }

        public void setOutputXML(String outputXML) {
            this.outputXML = outputXML;
        }
    }

    public static class RecepcionarLoteRpsRequest extends Request {
    }

    public static class RecepcionarLoteRpsResponse extends Response {
    }

    public static class ConsultarSituacaoLoteRpsRequest extends Request {
    }

    public static class ConsultarSituacaoLoteRpsResponse extends Response {
    }

    public static class ConsultarLoteRpsRequest extends Request {
    }

    public static class ConsultarLoteRpsResponse extends Response {
    }

    public static class CancelarNfseRequest extends Request {
    }

    public static class CancelarNfseResponse extends Response {
    }
}
