/*
 * JAXB-bound root element PedidoCancelamentoNFe, made of a Cabecalho with sender, Transacao flag
 * and Versao, a list of Detalhe entries each pairing a ChaveNFe with its AssinaturaCancelamento
 * text, and an xmldsig Signature. With field access, JAXB reads and writes the fields directly, so
 * the lazy getters below do not run during marshalling. propOrder fixes the output order as
 * Cabecalho, Detalhe, Signature.
 */
package br.gov.sp.prefeitura.nfe;

import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpChaveNFe;

import java.util.ArrayList;
import java.util.List;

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
   propOrder = {"cabecalho", "detalhe", "signature"}
)
@XmlRootElement(
   name = "PedidoCancelamentoNFe"
)
public class PedidoCancelamentoNFe {
   @XmlElement(
      name = "Cabecalho",
      required = true
   )
   protected Cabecalho cabecalho;
   @XmlElement(
      name = "Detalhe",
      required = true
   )
   protected List<Detalhe> detalhe;
   // Only this element is placed in the W3C xmldsig namespace. When the field is null, JAXB writes
   // no Signature element even though it is marked required.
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

   // Creates the backing list on first call and returns that same live list afterwards. Since
   // there is no setter, callers add Detalhe entries to it directly; if it is never touched, the
   // field stays null and no Detalhe element is written.
   public List<Detalhe> getDetalhe() {
      if (this.detalhe == null) {
         this.detalhe = new ArrayList<>();
      }

      return this.detalhe;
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
      propOrder = {"cpfcnpjRemetente", "transacao"}
   )
   public static class Cabecalho {
      @XmlElement(
         name = "CPFCNPJRemetente",
         required = true
      )
      protected TpCPFCNPJ cpfcnpjRemetente;
      // The primitive boolean starts as false in a new object. defaultValue only affects how JAXB
      // reads an empty transacao element, not the Java initial value.
      @XmlElement(
         defaultValue = "true"
      )
      protected boolean transacao;
      // Written as the Versao attribute of Cabecalho. Being a primitive long, it is always output,
      // as 0 if never set.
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

      public boolean isTransacao() {
         return this.transacao;
      }

      public void setTransacao(boolean value) {
         this.transacao = value;
      }

      public long getVersao() {
         return this.versao;
      }

      public void setVersao(long value) {
         this.versao = value;
      }
   }

   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(
      name = "",
      propOrder = {"chaveNFe", "assinaturaCancelamento"}
   )
   public static class Detalhe {
      @XmlElement(
         name = "ChaveNFe",
         required = true
      )
      protected TpChaveNFe chaveNFe;
      @XmlElement(
         name = "AssinaturaCancelamento",
         required = true
      )
      protected String assinaturaCancelamento;

      // Unlike the other getters, this one creates an empty TpChaveNFe when none is set. Just
      // reading it on a fresh Detalhe therefore attaches an object that will later be marshalled.
      public TpChaveNFe getChaveNFe() {
         if (this.chaveNFe == null) {
            this.chaveNFe = new TpChaveNFe();
         }

         return this.chaveNFe;
      }

      public void setChaveNFe(TpChaveNFe value) {
         this.chaveNFe = value;
      }

      public String getAssinaturaCancelamento() {
         return this.assinaturaCancelamento;
      }

      public void setAssinaturaCancelamento(String value) {
         this.assinaturaCancelamento = value;
      }
   }
}
