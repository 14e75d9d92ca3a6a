package br.gov.sp.prefeitura.www.nfe;

/** Elemento ConsultaInformacoesLoteResponse do web service LoteNFe de Sao Paulo. */
public class ConsultaInformacoesLoteResponse {

    private String retornoXML;

    public String getRetornoXML() {
        return retornoXML;
    }

    public void setRetornoXML(String retornoXML) {
        this.retornoXML = retornoXML;
    }
}
