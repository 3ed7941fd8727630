/*
 * Turns the container's linked list of styled blocks into one Android SpannableStringBuilder.
 * format walks the blocks from the first via next. Text blocks get their string from the builder,
 * are appended, and receive color, bold, italic, size, vertical-align and underline spans over
 * exactly their own range. Phonetic blocks add no text: they only remove a bracket or slash
 * written just before them, and a text block right after one drops its leading bracket or slash.
 * getText hands back the accumulated result.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.formatter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import com.evrivo.langenscheidt.standard.german_czech.translation.BlockContainer;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock;
import com.evrivo.langenscheidt.standard.german_czech.translation.builder.BaseBuilder;

public class SpannableFormatter extends BaseFormatter
{
    private BaseBuilder builder;
    /**
     * Output accumulates across every format call; nothing in this class resets it.
     */
    private SpannableStringBuilder text = new SpannableStringBuilder();

    public SpannableFormatter(BaseBuilder builder, BlockContainer container)
    {
        super(container);
        this.builder = builder;
    }

    @Override
    public final void format()
    {
        // Walks the blocks in order from the container's first one; if getFirst returns null, text
        // is left unchanged.
        for (TranslationStyledBlock current = this.container.getFirst(); current != null; current = current.next)
        {
            switch (current.type)
            {
                case BlockTypeText:
                    int curLength;
                    // Blocks with zero length are skipped and add neither text nor spans.
                    if (current.textLength != 0)
                    {

                        TranslationStyledBlock.Style style = current.style;

                        String phrase = this.builder.getText(current);

                        if (current.prev != null)
                        {
                            // drop the closing "]" or "/" left over after a phonetic block
                            if (current.prev.type == TranslationStyledBlock.StyledBlockType.BlockTypePhonetic && (phrase.startsWith("]") || phrase.startsWith("/")))
                                phrase = phrase.substring(1);
                        }
                        // Spans cover exactly the new phrase: with 10 chars already present and a
                        // 4-char phrase they run from 10 to 14, and exclusive bounds keep later
                        // appends out of them.
                        curLength = this.text.length();
                        int nextLength = phrase.length() + curLength;
                        this.text.append(phrase);
                        // Alpha is forced opaque, so a stored color 0x336699 is drawn as
                        // 0xff336699.
                        this.text.setSpan(new ForegroundColorSpan(style.getColor() | 0xff000000), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Flag bit 1 means bold and bit 2 italic, so flags 3 apply both.
                        if ((style.getFlags() & 1) != 0)
                            this.text.setSpan(new StyleSpan(Typeface.BOLD), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if ((style.getFlags() & 2) != 0)
                            this.text.setSpan(new StyleSpan(Typeface.ITALIC), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Size 1 enlarges text by 1.25 and size 2 shrinks it to 0.8; any other
                        // size keeps the default.
                        if (style.getSize() == 1)
                            this.text.setSpan(new RelativeSizeSpan(1.25f), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (style.getSize() == 2)
                            this.text.setSpan(new RelativeSizeSpan(0.8f), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (style.getVerticalAlign() == 1)
                            this.text.setSpan(new SubscriptSpan(), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (style.getVerticalAlign() == 2)
                            this.text.setSpan(new SuperscriptSpan(), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        else if (style.isUnderline())
                            this.text.setSpan(new UnderlineSpan(), curLength, nextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;

                case BlockTypePhonetic:
                    // drop the opening "[" or "/" written just before the phonetic block
                    if (current.prev == null || current.prev.type == TranslationStyledBlock.StyledBlockType.BlockTypeText)
                    {
                        curLength = this.text.length();
                        // Guards charAt when nothing has been appended yet, as for a phonetic
                        // block at the head of the list.
                        if (curLength > 0)
                        {
                            char prev = this.text.charAt(curLength - 1);
                            if (prev == '[' || prev == '/')
                                this.text.delete(curLength - 1, curLength);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Returns the same builder that format appends to rather than a copy, so later format calls
     * keep adding to it.
     */
    public final SpannableStringBuilder getText()
    {
        return this.text;
    }
}
