/*
 * JAX-RPC service that hands out LoteRps ports, either at its own configured address or at a URL
 * the caller supplies.
 */
package br.gov.sp.campinas.nfse.wsnfe2.LoteRps_jws;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface LoteRpsService extends Service {
   String getLoteRpsAddress();

   LoteRps getLoteRps() throws ServiceException;

   LoteRps getLoteRps(URL portAddress) throws ServiceException;
}
