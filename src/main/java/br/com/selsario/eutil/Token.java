/*
 * Opens a PKCS12 file and keeps the private key and certificate chain of one key entry, which
 * Seguranca uses for the TLS client identity. The same password unlocks both the store and the
 * entry. If the file has no key entry, both fields stay null and getCertificado returns null,
 * which Seguranca.autenticar reports as ErroCertificadoNull.
 */
package br.com.selsario.eutil;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/** Certificado A1 do contribuinte (arquivo PKCS12 e sua senha). */
public class Token {

    private PrivateKey privateKey;
    private Certificate[] cadeia;

    public Token(String arquivoPkcs12, String senha) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream fis = new FileInputStream(arquivoPkcs12)) {
            ks.load(fis, senha.toCharArray());
        }
        Enumeration<String> aliases = ks.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            // Certificate-only entries are skipped. The loop stops at the first key entry in the
            // order aliases() yields, so a file holding several keys contributes only that one.
            if (ks.isKeyEntry(alias)) {
                KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(senha.toCharArray()));
                privateKey = keyEntry.getPrivateKey();
                cadeia = keyEntry.getCertificateChain();
                break;
            }
        }
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    /** Certificado do contribuinte, ou null quando o arquivo nao tem chave. */
    public X509Certificate getCertificado() {
        // KeyStore chains begin with the entry's own certificate, so cadeia[0] is the
        // contributor's. An empty chain is treated like a missing one.
        return cadeia == null || cadeia.length == 0 ? null : (X509Certificate) cadeia[0];
    }

    public Certificate[] getCadeia() {
        return cadeia;
    }
}
