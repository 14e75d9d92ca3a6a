package municipios;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Element;

/**
 * Operacoes ABRASF do substituto (ver Servidor): a Nota Carioca do Rio de Janeiro ({@code XRequest/inputXML} em
 * http://notacarioca.rio.gov.br/) e o web service nacional ABRASF que Recife usa ({@code XEnvio/MensagemXML}).
 * Os dois levam o mesmo documento ABRASF como texto e recebem a resposta ABRASF como texto.
 * Como nas prefeituras, o lote so fica processado algum tempo depois de recebido (PROCESSAMENTO).
 */
class Abrasf {

    static final String NS = "http://www.abrasf.org.br/ABRASF/arquivos/nfse.xsd";
    static final String RIO = "http://notacarioca.rio.gov.br/";
    /** Segundos entre o recebimento do lote e o fim do processamento: antes disso a situacao e 2 (nao processado). */
    static final int PROCESSAMENTO = 12;

    interface Servico {
        String atender(Element documento) throws Exception;
    }

    static void registrar() {
        rio("RecepcionarLoteRps", Abrasf::enviarLote);
        rio("ConsultarSituacaoLoteRps", Abrasf::consultarSituacao);
        rio("ConsultarLoteRps", Abrasf::consultarLote);
        rio("CancelarNfse", Abrasf::cancelar);
        nacional("EnviarLoteRps", "MensagemXML", Abrasf::enviarLote);
        nacional("ConsultarSituacaoLoteRps", "MensagemXML", Abrasf::consultarSituacao);
        nacional("ConsultarLoteRps", "ConsultarLoteRpsRpsResposta", Abrasf::consultarLote);
        nacional("CancelarNfse", "MensagemXML", Abrasf::cancelar);
    }

    private static void rio(String operacao, Servico servico) {
        Servidor.registrar(operacao + "Request", e -> "<" + operacao + "Response xmlns=\"" + RIO + "\"><outputXML>"
                + Servidor.escapar(servico.atender(documento(e, "inputXML"))) + "</outputXML></" + operacao + "Response>");
    }

    private static void nacional(String mensagem, String filho, Servico servico) {
        Servidor.registrar(mensagem + "Envio", e -> "<" + mensagem + "Resposta xmlns=\"" + NS + "\"><" + filho + ">"
                + Servidor.escapar(servico.atender(documento(e, "MensagemXML"))) + "</" + filho + "></" + mensagem + "Resposta>");
    }

    private static Element documento(Element operacao, String filho) throws Exception {
        return Servidor.ler(Servidor.texto(operacao, filho)).getDocumentElement();
    }

    /**
     * Unlike the municipal ABRASF services, which validate the lote against the schema and check
     * its digital signature, this stub reads only the RPS identifications and NumeroLote and
     * accepts the lote without any such check.
     */
    private static String enviarLote(Element envio) {
        List<String[]> rps = new ArrayList<>();
        for (Element id : Servidor.todos(envio, "IdentificacaoRps")) {
            rps.add(new String[]{Servidor.texto(id, "Numero"), Servidor.texto(id, "Serie")});
        }
        Servidor.Lote lote = Servidor.receber(rps);
        lote.numeroLote = Servidor.texto(envio, "NumeroLote");
        return "<EnviarLoteRpsResposta xmlns=\"" + NS + "\"><NumeroLote>" + lote.numeroLote + "</NumeroLote><DataRecebimento>"
                + lote.dataRecebimento + "</DataRecebimento><Protocolo>" + lote.protocolo + "</Protocolo></EnviarLoteRpsResposta>";
    }

    private static String consultarSituacao(Element envio) {
        Servidor.Lote lote = lote(envio);
        if (lote == null) {
            return erro("ConsultarSituacaoLoteRpsResposta", "E86", "Número do protocolo de recebimento do lote inexistente na base de dados");
        }
        return "<ConsultarSituacaoLoteRpsResposta xmlns=\"" + NS + "\"><NumeroLote>" + lote.numeroLote
                + "</NumeroLote><Situacao>" + (processado(lote) ? 4 : 2) + "</Situacao></ConsultarSituacaoLoteRpsResposta>";
    }

