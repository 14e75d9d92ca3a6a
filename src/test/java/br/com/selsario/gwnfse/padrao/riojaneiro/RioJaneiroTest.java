package br.com.selsario.gwnfse.padrao.riojaneiro;

import br.com.selsario.gwnfse.padrao.abrasf.AbrasfTeste;

/** Rio de Janeiro (3304557), Nota Carioca. */
class RioJaneiroTest extends AbrasfTeste {

    /**
     * Runs the inherited ABRASF test suite against municipality code 3304557.
     */
    RioJaneiroTest() {
        super("3304557", "rio", 201);
    }
}
