/*
 * Makes the contributor's certificate the client identity for every TLS connection in the JVM.
 * autenticar copies the Token's key and chain into an in-memory PKCS12 store, builds key managers
 * from it, pairs them with default trust managers and sets the result as the default SSLContext.
 * NfseStub.chamar reads that default on each call, so autenticar must run before the service
 * calls.
 */
package br.com.selsario.eutil;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Autenticacao TLS com o certificado do contribuinte: a chave do token como
 * chave de cliente e a confianca padrao da JVM (javax.net.ssl.trustStore).
 */
public class Seguranca {

    private Token token;

    public Seguranca(Token token) {
        this.token = token;
    }

    public void autenticar() throws ErroCertificadoNull, GeneralSecurityException, IOException {
        // A null token, or one whose file had no key entry, fails here, before any SSL state
        // changes, so any earlier default stays in place.
        if (token == null || token.getCertificado() == null) {
            throw new ErroCertificadoNull();
        }
        // The same array protects the entry in setKeyEntry and unlocks it in kmf.init; if the two
        // differ, init cannot recover the key.
        char[] senha = "gwnfse".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // load(null, null) creates an empty store; setKeyEntry on a store that was never loaded
        // throws KeyStoreException.
        ks.load(null, null);
        ks.setKeyEntry("contribuinte", token.getPrivateKey(), senha, token.getCadeia());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, senha);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // A null SecureRandom lets the provider use its own default source.
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // This is process-wide, so every later SSLContext.getDefault() caller gets this context,
        // and another call with a different Token replaces it.
        SSLContext.setDefault(sslContext);
    }
}