    private static String consultarLote(Element envio) {
        Servidor.Lote lote = lote(envio);
        if (lote == null) {
            return erro("ConsultarLoteRpsResposta", "E86", "Número do protocolo de recebimento do lote inexistente na base de dados");
        }
        if (!processado(lote)) {
            return erro("ConsultarLoteRpsResposta", "E4", "Lote ainda nao processado");
        }
        StringBuilder xml = new StringBuilder("<ConsultarLoteRpsResposta xmlns=\"" + NS + "\"><ListaNfse>");
        for (Servidor.Nota nota : lote.notas) {
            xml.append("<CompNfse><Nfse><InfNfse><Numero>").append(nota.numero).append("</Numero><CodigoVerificacao>")
                    .append(nota.codigoVerificacao).append("</CodigoVerificacao><DataEmissao>").append(nota.dataEmissao)
                    .append("</DataEmissao><IdentificacaoRps><Numero>").append(nota.numeroRps).append("</Numero><Serie>")
                    .append(Servidor.escapar(nota.serieRps)).append("</Serie><Tipo>1</Tipo></IdentificacaoRps><DataEmissaoRps>")
                    .append(nota.dataEmissao, 0, 10).append("</DataEmissaoRps></InfNfse></Nfse></CompNfse>");
        }
        return xml.append("</ListaNfse></ConsultarLoteRpsResposta>").toString();
    }

    private static String cancelar(Element envio) {
        Element id = Servidor.todos(envio, "IdentificacaoNfse").get(0);
        String numero = Servidor.texto(id, "Numero");
        String recusa;
        try {
            recusa = Servidor.cancelar(Long.parseLong(numero));
        } catch (NumberFormatException e) {
            recusa = "NFS-e " + numero + " inexistente";
        }
        if (recusa != null) {
            return erro("CancelarNfseResposta", recusa.endsWith("cancelada") ? "E79" : "E78", recusa);
        }
        Element inf = Servidor.todos(envio, "InfPedidoCancelamento").get(0);
        return "<CancelarNfseResposta xmlns=\"" + NS + "\"><Cancelamento><Confirmacao><Pedido><InfPedidoCancelamento Id=\""
                + Servidor.escapar(inf.getAttribute("Id")).replace("\"", "&quot;") + "\"><IdentificacaoNfse><Numero>" + numero
                + "</Numero><Cnpj>" + Servidor.texto(id, "Cnpj") + "</Cnpj><InscricaoMunicipal>" + Servidor.texto(id, "InscricaoMunicipal")
                + "</InscricaoMunicipal><CodigoMunicipio>" + Servidor.texto(id, "CodigoMunicipio") + "</CodigoMunicipio></IdentificacaoNfse>"
                + "<CodigoCancelamento>" + Servidor.texto(inf, "CodigoCancelamento") + "</CodigoCancelamento></InfPedidoCancelamento></Pedido>"
                + "<DataHora>" + Servidor.agora()
                + "</DataHora></Confirmacao></Cancelamento></CancelarNfseResposta>";
    }

    private static Servidor.Lote lote(Element envio) {
        try {
            return Servidor.lote(Long.parseLong(Servidor.texto(envio, "Protocolo")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean processado(Servidor.Lote lote) {
        return !LocalDateTime.parse(lote.dataRecebimento).plusSeconds(PROCESSAMENTO).isAfter(LocalDateTime.now());
    }

    private static String erro(String resposta, String codigo, String mensagem) {
        return "<" + resposta + " xmlns=\"" + NS + "\"><ListaMensagemRetorno><MensagemRetorno><Codigo>" + codigo + "</Codigo><Mensagem>"
                + Servidor.escapar(mensagem) + "</Mensagem></MensagemRetorno></ListaMensagemRetorno></" + resposta + ">";
    }
}
