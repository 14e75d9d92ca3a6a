/*
 * Substituto (stand-in) dos web services de NFS-e de Sao Paulo, Rio de Janeiro,
 * Recife e Campinas, que nao podem ser alcancados daqui. Nao e codigo das
 * prefeituras: serve SOAP em 127.0.0.1 (porta 443 com TLS e porta 80), numera os
 * lotes recebidos, emite uma NFS-e por RPS (Sao Paulo recusa o RPS cuja assinatura
 * ou CPF/CNPJ do tomador nao confere; Campinas, o pedido sem assinatura e o RPS
 * repetido no lote) e guarda tudo em memoria; consultas e
 * cancelamentos sao respondidos a partir desse registro.
 * Os nomes de host das prefeituras chegam aqui por -Djdk.net.hosts.file=stubs/hosts.
 */
package municipios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Servidor {

    public static final String DIRETORIO = "target/stubs";
    public static final String CONTRIBUINTE = DIRETORIO + "/contribuinte.p12";
    public static final String SENHA_CONTRIBUINTE = "contribuinte";

    /** Uma operacao recebe o elemento da operacao no Body e devolve o XML da resposta. */
    public interface Operacao {
        String atender(Element operacao) throws Exception;
    }

    public static class Nota {
        public long numero;
        public String codigoVerificacao;
        public long numeroRps;
        public String serieRps;
        public String dataEmissao;
        public boolean cancelada;
    }

    public static class Lote {
        public long protocolo;
        public String numeroLote;
        public String dataRecebimento;
        public List<Nota> notas = new ArrayList<>();
    }

    private static final Map<String, Operacao> OPERACOES = new HashMap<>();
    /**
     * Batches and notes live only in these maps, so everything is lost when the process ends,
     * unlike the real services, which keep issued notes permanently.
     */
    private static final Map<Long, Lote> LOTES = new HashMap<>();
    private static final Map<Long, Nota> NOTAS = new HashMap<>();
    private static final SecureRandom ALEATORIO = new SecureRandom();
    /**
     * Numbering restarts at 1001 for batches and 5001 for notes in every new process, so numbers
     * repeat between runs.
     */
    private static long ultimoLote = 1000;
    private static long ultimaNota = 5000;
    private static HttpServer http;
    private static HttpsServer https;

    public static void registrar(String nomeOperacao, Operacao operacao) {
        OPERACOES.put(nomeOperacao, operacao);
    }

    /** Numera o lote e emite uma nota para cada RPS (numero e serie). */
    public static synchronized Lote receber(List<String[]> rps) {
        Lote lote = new Lote();
        lote.protocolo = ++ultimoLote;
        lote.dataRecebimento = agora();
        for (String[] r : rps) {
            Nota nota = new Nota();
            nota.numero = ++ultimaNota;
            nota.codigoVerificacao = Long.toHexString(ALEATORIO.nextLong() & 0xffffffffL).toUpperCase();
            nota.numeroRps = Long.parseLong(r[0].trim());
            nota.serieRps = r[1];
            nota.dataEmissao = lote.dataRecebimento;
            lote.notas.add(nota);
            NOTAS.put(nota.numero, nota);
        }
        LOTES.put(lote.protocolo, lote);
        return lote;
    }

    /** Data e hora atuais como xs:dateTime, com os segundos. */
    public static String agora() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    public static synchronized Lote lote(long protocolo) {
        return LOTES.get(protocolo);
    }

    public static synchronized Nota nota(long numero) {
        return NOTAS.get(numero);
    }

    /** Cancela a nota; devolve null quando cancelou, ou o motivo da recusa. */
    public static synchronized String cancelar(long numero) {
        Nota nota = NOTAS.get(numero);
        if (nota == null) {
            return "NFS-e " + numero + " inexistente";
        }
        if (nota.cancelada) {
            return "NFS-e " + numero + " ja cancelada";
        }
        nota.cancelada = true;
        return null;
    }

    public static synchronized void iniciar() throws Exception {
        if (http != null) {
            return;
        }
        SaoPaulo.registrar();
        Abrasf.registrar();
        Campinas.registrar();
        gerarCertificados();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIRETORIO + "/servidor.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // o endereco e o que o arquivo de hosts da JVM da aos nomes das prefeituras
        InetAddress endereco = InetAddress.getByName("nfe.prefeitura.sp.gov.br");
        https = HttpsServer.create(new InetSocketAddress(endereco, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Every path on both ports goes to the same handler, so one host or URL answers the
        // operations of all the municipalities, unlike the real services, which each have their
        // own endpoint.
        https.createContext("/", Servidor::tratar);
        https.start();
        http = HttpServer.create(new InetSocketAddress(endereco, 80), 0);
        http.createContext("/", Servidor::tratar);
        http.start();
    }

    public static synchronized void parar() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    public static void main(String[] args) throws Exception {
        iniciar();
        System.out.println("Substituto das prefeituras em 127.0.0.1:443 (TLS) e 127.0.0.1:80");
        Thread.currentThread().join();
    }

    /** Cria com o keytool o certificado do servidor, a confianca dos clientes e o A1 do contribuinte. */
    public static void gerarCertificados() throws Exception {
        new File(DIRETORIO).mkdirs();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        if (!new File(DIRETORIO + "/servidor.p12").exists()) {
            executar(keytool, "-genkeypair", "-alias", "servidor", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=nfe.prefeitura.sp.gov.br",
                    "-ext", "SAN=dns:nfe.prefeitura.sp.gov.br,dns:notacarioca.rio.gov.br,"
                    + "dns:nfse.recife.pe.gov.br,dns:issdigital.campinas.sp.gov.br,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", DIRETORIO + "/servidor.p12", "-storepass", "changeit");
            executar(keytool, "-exportcert", "-alias", "servidor", "-keystore", DIRETORIO + "/servidor.p12",
                    "-storepass", "changeit", "-file", DIRETORIO + "/servidor.cer");
            new File(DIRETORIO + "/confianca.jks").delete();
            executar(keytool, "-importcert", "-noprompt", "-alias", "servidor", "-file", DIRETORIO + "/servidor.cer",
                    "-storetype", "JKS", "-keystore", DIRETORIO + "/confianca.jks", "-storepass", "changeit");
        }
        if (!new File(CONTRIBUINTE).exists()) {
            executar(keytool, "-genkeypair", "-alias", "contribuinte", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=EMPRESA EXEMPLO LTDA:11222333000181",
                    "-storetype", "PKCS12", "-keystore", CONTRIBUINTE, "-storepass", SENHA_CONTRIBUINTE);
        }
    }

    private static void executar(String... comando) throws Exception {
        Process p = new ProcessBuilder(comando).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("falhou: " + String.join(" ", comando));
        }
    }

    private static void tratar(HttpExchange troca) {
        try (troca) {
            String resposta;
            int status = 200;
            String envelope = "http://schemas.xmlsoap.org/soap/envelope/";
            try {
                Document doc = ler(new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                envelope = doc.getDocumentElement().getNamespaceURI();
                Element corpo = filho(doc.getDocumentElement(), "Body");
                Element operacao = null;
                for (Node n = corpo.getFirstChild(); n != null && operacao == null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        operacao = (Element) n;
                    }
                }
                // The operation is chosen only by the local name of the first element in the Body,
                // and the SOAPAction header is ignored.
                Operacao tratador = OPERACOES.get(operacao.getLocalName());
                if (tratador == null) {
                    throw new IllegalArgumentException("Operacao desconhecida: " + operacao.getLocalName());
                }
                resposta = tratador.atender(operacao);
            } catch (Exception e) {
                status = 500;
                String codigo = envelope.contains("2003") ? "soapenv:Receiver" : "soapenv:Server";
                resposta = "<soapenv:Fault><faultcode>" + codigo + "</faultcode><faultstring>"
                        + escapar(String.valueOf(e.getMessage())) + "</faultstring></soapenv:Fault>";
            }
            byte[] corpo = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\""
                    + envelope + "\"><soapenv:Body>" + resposta + "</soapenv:Body></soapenv:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", (envelope.contains("2003")
                    ? "application/soap+xml" : "text/xml") + "; charset=UTF-8");
            troca.sendResponseHeaders(status, corpo.length);
            try (OutputStream out = troca.getResponseBody()) {
                out.write(corpo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Le um documento XML com um parser ciente de namespaces. */
    public static Document ler(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
    }

    /** Primeiro filho direto com o nome local dado, ou null. */
    public static Element filho(Element pai, String nomeLocal) {
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && nomeLocal.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Elementos descendentes com o nome local dado. */
    public static List<Element> todos(Element pai, String nomeLocal) {
        List<Element> lista = new ArrayList<>();
        NodeList nl = pai.getElementsByTagNameNS("*", nomeLocal);
        for (int i = 0; i < nl.getLength(); i++) {
            lista.add((Element) nl.item(i));
        }
        return lista;
    }

    /** Texto do primeiro descendente com o nome local dado, ou null. */
    public static String texto(Element pai, String nomeLocal) {
        List<Element> l = todos(pai, nomeLocal);
        return l.isEmpty() ? null : l.get(0).getTextContent().trim();
    }

    public static String escapar(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
