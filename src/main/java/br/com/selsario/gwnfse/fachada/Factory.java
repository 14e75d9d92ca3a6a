/*
 * Picks a city-specific implementation of each NFS-e service interface by appending the city code
 * to a fixed class name and creating that class through its no-argument constructor by reflection.
 * A city is supported by adding classes whose names end in its code in the matching packages. Each
 * call returns a new instance and nothing is cached.
 */
package br.com.selsario.gwnfse.fachada;

import br.com.selsario.gwnfse.padrao.CancelarNfseI;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnviarLoteRpsI;

public class Factory {

    /**
     * With code 123 the class looked up is
     * br.com.selsario.gwnfse.servico.enviarLote.EnviarLoteRps123. An unknown code surfaces as
     * ClassNotFoundException, and a found class that does not implement the interface surfaces as
     * ClassCastException.
     */
    public static EnviarLoteRpsI getInstanciaEnviarLoteRpsI(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        return (EnviarLoteRpsI) Class.forName(
                "br.com.selsario.gwnfse.servico.enviarLote.EnviarLoteRps" + codIbgeCidade)
                .newInstance();
    }

    /**
     * The package segment is consultarsituacaolote, all lower case, unlike enviarLote above, so
     * class names must match that exact spelling.
     */
    public static ConsultarSituacaoLoteRpsI getInstanciaConsultarSituacaoLoteRpsI(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        return (ConsultarSituacaoLoteRpsI) Class.forName("br.com.selsario.gwnfse.servico.consultarsituacaolote.ConsultarSituacaoLoteRps" + codIbgeCidade)
                .newInstance();
    }

    public static ConsultarLoteRpsI getInstanciaConsultarLoteRpsI(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        return (ConsultarLoteRpsI) Class.forName("br.com.selsario.gwnfse.servico.consultarlote.ConsultarLoteRps" + codIbgeCidade)
                .newInstance();
    }

    /**
     * Resolves exactly the same class name as getInstanciaEnviarLoteRpsI, so either method gives
     * an equivalent new object for the same code.
     */
    public static EnviarLoteRpsI getInstanciaEnviarLote(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        return (EnviarLoteRpsI) Class.forName(
                "br.com.selsario.gwnfse.servico.enviarLote.EnviarLoteRps" + codIbgeCidade)
                .newInstance();
    }

    /**
     * The class prefix is CancelarNfse under the package cancelarnfse, so a city needs a class
     * such as CancelarNfse123 there to be cancellable.
     */
    public static CancelarNfseI getInstanciaCancelarNfseI (String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        return (CancelarNfseI) Class.forName(
                "br.com.selsario.gwnfse.servico.cancelarnfse.CancelarNfse" + codIbgeCidade)
                .newInstance();
    }


}
