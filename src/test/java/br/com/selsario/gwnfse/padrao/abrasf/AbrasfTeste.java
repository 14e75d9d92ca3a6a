/*
 * Base class for the per-city tests of an ABRASF service; a subclass supplies the IBGE code, the
 * prefix of its example files and the number of the first RPS in its lot. With one test instance
 * per class, enviarLote runs once before all tests. It sends the two-RPS lot and keeps both the
 * reply and its protocol. The other tests query, check the status of and cancel notes from that
 * lot, and compare the results with what Servidor recorded. JUnit does not order these tests, so
 * each cancellation test works on a different note.
 */
package br.com.selsario.gwnfse.padrao.abrasf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.gwnfse.padrao.Pedidos;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ListaMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import java.math.BigInteger;
import java.util.List;
import municipios.Servidor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * Os quatro servicos de uma cidade ABRASF pela Factory, contra o substituto, com os pedidos de exemplo/: um unico
 * envio de um lote de dois RPS, cujas notas servem aos demais testes.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class AbrasfTeste {

    private final String ibge;
    /**
     * Prefix of the example files, as in recife-enviar.xml and recife-cancelar.xml.
     */
    private final String cidade;
    /**
     * Number of the first RPS in the city's file; the second is primeiroRps + 1, so Recife expects
     * 301 and 302.
     */
    private final int primeiroRps;
    private Pedidos pedidos;
    /**
     * Reply to the single send, shared by every test as the source of note numbers.
     */
    private ConsultarLoteRpsResposta enviado;
    private String protocolo;

    protected AbrasfTeste(String ibge, String cidade, int primeiroRps) {
        this.ibge = ibge;
        this.cidade = cidade;
        this.primeiroRps = primeiroRps;
    }

    @BeforeAll
    void enviarLote() throws Exception {
        pedidos = new Pedidos(ibge);
        enviado = pedidos.enviar(cidade + "-enviar.xml", null);
        // The receipt number from the send reply also serves as the protocol for the later
        // queries.
        protocolo = enviado.getRetornoGW().getNumeroRecibo();
    }

    @Test
    void enviarLoteDevolveAsNotasEmitidasEOProtocolo() {
        // Servidor keeps lots under a numeric id; a null here means the receipt does not match any
        // lot the server stored.
        Servidor.Lote lote = Servidor.lote(Long.parseLong(protocolo));
        assertNotNull(lote, "o recibo e o protocolo do lote");
        conferirNotas(lote, enviado);
    }

    @Test
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        conferirNotas(Servidor.lote(Long.parseLong(protocolo)), pedidos.consultarLote(protocolo));
    }

    @Test
    void consultarSituacaoDoLoteProcessadoE4() throws Exception {
        ConsultarSituacaoLoteRpsResposta resposta = pedidos.consultarSituacao("situacao.xml", protocolo);
        // The status must be 4, and the lot number must be 1, the NumeroLote from the sample file.
        assertEquals(4, resposta.getSituacao().intValue());
        assertEquals(BigInteger.ONE, resposta.getNumeroLote());
    }

    @Test
    void cancelarNotaDevolveOCancelamento() throws Exception {
        // This test cancels note 0 and the double-cancellation test cancels note 1, so the two do
        // not collide in any run order.
        BigInteger numero = nota(0).getNumero();
        CancelarNfseResposta resposta = cancelar(numero);
        assertEquals(numero, resposta.getCancelamento().getConfirmacao().getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().getNumero());
        assertNotNull(resposta.getCancelamento().getConfirmacao().getDataHora());
        assertTrue(Servidor.nota(numero.longValue()).cancelada);
    }

    @Test
    void cancelarNotaDuasVezesDevolveOErroNaSegunda() throws Exception {
        BigInteger numero = nota(1).getNumero();
        assertNotNull(cancelar(numero).getCancelamento());
        CancelarNfseResposta segunda = cancelar(numero);
        // A repeated cancellation comes back as messages, not as an exception: no Cancelamento and
        // a single E79 entry.
        assertNull(segunda.getCancelamento());
        List<TcMensagemRetorno> mensagens = segunda.getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("E79", mensagens.get(0).getCodigo());
    }

    @Test
    void servicoForaDoArDevolveOErroEmCadaServico() throws Exception {
        // With the server stopped, every service must still return a response that holds exactly
        // one ERRO message; finally restarts the server so that tests running later can reach it.
        Servidor.parar();
        try {
            conferirErro(pedidos.enviar(cidade + "-enviar.xml", null).getListaMensagemRetorno());
            conferirErro(pedidos.consultarLote(protocolo).getListaMensagemRetorno());
            conferirErro(pedidos.consultarSituacao("situacao.xml", protocolo).getListaMensagemRetorno());
            conferirErro(cancelar(nota(0).getNumero()).getListaMensagemRetorno());
        } finally {
            Servidor.iniciar();
        }
    }

    private static void conferirErro(ListaMensagemRetorno lista) {
        // Exactly one message, with code ERRO, the code that ListaMensagemRetorno.adicionarErro
        // writes.
        assertEquals(1, lista.getMensagemRetorno().size());
        assertEquals("ERRO", lista.getMensagemRetorno().get(0).getCodigo());
    }

    /**
     * Compares the notes in order with the server's Lote: number, verification code, RPS number
     * primeiroRps + i and series A, for both notes.
     */
    private void conferirNotas(Servidor.Lote lote, ConsultarLoteRpsResposta resposta) {
        List<TcCompNfse> notas = resposta.getListaNfse().getCompNfse();
        assertEquals(2, notas.size());
        for (int i = 0; i < 2; i++) {
            TcInfNfse nota = notas.get(i).getNfse().getInfNfse();
            assertEquals(BigInteger.valueOf(lote.notas.get(i).numero), nota.getNumero());
            assertEquals(lote.notas.get(i).codigoVerificacao, nota.getCodigoVerificacao());
            assertEquals(BigInteger.valueOf(primeiroRps + i), nota.getIdentificacaoRps().getNumero());
            assertEquals("A", nota.getIdentificacaoRps().getSerie());
        }
    }

    private TcInfNfse nota(int i) {
        // Reads the i-th issued note from the send reply, not from the server.
        return enviado.getListaNfse().getCompNfse().get(i).getNfse().getInfNfse();
    }

    private CancelarNfseResposta cancelar(BigInteger numero) throws Exception {
        return pedidos.cancelar(cidade + "-cancelar.xml", numero);
    }
}
