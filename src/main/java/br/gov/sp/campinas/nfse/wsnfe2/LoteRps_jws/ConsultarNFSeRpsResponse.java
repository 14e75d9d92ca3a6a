/*
 * Empty class: its body declares no fields, constructors or methods.
 */
package br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws;

public class ConsultarNFSeRpsResponse {
}
