package br.com.selsario.gwnfse.padrao.abrasf;

/** Recife (2611606), web service nacional ABRASF. */
class RecifeTest extends AbrasfTeste {

    RecifeTest() {
        // RPS in recife-enviar.xml are numbered from 301.
        super("2611606", "recife", 301);
    }
}
