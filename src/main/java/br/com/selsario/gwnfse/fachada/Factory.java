package br.com.selsario.gwnfse.fachada;

import br.com.selsario.gwnfse.padrao.CancelarNfseI;
import br.com.selsario.gwnfse.padrao.ConsultarLoteRpsI;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoLoteRpsI;
import br.com.selsario.gwnfse.padrao.EnviarLoteRpsI;

public class Factory {

    public static EnviarLoteRpsI getInstanciaEnviarLoteRpsI(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        EnviarLoteRpsI enviar = null;
        enviar = (EnviarLoteRpsI) Class.forName(
                "br.com.selsario.gwnfse.servico.enviarLote.EnviarLoteRps" + codIbgeCidade)
                .newInstance();

        return enviar;
    }

    public static ConsultarSituacaoLoteRpsI getInstanciaConsultarSituacaoLoteRpsI(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        ConsultarSituacaoLoteRpsI consultar = null;
        consultar = (ConsultarSituacaoLoteRpsI) Class.forName("br.com.selsario.gwnfse.servico.consultarsituacaolote.ConsultarSituacaoLoteRps" + codIbgeCidade)
                .newInstance();

        return consultar;
    }

    public static ConsultarLoteRpsI getInstanciaConsultarLoteRpsI(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        ConsultarLoteRpsI consultar = null;
        consultar = (ConsultarLoteRpsI) Class.forName("br.com.selsario.gwnfse.servico.consultarlote.ConsultarLoteRps" + codIbgeCidade)
                .newInstance();

        return consultar;
    }

    public static EnviarLoteRpsI getInstanciaEnviarLote(String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        EnviarLoteRpsI enviar = null;
        enviar = (EnviarLoteRpsI) Class.forName(
                "br.com.selsario.gwnfse.servico.enviarLote.EnviarLoteRps" + codIbgeCidade)
                .newInstance();

        return enviar;
    }

    public static CancelarNfseI getInstanciaCancelarNfseI (String codIbgeCidade)
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException {
        CancelarNfseI cancelar = null;
        cancelar = (CancelarNfseI) Class.forName(
                "br.com.selsario.gwnfse.servico.cancelarnfse.CancelarNfse" + codIbgeCidade)
                .newInstance();

        return cancelar;
    }


}
