/*
 * Signs sample documents with Assinadora, then checks where the ds:Signature element lands, which
 * Reference URI it carries, and that it verifies against the token's public key. One Token is
 * built before all tests; it does the signing and is also the key source for valida. The helpers
 * parse the signed string with namespaces enabled, find the single Signature element, read its
 * Reference URI and run a full DOM validation. Editing a signed text node after signing must make
 * that validation fail.
 */
package br.com.selsario.gwnfse.padrao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Token;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import java.io.IOException;
import java.io.StringReader;
import java.util.Base64;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;
import municipios.Servidor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

class AssinadoraTest {

    /**
     * Shared by every test and by valida; it is set once in token() before any test runs.
     */
    static Token token;

    @BeforeAll
    static void token() throws Exception {
        // The certificates have to exist before the Token is built from the contributor
        // credentials.
        Servidor.gerarCertificados();
        token = new Token(Servidor.CONTRIBUINTE, Servidor.SENHA_CONTRIBUINTE);
    }

    @Test
    void senhaErradaFalhaAoCriarOToken() {
        // A wrong password makes the Token constructor itself throw IOException.
        assertThrows(IOException.class, () -> new Token(Servidor.CONTRIBUINTE, "senha errada"));
    }

    @Test
    void loteAssinadoNoLoteRpsValidaEFalhaSeAlterado() throws Exception {
        // Uses the ABRASF lot from ValidadoraTest, whose LoteRps carries Id lote1, marshalled to a
        // string for signing.
        String xml = Apoio.marshal(ValidadoraTest.lote(ValidadoraTest.LOTE), false, "UTF-8");
        Document doc = ler(new Assinadora(token).assinarEnviarLoteRps(xml));
        Element assinatura = assinatura(doc);
        // The signature becomes the next sibling after LoteRps and references it through its Id.
        assertEquals("LoteRps", assinatura.getPreviousSibling().getLocalName());
        assertEquals("#lote1", referencia(assinatura));
        assertTrue(valida(doc));

        // Changing NumeroLote from 1 to 2 inside the signed LoteRps changes the digest, so
        // validation must now fail.
        doc.getElementsByTagNameNS("*", "NumeroLote").item(0).setTextContent("2");
        assertFalse(valida(doc));
    }

    @Test
    void cancelamentoAssinadoNoInfPedidoCancelamento() throws Exception {
        // A cancellation whose InfPedidoCancelamento carries Id canc1, parsed from inline XML.
        CancelarNfseEnvio envio = (CancelarNfseEnvio) Apoio.unmarshal(new CancelarNfseEnvio(),
                "<CancelarNfseEnvio xmlns=\"http://www.abrasf.org.br/ABRASF/arquivos/nfse.xsd\"><Pedido>"
                + "<InfPedidoCancelamento Id=\"canc1\"><IdentificacaoNfse><Numero>7</Numero><Cnpj>11222333000181</Cnpj>"
                + "<InscricaoMunicipal>12345</InscricaoMunicipal><CodigoMunicipio>3304557</CodigoMunicipio></IdentificacaoNfse>"
                + "<CodigoCancelamento>1</CodigoCancelamento></InfPedidoCancelamento></Pedido></CancelarNfseEnvio>");
        Document doc = ler(new Assinadora(token).assinarCancelarNfse(Apoio.marshal(envio, false, "UTF-8")));
        Element assinatura = assinatura(doc);
        // For cancellations the signature is placed inside Pedido, after InfPedidoCancelamento,
        // and not at the document root.
        assertEquals("Pedido", assinatura.getParentNode().getLocalName());
        assertEquals("InfPedidoCancelamento", assinatura.getPreviousSibling().getLocalName());
        assertEquals("#canc1", referencia(assinatura));
        assertTrue(valida(doc));
    }

    @Test
    void documentoSemIdAssinadoNaRaiz() throws Exception {
        // No element here has an Id, so the whole document is signed.
        String xml = "<p1:PedidoConsultaLote xmlns:p1=\"http://www.prefeitura.sp.gov.br/nfe\">"
                + "<Cabecalho Versao=\"1\"><NumeroLote>5</NumeroLote></Cabecalho></p1:PedidoConsultaLote>";
        Document doc = ler(new Assinadora(token).assinarConsultarLoteRps(xml));
        Element assinatura = assinatura(doc);
        // With no Id the signature is appended as the root's last child, and its Reference URI is
        // empty.
        assertEquals(doc.getDocumentElement(), assinatura.getParentNode());
        assertEquals(null, assinatura.getNextSibling());
        assertEquals("", referencia(assinatura));
        assertTrue(valida(doc));

        // getElementsByTagName without a namespace finds the unqualified NumeroLote; changing 5 to
        // 6 must break the enveloped signature.
        doc.getElementsByTagName("NumeroLote").item(0).setTextContent("6");
        assertFalse(valida(doc));
    }

    @Test
    void documentoComIdNaRaizAssinadoDentroDela() throws Exception {
        // Here the root itself carries Id p1, and the generic assinar puts the signature inside
        // that root while still referencing #p1.
        String xml = "<Pedido xmlns=\"http://www.abrasf.org.br/ABRASF/arquivos/nfse.xsd\" Id=\"p1\"><Numero>7</Numero></Pedido>";
        Document doc = ler(new Assinadora(token).assinar(xml));
        Element assinatura = assinatura(doc);
        assertEquals(doc.getDocumentElement(), assinatura.getParentNode());
        assertEquals("#p1", referencia(assinatura));
        assertTrue(valida(doc));
    }

    static Document ler(String xml) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required, because the lookups for Signature, Reference and
        // X509Certificate match by namespace.
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    static Element assinatura(Document doc) {
        NodeList lista = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        // Exactly one Signature is allowed, so a doubled signature fails the test instead of
        // passing unnoticed.
        assertEquals(1, lista.getLength());
        return (Element) lista.item(0);
    }

    static String referencia(Element assinatura) {
        // Reads the URI of the first Reference; getAttribute returns an empty string when the
        // attribute is absent.
        return ((Element) assinatura.getElementsByTagNameNS(XMLSignature.XMLNS, "Reference").item(0)).getAttribute("URI");
    }

    /** Confere a assinatura com a chave publica do certificado do token, que tambem vai no KeyInfo. */
    static boolean valida(Document doc) throws Exception {
        Element assinatura = assinatura(doc);
        String certificado = assinatura.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate").item(0).getTextContent();
        // The certificate embedded in KeyInfo must equal the token's own certificate, Base64 of
        // its encoded form.
        assertEquals(Base64.getEncoder().encodeToString(token.getCertificado().getEncoded()), certificado);
        DOMValidateContext ctx = new DOMValidateContext(token.getCertificado().getPublicKey(), assinatura);
        ctx.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE); // o JDK 17 recusa RSA-SHA1 no modo seguro
        // Each Id attribute is registered as an XML ID so that references such as #lote1 resolve;
        // a DOM parsed without a schema does not treat Id as an ID.
        NodeList todos = doc.getElementsByTagNameNS("*", "*");
        for (int i = 0; i < todos.getLength(); i++) {
            Element e = (Element) todos.item(i);
            if (e.hasAttribute("Id")) {
                ctx.setIdAttributeNS(e, null, "Id");
            }
        }
        // Unmarshals the Signature element and runs core validation, which checks both the
        // reference digests and the signature value.
        return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(ctx).validate(ctx);
    }
}
