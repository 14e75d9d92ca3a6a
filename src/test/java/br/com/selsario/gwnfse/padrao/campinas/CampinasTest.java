package br.com.selsario.gwnfse.padrao.campinas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.gwnfse.padrao.EnvioGW;
import br.com.selsario.gwnfse.padrao.Pedidos;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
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

/** Os quatro servicos de Campinas (3509502, DSF) pela Factory, contra o substituto: um unico envio de lote de dois RPS. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CampinasTest {

    private static Pedidos pedidos;
    private static ConsultarLoteRpsResposta enviado;
    private static String lote;

    @BeforeAll
    static void enviarLote() throws Exception {
        pedidos = new Pedidos("3509502");
        EnvioGW envioGW = Pedidos.envioGW(3509502);
        envioGW.setTributacao(5);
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
            assertEquals(BigInteger.valueOf(201 + i), nota.getIdentificacaoRps().getNumero());
        }
    }

    @Test
    @Order(2)
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        List<TcCompNfse> notas = pedidos.consultarLote(lote).getListaNfse().getCompNfse();
        assertEquals(2, notas.size());
        for (int i = 0; i < 2; i++) {
            TcInfNfse emitida = enviado.getListaNfse().getCompNfse().get(i).getNfse().getInfNfse();
            TcInfNfse nota = notas.get(i).getNfse().getInfNfse();
            assertEquals(emitida.getNumero(), nota.getNumero());
            assertEquals(emitida.getCodigoVerificacao(), nota.getCodigoVerificacao());
            assertEquals(emitida.getIdentificacaoRps().getNumero(), nota.getIdentificacaoRps().getNumero());
            assertNotNull(nota.getDataEmissaoRps());
        }
    }

    @Test
    @Order(3)
    void consultarSituacaoDoRpsEnviadoE127() throws Exception {
        assertEquals(127, consultarSituacao("201").getSituacao().intValue());
        ConsultarSituacaoLoteRpsResposta desconhecido = consultarSituacao("999999");
        assertEquals(-128, desconhecido.getSituacao().intValue());
        assertTrue(desconhecido.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
    }

    @Test
    @Order(4)
    void cancelarNotaDevolveOK() throws Exception {
        List<TcMensagemRetorno> mensagens = cancelar(0).getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("OK", mensagens.get(0).getCodigo());
        assertTrue(Servidor.nota(numero(0).longValue()).cancelada);
    }

    @Test
    @Order(5)
    void cancelarNotaDuasVezesDevolveOErro() throws Exception {
        assertEquals("OK", cancelar(1).getListaMensagemRetorno().getMensagemRetorno().get(0).getCodigo());
        List<TcMensagemRetorno> mensagens = cancelar(1).getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("1402", mensagens.get(0).getCodigo());
        assertTrue(mensagens.get(0).getMensagem().contains("ja cancelada"), mensagens.get(0).getMensagem());
    }

    @Test
    @Order(6)
    void loteInexistenteDevolveOErro() throws Exception {
        ConsultarLoteRpsResposta resposta = pedidos.consultarLote("999999");
        assertNull(resposta.getListaNfse());
        assertEquals("1305", resposta.getListaMensagemRetorno().getMensagemRetorno().get(0).getCodigo());
    }

    private static BigInteger numero(int i) {
        return enviado.getListaNfse().getCompNfse().get(i).getNfse().getInfNfse().getNumero();
    }

    private static ConsultarSituacaoLoteRpsResposta consultarSituacao(String rps) throws Exception {
        return pedidos.consultarSituacao("campinas-situacao.xml", rps);
    }

    private static CancelarNfseResposta cancelar(int i) throws Exception {
        return pedidos.cancelar("campinas-cancelar.xml", numero(i));
    }
}
