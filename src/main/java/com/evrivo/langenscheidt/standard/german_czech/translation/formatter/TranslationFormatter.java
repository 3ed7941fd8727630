/*
 * Turns one article's blocks into HTML and plain text through the builder. prepare must run first:
 * it records each table as its start and end block, and a table's position in that list is the
 * number its link carries. format walks the blocks once, tracking the open table, row and cell so
 * each is closed before the next opens. finish closes whatever the last blocks left open. As the
 * TableProvider, the formatter returns a table by number and marks the one to draw in full on the
 * next format.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.formatter;

import android.text.TextUtils;

import com.evrivo.langenscheidt.standard.german_czech.TranslationUtils.Table;
import com.evrivo.langenscheidt.standard.german_czech.TranslationUtils.TableProvider;
import com.evrivo.langenscheidt.standard.german_czech.translation.BlockContainer;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock.StyledBlockType;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.HtmlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the container's blocks as HTML to the builder's main output and the visible text blocks
 * as plain text to its alternate output. With TableState.GONE a table becomes one "table:n" link
 * (n its index from prepare), except the selected table, which is drawn in full.
 */
public class TranslationFormatter extends BaseFormatter implements TableProvider
{
    public enum TableState
    {
        GONE, VISIBLE
    }

    private HtmlBuilder builder;
    private List<Table> tables = new ArrayList<Table>();
    private Table selected;
    /**
     * VISIBLE by default, so tables are drawn in full until setTableState says GONE.
     */
    private TableState tableState = TableState.VISIBLE;

    /**
     * The open elements of the table being written; closeRow and closeCell use them so each
     * closing tag is written only once.
     */
    private boolean inTable, inRow, inCell;
    /**
     * Last character written to the plain text (0 before any) and whether a row ended since.
     */
    private char altLast;
    private boolean altNewLine;

    public TranslationFormatter(HtmlBuilder builder, BlockContainer container)
    {
        super(container);
        this.builder = builder;
    }

    /**
     * Collects the tables; an unterminated one ends at the last block.
     */
    public final void prepare()
    {
        TranslationStyledBlock start = null, last = null;
        for (TranslationStyledBlock b = container.getFirst(); b != null; b = b.next)
        {
            // A start with no end seen yet replaces the earlier one, and an end without a start is
            // ignored.
            if (b.type == StyledBlockType.BlockTypeTableStart)
                start = b;
            else if (b.type == StyledBlockType.BlockTypeTableEnd && start != null)
            {
                tables.add(new Table(start, b));
                start = null;
            }
            last = b;
        }
        if (start != null)
            tables.add(new Table(start, last));
    }

    @Override
    public final void format()
    {
        formatBlock(container.getFirst());
    }

    public final void formatBlock(TranslationStyledBlock first)
    {
        for (TranslationStyledBlock b = first; b != null; b = b.next)
        {
            if (!b.visible)
                continue;
            switch (b.type)
            {
                case BlockTypeText:
                    if (b.textLength != 0)
                    {
                        writeSpan(b);
                        writeAlt(b);
                    }
                    break;
                case BlockTypePhonetic:
                    // Phonetic text goes only into the HTML, never into the plain text.
                    if (b.textLength != 0)
                        writeSpan(b);
                    break;
                case BlockTypeLink:
                    if (b.textLength != 0)
                    {
                        String word = builder.getText(b);
                        // The word is first escaped for the JavaScript string (backslashes, then
                        // quotes) and then HTML-encoded for the attribute. l'eau becomes
                        // g('l\'eau', followed by the dictionary's language number, with the
                        // quotes written as &#39;.
                        builder.write("<a href=\"javascript:g('"
                                + TextUtils.htmlEncode(word.replace("\\", "\\\\").replace("'", "\\'")) + "',"
                                + builder.getDictionary().getLanguage() + ")\" class='S"
                                + builder.getStyleIndex(b.style) + "'>" + escape(word) + "</a>");
                    }
                    break;
                case BlockTypeTableStart:
                    if (tableState == TableState.GONE && (selected == null || selected.getFirst() != b))
                    {
                        // Setting b to the table's end block makes the loop carry on after it, so
                        // the whole table collapses into this one link, labelled with its first
                        // text.
                        int index = indexOf(b);
                        Table table = tables.get(index);
                        builder.write("<div><a href='table:" + index + "'>" + escape(firstText(table)) + "</a></div>");
                        b = table.getLast();
                    }
                    else
                    {
                        builder.write("<table>");
                        inTable = true;
                    }
                    break;
                case BlockTypeTableRow:
                    // A new row first closes the previous row and its cell, since the blocks carry
                    // no row-end marker.
                    closeRow();
                    builder.write("<tr>");
                    inRow = true;
                    break;
                case BlockTypeTableCell:
                    // Likewise, a new cell closes the one before; the cell block's own text is its
                    // content.
                    closeCell();
                    builder.write("<td>");
                    inCell = true;
                    if (b.textLength != 0)
                    {
                        writeSpan(b);
                        writeAlt(b);
                    }
                    break;
                case BlockTypeTableEnd:
                    closeRow();
                    builder.write("</table>");
                    inTable = false;
                    break;
            }
        }
    }

