/*
 * Registers the request and response root classes of this package with JAXB. A context built from
 * the package name finds this registry, and each factory method returns a new, empty instance with
 * no field set.
 */
package br.com.dsf.wsnfe2.lote;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads the create methods of a class marked this way to learn which types the context must
 * know.
 */
@XmlRegistry
public class ObjectFactory {

    public ReqEnvioLoteRPS createReqEnvioLoteRPS() {
        return new ReqEnvioLoteRPS();
    }

    public ReqConsultaLote createReqConsultaLote() {
        return new ReqConsultaLote();
    }

    public ReqConsultaNFSeRPS createReqConsultaNFSeRPS() {
        return new ReqConsultaNFSeRPS();
    }

    public ReqCancelamentoNFSe createReqCancelamentoNFSe() {
        return new ReqCancelamentoNFSe();
    }

    public RetornoEnvioLoteRPS createRetornoEnvioLoteRPS() {
        return new RetornoEnvioLoteRPS();
    }

    public RetornoConsultaLote createRetornoConsultaLote() {
        return new RetornoConsultaLote();
    }

    public RetornoConsultaNFSeRPS createRetornoConsultaNFSeRPS() {
        return new RetornoConsultaNFSeRPS();
    }

    public RetornoCancelamentoNFSe createRetornoCancelamentoNFSe() {
        return new RetornoCancelamentoNFSe();
    }
}
