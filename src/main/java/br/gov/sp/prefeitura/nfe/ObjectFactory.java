/*
 * JAXB registry of factory methods for the request and reply root classes of this package and
 * their nested Cabecalho and Detalhe types. Each method returns a new, empty instance from the
 * no-argument constructor, so callers still fill in every required field before marshalling. JAXB
 * finds this class through the XmlRegistry annotation when it builds a context for the package.
 */
package br.gov.sp.prefeitura.nfe;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
   /**
    * Nested types are static member classes, so they are created through the outer class name
    * rather than as separate top-level types.
    */
   public PedidoEnvioLoteRPS.Cabecalho createPedidoEnvioLoteRPSCabecalho() {
      return new PedidoEnvioLoteRPS.Cabecalho();
   }

   public PedidoEnvioLoteRPS createPedidoEnvioLoteRPS() {
      return new PedidoEnvioLoteRPS();
   }

   public RetornoEnvioLoteRPS createRetornoEnvioLoteRPS() {
      return new RetornoEnvioLoteRPS();
   }

   public RetornoEnvioLoteRPS.Cabecalho createRetornoEnvioLoteRPSCabecalho() {
      return new RetornoEnvioLoteRPS.Cabecalho();
   }

   public PedidoConsultaLote createPedidoConsultaLote() {
      return new PedidoConsultaLote();
   }

   public PedidoConsultaLote.Cabecalho createPedidoConsultaLoteCabecalho() {
      return new PedidoConsultaLote.Cabecalho();
   }

   public RetornoConsulta createRetornoConsulta() {
      return new RetornoConsulta();
   }

   public RetornoConsulta.Cabecalho createRetornoConsultaCabecalho() {
      return new RetornoConsulta.Cabecalho();
   }

   public PedidoCancelamentoNFe.Detalhe createPedidoCancelamentoNFeDetalhe() {
      return new PedidoCancelamentoNFe.Detalhe();
   }

   public PedidoCancelamentoNFe.Cabecalho createPedidoCancelamentoNFeCabecalho() {
      return new PedidoCancelamentoNFe.Cabecalho();
   }

   public PedidoCancelamentoNFe createPedidoCancelamentoNFe() {
      return new PedidoCancelamentoNFe();
   }

   public RetornoCancelamentoNFe.Cabecalho createRetornoCancelamentoNFeCabecalho() {
      return new RetornoCancelamentoNFe.Cabecalho();
   }

   public RetornoCancelamentoNFe createRetornoCancelamentoNFe() {
      return new RetornoCancelamentoNFe();
   }
}
