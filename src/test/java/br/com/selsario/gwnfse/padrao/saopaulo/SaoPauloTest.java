/*
 * The São Paulo gateway path is exercised end to end here: one lote is sent in the @BeforeAll
 * hook, and its response and receipt number are kept in static fields that the ordered tests read.
 * The tests depend on @Order, because the fourth test cancels the emitted note and the fifth
 * expects the "ja cancelada" refusal for that same note. Later tests build fresh envios from
 * saopaulo-enviar.xml through envio() and bean(), covering a refused RPS, the signature with a
 * short série, gateway failure in homologação, and the resp conversion called directly.
 */
package br.com.selsario.gwnfse.padrao.saopaulo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.Pedidos;
import br.gov.sp.prefeitura.nfe.RetornoEnvioLoteRPS;
import br.gov.sp.prefeitura.nfe.tipos.TpChaveNFe;
import br.gov.sp.prefeitura.nfe.tipos.TpChaveNFeRPS;
import br.gov.sp.prefeitura.nfe.tipos.TpEvento;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ListaMensagemRetorno;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import java.math.BigInteger;
import java.util.ArrayList;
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

    /**
     * Built once for municipality 3550308; its token is copied into every bean the tests build, so
     * bean() and test 9 need enviarLote to have run first.
     */
    private static Pedidos pedidos;
    /**
     * The response to the single send; nota(enviado) is the emitted note that tests 1, 2, 4, 5 and
     * 10's helpers compare against or cancel.
     */
    private static ConsultarLoteRpsResposta enviado;
    /**
     * The receipt number kept as text; test 1 parses it as a long to find the stub's lote and test
     * 3 compares it with NumeroLote as a BigInteger, so it must be numeric.
     */
    private static String lote;

    /**
     * Static and run once, so every test shares one lote in the stub; sending again per test would
     * create new notes and break the order 4/5 cancel pair.
     */
    @BeforeAll
    static void enviarLote() throws Exception {
        pedidos = new Pedidos("3550308");
        enviado = pedidos.enviar("saopaulo-enviar.xml", Pedidos.envioGW(3550308));
        lote = enviado.getRetornoGW().getNumeroRecibo();
    }

    @Test
    @Order(1)
    void enviarLoteDevolveANotaEmitidaEONumeroDoLote() {
        // A non-null lote for this number shows the gateway's receipt is the stub's lote number.
        Servidor.Lote noServidor = Servidor.lote(Long.parseLong(lote));
        assertNotNull(noServidor, "o recibo e o numero do lote");
        TcInfNfse nota = nota(enviado);
        // The stub keeps the note number as a long while TcInfNfse carries a BigInteger, hence the
        // conversion before comparing.
        assertEquals(BigInteger.valueOf(noServidor.notas.get(0).numero), nota.getNumero());
        assertEquals(noServidor.notas.get(0).codigoVerificacao, nota.getCodigoVerificacao());
        // The same 101/NF1 pair is asserted again in test 2, so a change to the RPS in the fixture
        // has to be made in both places.
        assertEquals(BigInteger.valueOf(101), nota.getIdentificacaoRps().getNumero());
        assertEquals("NF1", nota.getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(2)
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        TcInfNfse emitida = nota(enviado);
        // A separate query by receipt must return the same note the send already returned.
        TcInfNfse nota = nota(pedidos.consultarLote(lote));
        assertEquals(emitida.getNumero(), nota.getNumero());
        assertEquals(emitida.getCodigoVerificacao(), nota.getCodigoVerificacao());
        assertEquals(BigInteger.valueOf(101), nota.getIdentificacaoRps().getNumero());
        assertEquals("NF1", nota.getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(3)
    void consultarSituacaoDoLoteProcessadoE4() throws Exception {
        // Situação 4 is the ABRASF code for a lote processed successfully, 3 for processed with
        // error.
        ConsultarSituacaoLoteRpsResposta resposta = pedidos.consultarSituacao("situacao.xml", lote);
        assertEquals(4, resposta.getSituacao().intValue());
        assertEquals(new BigInteger(lote), resposta.getNumeroLote());
    }

    @Test
    @Order(4)
    void cancelarNotaDevolveOK() throws Exception {
        // The first cancellation of the emitted note: one message, code OK, and the stub's record
        // for that note number is flagged cancelled.
        List<TcMensagemRetorno> mensagens = cancelar().getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("OK", mensagens.get(0).getCodigo());
        assertTrue(Servidor.nota(nota(enviado).getNumero().longValue()).cancelada);
    }

    @Test
    @Order(5)
    void cancelarNotaJaCanceladaDevolveOErro() throws Exception {
        // Relies on order 4 having cancelled the note; run alone, this call would be the first
        // cancellation and get OK instead.
        List<TcMensagemRetorno> mensagens = cancelar().getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertTrue(mensagens.get(0).getMensagem().contains("ja cancelada"), mensagens.get(0).getMensagem());
    }

    @Test
    @Order(6)
    void loteInexistenteDevolveOErroESituacao3() throws Exception {
        // 999999 must never be a lote number issued by the stub during the run, or this no longer
        // reaches the "inexistente" path.
        ConsultarLoteRpsResposta lista = pedidos.consultarLote("999999");
        assertNull(lista.getListaNfse());
        assertTrue(lista.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
        ConsultarSituacaoLoteRpsResposta situacao = pedidos.consultarSituacao("situacao.xml", "999999");
        // For an unknown lote the gateway reports situação 3 together with the "inexistente"
        // message.
        assertEquals(3, situacao.getSituacao().intValue());
        assertTrue(situacao.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
    }

    @Test
    @Order(7)
    void rpsRecusadoDevolveOErroDoServicoSemNota() throws Exception {
        EnviarLoteRpsEnvio envio = envio();
        // Replacing the tomador's CNPJ makes the São Paulo side refuse the RPS, so no note is
        // emitted.
        envio.getLoteRps().getListaRps().getRps().get(0).getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().setCnpj("11444777000162");
        ConsultarLoteRpsResposta resposta = Factory.getInstanciaEnviarLoteRpsI("3550308").enviarLote(bean(envio, false));
        assertNull(resposta.getListaNfse());
        // A refused send also leaves no receipt, so there is no lote to query later.
        assertNull(resposta.getRetornoGW().getNumeroRecibo());
        List<TcMensagemRetorno> mensagens = resposta.getListaMensagemRetorno().getMensagemRetorno();
        // When the count is not 1, the last message is shown to explain the failure; the supplier
        // guards the empty list.
        assertEquals(1, mensagens.size(), () -> mensagens.isEmpty() ? "" : mensagens.get(mensagens.size() - 1).getMensagem());
        assertEquals("1200", mensagens.get(0).getCodigo());
    }

    @Test
    @Order(8)
    void assinaturaDoRpsConfereComSerieCurtaETomadorSemCpfCnpj() throws Exception {
        EnviarLoteRpsEnvio envio = envio();
        // A one-letter série and a tomador without CNPJ both change the string the RPS signature
        // is computed from; an empty message list means the service accepted that signature.
        envio.getLoteRps().getListaRps().getRps().get(0).getInfRps().getIdentificacaoRps().setSerie("A");
        envio.getLoteRps().getListaRps().getRps().get(0).getInfRps().getTomador().getIdentificacaoTomador().getCpfCnpj().setCnpj(null);
        ConsultarLoteRpsResposta resposta = Factory.getInstanciaEnviarLoteRpsI("3550308").enviarLote(bean(envio, false));
        assertTrue(resposta.getListaMensagemRetorno().getMensagemRetorno().isEmpty(),
                () -> resposta.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem());
        assertEquals("A", nota(resposta).getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(9)
    void falhaAntesDoServicoVoltaComoErroEmCadaServico() throws Exception {
        // Sao Paulo nao tem endereco de homologacao: cada chamada falha no gateway
        List<ListaMensagemRetorno> listas = new ArrayList<>();
        // homologacao true sends each call to the absent homologação address, so the fixtures are
        // read without the lote number or note number from the earlier tests.
        listas.add(Factory.getInstanciaEnviarLoteRpsI("3550308").enviarLote(bean(envio(), true)).getListaMensagemRetorno());
        ConsultarLoteBean consultar = new ConsultarLoteBean();
        // Each bean needs envio, token and homologação set; only the envio type and fixture differ
        // between the four services.
        consultar.setEnvio((ConsultarLoteRpsEnvio) Pedidos.ler(new ConsultarLoteRpsEnvio(), "consultar.xml"));
        consultar.setToken(pedidos.token);
        consultar.setHomologacao(true);
        listas.add(Factory.getInstanciaConsultarLoteRpsI("3550308").consultarLote(consultar).getListaMensagemRetorno());
        ConsultarSituacaoBean situacao = new ConsultarSituacaoBean();
        situacao.setEnvio((ConsultarSituacaoLoteRpsEnvio) Pedidos.ler(new ConsultarSituacaoLoteRpsEnvio(), "situacao.xml"));
        situacao.setToken(pedidos.token);
        situacao.setHomologacao(true);
        listas.add(Factory.getInstanciaConsultarSituacaoLoteRpsI("3550308").consultarSituacaoLote(situacao).getListaMensagemRetorno());
        CancelarNfseBean cancelar = new CancelarNfseBean();
        cancelar.setEnvio((CancelarNfseEnvio) Pedidos.ler(new CancelarNfseEnvio(), "saopaulo-cancelar.xml"));
        cancelar.setToken(pedidos.token);
        cancelar.setHomologacao(true);
        listas.add(Factory.getInstanciaCancelarNfseI("3550308").cancelarNfse(cancelar).getListaMensagemRetorno());
        // All four services must turn the failure into exactly one message with code ERRO.
        for (ListaMensagemRetorno lista : listas) {
            assertEquals(1, lista.getMensagemRetorno().size());
            assertEquals("ERRO", lista.getMensagemRetorno().get(0).getCodigo());
        }
    }

    @Test
    @Order(10)
    void respComUmaChaveEUmErroGuardaOErroEORecibo() throws Exception {
        // A São Paulo reply built by hand, with one error and one key, tests resp without going
        // through the stub.
        RetornoEnvioLoteRPS retorno = new RetornoEnvioLoteRPS();
        TpEvento erro = new TpEvento();
        erro.setCodigo((short) 1057);
        erro.setDescricao("Assinatura difere do calculado");
        retorno.getErro().add(erro);
        TpChaveNFeRPS chave = new TpChaveNFeRPS();
        chave.setChaveNFe(new TpChaveNFe());
        chave.getChaveNFe().setNumeroNFe(5001L);
        retorno.getChaveNFeRPS().add(chave);
        // The cast is needed because resp belongs to the São Paulo class, not to the interface the
        // Factory returns.
        EnviarLoteRpsSaoPaulo sp = (EnviarLoteRpsSaoPaulo) Factory.getInstanciaEnviarLoteRpsI("3550308");
        ConsultarLoteRpsResposta resposta = sp.resp(retorno, bean(envio(), false));
        // The NFe number of the key becomes the receipt text, e.g. 5001 gives "5001", even though
        // the reply also carries an error.
        assertEquals("5001", resposta.getRetornoGW().getNumeroRecibo());
        // The short error code 1057 is carried over as the message code "1057".
        assertEquals("1057", resposta.getListaMensagemRetorno().getMensagemRetorno().get(0).getCodigo());
    }

    /**
     * Returns a new object on each call, because tests 7 and 8 mutate the envio they get.
     */
    private static EnviarLoteRpsEnvio envio() throws Exception {
        EnviarLoteRpsEnvio envio = (EnviarLoteRpsEnvio) Pedidos.ler(new EnviarLoteRpsEnvio(), "saopaulo-enviar.xml");
        envio.setEnvioGW(Pedidos.envioGW(3550308));
        return envio;
    }

    /**
     * homologacao false targets the stub's production address; true makes the São Paulo call fail
     * in the gateway.
     */
    private static EnviarLoteBean bean(EnviarLoteRpsEnvio envio, boolean homologacao) {
        EnviarLoteBean bean = new EnviarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(pedidos.token);
        bean.setHomologacao(homologacao);
        return bean;
    }

    /**
     * Only the first note is read; a response without ListaNfse would throw a
     * NullPointerException, so tests that expect a refusal assert null instead of calling this.
     */
    private static TcInfNfse nota(ConsultarLoteRpsResposta resposta) {
        return resposta.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse();
    }

    /**
     * Cancels the note emitted in enviarLote, by its number; tests 4 and 5 send this same request
     * twice.
     */
    private static CancelarNfseResposta cancelar() throws Exception {
        return pedidos.cancelar("saopaulo-cancelar.xml", nota(enviado).getNumero());
    }
}
