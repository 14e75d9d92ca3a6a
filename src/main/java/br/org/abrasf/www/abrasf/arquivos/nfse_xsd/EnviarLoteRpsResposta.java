/*
 * Adds nothing to MensagemXML; recepcionarLoteRps stores the reply text here.
 */
package br.org.abrasf.www.abrasf.arquivos.nfse_xsd;

public class EnviarLoteRpsResposta extends MensagemXML {
}
