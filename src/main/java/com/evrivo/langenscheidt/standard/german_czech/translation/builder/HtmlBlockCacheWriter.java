/*
 * Records the style of each newly created translation block in the owning HtmlBuilder's style
 * cache, so that the style's cache index can later become a CSS class.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.builder;

import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock;

final class HtmlBlockCacheWriter implements BaseBuilder.IBlockCreated {
    final HtmlBuilder builder;

    HtmlBlockCacheWriter(HtmlBuilder owner) {
        builder = owner;
    }

    @Override
    public final void onBlockCreated(TranslationStyledBlock block) {

        builder.cache.add(block.style);
    }
}
