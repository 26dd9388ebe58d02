// Stand-in for the platform's JboUtil: row access over JDBC, on H2 with the tables of jxlogin-schema.sql.
package com.dallera.jbo.util;

import com.dallera.jbo.JboIFace;
import com.dallera.jbo.JboSetIFace;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JboUtil
{
    private static boolean ready;

    /**
     * The first row of the table that the where clause finds with the parameters, or null.
     */
    public static JboIFace findJbo(String table, String where, Object[] params) throws JxException
    {
        try (Connection con = connect();
                PreparedStatement ps = con.prepareStatement("select _ROWID_, * from " + table + " where " + where))
        {
            for (int i = 0; i < params.length; i++)
            {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            Row row = new Row(new RowSet(table), rs.getObject(1));
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 2; i <= md.getColumnCount(); i++)
            {
                row.values.put(md.getColumnName(i), rs.getObject(i));
            }
            row.set.rows.add(row);
            return row;
        }
        catch (SQLException e)
        {
            throw new JxException(e.getMessage());
        }
    }

    /**
     * The first row of the table whose column holds the value, or null.
     */
    public static JboIFace findJbo(String table, String column, Object value) throws JxException
    {
        return findJbo(table, column + "=?", new Object[] { value });
    }

    /**
     * An empty set of the table's rows, to add new ones to.
     */
    public static JboSetIFace getJboSet(String table)
    {
        return new RowSet(table);
    }

    private static Connection connect() throws SQLException
    {
        Connection con = DriverManager.getConnection(System.getProperty("jxlogin.db.url",
                "jdbc:h2:mem:jxlogin;DB_CLOSE_DELAY=-1"));
        synchronized (JboUtil.class)
        {
            if (!ready)
            {
                con.createStatement().execute("RUNSCRIPT FROM 'classpath:/jxlogin-schema.sql'");
                ready = true;
            }
        }
        return con;
    }

    private static class RowSet implements JboSetIFace
    {
        private final String table;
        private final List<Row> rows = new ArrayList<Row>();

        RowSet(String table)
        {
            this.table = table;
        }

        public JboIFace add()
        {
            Row row = new Row(this, null);
            this.rows.add(row);
            return row;
        }

        public boolean commit() throws JxException
        {
            try (Connection con = connect())
            {
                con.setAutoCommit(false);
                try
                {
                    for (Row row : this.rows)
                    {
                        row.save(con);
                    }
                    con.commit();
                    return true;
                }
                catch (SQLException e)
                {
                    con.rollback();
                    throw e;
                }
            }
            catch (SQLException e)
            {
                throw new JxException(e.getMessage());
            }
        }
    }

    private static class Row implements JboIFace
    {
        private final RowSet set;
        private final Object rowid;
        private final Map<String, Object> values = new HashMap<String, Object>();
        private final Set<String> changed = new LinkedHashSet<String>();
        private final List<Row> needSave = new ArrayList<Row>();

        Row(RowSet set, Object rowid)
        {
            this.set = set;
            this.rowid = rowid;
        }

        public void setObject(String name, Object value)
        {
            this.values.put(name.toUpperCase(), value);
            this.changed.add(name.toUpperCase());
        }

        public Object getObject(String name)
        {
            return this.values.get(name.toUpperCase());
        }

        public String getString(String name)
        {
            Object value = getObject(name);
            return value == null ? null : value.toString();
        }

        public boolean getBoolean(String name)
        {
            String value = getString(name);
            return "1".equals(value) || "true".equalsIgnoreCase(value);
        }

        public JboSetIFace getJboSet()
        {
            return this.set;
        }

        public void addNeedSaveList(JboIFace jbo)
        {
            this.needSave.add((Row) jbo);
        }

        void save(Connection con) throws SQLException
        {
            List<String> columns = new ArrayList<String>(this.changed);
            String sql;
            if (this.rowid == null)
            {
                sql = "insert into " + this.set.table + " (" + String.join(",", columns) + ") values ("
                        + String.join(",", Collections.nCopies(columns.size(), "?")) + ")";
            }
            else
            {
                sql = "update " + this.set.table + " set " + String.join("=?,", columns) + "=? where _ROWID_=?";
            }
            if (!columns.isEmpty())
            {
                try (PreparedStatement ps = con.prepareStatement(sql))
                {
                    for (int i = 0; i < columns.size(); i++)
                    {
                        ps.setObject(i + 1, this.values.get(columns.get(i)));
                    }
                    if (this.rowid != null)
                    {
                        ps.setObject(columns.size() + 1, this.rowid);
                    }
                    ps.executeUpdate();
                }
            }
            this.changed.clear();
            for (Row row : this.needSave)
            {
                row.save(con);
            }
        }
    }
}
