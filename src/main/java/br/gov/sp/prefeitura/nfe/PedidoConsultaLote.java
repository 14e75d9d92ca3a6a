/*
 * JAXB-bound root element PedidoConsultaLote: a Cabecalho naming the sender, the NumeroLote and
 * the Versao attribute, followed by an xmldsig Signature. Fields are bound directly, and propOrder
 * writes Cabecalho before Signature.
 */
package br.gov.sp.prefeitura.nfe;

import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2000._09.xmldsig.SignatureType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "",
   propOrder = {"cabecalho", "signature"}
)
@XmlRootElement(
   name = "PedidoConsultaLote"
)
public class PedidoConsultaLote {
   @XmlElement(
      name = "Cabecalho",
      required = true
   )
   protected Cabecalho cabecalho;
   // This is the one element in the W3C xmldsig namespace. It is marked required, but JAXB simply
   // omits it when the field is null, so the caller must set a SignatureType before sending.
   @XmlElement(
      name = "Signature",
      namespace = "http://www.w3.org/2000/09/xmldsig#",
      required = true
   )
   protected SignatureType signature;

   public Cabecalho getCabecalho() {
      return this.cabecalho;
   }

   public void setCabecalho(Cabecalho value) {
      this.cabecalho = value;
   }

   public SignatureType getSignature() {
      return this.signature;
   }

   public void setSignature(SignatureType value) {
      this.signature = value;
   }

   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(
      name = "",
      propOrder = {"cpfcnpjRemetente", "numeroLote"}
   )
   public static class Cabecalho {
      @XmlElement(
         name = "CPFCNPJRemetente",
         required = true
      )
      protected TpCPFCNPJ cpfcnpjRemetente;
      // As a primitive long, NumeroLote is always written and holds 0 when left unset. Although
      // not marked required, it can never be absent from the output.
      @XmlElement(
         name = "NumeroLote"
      )
      protected long numeroLote;
      // Versao attribute: also a primitive, so it is output as 0 unless setVersao is called.
      @XmlAttribute(
         name = "Versao",
         required = true
      )
      protected long versao;

      public TpCPFCNPJ getCPFCNPJRemetente() {
         return this.cpfcnpjRemetente;
      }

      public void setCPFCNPJRemetente(TpCPFCNPJ value) {
         this.cpfcnpjRemetente = value;
      }

      public long getNumeroLote() {
         return this.numeroLote;
      }

      public void setNumeroLote(long value) {
         this.numeroLote = value;
      }

      public long getVersao() {
         return this.versao;
      }

      public void setVersao(long value) {
         this.versao = value;
      }
   }
}
