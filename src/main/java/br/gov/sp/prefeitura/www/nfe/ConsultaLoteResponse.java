package br.gov.sp.prefeitura.www.nfe;

/** Elemento ConsultaLoteResponse do web service LoteNFe de Sao Paulo. */
public class ConsultaLoteResponse {

    private String retornoXML;

    public String getRetornoXML() {
        return retornoXML;
    }

    public void setRetornoXML(String retornoXML) {
        this.retornoXML = retornoXML;
    }
}
