/*
 * Holds extra send data that callers set and read back through plain accessors: the provider block
 * in ABRASF form, two municipality descriptions, a tributacao code and a free-text observation.
 * Nothing is checked, converted or defaulted here.
 */
package br.com.selsario.gwnfse.padrao;

import br.org.abrasf.abrasf.arquivos.nfse.TcDadosPrestador;

/**
 * Dados do envio que o padrao ABRASF nao traz e que algumas prefeituras pedem.
 */
public class EnvioGW {

    /**
     * Kept by reference; changes made to the TcDadosPrestador after it is set are seen through
     * getPrestador.
     */
    private TcDadosPrestador prestador;
    private String descricaoMunicipio;
    private String descricaoMunicipioPrestacao;
    /**
     * A primitive, so it is 0 when never set; any int is accepted.
     */
    private int tributacao;
    private String observacao;

    public TcDadosPrestador getPrestador() {
        return prestador;
    }

    public void setPrestador(TcDadosPrestador prestador) {
        this.prestador = prestador;
    }

    public String getDescricaoMunicipio() {
        return descricaoMunicipio;
    }

    public void setDescricaoMunicipio(String descricaoMunicipio) {
        this.descricaoMunicipio = descricaoMunicipio;
    }

    public String getDescricaoMunicipioPrestacao() {
        return descricaoMunicipioPrestacao;
    }

    public void setDescricaoMunicipioPrestacao(String descricaoMunicipioPrestacao) {
        this.descricaoMunicipioPrestacao = descricaoMunicipioPrestacao;
    }

    public int getTributacao() {
        return tributacao;
    }

    public void setTributacao(int tributacao) {
        this.tributacao = tributacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }
}
