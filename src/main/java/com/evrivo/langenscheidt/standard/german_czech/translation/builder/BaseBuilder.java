/*
 * Receives an article from the engine one tree at a time through translate. Each tree becomes a
 * block in the container, and the optional IBlockCreated listener is told of it. The first call of
 * an article clears the container and calls startTranslation; the last call calls
 * buildTranslation, which sets the complete flag. Subclasses override these hooks to format.
 * getOutput and its variants read the visible blocks, while reset and release empty the container.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.builder;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTranslatorListener;
import com.evrivo.engine.sldTree;
import com.evrivo.langenscheidt.standard.german_czech.ITranslationProgress;
import com.evrivo.langenscheidt.standard.german_czech.RegistrationHandler;
import com.evrivo.langenscheidt.standard.german_czech.translation.BlockContainer;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock;

/**
 * Collects the blocks of one article, as the engine hands them over, into a container; subclasses
 * format the container once the last block has come.
 */
public class BaseBuilder implements sldTranslatorListener, IBuilder {

    public interface IBlockCreated {
        void onBlockCreated(TranslationStyledBlock block);
    }

    protected Context context;
    protected RegistrationHandler handler;

    private final BlockContainer container = new BlockContainer();
    private IBlockCreated blockCreated;
    private ITranslationProgress progress;
    private boolean complete;

    public BaseBuilder(RegistrationHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public final void setOnBlockCreated(IBlockCreated listener) {
        blockCreated = listener;
    }

    /**
     * Block index of resultCount. Returning false stops the engine's walk; so does a cancelled
     * progress given to setProgress (HtmlBuilder keeps its own progress and is not stopped).
     */
    @Override
    public boolean translate(sldInfo info, sldTree tree, char[] str, int resultCount, int index) {
        // Checked on every block, so a progress cancelled in mid-article stops the walk at the
        // next block.
        if (progress != null && progress.isCancelled())
            return false;

        // With resultCount 3 the calls carry index 0, 1 and 2: index 0 clears the previous
        // article's blocks and starts, and index 2 also builds. With resultCount 1, the single
        // call does both.
        if (index == 0) {
            container.clear();
            if (!startTranslation(resultCount))
                return false;
        }

        if (!acceptTree(tree, str, container))
            return false;

        // The builder's answer becomes the return value of the last call, so a subclass can report
        // failure there.
        if (index == resultCount - 1)
            return buildTranslation(info, container);
        return true;
    }

    protected boolean startTranslation(int resultCount) {
        // complete turns false when an article starts and true only once its last block has been
        // built, so it tells whether the blocks on hand form a whole article.
        complete = false;
        return true;
    }

    protected boolean acceptTree(sldTree tree, char[] str, BlockContainer container) {
        // The tree's style number is stored as the block's color, a semantic number rather than a
        // colour value.
        TranslationStyledBlock block = container.add(tree, str, tree.style);
        if (blockCreated != null)
            blockCreated.onBlockCreated(block);
        return true;
    }

    protected boolean buildTranslation(sldInfo info, BlockContainer container) {
        complete = true;
        return true;
    }

    public String getText(TranslationStyledBlock block) {
        return new String(block.text, 0, block.textLength);
    }

    /**
     * The text of the visible blocks, unformatted.
     */
    public String getOutput() {
        StringBuilder sb = new StringBuilder();
        for (TranslationStyledBlock b = container.getFirst(); b != null; b = b.next) {
            if (b.visible)
                sb.append(getText(b));
        }
        return sb.toString();
    }

    public String getAltOutput() {
        return getOutput();
    }

    public SpannableStringBuilder getSpannable() {
        return new SpannableStringBuilder(getOutput());
    }

    public final boolean isComplete() {
        return complete;
    }

    public void reset() {
        complete = false;
        container.clear();
    }

    public void release() {
        container.clear();
        // Unlike reset, release also drops the block listener, and it leaves complete as it was.
        blockCreated = null;
    }

    public void setProgress(ITranslationProgress progress) {
        this.progress = progress;
    }
}
