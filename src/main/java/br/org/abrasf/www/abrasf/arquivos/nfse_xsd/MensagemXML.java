package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

/**
 * Elemento do web service ABRASF que leva a mensagem XML (o documento ABRASF) como texto, no elemento MensagemXML.
 */
public class MensagemXML {

    protected String mensagemXML;

    public String getMensagemXML() {
        return mensagemXML;
    }

    public void setMensagemXML(String value) {
        this.mensagemXML = value;
    }
}
