// Stand-in for the platform's JboIFace: one row of a table.
package com.dallera.jbo;

import com.dallera.jbo.util.JxException;

public interface JboIFace
{
    void setObject(String name, Object value);

    Object getObject(String name);

    String getString(String name);

    boolean getBoolean(String name);

    JboSetIFace getJboSet();

    void addNeedSaveList(JboIFace jbo) throws JxException;
}
