package br.com.selsario.gwnfse.padrao.saopaulo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.EnvioGW;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.TcDadosPrestador;
import br.org.abrasf.abrasf.arquivos.nfse.TcEndereco;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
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

    private static final String IBGE = "3550308";
    private static Token token;
    private static ConsultarLoteRpsResposta enviado;
    private static String lote;

    @BeforeAll
    static void enviarLote() throws Exception {
        Servidor.iniciar();
        token = new Token(Servidor.CONTRIBUINTE, Servidor.SENHA_CONTRIBUINTE);
        EnviarLoteRpsEnvio envio = (EnviarLoteRpsEnvio) Apoio.unmarshal(new EnviarLoteRpsEnvio(),
                Files.readString(Path.of("exemplo/saopaulo-enviar.xml")));
        TcEndereco endereco = new TcEndereco();
        endereco.setCodigoMunicipio(3550308);
        TcDadosPrestador prestador = new TcDadosPrestador();
        prestador.setRazaoSocial("EMPRESA EXEMPLO LTDA");
        prestador.setEndereco(endereco);
        EnvioGW envioGW = new EnvioGW();
        envioGW.setPrestador(prestador);
        envio.setEnvioGW(envioGW);
        EnviarLoteBean bean = new EnviarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        enviado = Factory.getInstanciaEnviarLoteRpsI(IBGE).enviarLote(bean);
        lote = enviado.getRetornoGW().getNumeroRecibo();
    }

    @Test
    @Order(1)
    void enviarLoteDevolveANotaEmitidaEONumeroDoLote() {
        Servidor.Lote noServidor = Servidor.lote(Long.parseLong(lote));
        assertNotNull(noServidor, "o recibo e o numero do lote");
        TcInfNfse nota = enviado.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse();
        assertEquals(BigInteger.valueOf(noServidor.notas.get(0).numero), nota.getNumero());
        assertEquals(noServidor.notas.get(0).codigoVerificacao, nota.getCodigoVerificacao());
        assertEquals(BigInteger.valueOf(101), nota.getIdentificacaoRps().getNumero());
        assertEquals("NF1", nota.getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(2)
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        ConsultarLoteRpsResposta resposta = consultarLote(lote);
        TcInfNfse emitida = enviado.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse();
        TcInfNfse nota = resposta.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse();
        assertEquals(emitida.getNumero(), nota.getNumero());
        assertEquals(emitida.getCodigoVerificacao(), nota.getCodigoVerificacao());
        assertEquals(BigInteger.valueOf(101), nota.getIdentificacaoRps().getNumero());
        assertEquals("NF1", nota.getIdentificacaoRps().getSerie());
    }

    @Test
    @Order(3)
    void consultarSituacaoDoLoteProcessadoE4() throws Exception {
        ConsultarSituacaoLoteRpsResposta resposta = consultarSituacao(lote);
        assertEquals(4, resposta.getSituacao().intValue());
        assertEquals(new BigInteger(lote), resposta.getNumeroLote());
    }

    @Test
    @Order(4)
    void cancelarNotaDevolveOK() throws Exception {
        List<TcMensagemRetorno> mensagens = cancelar().getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("OK", mensagens.get(0).getCodigo());
        assertTrue(Servidor.nota(enviado.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse()
                .getNumero().longValue()).cancelada);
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
        ConsultarLoteRpsResposta lista = consultarLote("999999");
        assertNull(lista.getListaNfse());
        assertTrue(lista.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
        ConsultarSituacaoLoteRpsResposta situacao = consultarSituacao("999999");
        assertEquals(3, situacao.getSituacao().intValue());
        assertTrue(situacao.getListaMensagemRetorno().getMensagemRetorno().get(0).getMensagem().contains("inexistente"));
    }

    private static ConsultarLoteRpsResposta consultarLote(String protocolo) throws Exception {
        ConsultarLoteRpsEnvio envio = (ConsultarLoteRpsEnvio) Apoio.unmarshal(new ConsultarLoteRpsEnvio(),
                Files.readString(Path.of("exemplo/consultar.xml")));
        envio.setProtocolo(protocolo);
        ConsultarLoteBean bean = new ConsultarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaConsultarLoteRpsI(IBGE).consultarLote(bean);
    }

    private static ConsultarSituacaoLoteRpsResposta consultarSituacao(String protocolo) throws Exception {
        ConsultarSituacaoLoteRpsEnvio envio = (ConsultarSituacaoLoteRpsEnvio) Apoio.unmarshal(
                new ConsultarSituacaoLoteRpsEnvio(), Files.readString(Path.of("exemplo/situacao.xml")));
        envio.setProtocolo(protocolo);
        ConsultarSituacaoBean bean = new ConsultarSituacaoBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaConsultarSituacaoLoteRpsI(IBGE).consultarSituacaoLote(bean);
    }

    private static CancelarNfseResposta cancelar() throws Exception {
        CancelarNfseEnvio envio = (CancelarNfseEnvio) Apoio.unmarshal(new CancelarNfseEnvio(),
                Files.readString(Path.of("exemplo/saopaulo-cancelar.xml")));
        envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse()
                .setNumero(enviado.getListaNfse().getCompNfse().get(0).getNfse().getInfNfse().getNumero());
        CancelarNfseBean bean = new CancelarNfseBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaCancelarNfseI(IBGE).cancelarNfse(bean);
    }
}
