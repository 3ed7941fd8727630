/*
 * Builds a spannable translation text, formatting early once the block container reaches a size
 * threshold. After each tree the base class accepts, acceptTree checks the container count. At the
 * threshold it formats what has been collected and returns false. Otherwise buildTranslation
 * formats the whole container before delegating to the base. getSpannable returns the latest
 * formatter's text, or null if nothing has been formatted.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.builder;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTree;
import com.evrivo.langenscheidt.standard.german_czech.RegistrationHandler;
import com.evrivo.langenscheidt.standard.german_czech.translation.BlockContainer;
import com.evrivo.langenscheidt.standard.german_czech.translation.formatter.BaseFormatter;
import com.evrivo.langenscheidt.standard.german_czech.translation.formatter.SpannableFormatter;

/**
 * Simple feature reduced translation builder.
 */
public class SimpleSpannableBuilder extends BaseBuilder {

    private int threshold;
    private BaseFormatter formatter;

    public SimpleSpannableBuilder(RegistrationHandler handler, Context context,
            int thresholdValue) {
        super(handler, context);

        threshold = thresholdValue;
    }

    /**
     * Each run replaces the formatter, so getSpannable reflects only the most recent formatting.
     */
    private void runFormatter(BlockContainer container) {
        formatter = new SpannableFormatter(this, container);
        formatter.format();
        formatter.flush();
    }

    @Override
    protected final boolean buildTranslation(sldInfo info, BlockContainer container) {
        runFormatter(container);
        return super.buildTranslation(info, container);
    }

    @Override
    protected final boolean acceptTree(sldTree tree, char[] str,
            BlockContainer container) {
        super.acceptTree(tree, str, container);

        // With threshold 10, a count of 9 returns true. A count of 10 formats the container and
        // returns false.
        boolean ok = container.getCount() < threshold;
        if (!ok) {
            runFormatter(container);
        }

        return ok;
    }

    @Override
    public final SpannableStringBuilder getSpannable() {
        return formatter != null ? ((SpannableFormatter) formatter).getText()
                : null;
    }
}
