/*
 * Exercises Campinas's four services through the Factory against Servidor, and also the conversion
 * of an ABRASF lot into the request that EnviarLoteRpsCampinas builds. enviarLote sends the
 * two-RPS lot once, with sale ids 1 and 2, and stores the reply and the lot number in static
 * fields. The @Order values run the service tests in sequence, because cancellations change server
 * state and the out-of-service test stops the server; under OrderAnnotation the unannotated
 * conversion tests run after them. Those conversion tests call the private doAbrasfToCampinas by
 * reflection and inspect the XML it produces without sending anything.
 */
package br.com.selsario.gwnfse.padrao.campinas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.EnvioGW;
import br.com.selsario.gwnfse.padrao.Pedidos;
import br.com.selsario.gwnfse.servico.enviarLote.EnviarLoteRps3509502;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ListaMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcRps;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import municipios.Servidor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.w3c.dom.Element;

/** Os quatro servicos de Campinas (3509502, DSF) pela Factory, contra o substituto: um unico envio de lote de dois RPS. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CampinasTest {

    private static Pedidos pedidos;
    private static ConsultarLoteRpsResposta enviado;
    /**
     * The lot number from the receipt, used both as the server's lookup key and as the query
     * protocol.
     */
    private static String lote;

    @BeforeAll
    static void enviarLote() throws Exception {
        pedidos = new Pedidos("3509502");
        // Gateway data with the provider in Campinas and tributacao 5, the same values that
        // envio() builds.
        EnvioGW envioGW = Pedidos.envioGW(3509502);
        envioGW.setTributacao(5);
        // Sale ids 1 and 2 go to the first and second RPS, so each RPS keeps its own sale.
        enviado = pedidos.enviar("campinas-enviar.xml", envioGW, 1, 2);
        lote = enviado.getRetornoGW().getNumeroRecibo();
    }

    @Test
    @Order(1)
    void enviarLoteDevolveAsNotasEmitidasEONumeroDoLote() {
        Servidor.Lote noServidor = Servidor.lote(Long.parseLong(lote));
        assertNotNull(noServidor, "o recibo e o numero do lote");
        List<TcCompNfse> notas = enviado.getListaNfse().getCompNfse();
        assertEquals(2, notas.size());
        for (int i = 0; i < 2; i++) {
            TcInfNfse nota = notas.get(i).getNfse().getInfNfse();
            assertEquals(BigInteger.valueOf(noServidor.notas.get(i).numero), nota.getNumero());
            assertEquals(noServidor.notas.get(i).codigoVerificacao, nota.getCodigoVerificacao());
            // The RPS in the file are numbered 201 and 202.
            assertEquals(BigInteger.valueOf(201 + i), nota.getIdentificacaoRps().getNumero());
        }
    }

    @Test
    @Order(2)
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        // Both query paths, the query service and the send service's consultarLote, must return
        // the same notes as the send reply.
        for (ConsultarLoteRpsResposta resposta : List.of(pedidos.consultarLote(lote), consultarLotePeloEnvio(lote))) {
            List<TcCompNfse> notas = resposta.getListaNfse().getCompNfse();
            assertEquals(2, notas.size());
            for (int i = 0; i < 2; i++) {
                TcInfNfse emitida = enviado.getListaNfse().getCompNfse().get(i).getNfse().getInfNfse();
                TcInfNfse nota = notas.get(i).getNfse().getInfNfse();
                assertEquals(emitida.getNumero(), nota.getNumero());
                assertEquals(emitida.getCodigoVerificacao(), nota.getCodigoVerificacao());
                assertEquals(emitida.getIdentificacaoRps().getNumero(), nota.getIdentificacaoRps().getNumero());
                // Unlike the send reply, the query reply must also fill DataEmissaoRps.
                assertNotNull(nota.getDataEmissaoRps());
            }
        }
    }

    @Test
    @Order(3)
    void consultarSituacaoDoRpsEnviadoE127() throws Exception {
        // Here the protocol is an RPS number: 201 is the first RPS of the lot and yields 127,
        // while an unknown 999999 yields -128 with a message containing inexistente.
        assertEquals(127, consultarSituacao("201").getSituacao().intValue());
        ConsultarSituacaoLoteRpsResposta desconhecido = consultarSituacao("999999");
        assertEquals(-128, desconhecido.getSituacao().intValue());
        assertTrue(desconhecido.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
    }

    @Test
    @Order(4)
    void cancelarNotaDevolveOK() throws Exception {
        // Cancelling note 0 returns a single message with code OK, and the server marks that note
        // as cancelled.
        List<TcMensagemRetorno> mensagens = cancelar(0).getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("OK", mensagens.get(0).getCodigo());
        assertTrue(Servidor.nota(numero(0).longValue()).cancelada);
    }

    @Test
    @Order(5)
    void cancelarNotaDuasVezesDevolveOErro() throws Exception {
        // Uses note 1, which order 4 left intact; the first call succeeds and the second must
        // return a single 1402 message saying ja cancelada.
        assertEquals("OK", cancelar(1).getListaMensagemRetorno().getMensagemRetorno().get(0).getCodigo());
        List<TcMensagemRetorno> mensagens = cancelar(1).getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("1402", mensagens.get(0).getCodigo());
        assertTrue(mensagens.get(0).getMensagem().contains("ja cancelada"), mensagens.get(0).getMensagem());
    }

    @Test
    @Order(6)
    void loteInexistenteDevolveOErro() throws Exception {
        // An unknown lot number gives no note list and 1305 as the first code, through both query
        // paths.
        for (ConsultarLoteRpsResposta resposta : List.of(pedidos.consultarLote("999999"), consultarLotePeloEnvio("999999"))) {
            assertNull(resposta.getListaNfse());
            assertEquals("1305", resposta.getListaMensagemRetorno().getMensagemRetorno().get(0).getCodigo());
        }
    }

    @Test
    @Order(7)
    void loteRecusadoDevolveOsErrosDaPrefeitura() throws Exception {
        EnviarLoteRpsEnvio envio = envio(1, 2);
        // Renumbering the second RPS to 201 repeats the first RPS number, so the lot comes back
        // with code 1203 and a message containing repetido.
        envio.getLoteRps().getListaRps().getRps().get(1).getInfRps().getIdentificacaoRps().setNumero(BigInteger.valueOf(201));
        List<TcMensagemRetorno> mensagens = enviarLote(envio).getListaMensagemRetorno().getMensagemRetorno();
        assertEquals("1203", mensagens.get(0).getCodigo());
        assertTrue(mensagens.get(0).getMensagem().contains("repetido"), mensagens.get(0).getMensagem());
    }

    @Test
    @Order(8)
    void servicoForaDoArDevolveOErroEmCadaServico() throws Exception {
        // Every service, including the send service's lot query, must return a single ERRO message
        // while the server is down; finally restarts the server so that later tests find it
        // running.
        Servidor.parar();
        try {
            assertErro(enviarLote(envio(1, 2)).getListaMensagemRetorno());
            assertErro(pedidos.consultarLote(lote).getListaMensagemRetorno());
            assertErro(consultarLotePeloEnvio(lote).getListaMensagemRetorno());
            assertErro(consultarSituacao("201").getListaMensagemRetorno());
            assertErro(cancelar(0).getListaMensagemRetorno());
        } finally {
            Servidor.iniciar();
        }
    }

    @Test
    void conversaoDeVendaComDoisItensObservacoesEDeducoes() throws Exception {
        // Builds three RPS: the two from envio(1, 1), both with sale id 1, and a third copied from
        // another envio, given sale id 2 and number 203.
        EnviarLoteRpsEnvio envio = envio(1, 1);
        TcRps terceiro = envio(1, 2).getLoteRps().getListaRps().getRps().get(1);
        terceiro.getInfRps().getIdentificacaoRps().setIdSaleGw(2);
        terceiro.getInfRps().getIdentificacaoRps().setNumero(BigInteger.valueOf(203));
        envio.getLoteRps().getListaRps().getRps().add(terceiro);
        // Each RPS gets deductions of 100.00 and retained ISS of 10.00.
        for (TcRps rps : envio.getLoteRps().getListaRps().getRps()) {
            rps.getInfRps().getServico().getValores().setValorDeducoes(new BigDecimal("100.00"));
            rps.getInfRps().getServico().getValores().setValorIssRetido(new BigDecimal("10.00"));
        }
        // The observation is split on !! and each part goes, in order, to one converted RPS.
        envio.getEnvioGW().setObservacao("primeira!!segunda");
        Element pedido = converter(envio);
        List<Element> rps = Servidor.todos(pedido, "RPS");
        // The two RPS with sale id 1 merge into one RPS with two items, and sale id 2 becomes the
        // second RPS.
        assertEquals(2, rps.size());
        assertEquals(2, Servidor.todos(rps.get(0), "Item").size());
        assertEquals("primeira", Servidor.texto(rps.get(0), "DescricaoRPS"));
        assertEquals("segunda", Servidor.texto(rps.get(1), "DescricaoRPS"));
        // Total deductions are 300.00, which is 100.00 for each of the three ABRASF RPS even
        // though they convert to two RPS.
        assertEquals("300.00", Servidor.texto(pedido, "ValorTotalDeducoes"));
        // a assinatura do segundo RPS leva so as deducoes dele: a mesma que ele tem enviado sozinho
        EnviarLoteRpsEnvio sozinho = envio(2, 2);
        // envio(2, 2) gives both RPS sale id 2; removing the first leaves one RPS, which is
        // renumbered 203 with deductions of 100.00 to match the third RPS above.
        sozinho.getLoteRps().getListaRps().getRps().remove(0);
        TcRps unico = sozinho.getLoteRps().getListaRps().getRps().get(0);
        unico.getInfRps().getIdentificacaoRps().setNumero(BigInteger.valueOf(203));
        unico.getInfRps().getServico().getValores().setValorDeducoes(new BigDecimal("100.00"));
        assertEquals(Servidor.texto(converter(sozinho), "Assinatura"), Servidor.texto(rps.get(1), "Assinatura"));
    }

    @Test
    void conversaoSemIdsDeVendaFazUmRpsComOsItens() throws Exception {
        // envio() sets no sale ids, so both RPS in the file become a single RPS with two items.
        List<Element> rps = Servidor.todos(converter(envio()), "RPS");
        assertEquals(1, rps.size());
        assertEquals(2, Servidor.todos(rps.get(0), "Item").size());
    }

    @Test
    void conversaoDeTomadorSemEmail() throws Exception {
        EnviarLoteRpsEnvio envio = envio(1, 2);
        for (TcRps rps : envio.getLoteRps().getListaRps().getRps()) {
            // A null email on every taker must be written as - in EmailTomador.
            rps.getInfRps().getTomador().getContato().setEmail(null);
        }
        List<Element> rps = Servidor.todos(converter(envio), "RPS");
        assertEquals(2, rps.size());
        assertEquals("-", Servidor.texto(rps.get(0), "EmailTomador"));
    }

    private static void assertErro(ListaMensagemRetorno lista) {
        // The codes are compared as a list, so only exactly one message with code ERRO passes.
        assertEquals(List.of("ERRO"), lista.getMensagemRetorno().stream().map(TcMensagemRetorno::getCodigo).toList());
    }

    /** O lote de campinas-enviar.xml com o EnvioGW do teste e os ids de venda dados. */
    private static EnviarLoteRpsEnvio envio(int... idsVenda) throws Exception {
        // Each call reads a fresh copy of the file, so a test may edit the result freely.
        EnviarLoteRpsEnvio envio = (EnviarLoteRpsEnvio) Pedidos.ler(new EnviarLoteRpsEnvio(), "campinas-enviar.xml");
        EnvioGW envioGW = Pedidos.envioGW(3509502);
        envioGW.setTributacao(5);
        envio.setEnvioGW(envioGW);
        for (int i = 0; i < idsVenda.length; i++) {
            envio.getLoteRps().getListaRps().getRps().get(i).getInfRps().getIdentificacaoRps().setIdSaleGw(idsVenda[i]);
        }
        return envio;
    }

    /** O pedido DSF que o envio montaria para o lote (sem enviar), como XML. */
    private static Element converter(EnviarLoteRpsEnvio envio) throws Exception {
        // The private method takes the lot and the token. Invoking it on an EnviarLoteRps3509502
        // works because that class extends EnviarLoteRpsCampinas, where the method is declared.
        Method m = EnviarLoteRpsCampinas.class.getDeclaredMethod("doAbrasfToCampinas", EnviarLoteRpsEnvio.class, Token.class);
        m.setAccessible(true);
        // The returned object is marshalled without formatting and parsed again by Servidor.ler,
        // so the tests can search it as DOM.
        return Servidor.ler(Apoio.marshal(m.invoke(new EnviarLoteRps3509502(), envio, pedidos.token), false, "UTF-8")).getDocumentElement();
    }

    private static ConsultarLoteRpsResposta enviarLote(EnviarLoteRpsEnvio envio) throws Exception {
        EnviarLoteBean bean = new EnviarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(pedidos.token);
        return Factory.getInstanciaEnviarLoteRpsI("3509502").enviarLote(bean);
    }

    /** consultarLote do servico de envio (EnviarLoteRpsI), que tambem consulta o lote. */
    private static ConsultarLoteRpsResposta consultarLotePeloEnvio(String protocolo) throws Exception {
        ConsultarLoteRpsEnvio envio = (ConsultarLoteRpsEnvio) Pedidos.ler(new ConsultarLoteRpsEnvio(), "consultar.xml");
        envio.setProtocolo(protocolo);
        ConsultarLoteBean bean = new ConsultarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(pedidos.token);
        // The send service also answers lot queries, and this path is checked next to the query
        // service.
        return Factory.getInstanciaEnviarLoteRpsI("3509502").consultarLote(bean);
    }

    private static BigInteger numero(int i) {
        // Note numbers are read from the send reply, in RPS order.
        return enviado.getListaNfse().getCompNfse().get(i).getNfse().getInfNfse().getNumero();
    }

    private static ConsultarSituacaoLoteRpsResposta consultarSituacao(String rps) throws Exception {
        // The second argument is an RPS number, not a lot number.
        return pedidos.consultarSituacao("campinas-situacao.xml", rps);
    }

    private static CancelarNfseResposta cancelar(int i) throws Exception {
        // Cancels the i-th note issued by the send, using campinas-cancelar.xml.
        return pedidos.cancelar("campinas-cancelar.xml", numero(i));
    }
}
