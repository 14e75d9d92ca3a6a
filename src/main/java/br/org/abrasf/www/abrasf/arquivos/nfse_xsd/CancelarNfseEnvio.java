/*
 * Adds nothing to MensagemXML; cancelarNfse sends its text unchanged.
 */
package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

public class CancelarNfseEnvio extends MensagemXML {
}
