package br.com.selsario.gwnfse.padrao.abrasf;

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
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.TcCompNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfNfse;
import br.org.abrasf.abrasf.arquivos.nfse.TcMensagemRetorno;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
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
    private final String cidade;
    private final int primeiroRps;
    private Token token;
    private ConsultarLoteRpsResposta enviado;
    private String protocolo;

    protected AbrasfTeste(String ibge, String cidade, int primeiroRps) {
        this.ibge = ibge;
        this.cidade = cidade;
        this.primeiroRps = primeiroRps;
    }

    @BeforeAll
    void enviarLote() throws Exception {
        Servidor.iniciar();
        token = new Token(Servidor.CONTRIBUINTE, Servidor.SENHA_CONTRIBUINTE);
        EnviarLoteBean bean = new EnviarLoteBean();
        bean.setEnvio((EnviarLoteRpsEnvio) ler(new EnviarLoteRpsEnvio(), cidade + "-enviar.xml"));
        bean.setToken(token);
        enviado = Factory.getInstanciaEnviarLoteRpsI(ibge).enviarLote(bean);
        protocolo = enviado.getRetornoGW().getNumeroRecibo();
    }

    @Test
    void enviarLoteDevolveAsNotasEmitidasEOProtocolo() {
        Servidor.Lote lote = Servidor.lote(Long.parseLong(protocolo));
        assertNotNull(lote, "o recibo e o protocolo do lote");
        conferirNotas(lote, enviado);
    }

    @Test
    void consultarLoteDevolveAsNotasDoLote() throws Exception {
        ConsultarLoteRpsEnvio envio = (ConsultarLoteRpsEnvio) ler(new ConsultarLoteRpsEnvio(), "consultar.xml");
        envio.setProtocolo(protocolo);
        ConsultarLoteBean bean = new ConsultarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        conferirNotas(Servidor.lote(Long.parseLong(protocolo)), Factory.getInstanciaConsultarLoteRpsI(ibge).consultarLote(bean));
    }

    @Test
    void consultarSituacaoDoLoteProcessadoE4() throws Exception {
        ConsultarSituacaoLoteRpsEnvio envio = (ConsultarSituacaoLoteRpsEnvio) ler(new ConsultarSituacaoLoteRpsEnvio(), "situacao.xml");
        envio.setProtocolo(protocolo);
        ConsultarSituacaoBean bean = new ConsultarSituacaoBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        ConsultarSituacaoLoteRpsResposta resposta = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge).consultarSituacaoLote(bean);
        assertEquals(4, resposta.getSituacao().intValue());
        assertEquals(BigInteger.ONE, resposta.getNumeroLote());
    }

    @Test
    void cancelarNotaDevolveOCancelamento() throws Exception {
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
        assertNull(segunda.getCancelamento());
        List<TcMensagemRetorno> mensagens = segunda.getListaMensagemRetorno().getMensagemRetorno();
        assertEquals(1, mensagens.size());
        assertEquals("E79", mensagens.get(0).getCodigo());
    }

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
        return enviado.getListaNfse().getCompNfse().get(i).getNfse().getInfNfse();
    }

    private CancelarNfseResposta cancelar(BigInteger numero) throws Exception {
        CancelarNfseEnvio envio = (CancelarNfseEnvio) ler(new CancelarNfseEnvio(), cidade + "-cancelar.xml");
        envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().setNumero(numero);
        CancelarNfseBean bean = new CancelarNfseBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaCancelarNfseI(ibge).cancelarNfse(bean);
    }

    private static Object ler(Object exemplo, String arquivo) throws Exception {
        return Apoio.unmarshal(exemplo, Files.readString(Path.of("exemplo", arquivo)));
    }
}