    /**
     * Closes a table left open.
     */
    public final void finish()
    {
        closeRow();
        if (inTable)
        {
            builder.write("</table>");
            inTable = false;
        }
    }

    public final TableProvider getTableProvider()
    {
        return this;
    }

    public final void setTableState(TableState state)
    {
        tableState = state;
    }

    @Override
    public final Table getTable(String index)
    {
        // index is the number after "table:", so "2" gives the third table that prepare found.
        return tables.get(Integer.parseInt(index));
    }

    @Override
    public final void select(Table table)
    {
        selected = table;
    }

    private void writeSpan(TranslationStyledBlock b)
    {
        builder.write("<span class='S" + builder.getStyleIndex(b.style) + "'>" + escape(builder.getText(b)) + "</span>");
    }

    /**
     * Blocks are joined by a space unless whitespace or closing punctuation is already there; a
     * newline follows a table row.
     */
    private void writeAlt(TranslationStyledBlock b)
    {
        // Blocks rejected by isVisibleBlock stay out of the plain text even though their HTML was
        // written.
        if (!builder.isVisibleBlock(b))
            return;
        String s = builder.getText(b);
        char c = s.charAt(0);
        if (altLast != 0)
        {
            // After "Haus", the text "Hütte" gets a space before it, while "," and ")" get none.
            // Once a row has ended, a newline comes first unless the last character was one.
            if (altNewLine)
            {
                if (altLast != '\n')
                    builder.writeAlt("\n");
            }
            else if (!Character.isWhitespace(altLast) && !Character.isWhitespace(c) && ",.;:!?)]".indexOf(c) < 0)
                builder.writeAlt(" ");
        }
        altNewLine = false;
        builder.writeAlt(s);
        // Remembered so the next block can choose its separator; callers pass only non-empty text,
        // so both charAt calls find a character.
        altLast = s.charAt(s.length() - 1);
    }

    private void closeCell()
    {
        if (inCell)
        {
            builder.write("</td>");
            inCell = false;
        }
    }

    private void closeRow()
    {
        closeCell();
        if (inRow)
        {
            builder.write("</tr>");
            inRow = false;
            // The next plain text after a row starts on a new line.
            altNewLine = true;
        }
    }

    private int indexOf(TranslationStyledBlock start)
    {
        int i = 0;
        // Blocks are compared by identity, so the start block must be one that prepare recorded.
        while (tables.get(i).getFirst() != start)
            i++;
        return i;
    }

    private String firstText(Table table)
    {
        // Walks from the start block up to and including the end block and returns the first
        // non-empty text or cell, or "" when there is none.
        for (TranslationStyledBlock b = table.getFirst(); b != table.getLast().next; b = b.next)
        {
            if ((b.type == StyledBlockType.BlockTypeText || b.type == StyledBlockType.BlockTypeTableCell) && b.textLength != 0)
                return builder.getText(b);
        }
        return "";
    }

    private static String escape(String text)
    {
        // HTML-encodes the text and turns each newline into a line break element.
        return TextUtils.htmlEncode(text).replace("\n", "<br/>");
    }
}
