/*
 * Answers four São Paulo batch operations (send batch, query batch, query batch information and
 * cancel) from the in-memory record kept by Servidor, and checks far less than the real service
 * does.
 */
package municipios;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;

/**
 * Operacoes do substituto (ver Servidor) para o web service LoteNFe de Sao Paulo (lotenfe.asmx): cada pedido chega em
 * {Operacao}Request/MensagemXML e a resposta volta em {Operacao}Response/RetornoXML.
 */
class SaoPaulo {

    private static final String NS = "http://www.prefeitura.sp.gov.br/nfe";
    /** Por lote: inscricao municipal do prestador, CNPJ do remetente e valor total dos servicos. */
    private static final Map<Long, String[]> PRESTADORES = new HashMap<>();

    static void registrar() {
        Servidor.registrar("EnvioLoteRPSRequest", SaoPaulo::envioLoteRPS);
        Servidor.registrar("ConsultaLoteRequest", SaoPaulo::consultaLote);
        Servidor.registrar("ConsultaInformacoesLoteRequest", SaoPaulo::consultaInformacoesLote);
        Servidor.registrar("CancelamentoNFeRequest", SaoPaulo::cancelamentoNFe);
    }

    private static String envioLoteRPS(Element operacao) throws Exception {
        Element pedido = mensagem(operacao);
        List<String[]> rps = new ArrayList<>();
        StringBuilder erros = new StringBuilder();
        for (Element r : Servidor.todos(pedido, "RPS")) {
            // Only the taker's CPF/CNPJ check digits and each RPS signature are checked here,
            // whereas the real São Paulo service also validates the XML signature of the whole
            // request message and rejects many other layout errors.
            String recusa = recusa(r, Servidor.texto(pedido, "X509Certificate"));
            if (recusa == null) {
                rps.add(new String[]{Servidor.texto(r, "NumeroRPS"), Servidor.texto(r, "SerieRPS")});
            } else {
                Element chave = Servidor.filho(r, "ChaveRPS");
                erros.append("<Erro>").append(recusa).append("<ChaveRPS><InscricaoPrestador>")
                        .append(Servidor.texto(chave, "InscricaoPrestador")).append("</InscricaoPrestador><SerieRPS>")
                        .append(Servidor.escapar(Servidor.texto(chave, "SerieRPS"))).append("</SerieRPS><NumeroRPS>")
                        .append(Servidor.texto(chave, "NumeroRPS")).append("</NumeroRPS></ChaveRPS></Erro>");
            }
        }
        if (rps.isEmpty()) {
            // nenhum RPS valido: o lote nao e numerado
            return resposta("EnvioLoteRPS", "RetornoEnvioLoteRPS", false, "", erros);
        }
        Element cabecalho = Servidor.filho(pedido, "Cabecalho");
        Servidor.Lote lote = Servidor.receber(rps);
        String[] prestador = {Servidor.texto(pedido, "InscricaoPrestador"), Servidor.texto(cabecalho, "CNPJ"),
            Servidor.texto(cabecalho, "ValorTotalServicos")};
        synchronized (PRESTADORES) {
            PRESTADORES.put(lote.protocolo, prestador);
        }
        StringBuilder corpo = new StringBuilder(erros);
        for (Servidor.Nota nota : lote.notas) {
            corpo.append("<ChaveNFeRPS>").append(chaveNFe(nota, prestador[0]))
                    .append(chaveRPS(nota, prestador[0])).append("</ChaveNFeRPS>");
        }
        return resposta("EnvioLoteRPS", "RetornoEnvioLoteRPS", erros.length() == 0, informacoes(lote), corpo);
    }

