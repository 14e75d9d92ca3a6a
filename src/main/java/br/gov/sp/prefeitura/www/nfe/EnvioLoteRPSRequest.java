/*
 * Holds the two values that LoteNFeStub.envioLoteRPS reads and copies into the VersaoSchema and
 * MensagemXML children of the SOAP request.
 */
package br.gov.sp.prefeitura.www.nfe;

/** Elemento EnvioLoteRPSRequest do web service LoteNFe de Sao Paulo. */
public class EnvioLoteRPSRequest {

    /**
     * Defaults to 0 when never set, and is sent as its decimal text.
     */
    private int versaoSchema;
    private String mensagemXML;

    public int getVersaoSchema() {
        return versaoSchema;
    }

    public void setVersaoSchema(int versaoSchema) {
        this.versaoSchema = versaoSchema;
    }

    public String getMensagemXML() {
        return mensagemXML;
    }

    public void setMensagemXML(String mensagemXML) {
        this.mensagemXML = mensagemXML;
    }
}
