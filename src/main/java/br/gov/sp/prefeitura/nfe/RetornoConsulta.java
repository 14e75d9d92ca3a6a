/*
 * JAXB-bound root element RetornoConsulta, read back from a reply: a Cabecalho with the Sucesso
 * flag and Versao, then any Alerta and Erro events and the returned NFe entries, in that order.
 * The three lists have no setters and are created empty on first access. A reply lacking those
 * elements therefore gives empty lists, never null, from the getters.
 */
package br.gov.sp.prefeitura.nfe;

import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.gov.sp.prefeitura.nfe.tipos.TpNFe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "",
   propOrder = {"cabecalho", "alerta", "erro", "nFe"}
)
@XmlRootElement(
   name = "RetornoConsulta"
)
public class RetornoConsulta {
   @XmlElement(
      name = "Cabecalho",
      required = true
   )
   protected Cabecalho cabecalho;
   @XmlElement(
      name = "Alerta"
   )
   protected List<TpEvento> alerta;
   @XmlElement(
      name = "Erro"
   )
   protected List<TpEvento> erro;
   // The field is named nFe, is read through getNFe, and binds the NFe element.
   @XmlElement(
      name = "NFe"
   )
   protected List<TpNFe> nFe;

   public Cabecalho getCabecalho() {
      return this.cabecalho;
   }

   public void setCabecalho(Cabecalho value) {
      this.cabecalho = value;
   }

   public List<TpEvento> getAlerta() {
      if (this.alerta == null) {
         this.alerta = new ArrayList<>();
      }

      return this.alerta;
   }

   public List<TpEvento> getErro() {
      if (this.erro == null) {
         this.erro = new ArrayList<>();
      }

      return this.erro;
   }

   // Same lazy pattern as getAlerta and getErro: the returned list is the live backing list, so
   // changes made to it change this object.
   public List<TpNFe> getNFe() {
      if (this.nFe == null) {
         this.nFe = new ArrayList<>();
      }

      return this.nFe;
   }

   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(
      name = "",
      propOrder = {"sucesso"}
   )
   public static class Cabecalho {
      // Primitive boolean, so a missing Sucesso element reads as false and cannot be told apart
      // from an explicit false.
      @XmlElement(
         name = "Sucesso"
      )
      protected boolean sucesso;
      // Versao attribute. When it is absent from the input, it keeps the primitive default of 0.
      @XmlAttribute(
         name = "Versao",
         required = true
      )
      protected long versao;

      public boolean isSucesso() {
         return this.sucesso;
      }

      public void setSucesso(boolean value) {
         this.sucesso = value;
      }

      public long getVersao() {
         return this.versao;
      }

      public void setVersao(long value) {
         this.versao = value;
      }
   }
}
