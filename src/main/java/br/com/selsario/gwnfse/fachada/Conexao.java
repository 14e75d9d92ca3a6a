/*
 * Opens PostgreSQL JDBC connections using settings that Leitor supplies as Properties. The
 * settings are read once, when the class loads. The static block fills the four shared fields and
 * getConnection only reads them, so every connection uses the same host, database and credentials.
 */
package br.com.selsario.gwnfse.fachada;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Conexao {

    private static String userName;
    private static String passWord;
    private static String hostName;
    private static String dataBase;
    
    static{
            // Runs once per class load. If reading fails, the error is only logged and all four
            // fields stay null, so later URLs contain the text null and the login passes null
            // credentials.
            try {
                Leitor ler = new Leitor();
                Properties prpt = ler.ler();
                
                userName = prpt.getProperty("user");
                passWord = prpt.getProperty("password");
                hostName = prpt.getProperty("hostname");
                dataBase = prpt.getProperty("database");
            } catch (IOException ex) {
                Logger.getLogger(Conexao.class.getName()).log(Level.SEVERE, null, ex);
            }
    }

    public static Connection getConnection() throws ExcecaoConexao, IOException {
        String driver = "org.postgresql.Driver";
        String url = "jdbc:postgresql://" + hostName + "/" + dataBase + "?charSet=LATIN1";
        System.out.println("XXXXXXXXXXXXX "+url);


        Connection con = null;
        try {
            // Loading the driver class by name registers it with DriverManager. Each reflective or
            // SQL failure is rethrown as ExcecaoConexao carrying only the original message text.
            Class.forName(driver).newInstance();
            con = DriverManager.getConnection(url, userName, passWord);
        } catch (ClassNotFoundException ex) {
            throw new ExcecaoConexao("Classe do driver nao encontrada - "
                    + ex.getMessage());
        } catch (SQLException ex) {
            throw new ExcecaoConexao(ex.getMessage());
        } catch (InstantiationException ex) {
            throw new ExcecaoConexao(ex.getMessage());
        } catch (IllegalAccessException ex) {
            throw new ExcecaoConexao(ex.getMessage());
        }
        return con;

    }
    
}
