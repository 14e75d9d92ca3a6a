/*
 * Adds nothing to MensagemXML; recepcionarLoteRps sends its text unchanged.
 */
package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

public class EnviarLoteRpsEnvio extends MensagemXML {
}
