package br.com.selsario.eutil;

/** O token nao tem certificado para a autenticacao. */
public class ErroCertificadoNull extends Exception {

    public ErroCertificadoNull() {
        super("Certificado nulo: o token nao tem certificado");
    }
}