    /**
     * Confere um RPS como o servico confere: o CPF/CNPJ do tomador (digitos verificadores) e a Assinatura, feita
     * com o certificado do pedido sobre a cadeia do layout de Sao Paulo. Devolve o Codigo e a Descricao do Erro, ou
     * null. 1057 e o codigo do servico; 1200 e do substituto.
     */
    private static String recusa(Element rps, String certificado) throws Exception {
        String cpf = Servidor.texto(rps, "CPF");
        String cnpj = Servidor.texto(rps, "CNPJ");
        if (!digitosValidos(cpf != null ? cpf : cnpj != null ? cnpj : "")) {
            return "<Codigo>1200</Codigo><Descricao>CPF/CNPJ do tomador invalido</Descricao>";
        }
        String data = Servidor.texto(rps, "DataEmissao").substring(0, 10).replace("-", "");
        String conteudo = zeros(Servidor.texto(rps, "InscricaoPrestador"), 8)
                + String.format("%-5s", Servidor.texto(rps, "SerieRPS")) + zeros(Servidor.texto(rps, "NumeroRPS"), 12)
                + data + Servidor.texto(rps, "TributacaoRPS") + Servidor.texto(rps, "StatusRPS")
                + ("true".equals(Servidor.texto(rps, "ISSRetido")) ? "S" : "N")
                + zeros(Servidor.texto(rps, "ValorServicos").replace(".", ""), 15)
                + zeros(Servidor.texto(rps, "ValorDeducoes").replace(".", ""), 15)
                + zeros(Servidor.texto(rps, "CodigoServico"), 5)
                + (cpf != null ? "1" + zeros(cpf, 14) : cnpj != null ? "2" + zeros(cnpj, 14) : "3" + zeros("", 14));
        String assinatura = Servidor.texto(rps, "Assinatura");
        boolean confere = false;
        if (certificado != null && assinatura != null) {
            Signature verificador = Signature.getInstance("SHA1withRSA");
            verificador.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(certificado))).getPublicKey());
            verificador.update(conteudo.getBytes(StandardCharsets.UTF_8));
            confere = verificador.verify(Base64.getMimeDecoder().decode(assinatura));
        }
        return confere ? null : "<Codigo>1057</Codigo><Descricao>Assinatura difere do calculado</Descricao>";
    }

    /** Vazio (nao informado), ou CPF (11) ou CNPJ (14) com os dois digitos verificadores do modulo 11. */
    private static boolean digitosValidos(String numero) {
        int n = numero.length();
        if (n == 0) {
            return true;
        }
        if (n != 11 && n != 14) {
            return false;
        }
        for (int d = n - 2; d < n; d++) {
            int soma = 0;
            for (int i = 0; i < d; i++) {
                soma += (numero.charAt(i) - '0') * (n == 11 ? d + 1 - i : (d - 1 - i) % 8 + 2);
            }
            if (numero.charAt(d) - '0' != (soma % 11 < 2 ? 0 : 11 - soma % 11)) {
                return false;
            }
        }
        return true;
    }

    private static String zeros(String valor, int tamanho) {
        return "0".repeat(Math.max(0, tamanho - valor.length())) + valor;
    }

    private static String consultaLote(Element operacao) throws Exception {
        long numero = Long.parseLong(Servidor.texto(mensagem(operacao), "NumeroLote"));
        Servidor.Lote lote = Servidor.lote(numero);
        if (lote == null) {
            return resposta("ConsultaLote", "RetornoConsulta", false, "", loteInexistente(numero));
        }
        String inscricao = prestador(numero)[0];
        StringBuilder corpo = new StringBuilder();
        for (Servidor.Nota nota : lote.notas) {
            corpo.append("<NFe>").append(chaveNFe(nota, inscricao))
                    .append("<DataEmissaoNFe>").append(nota.dataEmissao).append("</DataEmissaoNFe>")
                    .append("<NumeroLote>").append(numero).append("</NumeroLote>")
                    .append(chaveRPS(nota, inscricao)).append("<TipoRPS>RPS</TipoRPS>")
                    .append("<CPFCNPJPrestador><CNPJ>").append(prestador(numero)[1]).append("</CNPJ></CPFCNPJPrestador>")
                    .append("<StatusNFe>").append(nota.cancelada ? "C" : "N").append("</StatusNFe></NFe>");
        }
        return resposta("ConsultaLote", "RetornoConsulta", true, "", corpo);
    }

    private static String consultaInformacoesLote(Element operacao) throws Exception {
        long numero = Long.parseLong(Servidor.texto(mensagem(operacao), "NumeroLote"));
        Servidor.Lote lote = Servidor.lote(numero);
        if (lote == null) {
            return resposta("ConsultaInformacoesLote", "RetornoInformacoesLote", false, "", loteInexistente(numero));
        }
        return resposta("ConsultaInformacoesLote", "RetornoInformacoesLote", true, informacoes(lote), "");
    }

    private static String cancelamentoNFe(Element operacao) throws Exception {
        StringBuilder erros = new StringBuilder();
        for (Element detalhe : Servidor.todos(mensagem(operacao), "Detalhe")) {
            Element chave = Servidor.filho(detalhe, "ChaveNFe");
            // Cancels by NumeroNFe alone: InscricaoPrestador and AssinaturaCancelamento are read
            // only for the error text, never verified, unlike the real service, which checks the
            // cancellation signature and that the note belongs to the provider.
            String recusa = Servidor.cancelar(Long.parseLong(Servidor.texto(chave, "NumeroNFe")));
            if (recusa != null) {
                erros.append("<Erro><Codigo>1305</Codigo><Descricao>").append(Servidor.escapar(recusa))
                        .append("</Descricao><ChaveNFe><InscricaoPrestador>").append(Servidor.texto(chave, "InscricaoPrestador"))
                        .append("</InscricaoPrestador><NumeroNFe>").append(Servidor.texto(chave, "NumeroNFe"))
                        .append("</NumeroNFe></ChaveNFe></Erro>");
            }
        }
        return resposta("CancelamentoNFe", "RetornoCancelamentoNFe", erros.length() == 0, "", erros);
    }

    /** O documento que veio, como texto, em MensagemXML. */
    private static Element mensagem(Element operacao) throws Exception {
        return Servidor.ler(Servidor.texto(operacao, "MensagemXML")).getDocumentElement();
    }

    private static String[] prestador(long lote) {
        synchronized (PRESTADORES) {
            return PRESTADORES.getOrDefault(lote, new String[]{"0", "", "0.00"});
        }
    }

    private static String informacoes(Servidor.Lote lote) {
        String[] p = prestador(lote.protocolo);
        // TempoProcessamento is always 0 here, because the batch is handled synchronously within
        // the same call.
        return "<InformacoesLote><NumeroLote>" + lote.protocolo + "</NumeroLote><InscricaoPrestador>" + p[0]
                + "</InscricaoPrestador><CPFCNPJRemetente><CNPJ>" + p[1] + "</CNPJ></CPFCNPJRemetente><DataEnvioLote>"
                + lote.dataRecebimento + "</DataEnvioLote><QtdNotasProcessadas>" + lote.notas.size()
                + "</QtdNotasProcessadas><TempoProcessamento>0</TempoProcessamento><ValorTotalServicos>" + p[2]
                + "</ValorTotalServicos></InformacoesLote>";
    }

    private static String chaveNFe(Servidor.Nota nota, String inscricao) {
        return "<ChaveNFe><InscricaoPrestador>" + inscricao + "</InscricaoPrestador><NumeroNFe>" + nota.numero
                + "</NumeroNFe><CodigoVerificacao>" + nota.codigoVerificacao + "</CodigoVerificacao></ChaveNFe>";
    }

    private static String chaveRPS(Servidor.Nota nota, String inscricao) {
        return "<ChaveRPS><InscricaoPrestador>" + inscricao + "</InscricaoPrestador><SerieRPS>"
                + Servidor.escapar(nota.serieRps) + "</SerieRPS><NumeroRPS>" + nota.numeroRps + "</NumeroRPS></ChaveRPS>";
    }

    private static String loteInexistente(long numero) {
        return "<Erro><Codigo>1223</Codigo><Descricao>Lote " + numero + " inexistente</Descricao></Erro>";
    }

    /** {operacao}Response com o documento de retorno, escapado, em RetornoXML. */
    private static String resposta(String operacao, String retorno, boolean sucesso, String cabecalho, CharSequence corpo) {
        String xml = "<p1:" + retorno + " xmlns:p1=\"" + NS + "\"><Cabecalho Versao=\"1\"><Sucesso>" + sucesso
                + "</Sucesso>" + cabecalho + "</Cabecalho>" + corpo + "</p1:" + retorno + ">";
        return "<" + operacao + "Response xmlns=\"" + NS + "\"><RetornoXML>" + Servidor.escapar(xml)
                + "</RetornoXML></" + operacao + "Response>";
    }
}
