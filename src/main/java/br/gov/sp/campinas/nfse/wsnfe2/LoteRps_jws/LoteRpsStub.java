/*
 * Typed form of the LoteRps operations, with the same eight names. Each method takes a request
 * wrapper object instead of a raw XML string and returns a matching response wrapper. A failed
 * remote call surfaces as the declared RemoteException.
 */
package br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws;

import br.com.dsfnet.wsnfe2.proces.Cancelar;
import br.com.dsfnet.wsnfe2.proces.ConsultarLote;
import br.com.dsfnet.wsnfe2.proces.ConsultarNFSeRps;
import br.com.dsfnet.wsnfe2.proces.ConsultarNota;
import br.com.dsfnet.wsnfe2.proces.ConsultarSequencialRps;
import br.com.dsfnet.wsnfe2.proces.Enviar;
import br.com.dsfnet.wsnfe2.proces.EnviarSincrono;
import br.com.dsfnet.wsnfe2.proces.TesteEnviar;

import java.rmi.RemoteException;

/**
 * Request types are imported from br.com.dsfnet.wsnfe2.proces, while the response types come from
 * this package.
 */
public interface LoteRpsStub {
   ConsultarSequencialRpsResponse consultarSequencialRps(ConsultarSequencialRps request) throws RemoteException;

   ConsultarNFSeRpsResponse consultarNFSeRps(ConsultarNFSeRps request) throws RemoteException;

   EnviarSincronoResponse enviarSincrono(EnviarSincrono request) throws RemoteException;

   TesteEnviarResponse testeEnviar(TesteEnviar request) throws RemoteException;

   EnviarResponse enviar(Enviar request) throws RemoteException;

   CancelarResponse cancelar(Cancelar request) throws RemoteException;

   ConsultarLoteResponse consultarLote(ConsultarLote request) throws RemoteException;

   ConsultarNotaResponse consultarNota(ConsultarNota request) throws RemoteException;
}
