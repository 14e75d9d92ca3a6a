/*
 * Builds ABRASF requests from XML files under exemplo and changes only the fields each test needs.
 * It then wraps each request in that service's bean together with the token and sends it through
 * the Factory implementation for one IBGE code. The constructor starts Servidor and creates the
 * token that every request bean carries, so one instance serves all the requests of a test class.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.fachada.Factory;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.TcDadosPrestador;
import br.org.abrasf.abrasf.arquivos.nfse.TcEndereco;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import municipios.Servidor;

/** O papel do ERP nos testes das cidades: os pedidos de exemplo/ pela Factory, contra o substituto. */
public class Pedidos {

    public final String ibge;
    /**
     * Created once per instance and set on every bean that this class sends.
     */
    public final Token token;

    public Pedidos(String ibge) throws Exception {
        // Servidor starts before the token is created from the contributor credentials it
        // provides.
        Servidor.iniciar();
        this.ibge = ibge;
        this.token = new Token(Servidor.CONTRIBUINTE, Servidor.SENHA_CONTRIBUINTE);
    }

    public static Object ler(Object exemplo, String arquivo) throws Exception {
        // Reads the file as text from exemplo, relative to the working directory, and unmarshals
        // it into the type of the sample object; callers cast the result.
        return Apoio.unmarshal(exemplo, Files.readString(Path.of("exemplo", arquivo)));
    }

    /** Envia o lote do arquivo; envioGW (fora do XML ABRASF) e os ids de venda, se dados, vao junto. */
    public ConsultarLoteRpsResposta enviar(String arquivo, EnvioGW envioGW, int... idsVenda) throws Exception {
        EnviarLoteRpsEnvio envio = (EnviarLoteRpsEnvio) ler(new EnviarLoteRpsEnvio(), arquivo);
        // envioGW may be null, as AbrasfTeste passes it, and is set unchanged.
        envio.setEnvioGW(envioGW);
        // Ids are assigned by position: idsVenda[i] goes to the i-th RPS, so more ids than RPS
        // raises IndexOutOfBoundsException, and passing none leaves every RPS without one.
        for (int i = 0; i < idsVenda.length; i++) {
            envio.getLoteRps().getListaRps().getRps().get(i).getInfRps().getIdentificacaoRps().setIdSaleGw(idsVenda[i]);
        }
        EnviarLoteBean bean = new EnviarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        // The Factory picks the city's implementation from ibge; the send returns a lot-query
        // response that holds the issued notes and the receipt.
        return Factory.getInstanciaEnviarLoteRpsI(ibge).enviarLote(bean);
    }

    /**
     * Minimal gateway data: a fixed company name, an address that carries only the provider's
     * municipality code, and an empty observation.
     */
    public static EnvioGW envioGW(int municipioPrestador) {
        TcEndereco endereco = new TcEndereco();
        endereco.setCodigoMunicipio(municipioPrestador);
        TcDadosPrestador prestador = new TcDadosPrestador();
        prestador.setRazaoSocial("EMPRESA EXEMPLO LTDA");
        prestador.setEndereco(endereco);
        EnvioGW envioGW = new EnvioGW();
        envioGW.setPrestador(prestador);
        envioGW.setObservacao("");
        return envioGW;
    }

    public ConsultarLoteRpsResposta consultarLote(String protocolo) throws Exception {
        // consultar.xml supplies the rest of the query; only the protocol is replaced.
        ConsultarLoteRpsEnvio envio = (ConsultarLoteRpsEnvio) ler(new ConsultarLoteRpsEnvio(), "consultar.xml");
        envio.setProtocolo(protocolo);
        ConsultarLoteBean bean = new ConsultarLoteBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaConsultarLoteRpsI(ibge).consultarLote(bean);
    }

    public ConsultarSituacaoLoteRpsResposta consultarSituacao(String arquivo, String protocolo) throws Exception {
        // The file supplies the rest of the query and protocolo identifies what is asked about;
        // Campinas passes an RPS number here.
        ConsultarSituacaoLoteRpsEnvio envio = (ConsultarSituacaoLoteRpsEnvio) ler(new ConsultarSituacaoLoteRpsEnvio(), arquivo);
        envio.setProtocolo(protocolo);
        ConsultarSituacaoBean bean = new ConsultarSituacaoBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge).consultarSituacaoLote(bean);
    }

    public CancelarNfseResposta cancelar(String arquivo, BigInteger numero) throws Exception {
        CancelarNfseEnvio envio = (CancelarNfseEnvio) ler(new CancelarNfseEnvio(), arquivo);
        // Only the NFS-e number is replaced, so one file can cancel any note the test lot issued.
        envio.getPedido().getInfPedidoCancelamento().getIdentificacaoNfse().setNumero(numero);
        CancelarNfseBean bean = new CancelarNfseBean();
        bean.setEnvio(envio);
        bean.setToken(token);
        return Factory.getInstanciaCancelarNfseI(ibge).cancelarNfse(bean);
    }
}
