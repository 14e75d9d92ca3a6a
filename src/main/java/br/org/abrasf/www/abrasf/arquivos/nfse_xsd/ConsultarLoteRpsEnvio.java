/*
 * Adds nothing to MensagemXML; consultarLoteRps sends its text unchanged.
 */
package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

public class ConsultarLoteRpsEnvio extends MensagemXML {
}
