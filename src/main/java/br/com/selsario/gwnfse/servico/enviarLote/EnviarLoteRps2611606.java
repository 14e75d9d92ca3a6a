/*
 * Points the ABRASF batch submission flow at one fixed production endpoint, the same address
 * passed to the superclass constructor.
 */
package br.com.selsario.gwnfse.servico.enviarLote;

import br.com.selsario.gwnfse.padrao.abrasf.EnviarLoteRpsAbrasf;

public class EnviarLoteRps2611606 extends EnviarLoteRpsAbrasf {
    
   public EnviarLoteRps2611606(){
      super("", "https://nfse.recife.pe.gov.br/WSNacional/nfse.asmx");
   }
    
   /**
    * Returns an empty string instead of throwing, unlike the cancel and query classes.
    */
   @Override
    public String getEnderecoHomologacao() {
        return "";
    }    
    
    @Override
    public String getEnderecoProducao() {
        return "https://nfse.recife.pe.gov.br/WSNacional/nfse.asmx";
    }
}
