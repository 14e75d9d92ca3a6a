/*
 * JAXB-bound root element PedidoEnvioLoteRPS carrying a batch: a Cabecalho with sender, start and
 * end dates and totals, the list of TpRPS entries, and an xmldsig Signature, written in that order
 * by propOrder. Fields are bound directly, so JAXB does not call the getters. The header totals
 * are plain fields. Nothing here checks that QtdRPS equals the RPS list size or that the values
 * match the entries, so whoever fills the object keeps them in step.
 */
package br.gov.sp.prefeitura.nfe;

import br.gov.sp.prefeitura.nfe.tipos.TpCPFCNPJ;
import br.gov.sp.prefeitura.nfe.tipos.TpRPS;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import org.w3._2000._09.xmldsig.SignatureType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
   name = "",
   propOrder = {"cabecalho", "rps", "signature"}
)
@XmlRootElement(
   name = "PedidoEnvioLoteRPS"
)
public class PedidoEnvioLoteRPS {
   @XmlElement(
      name = "Cabecalho",
      required = true
   )
   protected Cabecalho cabecalho;
   @XmlElement(
      name = "RPS",
      required = true
   )
   protected List<TpRPS> rps;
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

   // Creates the list on first call and returns the same live instance every time after. With no
   // setter, RPS entries are added to the returned list.
   public List<TpRPS> getRPS() {
      if (this.rps == null) {
         this.rps = new ArrayList<>();
      }

      return this.rps;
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
      propOrder = {"cpfcnpjRemetente", "transacao", "dtInicio", "dtFim", "qtdRPS", "valorTotalServicos", "valorTotalDeducoes"}
   )
   public static class Cabecalho {
      @XmlElement(
         name = "CPFCNPJRemetente",
         required = true
      )
      protected TpCPFCNPJ cpfcnpjRemetente;
      // A boxed Boolean, unlike the primitive in PedidoCancelamentoNFe. Null means unset, and JAXB
      // then omits the element. isTransacao may therefore return null, and unboxing that result
      // directly throws NullPointerException.
      @XmlElement(
         defaultValue = "true"
      )
      protected Boolean transacao;
      // No name is given, so the element is named after the field, dtInicio, and is typed as
      // xs:date through XmlSchemaType. The same holds for dtFim below.
      @XmlElement(
         required = true
      )
      @XmlSchemaType(
         name = "date"
      )
      protected XMLGregorianCalendar dtInicio;
      @XmlElement(
         required = true
      )
      @XmlSchemaType(
         name = "date"
      )
      protected XMLGregorianCalendar dtFim;
      // A primitive long, so QtdRPS is always written, as 0 if never set.
      @XmlElement(
         name = "QtdRPS"
      )
      protected long qtdRPS;
      // Required total. JAXB still writes nothing for it if it is left null.
      @XmlElement(
         name = "ValorTotalServicos",
         required = true
      )
      protected BigDecimal valorTotalServicos;
      // Optional: when left null, no ValorTotalDeducoes element is written, whereas
      // ValorTotalServicos is marked required.
      @XmlElement(
         name = "ValorTotalDeducoes"
      )
      protected BigDecimal valorTotalDeducoes;
      // Versao attribute as a primitive long: always output, 0 unless set.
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

      public Boolean isTransacao() {
         return this.transacao;
      }

      public void setTransacao(Boolean value) {
         this.transacao = value;
      }

      public XMLGregorianCalendar getDtInicio() {
         return this.dtInicio;
      }

      public void setDtInicio(XMLGregorianCalendar value) {
         this.dtInicio = value;
      }

      public XMLGregorianCalendar getDtFim() {
         return this.dtFim;
      }

      public void setDtFim(XMLGregorianCalendar value) {
         this.dtFim = value;
      }

      public long getQtdRPS() {
         return this.qtdRPS;
      }

      public void setQtdRPS(long value) {
         this.qtdRPS = value;
      }

      public BigDecimal getValorTotalServicos() {
         return this.valorTotalServicos;
      }

      public void setValorTotalServicos(BigDecimal value) {
         this.valorTotalServicos = value;
      }

      public BigDecimal getValorTotalDeducoes() {
         return this.valorTotalDeducoes;
      }

      public void setValorTotalDeducoes(BigDecimal value) {
         this.valorTotalDeducoes = value;
      }

      public long getVersao() {
         return this.versao;
      }

      public void setVersao(long value) {
         this.versao = value;
      }
   }
}
