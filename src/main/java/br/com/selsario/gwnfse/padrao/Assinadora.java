/*
 * Signs an XML string with an enveloped XML signature using the private key and certificate of the
 * Token given at construction, and returns the signed document as a string. The four
 * operation-named methods and assinar(xml) all reach assinar(xml, false). The boolean only chooses
 * the target: either the first element carrying an Id attribute, found by elementoComId, or the
 * document root. The steps are: parse, choose the target and the insertion point, build and apply
 * the signature, strip whitespace from two base64 values, then serialize.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.eutil.Token;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Assinatura XMLDSig envelopada (RSA-SHA1, C14N inclusiva, certificado do
 * token no KeyInfo). Nos documentos ABRASF assina o elemento que tem o atributo
 * Id (LoteRps no envio, InfPedidoCancelamento no cancelamento) e poe a
 * Signature logo depois dele (dentro dele, se for a raiz); nos demais assina a raiz (URI="").
 */
public class Assinadora {

    /**
     * Read on every call for the private key and the certificate, so one instance can sign any
     * number of documents.
     */
    private Token token;

    public Assinadora(Token token) {
        this.token = token;
    }

    /**
     * Each of these four methods gives exactly the result of assinar(xml), with no extra step.
     */
    public String assinarEnviarLoteRps(String xml) throws Exception {
        return assinar(xml);
    }

    public String assinarCancelarNfse(String xml) throws Exception {
        return assinar(xml);
    }

    public String assinarConsultarLoteRps(String xml) throws Exception {
        return assinar(xml);
    }

    public String assinarConsultarSituacaoLote(String xml) throws Exception {
        return assinar(xml);
    }

    /** Assina o primeiro elemento com atributo Id ou, se nao houver, a raiz. */
    public String assinar(String xml) throws Exception {
        return assinar(xml, false);
    }

    /**
     * @param raiz true: assina sempre a raiz (URI=""), com a Signature como
     * ultimo filho dela, mesmo que o documento tenha elementos com Id.
     */
    public String assinar(String xml, boolean raiz) throws Exception {
        // Namespace awareness is needed by the signature API working on this DOM and by the later
        // lookup by the xmldsig namespace URI.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        // With raiz true the Id search is skipped, so the null branch below signs the root even
        // when some element has an Id.
        Element alvo = raiz ? null : elementoComId(doc.getDocumentElement());

        DOMSignContext dsc;
        // An empty URI references the whole document, and the enveloped transform keeps the
        // Signature itself out of the digest.
        String uri = "";
        if (alvo == null) {
            // With the root as the parent and no next sibling, the Signature is appended as the
            // last child of the root.
            dsc = new DOMSignContext(token.getPrivateKey(), doc.getDocumentElement());
        } else {
            // Example: LoteRps Id="L1" gives the reference URI "#L1".
            uri = "#" + alvo.getAttribute("Id");
            // There are three placements. When the target is the root, the Signature goes inside
            // it as its last child. When the target has no next sibling, the Signature is appended
            // to the parent, which puts it right after the target. Otherwise it is inserted before
            // the target's next sibling, which may be a whitespace text node, so it still lands
            // directly after the target.
            dsc = alvo == doc.getDocumentElement() ? new DOMSignContext(token.getPrivateKey(), alvo)
                    : alvo.getNextSibling() == null
                    ? new DOMSignContext(token.getPrivateKey(), alvo.getParentNode())
                    : new DOMSignContext(token.getPrivateKey(), alvo.getParentNode(), alvo.getNextSibling());
            // Marks the unqualified Id attribute as an XML ID so the "#..." reference resolves
            // during signing; a DOM parsed without a schema or DTD does not treat Id as an ID.
            dsc.setIdAttributeNS(alvo, null, "Id");
        }

        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        // Order matters: the enveloped transform first removes the Signature, then the result is
        // canonicalized before the SHA-1 digest.
        List<Transform> transforms = List.of(
                fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
                fac.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
        // The digest covers only the referenced content, which is the target element or the whole
        // document when the URI is empty.
        Reference ref = fac.newReference(uri, fac.newDigestMethod(DigestMethod.SHA1, null), transforms, null, null);
        SignedInfo si = fac.newSignedInfo(
                fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                fac.newSignatureMethod(SignatureMethod.RSA_SHA1, null),
                Collections.singletonList(ref));
        KeyInfoFactory kif = fac.getKeyInfoFactory();
        KeyInfo ki = kif.newKeyInfo(Collections.singletonList(
                kif.newX509Data(Collections.singletonList(token.getCertificado()))));
        // sign computes the digest and the RSA value and inserts the Signature element at the
        // position held by dsc.
        fac.newXMLSignature(si, ki).sign(dsc);
        // sem as quebras de linha (&#13;) que o JDK poe no base64
        for (String nome : new String[]{"SignatureValue", "X509Certificate"}) {
            // Only SignatureValue and X509Certificate are edited. Neither is inside SignedInfo or
            // in the referenced content, so the signature computed above stays valid.
            NodeList nos = doc.getElementsByTagNameNS(XMLSignature.XMLNS, nome);
            for (int i = 0; i < nos.getLength(); i++) {
                nos.item(i).setTextContent(nos.item(i).getTextContent().replaceAll("\\s", ""));
            }
        }

        Transformer t = TransformerFactory.newInstance().newTransformer();
        // The declaration is written only if the trimmed input began with one. A request
        // marshalled by Apoio.marshal with comDeclaracao false has none, so the signed text has
        // none either.
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, xml.trim().startsWith("<?xml") ? "no" : "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(sw));
        return sw.toString();
    }

    /**
     * Searches depth-first with each parent before its children, so the root wins if it has Id,
     * and otherwise the first match in document order. Only an attribute named exactly Id counts,
     * and the result is null when none exists.
     */
    private static Element elementoComId(Element e) {
        if (e.hasAttribute("Id")) {
            return e;
        }
        NodeList filhos = e.getChildNodes();
        for (int i = 0; i < filhos.getLength(); i++) {
            Node n = filhos.item(i);
            if (n instanceof Element) {
                Element achado = elementoComId((Element) n);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }
}
