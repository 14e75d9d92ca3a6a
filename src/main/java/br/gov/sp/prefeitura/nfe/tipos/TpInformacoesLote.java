/*
 * JAXB binding of São Paulo's lot summary. With FIELD access the fields map directly to elements
 * in propOrder. From Java, only the lot number and the send date can be read.
 */
package br.gov.sp.prefeitura.nfe.tipos;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tpInformacoesLote", propOrder = {
    "numeroLote",
    "inscricaoPrestador",
    "cpfcnpjRemetente",
    "dataEnvioLote",
    "qtdNotasProcessadas",
    "tempoProcessamento",
    "valorTotalServicos",
    "valorTotalDeducoes"
})
public class TpInformacoesLote {

    // Long, so an absent NumeroLote unmarshals as null, unlike the primitive counters below.
    @XmlElement(name = "NumeroLote")
    protected Long numeroLote;
    // A primitive long, so an absent element leaves 0.
    @XmlElement(name = "InscricaoPrestador")
    protected long inscricaoPrestador;
    // required only shapes the schema description; JAXB does not enforce it when reading.
    @XmlElement(name = "CPFCNPJRemetente", required = true)
    protected TpCPFCNPJ cpfcnpjRemetente;
    // Declared as xs:dateTime.
    @XmlElement(name = "DataEnvioLote", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataEnvioLote;
    // Both counters are primitives and stay 0 when their elements are absent.
    @XmlElement(name = "QtdNotasProcessadas")
    protected long qtdNotasProcessadas;
    @XmlElement(name = "TempoProcessamento")
    protected long tempoProcessamento;
    @XmlElement(name = "ValorTotalServicos", required = true)
    protected BigDecimal valorTotalServicos;
    // Optional, so it stays null when the element is absent.
    @XmlElement(name = "ValorTotalDeducoes")
    protected BigDecimal valorTotalDeducoes;

    public Long getNumeroLote() {
        return numeroLote;
    }

    public XMLGregorianCalendar getDataEnvioLote() {
        return dataEnvioLote;
    }

}
