/*
 * The whole check runs inside the constructor, so building a Validadora either returns normally or
 * throws, and the object keeps no state. It walks envio, then LoteRps, then each Rps, adding every
 * missing path to one list and throwing once at the end. The caller therefore sees all the gaps
 * together, not only the first.
 */
package br.com.selsario.gwnfse.padrao;

import br.com.selsario.gwnfse.excecoes.ValidacaoException;
import br.org.abrasf.abrasf.arquivos.nfse.EnviarLoteRpsEnvio;
import br.org.abrasf.abrasf.arquivos.nfse.TcInfRps;
import br.org.abrasf.abrasf.arquivos.nfse.TcLoteRps;
import br.org.abrasf.abrasf.arquivos.nfse.TcRps;

import java.util.ArrayList;
import java.util.List;

/**
 * Confere no lote ABRASF os campos de que as conversoes das cidades precisam;
 * lanca ValidacaoException com o nome de cada campo ausente.
 */
public class Validadora {

    public Validadora(EnviarLoteRpsEnvio envio) throws ValidacaoException {
        List<String> ausentes = new ArrayList<String>();
        // A null envio and an envio without LoteRps both report only LoteRps, since nothing below
        // it can be checked.
        TcLoteRps lote = envio == null ? null : envio.getLoteRps();
        if (lote == null) {
            ausentes.add("LoteRps");
        } else {
            exigir(ausentes, lote.getNumeroLote(), "LoteRps/NumeroLote");
            exigir(ausentes, lote.getCnpj(), "LoteRps/Cnpj");
            exigir(ausentes, lote.getInscricaoMunicipal(), "LoteRps/InscricaoMunicipal");
            // A missing ListaRps and an empty one give the same single entry.
            if (lote.getListaRps() == null || lote.getListaRps().getRps().isEmpty()) {
                ausentes.add("LoteRps/ListaRps/Rps");
            } else {
                int i = 1;
                for (TcRps rps : lote.getListaRps().getRps()) {
                    // i grows for every Rps, including skipped ones, so labels follow document
                    // position from 1. For example, a missing date in the second RPS is reported
                    // as Rps[2]/InfRps/DataEmissao.
                    String nome = "Rps[" + i++ + "]/InfRps";
                    TcInfRps inf = rps.getInfRps();
                    if (inf == null) {
                        ausentes.add(nome);
                        // Without InfRps none of its children can be read, so only InfRps itself
                        // is listed for this RPS.
                        continue;
                    }
                    // A null IdentificacaoRps is passed as null, so it is reported under the
                    // Numero path and not as a separate entry.
                    exigir(ausentes, inf.getIdentificacaoRps() == null ? null : inf.getIdentificacaoRps().getNumero(), nome + "/IdentificacaoRps/Numero");
                    exigir(ausentes, inf.getDataEmissao(), nome + "/DataEmissao");
                    // A missing Servico is listed once, and its Valores and Discriminacao checks
                    // are skipped.
                    if (inf.getServico() == null) {
                        ausentes.add(nome + "/Servico");
                    } else {
                        // As with Numero, a null Valores is reported under the ValorServicos path.
                        exigir(ausentes, inf.getServico().getValores() == null ? null : inf.getServico().getValores().getValorServicos(), nome + "/Servico/Valores/ValorServicos");
                        exigir(ausentes, inf.getServico().getDiscriminacao(), nome + "/Servico/Discriminacao");
                    }
                    // Objects are checked through their toString, so a non-null Prestador is
                    // missing only if that text is blank.
                    exigir(ausentes, inf.getPrestador(), nome + "/Prestador");
                    exigir(ausentes, inf.getTomador(), nome + "/Tomador");
                }
            }
        }
        if (!ausentes.isEmpty()) {
            // Paths are joined in check order. A lot lacking Cnpj and ListaRps gives: Campo
            // obrigatorio ausente: LoteRps/Cnpj, LoteRps/ListaRps/Rps.
            throw new ValidacaoException("Campo obrigatorio ausente: " + String.join(", ", ausentes));
        }
    }

    private static void exigir(List<String> ausentes, Object valor, String nome) {
        // Whitespace-only text counts as missing, the same as null.
        if (valor == null || valor.toString().trim().isEmpty()) {
            ausentes.add(nome);
        }
    }
}
