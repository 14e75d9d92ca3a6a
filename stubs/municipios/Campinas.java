package municipios;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.w3c.dom.Element;

/**
 * Operacoes do substituto (ver Servidor) para Campinas: o servico DSF "WsNFe2"
 * (/WsNFe2/LoteRps.jws na porta 80), chamadas Axis 1 rpc/encoded com um argumento
 * string (mensagemXml, o XML do pedido) e retorno string (o XML da resposta).
 * Os codigos de erro sao do substituto.
 */
class Campinas {

    private static final String PROCES = "http://proces.wsnfe2.dsfnet.com.br";
    private static final String LOTE = "http://localhost:8080/WsNFe2/lote";
    /** Notas emitidas aqui, pelo numero do RPS. */
    private static final Map<Long, Servidor.Nota> RPS = new HashMap<>();

    static void registrar() {
        Servidor.registrar("enviar", op -> responder("enviar", enviar(pedido(op))));
        Servidor.registrar("consultarLote", op -> responder("consultarLote", consultarLote(pedido(op))));
        Servidor.registrar("consultarNFSeRps", op -> responder("consultarNFSeRps", consultarNFSeRps(pedido(op))));
        Servidor.registrar("cancelar", op -> responder("cancelar", cancelar(pedido(op))));
    }

    /** O XML do pedido, que vem como texto do argumento mensagemXml; o pedido sem assinatura XMLDSig e recusado. */
    private static Element pedido(Element operacao) throws Exception {
        Element pedido = Servidor.ler(Servidor.filho(operacao, "mensagemXml").getTextContent()).getDocumentElement();
        // Only the presence of a Signature element is checked here; the stub never verifies the
        // signature itself, whereas the DSF service validates it.
        if (Servidor.todos(pedido, "Signature").isEmpty()) {
            throw new IllegalArgumentException("Pedido sem assinatura");
        }
        return pedido;
    }

    private static String responder(String operacao, String xml) {
        return "<ns1:" + operacao + "Response soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:ns1=\""
                + PROCES + "\"><" + operacao + "Return xsi:type=\"xsd:string\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" + Servidor.escapar(xml) + "</" + operacao + "Return></ns1:"
                + operacao + "Response>";
    }

