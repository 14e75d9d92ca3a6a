/*
 * Checks that each of the five Factory lookups throws ClassNotFoundException when it is given an
 * IBGE code that no service answers to, here 9999999.
 */
package br.com.selsario.gwnfse.fachada;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FactoryTest {

    @Test
    void codigoIbgeDesconhecidoFalhaComClassNotFound() {
        String ibge = "9999999";
        // Each lookup is asserted on its own, so the test fails if any single one resolves the
        // unknown code.
        assertThrows(ClassNotFoundException.class, () -> Factory.getInstanciaEnviarLoteRpsI(ibge));
        assertThrows(ClassNotFoundException.class, () -> Factory.getInstanciaEnviarLote(ibge));
        assertThrows(ClassNotFoundException.class, () -> Factory.getInstanciaConsultarLoteRpsI(ibge));
        assertThrows(ClassNotFoundException.class, () -> Factory.getInstanciaConsultarSituacaoLoteRpsI(ibge));
        assertThrows(ClassNotFoundException.class, () -> Factory.getInstanciaCancelarNfseI(ibge));
    }
}
