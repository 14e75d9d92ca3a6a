/*
 * Checks that Validadora accepts a complete ABRASF lot and rejects a lot that lacks a required
 * field, throwing a ValidacaoException whose message names the field by path. Each failing lot is
 * made by deleting a fragment of the sample text with a regular expression before unmarshalling.
 * The last test checks that the send services of four cities report the same ValidacaoException.
 */
package br.com.selsario.gwnfse.padrao;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.com.selsario.gwnfse.fachada.Factory;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ValidadoraTest {

    /** Lote ABRASF completo, com um RPS. */
    static final String LOTE = "<EnviarLoteRpsEnvio xmlns=\"http://www.abrasf.org.br/ABRASF/arquivos/nfse.xsd\">"
            + "<LoteRps Id=\"lote1\"><NumeroLote>1</NumeroLote><Cnpj>11222333000181</Cnpj>"
            + "<InscricaoMunicipal>12345</InscricaoMunicipal><QuantidadeRps>1</QuantidadeRps><ListaRps><Rps>"
            + "<InfRps Id=\"rps1\"><IdentificacaoRps><Numero>10</Numero><Serie>A</Serie><Tipo>1</Tipo></IdentificacaoRps>"
            + "<DataEmissao>2024-05-10T10:00:00</DataEmissao><NaturezaOperacao>1</NaturezaOperacao>"
            + "<OptanteSimplesNacional>2</OptanteSimplesNacional><IncentivadorCultural>2</IncentivadorCultural><Status>1</Status>"
            + "<Servico><Valores><ValorServicos>100.00</ValorServicos><IssRetido>2</IssRetido><Aliquota>0.05</Aliquota></Valores>"
            + "<ItemListaServico>0107</ItemListaServico><Discriminacao>Suporte tecnico</Discriminacao>"
            + "<CodigoMunicipio>3304557</CodigoMunicipio></Servico>"
            + "<Prestador><Cnpj>11222333000181</Cnpj><InscricaoMunicipal>12345</InscricaoMunicipal></Prestador>"
            + "<Tomador><IdentificacaoTomador><CpfCnpj><Cnpj>99888777000161</Cnpj></CpfCnpj></IdentificacaoTomador>"
            + "<RazaoSocial>Cliente Ltda</RazaoSocial></Tomador></InfRps></Rps></ListaRps></LoteRps></EnviarLoteRpsEnvio>";

    /**
     * Unmarshals into a fresh EnviarLoteRpsEnvio; AssinadoraTest also uses this to obtain a lot it
     * can sign.
     */
    static EnviarLoteRpsEnvio lote(String xml) throws Exception {
        return (EnviarLoteRpsEnvio) Apoio.unmarshal(new EnviarLoteRpsEnvio(), xml);
    }

    @Test
    void loteCompletoPassa() throws Exception {
        EnviarLoteRpsEnvio envio = lote(LOTE);
        // Validation runs in the constructor, so building the object is the whole check.
        assertDoesNotThrow(() -> new Validadora(envio));
    }

    /** Tira do lote o primeiro trecho que casa com a expressao; a mensagem nomeia o campo. */
    @ParameterizedTest
    @CsvSource({
        "<NumeroLote>[^<]*</NumeroLote>, LoteRps/NumeroLote",
        "<Rps>.*</Rps>, LoteRps/ListaRps/Rps",
        "<Numero>[^<]*</Numero>, Rps[1]/InfRps/IdentificacaoRps/Numero",
        "<ValorServicos>[^<]*</ValorServicos>, Rps[1]/InfRps/Servico/Valores/ValorServicos",
        "<Tomador>.*</Tomador>, Rps[1]/InfRps/Tomador"
    })
    void loteSemCampoObrigatorioFalhaNomeandoOCampo(String trecho, String campo) throws Exception {
        // replaceFirst treats the CSV value as a regex. The greedy .* removes the whole element
        // because the sample has a single Rps and a single Tomador, and <Numero> matches only the
        // one inside IdentificacaoRps, since NumeroLote does not fit that pattern.
        EnviarLoteRpsEnvio envio = lote(LOTE.replaceFirst(trecho, ""));
        ValidacaoException e = assertThrows(ValidacaoException.class, () -> new Validadora(envio));
        // The message doubles as the assertion text, so a failure shows what was actually
        // reported.
        assertTrue(e.getMessage().contains(campo), e.getMessage());
    }

    @Test
    void enviarLoteDeCadaCidadeDevolveOErroDaValidacao() throws Exception {
        EnviarLoteBean bean = new EnviarLoteBean();
        // The first Cnpj in document order is LoteRps/Cnpj, so only the lot's CNPJ is removed
        // while the Prestador CNPJ stays.
        bean.setEnvio(lote(LOTE.replaceFirst("<Cnpj>[^<]*</Cnpj>", "")));
        // The bean carries no token; each of the four cities must still report the missing
        // LoteRps/Cnpj.
        for (String ibge : new String[]{"3550308", "3304557", "2611606", "3509502"}) {
            EnviarLoteRpsI enviar = Factory.getInstanciaEnviarLoteRpsI(ibge);
            ValidacaoException e = assertThrows(ValidacaoException.class, () -> enviar.enviarLote(bean));
            // The IBGE code is the failure text, so a failure names the city that did not report
            // the path.
            assertTrue(e.getMessage().contains("LoteRps/Cnpj"), ibge);
        }
    }
}
