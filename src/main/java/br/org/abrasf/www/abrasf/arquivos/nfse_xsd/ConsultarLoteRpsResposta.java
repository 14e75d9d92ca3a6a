package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

/**
 * Resposta da operacao ConsultarLoteRps: o documento ABRASF ConsultarLoteRpsResposta como texto, no elemento
 * ConsultarLoteRpsRpsResposta.
 */
public class ConsultarLoteRpsResposta {

    protected String consultarLoteRpsRpsResposta;

    public String getConsultarLoteRpsRpsResposta() {
        return consultarLoteRpsRpsResposta;
    }

    public void setConsultarLoteRpsRpsResposta(String value) {
        this.consultarLoteRpsRpsResposta = value;
    }
}
