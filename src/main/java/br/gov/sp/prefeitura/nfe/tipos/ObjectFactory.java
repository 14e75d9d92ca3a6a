/*
 * Serves as the JAXB registry of element factories: a JAXBContext built for this package uses it
 * to find each bound class, including both response roots and their nested headers. Every method
 * returns a new empty instance, with object fields null, primitives zero and lists not yet
 * created.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import br.gov.sp.prefeitura.nfe.RetornoEnvioLoteRPS;
import br.gov.sp.prefeitura.nfe.RetornoInformacoesLote;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public TpChaveRPS createTpChaveRPS() {
        return new TpChaveRPS();
    }

    public TpChaveNFe createTpChaveNFe() {
        return new TpChaveNFe();
    }

    public TpEvento createTpEvento() {
        return new TpEvento();
    }

    public TpRPS createTpRPS() {
        return new TpRPS();
    }

    public TpChaveNFeRPS createTpChaveNFeRPS() {
        return new TpChaveNFeRPS();
    }

    public TpNFe createTpNFe() {
        return new TpNFe();
    }

    public TpCPFCNPJ createTpCPFCNPJ()
    {
        return new TpCPFCNPJ();
    }

    public TpEndereco createTpEndereco() {
        return new TpEndereco();
    }

    public TpInformacoesLote createTpInformacoesLote() {
        return new TpInformacoesLote();
    }

    public RetornoEnvioLoteRPS createRetornoEnvioLoteRPS() {
        return new RetornoEnvioLoteRPS();
    }

    /**
     * Nested static header classes need their own factory methods. Each method is named from the
     * outer class name joined to Cabecalho.
     */
    public RetornoEnvioLoteRPS.Cabecalho createRetornoEnvioLoteRPSCabecalho() {
        return new RetornoEnvioLoteRPS.Cabecalho();
    }

    public RetornoInformacoesLote createRetornoInformacoesLote() {
        return new RetornoInformacoesLote();
    }

    public RetornoInformacoesLote.Cabecalho createRetornoInformacoesLoteCabecalho() {
        return new RetornoInformacoesLote.Cabecalho();
    }

}
