/*
 * Empty class with no members, so instances carry no state or behaviour.
 */
package br.com.dsfnet.wsnfe2.proces;

public class ConsultarSequencialRps {
}
