/*
 * Declares a remote port whose eight operations each take one XML document as a string and return
 * the reply as a string. Every call can end in RemoteException, as the RMI Remote contract
 * requires.
 */
package br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LoteRps extends Remote {
   String enviar(String xml) throws RemoteException;

   String consultarSequencialRps(String xml) throws RemoteException;

   String enviarSincrono(String xml) throws RemoteException;

   String testeEnviar(String xml) throws RemoteException;

   String consultarLote(String xml) throws RemoteException;

   String consultarNota(String xml) throws RemoteException;

   String cancelar(String xml) throws RemoteException;

   String consultarNFSeRps(String xml) throws RemoteException;
}
