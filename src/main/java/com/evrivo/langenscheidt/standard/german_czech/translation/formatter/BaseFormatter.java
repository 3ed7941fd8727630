/*
 * Base for formatters: holds the block container that subclasses read in format, and flush empties
 * that container, doing nothing when it is null.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.formatter;

import com.evrivo.langenscheidt.standard.german_czech.translation.BlockContainer;

public abstract class BaseFormatter implements IFormatter
{
    protected BlockContainer container;

    public BaseFormatter(BlockContainer container)
    {
        this.container = container;
    }

    abstract public void format();

    public void flush()
    {
        if (container != null) container.clear();
    }
}
