/*
 * JAXB root for EnviarLoteRpsEnvio wrapping one LoteRps. It also carries an EnvioGW companion that
 * XmlTransient keeps out of the XML and that getEnvioGW returns as null until set.
 */
package br.org.abrasf.abrasf.arquivos.nfse;

import br.com.selsario.gwnfse.padrao.EnvioGW;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"loteRps"})
@XmlRootElement(name = "EnviarLoteRpsEnvio")
public class EnviarLoteRpsEnvio {

    @XmlElement(name = "LoteRps")
    protected TcLoteRps loteRps;
    // It is excluded from the XML, so it survives only in memory and is lost on marshal and
    // unmarshal.
    @XmlTransient
    protected EnvioGW envioGW;

    public TcLoteRps getLoteRps() {
        return loteRps;
    }

    public void setLoteRps(TcLoteRps value) {
        this.loteRps = value;
    }

    public EnvioGW getEnvioGW() {
        return envioGW;
    }

    public void setEnvioGW(EnvioGW value) {
        this.envioGW = value;
    }
}
