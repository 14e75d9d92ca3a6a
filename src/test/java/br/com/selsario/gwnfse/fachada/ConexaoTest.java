/*
 * Checks that Conexao opens a database connection whose current user and current database are both
 * gwnfse.
 */
package br.com.selsario.gwnfse.fachada;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;

class ConexaoTest {

    @Test
    void conectaAoPostgresDoDatabaseProperties() throws Exception {
        try (Connection con = Conexao.getConnection();
                ResultSet rs = con.createStatement().executeQuery("select current_user, current_database()")) {
            // A select with no FROM clause returns exactly one row, so the result of next() is not
            // checked.
            rs.next();
            assertEquals("gwnfse", rs.getString(1));
            assertEquals("gwnfse", rs.getString(2));
        }
    }
}