    private static String retorno(String raiz, String corpo) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ns1:" + raiz + " xmlns:ns1=\"" + LOTE + "\">" + corpo + "</ns1:" + raiz + ">";
    }

    private static String erro(int codigo, String descricao) {
        return "<Erros><Erro><Codigo>" + codigo + "</Codigo><Descricao>" + Servidor.escapar(descricao) + "</Descricao></Erro></Erros>";
    }

    private static String cabecalho(Element pedido, boolean sucesso, String mais) {
        return "<Cabecalho><CodCidade>" + Servidor.texto(pedido, "CodCidade") + "</CodCidade><Sucesso>" + sucesso + "</Sucesso>" + mais
                + "<CPFCNPJRemetente>" + Servidor.texto(pedido, "CPFCNPJRemetente") + "</CPFCNPJRemetente><Versao>1</Versao></Cabecalho>";
    }

    /** Numera o lote e emite uma NFS-e por RPS; o lote com um numero de RPS repetido e recusado. */
    static String enviar(Element pedido) {
        List<String[]> lista = new ArrayList<>();
        List<String> numeros = new ArrayList<>();
        for (Element rps : Servidor.todos(pedido, "RPS")) {
            String numero = Servidor.texto(rps, "NumeroRPS");
            if (numeros.contains(numero)) {
                return retorno("RetornoEnvioLoteRPS", cabecalho(pedido, false, "") + erro(1203, "RPS " + numero + " repetido no lote"));
            }
            numeros.add(numero);
            lista.add(new String[]{numero, Servidor.texto(rps, "SerieRPS")});
        }
        Servidor.Lote lote = Servidor.receber(lista);
        synchronized (RPS) {
            for (Servidor.Nota nota : lote.notas) {
                RPS.put(nota.numeroRps, nota);
            }
        }
        return retorno("RetornoEnvioLoteRPS", cabecalho(pedido, true, "<NumeroLote>" + lote.protocolo + "</NumeroLote>")
                .replace("</CPFCNPJRemetente>", "</CPFCNPJRemetente><DataEnvioLote>" + lote.dataRecebimento
                        + "</DataEnvioLote><QtdNotasProcessadas>" + lote.notas.size() + "</QtdNotasProcessadas>"));
    }

    /** O lote com as notas emitidas (ListaNFSe). */
    static String consultarLote(Element pedido) {
        String numero = Servidor.texto(pedido, "NumeroLote");
        Servidor.Lote lote = Servidor.lote(Long.parseLong(numero));
        if (lote == null) {
            return retorno("RetornoConsultaLote", cabecalho(pedido, false, "<NumeroLote>" + numero + "</NumeroLote>")
                    + erro(1305, "Lote " + numero + " inexistente"));
        }
        StringBuilder lista = new StringBuilder("<ListaNFSe>");
        for (Servidor.Nota nota : lote.notas) {
            lista.append("<ConsultaNFSe><NumeroNFe>").append(nota.numero).append("</NumeroNFe><CodigoVerificacao>")
                    .append(nota.codigoVerificacao).append("</CodigoVerificacao><SerieRPS>").append(nota.serieRps)
                    .append("</SerieRPS><NumeroRPS>").append(nota.numeroRps).append("</NumeroRPS><DataEmissaoRPS>")
                    .append(nota.dataEmissao).append("</DataEmissaoRPS></ConsultaNFSe>");
        }
        return retorno("RetornoConsultaLote", cabecalho(pedido, true, "<NumeroLote>" + numero + "</NumeroLote>")
                .replace("</CPFCNPJRemetente>", "</CPFCNPJRemetente><DataEnvioLote>" + lote.dataRecebimento
                        + "</DataEnvioLote>") + lista.append("</ListaNFSe>"));
    }

    /** transacao true quando o RPS consultado tem nota emitida aqui. */
    static String consultarNFSeRps(Element pedido) {
        String numero = Servidor.texto(Servidor.filho(pedido, "Lote"), "NumeroRPS");
        Servidor.Nota nota;
        synchronized (RPS) {
            nota = RPS.get(Long.parseLong(numero));
        }
        String cabecalho = "<Cabecalho><CodCidade>" + Servidor.texto(pedido, "CodCidade") + "</CodCidade><CPFCNPJRemetente>"
                + Servidor.texto(pedido, "CPFCNPJRemetente") + "</CPFCNPJRemetente><transacao>" + (nota != null)
                + "</transacao><Versao>1</Versao></Cabecalho>";
        if (nota == null) {
            return retorno("RetornoConsultaNFSeRPS", cabecalho + erro(1306, "RPS " + numero + " inexistente"));
        }
        return retorno("RetornoConsultaNFSeRPS", cabecalho + "<NotasConsultadas><Nota><NumeroNota>" + nota.numero
                + "</NumeroNota><CodigoVerificacao>" + nota.codigoVerificacao + "</CodigoVerificacao><NumeroRPS>" + nota.numeroRps
                + "</NumeroRPS><SituacaoNota>" + (nota.cancelada ? "C" : "N") + "</SituacaoNota></Nota></NotasConsultadas>");
    }

    /** Cancela a nota do registro; erro para nota inexistente ou ja cancelada. */
    static String cancelar(Element pedido) {
        Element nota = Servidor.todos(pedido, "Nota").get(0);
        String numero = Servidor.texto(nota, "NumeroNota");
        Servidor.Nota registrada = Servidor.nota(Long.parseLong(numero));
        String recusa = Servidor.cancelar(Long.parseLong(numero));
        if (recusa != null) {
            return retorno("RetornoCancelamentoNFSe", cabecalho(pedido, false, "") + erro(registrada == null ? 1401 : 1402, recusa));
        }
        return retorno("RetornoCancelamentoNFSe", cabecalho(pedido, true, "") + "<NotasCanceladas><Nota><InscricaoMunicipalPrestador>"
                + Servidor.texto(nota, "InscricaoMunicipalPrestador") + "</InscricaoMunicipalPrestador><NumeroNota>" + numero
                + "</NumeroNota><CodigoVerificacao>" + registrada.codigoVerificacao
                + "</CodigoVerificacao></Nota></NotasCanceladas>");
    }
}
