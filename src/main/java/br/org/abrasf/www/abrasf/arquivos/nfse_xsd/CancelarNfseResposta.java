/*
 * Adds nothing to MensagemXML; cancelarNfse stores the reply text here.
 */
package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

public class CancelarNfseResposta extends MensagemXML {
}
