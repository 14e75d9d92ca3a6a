/*
 * Loads database settings as Properties from a file named database.properties.
 */
package br.com.selsario.gwnfse.fachada;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Leitor {
           
           public Properties ler () throws IOException{
        Properties prpt = new Properties();
        // The path is relative, so the file is looked up in the process's working directory, and a
        // missing file raises an IOException to the caller.
        InputStream inStream = new FileInputStream (new File ("database.properties"));
        prpt.load (inStream);
        
        inStream.close ();
        
        return prpt;
    }
}
