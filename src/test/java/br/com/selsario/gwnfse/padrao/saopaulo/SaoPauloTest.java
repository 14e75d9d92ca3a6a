package br.com.selsario.gwnfse.padrao.saopaulo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.gwnfse.padrao.Pedidos;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import java.math.BigInteger;
import java.util.List;
import municipios.Servidor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Os quatro servicos de Sao Paulo (3550308) pela Factory, contra o substituto: um unico envio de lote. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SaoPauloTest {

    private static Pedidos pedidos;
    private static ConsultarLoteRpsResposta enviado;
    private static String lote;

    @BeforeAll
    static void enviarLote() throws Exception {
        pedidos = new Pedidos("3550308");
        enviado = pedidos.enviar("saopaulo-enviar.xml", Pedidos.envioGW(3550308));
        lote = enviado.getRetornoGW().getNumeroRecibo();
    }

    @Test
    @Order(1)
    void enviarLoteDevolveANotaEmitidaEONumeroDoLote() {
        Servidor.Lote noServidor = Servidor.lote(Long.parseLong(lote));
        assertNotNull(noServidor, "o recibo e o numero do lote");
        TcInfNfse nota = nota(enviado);
        assertEquals(BigInteger.valueOf(noServidor.notas.get(0).numero), nota.getNumero());
        assertEquals(noServidor.notas.get(0).codigoVerificacao, nota.getCodigoVerificacao());
        assertEquals(BigInteger.valueOf(101), nota.getIdentificacaoRps().getNumero());
        assertEquals("NF1", nota.getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(2)
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        TcInfNfse emitida = nota(enviado);
        TcInfNfse nota = nota(pedidos.consultarLote(lote));
        assertEquals(emitida.getNumero(), nota.getNumero());
        assertEquals(emitida.getCodigoVerificacao(), nota.getCodigoVerificacao());
        assertEquals(BigInteger.valueOf(101), nota.getIdentificacaoRps().getNumero());
        assertEquals("NF1", nota.getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(3)
    void consultarSituacaoDoLoteProcessadoE4() throws Exception {
        ConsultarSituacaoLoteRpsResposta resposta = pedidos.consultarSituacao("situacao.xml", lote);
        assertEquals(4, resposta.getSituacao().intValue());
        assertEquals(new BigInteger(lote), resposta.getNumeroLote());
    }

    @Test
    @Order(4)
    void cancelarNotaDevolveOK() throws Exception {
        List<TcMensagemRetorno> mensagens = cancelar().getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("OK", mensagens.get(0).getCodigo());
        assertTrue(Servidor.nota(nota(enviado).getNumero().longValue()).cancelada);
    }

    @Test
    @Order(5)
    void cancelarNotaJaCanceladaDevolveOErro() throws Exception {
        List<TcMensagemRetorno> mensagens = cancelar().getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertTrue(mensagens.get(0).getMensagem().contains("ja cancelada"), mensagens.get(0).getMensagem());
    }

    @Test
    @Order(6)
    void loteInexistenteDevolveOErroESituacao3() throws Exception {
        ConsultarLoteRpsResposta lista = pedidos.consultarLote("999999");
        assertNull(lista.getListaNfse());
        assertTrue(lista.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
        ConsultarSituacaoLoteRpsResposta situacao = pedidos.consultarSituacao("situacao.xml", "999999");
        assertEquals(3, situacao.getSituacao().intValue());
        assertTrue(situacao.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
    }

    private static TcInfNfse nota(ConsultarLoteRpsResposta resposta) {
        return resposta.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse();
    }

    private static CancelarNfseResposta cancelar() throws Exception {
        return pedidos.cancelar("saopaulo-cancelar.xml", nota(enviado).getNumero());
    }
}
