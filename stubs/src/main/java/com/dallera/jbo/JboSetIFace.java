// Stand-in for the platform's JboSetIFace: the rows of one table that are read or added together.
package com.dallera.jbo;

import com.dallera.jbo.util.JxException;

public interface JboSetIFace
{
    JboIFace add() throws JxException;

    boolean commit() throws JxException;
}
