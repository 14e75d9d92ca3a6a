/*
 * Checked exception that puts a fixed database-connection error text before the supplied message.
 */
package br.com.selsario.gwnfse.fachada;

public class ExcecaoConexao extends Exception {

    public ExcecaoConexao (String msg){
        super("Erro ao estabelecer conexÃ£o com o banco de dados " + msg);
    }
    
    
}
