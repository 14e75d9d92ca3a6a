/*
 * Calls the DSF LoteRps service through Axis 1, with one rpc/encoded operation per public method.
 * Each method passes its own name and the XML string to chamar, which builds a fresh Call to the
 * endpoint fixed in the constructor and returns the reply string. The operation element is
 * qualified by NAMESPACE, while the single argument, mensagemXml, is unqualified.
 */
package br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.encoding.XMLType;

public class LoteRpsSoapBindingStub extends org.apache.axis.client.Stub implements LoteRps {

    /**
     * Qualifies only the operation element, not the argument.
     */
    private static final String NAMESPACE = "http://proces.wsnfe2.dsfnet.com.br";

    /**
     * A null service is replaced by a new default Axis Service. The endpoint URL is stored as
     * given and used by every Call.
     */
    public LoteRpsSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        super.cachedEndpoint = endpointURL;
    }

    /** Chamada rpc/encoded com um argumento string (mensagemXml) e retorno string. */
    private String chamar(String operacao, String xml) throws RemoteException {
        try {
            // A new Call for each invocation, so parameters and style set for one operation never
            // carry into the next.
            Call call = super._createCall();
            call.setTargetEndpointAddress(super.cachedEndpoint);
            call.setOperationName(new QName(NAMESPACE, operacao));
            // The name matches the mensagemXml field held by Cancelar and ConsultarNota. An empty
            // namespace keeps the argument element unqualified.
            call.addParameter(new QName("", "mensagemXml"), XMLType.XSD_STRING, String.class, ParameterMode.IN);
            call.setReturnType(XMLType.XSD_STRING, String.class);
            call.setOperationStyle(Style.RPC);
            call.setOperationUse(Use.ENCODED);
            call.setUseSOAPAction(true);
            // With setUseSOAPAction(true), a SOAPAction header is sent, and its value is the empty
            // string.
            call.setSOAPActionURI("");
            // The argument array must line up with the single addParameter call. The result is
            // cast to String, as declared by setReturnType.
            return (String) call.invoke(new Object[]{xml});
        } catch (javax.xml.rpc.ServiceException e) {
            // A ServiceException from _createCall is wrapped, so every public method throws only
            // RemoteException types.
            throw new AxisFault("Falha ao criar a chamada", e);
        }
    }

    public String enviar(String xml) throws RemoteException {
        return chamar("enviar", xml);
    }

    public String consultarSequencialRps(String xml) throws RemoteException {
        return chamar("consultarSequencialRps", xml);
    }

    public String enviarSincrono(String xml) throws RemoteException {
        return chamar("enviarSincrono", xml);
    }

    public String testeEnviar(String xml) throws RemoteException {
        return chamar("testeEnviar", xml);
    }

    public String consultarLote(String xml) throws RemoteException {
        return chamar("consultarLote", xml);
    }

    public String consultarNota(String xml) throws RemoteException {
        return chamar("consultarNota", xml);
    }

    public String cancelar(String xml) throws RemoteException {
        return chamar("cancelar", xml);
    }

    public String consultarNFSeRps(String xml) throws RemoteException {
        return chamar("consultarNFSeRps", xml);
    }
}
