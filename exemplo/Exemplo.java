/*
 * Drives one request from the command line. main checks the three arguments and reads the XML
 * file. For the chosen operation it unmarshals the file into the matching ABRASF request through
 * Apoio.unmarshal and wraps that request in the operation's bean together with one Token. It then
 * hands the bean to the implementation that Factory returns for the IBGE code. Every branch leaves
 * its reply in resposta, which is printed as indented XML, or as a marker line when it is null.
 * Only the send branch loads extra data and sale ids before calling.
 */
import br.com.selsario.eutil.Apoio;
import br.com.selsario.eutil.Token;
import br.com.selsario.gwnfse.fachada.Factory;
import br.com.selsario.gwnfse.padrao.CancelarNfseBean;
import br.com.selsario.gwnfse.padrao.ConsultarLoteBean;
import br.com.selsario.gwnfse.padrao.ConsultarSituacaoBean;
import br.com.selsario.gwnfse.padrao.EnviarLoteBean;
import br.com.selsario.gwnfse.padrao.EnvioGW;
import br.org.abrasf.abrasf.arquivos.nfse.CancelarNfseEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarLoteRpsResposta;
import br.org.abrasf.abrasf.arquivos.nfse.ConsultarSituacaoLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.TcDadosPrestador;
import br.org.abrasf.abrasf.arquivos.nfse.TcEndereco;
import br.org.abrasf.abrasf.arquivos.nfse.TcRps;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * O papel do ERP: le o pedido ABRASF do arquivo, chama a biblioteca pela Factory e
 * imprime a resposta em XML.
 *
 * Uso: java Exemplo enviar|consultar|situacao|cancelar codigoIbge arquivo.xml
 * No envio, os dados que o XML ABRASF nao traz (EnvioGW) e os ids das vendas (idSaleGw,
 * um por RPS) vem do arquivo .properties de mesmo nome, ao lado do XML.
 */
public class Exemplo {

    /**
     * Exits with status 2 unless there are exactly three arguments. An unknown operation throws
     * IllegalArgumentException, and any read, parse or call failure propagates out of main.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("Uso: java Exemplo enviar|consultar|situacao|cancelar codigoIbge arquivo.xml");
            System.exit(2);
        }
        String operacao = args[0];
        String ibge = args[1];
        // Files.readString decodes the whole file as UTF-8 into one string, which every branch
        // unmarshals.
        String xml = Files.readString(Path.of(args[2]));
        // One token serves all four operations, and its relative path resolves against the working
        // directory.
        Token token = new Token("target/stubs/contribuinte.p12", "contribuinte");
        Object resposta;
        switch (operacao) {
            case "enviar": {
                // Apoio.unmarshal uses the fresh instance only for its class and unwraps a
                // JAXBElement when needed. A file whose root is another request type fails at this
                // cast with ClassCastException.
                EnviarLoteRpsEnvio envio = (EnviarLoteRpsEnvio) Apoio.unmarshal(new EnviarLoteRpsEnvio(), xml);
                Properties dados = new Properties();
                // Example: pedidos/lote.xml becomes pedidos/lote.properties. A path that does not
                // end in .xml is used unchanged.
                try (Reader in = new FileReader(args[2].replaceFirst("\\.xml$", ".properties"))) {
                    dados.load(in);
                }
                envio.setEnvioGW(envioGW(dados));
                String[] vendas = dados.getProperty("idSaleGw", "").split(",");
                List<TcRps> rps = envio.getLoteRps().getListaRps().getRps();
                // Stops at the end of the RPS list, the end of the ids or the first blank id.
                // Example: idSaleGw=7, 8,,9 with four RPS gives 7 and 8 to the first two and stops
                // at the empty third entry. A non-numeric id throws NumberFormatException.
                for (int i = 0; i < rps.size() && i < vendas.length && !vendas[i].isBlank(); i++) {
                    rps.get(i).getInfRps().getIdentificacaoRps().setIdSaleGw(Integer.parseInt(vendas[i].trim()));
                }
                EnviarLoteBean bean = new EnviarLoteBean();
                bean.setEnvio(envio);
                bean.setToken(token);
                // The IBGE code selects the implementation, and the other three branches use the
                // same kind of lookup.
                ConsultarLoteRpsResposta enviado = Factory.getInstanciaEnviarLoteRpsI(ibge).enviarLote(bean);
                // o recibo (protocolo do lote) fica fora do XML ABRASF, no RetornoGW
                System.out.println("NumeroRecibo: " + (enviado == null ? null : enviado.getRetornoGW().getNumeroRecibo()));
                resposta = enviado;
                break;
            }
            case "consultar": {
                ConsultarLoteBean bean = new ConsultarLoteBean();
                bean.setEnvio((ConsultarLoteRpsEnvio) Apoio.unmarshal(new ConsultarLoteRpsEnvio(), xml));
                bean.setToken(token);
                resposta = Factory.getInstanciaConsultarLoteRpsI(ibge).consultarLote(bean);
                break;
            }
            case "situacao": {
                ConsultarSituacaoBean bean = new ConsultarSituacaoBean();
                bean.setEnvio((ConsultarSituacaoLoteRpsEnvio) Apoio.unmarshal(new ConsultarSituacaoLoteRpsEnvio(), xml));
                bean.setToken(token);
                resposta = Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge).consultarSituacaoLote(bean);
                break;
            }
            case "cancelar": {
                CancelarNfseBean bean = new CancelarNfseBean();
                bean.setEnvio((CancelarNfseEnvio) Apoio.unmarshal(new CancelarNfseEnvio(), xml));
                bean.setToken(token);
                resposta = Factory.getInstanciaCancelarNfseI(ibge).cancelarNfse(bean);
                break;
            }
            default:
                throw new IllegalArgumentException("Operacao desconhecida: " + operacao);
        }
        // Marshalling is skipped for a null reply, because the context below is built from the
        // reply's class.
        if (resposta == null) {
            System.out.println("(sem resposta)");
            return;
        }
        // Building the context from the runtime class lets one printing step serve every response
        // type.
        Marshaller m = JAXBContext.newInstance(resposta.getClass()).createMarshaller();
        m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        m.marshal(resposta, System.out);
    }

    /**
     * prestador.codigoMunicipio is required: if it is absent, Integer.valueOf(null) throws
     * NumberFormatException. tributacao defaults to 0 and observacao to an empty string, while
     * both descricao keys stay null when missing.
     */
    private static EnvioGW envioGW(Properties dados) {
        TcEndereco endereco = new TcEndereco();
        endereco.setCodigoMunicipio(Integer.valueOf(dados.getProperty("prestador.codigoMunicipio")));
        TcDadosPrestador prestador = new TcDadosPrestador();
        prestador.setRazaoSocial(dados.getProperty("prestador.razaoSocial"));
        prestador.setEndereco(endereco);
        EnvioGW envioGW = new EnvioGW();
        envioGW.setPrestador(prestador);
        envioGW.setDescricaoMunicipio(dados.getProperty("descricaoMunicipio"));
        envioGW.setDescricaoMunicipioPrestacao(dados.getProperty("descricaoMunicipioPrestacao"));
        envioGW.setTributacao(Integer.parseInt(dados.getProperty("tributacao", "0")));
        envioGW.setObservacao(dados.getProperty("observacao", ""));
        return envioGW;
    }
}
