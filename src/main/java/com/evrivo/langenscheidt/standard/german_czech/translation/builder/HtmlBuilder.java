/*
 * Builds an HTML translation page as a string by sending text through write to a main consumer,
 * with writeAlt feeding a separate alternative-text consumer. There are two paths. buildPage
 * renders a morphology-only page. The base-builder callbacks startTranslation and then
 * buildTranslation render a full entry: header, style classes, stylesheet, optional morphology,
 * title and sound icon, then the formatted body. Styles are gathered in a Cache, and each style's
 * position becomes its CSS class number. initialize must run before any write, and writeHeader
 * leaves the style element open for writeStyleClasses and writeStylesheet, which closes it and
 * opens the body. renderTable later reuses the formatter kept from buildTranslation to render one
 * table on its own page.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.builder;

import android.content.Context;
import android.os.Build;

import com.evrivo.engine.sldInfo;
import com.evrivo.langenscheidt.standard.german_czech.Cache;
import com.evrivo.langenscheidt.standard.german_czech.ClientState;
import com.evrivo.langenscheidt.standard.german_czech.Dictionary;
import com.evrivo.langenscheidt.standard.german_czech.ITranslationProgress;
import com.evrivo.langenscheidt.standard.german_czech.Launcher;
import com.evrivo.langenscheidt.standard.german_czech.MorphoState;
import com.evrivo.langenscheidt.standard.german_czech.MorphologyTree;
import com.evrivo.langenscheidt.standard.german_czech.R;
import com.evrivo.langenscheidt.standard.german_czech.RegistrationHandler;
import com.evrivo.langenscheidt.standard.german_czech.EvriVoApplication;
import com.evrivo.langenscheidt.standard.german_czech.Start;
import com.evrivo.langenscheidt.standard.german_czech.TranslationUtils;
import com.evrivo.langenscheidt.standard.german_czech.TranslationUtils.Table;
import com.evrivo.langenscheidt.standard.german_czech.TranslationUtils.TableProvider;
import com.evrivo.langenscheidt.standard.german_czech.Utils;
import com.evrivo.langenscheidt.standard.german_czech.WordItem;
import com.evrivo.langenscheidt.standard.german_czech.translation.BlockContainer;
import com.evrivo.langenscheidt.standard.german_czech.translation.StringBuilderTranslationConsumer;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationConsumer;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock.Style;
import com.evrivo.langenscheidt.standard.german_czech.translation.TranslationStyledBlock.StyledBlockType;
import com.evrivo.langenscheidt.standard.german_czech.translation.formatter.BaseFormatter;
import com.evrivo.langenscheidt.standard.german_czech.translation.formatter.TranslationFormatter;
import com.evrivo.langenscheidt.standard.german_czech.translation.formatter.TranslationFormatter.TableState;
import com.evrivo.morphology.WordForm;

import java.util.List;

/**
 * HtmlBuilder - Formatter translator for html/js code
 */

public class HtmlBuilder extends BaseBuilder {

    /**
     * Set from ClientState in initialize, not from the argument passed to buildPage. It supplies
     * the dictionary, the body anchor and the simple, hidden and filter flags.
     */
    private WordItem wordItem;

    protected Launcher launcher;

    /**
     * Both consumers are replaced with fresh ones in initialize, and release nulls them, after
     * which getOutput and getAltOutput fall back to the base class.
     */
    private TranslationConsumer mainConsumer;

    private TranslationConsumer altConsumer;

    public enum FormattedMode {
        MODE_NORMAL, MODE_CUSTOM_FONT
    }

    private FormattedMode formattedMode = FormattedMode.MODE_NORMAL;

    protected ITranslationProgress progress;

    /**
     * Morphology type captured in startTranslation, or 0 when there is no word item or morpho
     * state. Type 5 renders morphology before the title, and type 1 renders it after the body.
     */
    private int stateType;

    /**
     * Kept after buildTranslation so that renderTable can reuse its table provider and release can
     * flush it.
     */
    private BaseFormatter formatter;

    /**
     * Package-visible so HtmlBlockCacheWriter can add block styles. A style's index here is the
     * number in its CSS class name.
     */
    Cache cache;

    /**
     * The application context must be a EvriVoApplication, or the cast throws.
     */
    public HtmlBuilder(RegistrationHandler handler, Context context) {
        super(handler, context);
        launcher = ((EvriVoApplication) context.getApplicationContext()).getLauncher();
    }

    /**
     * Each entry is prefixed with a space and followed by a comma, or by a period and newline for
     * the last one. For example, "Haus" gives " Haus," and, as the last entry, " Haus.\n".
     */
    private static String formatEntry(String entry, boolean last) {
        StringBuilder sb = new StringBuilder(" ");
        sb.append(entry);
        sb.append(last ? ".\n" : ",");
        return sb.toString();
    }

    /**
     * Render morphology form for word item.
     * 
     * @param wordItem
     *            is word item.
     */
    private void renderWord(WordItem wordItem) {
        // Fills a container with the language label, then each form's word followed by its form
        // names, and formats it straight into the page. Label and form names always get 11. A word
        // gets 0 only when it is translatable and the state type is not 5.
        MorphoState state = wordItem.getMorphoState();
        if (wordItem.isTitleVisible()) {
            writeTitle(Utils.getLanguageTitle(context, getDictionary().getLanguage()));
        }
        {
            String label = context.getString(R.string.language_label, state.language);
            // These are the same two tree kinds that addDefaultStyles registers as styles: false
            // for words and true for form names.
            MorphologyTree wordTree = new MorphologyTree(false), form = new MorphologyTree(
                    true);
            BlockContainer bc = new BlockContainer();
            bc.add(wordTree, label.toCharArray(), 11);
            for (WordForm wf : state.forms) {
                bc.add(wordTree, formatEntry(wf.word, false).toCharArray(),
                        !wf.translate || state.getType() == 5 ? 11 : 0);
                for (int i = 0; i < wf.formNames.length; i++) {
                    bc.add(form, formatEntry(wf.formNames[i],
                            i == wf.formNames.length - 1).toCharArray(),
                            11);
                }
            }
            // A local formatter is used, not the field, and it is flushed at once, so renderTable
            // can never see this morphology container.
            TranslationFormatter formatter = new TranslationFormatter(this, bc);
            formatter.prepare();
            formatter.format();
            formatter.flush();
        }
    }

    private void writeTitle(String title) {
        write("<div class='line title'>");
        write(title);
        write("</div>\n");
    }

    /**
     * Resets the cache, so style class numbering starts afresh for each page. The consumers are
     * also replaced, discarding earlier output.
     */
    private void initialize() {
        wordItem = ClientState.getCurrentWordItem();

        cache = new Cache();

        mainConsumer = new StringBuilderTranslationConsumer();
        altConsumer = new StringBuilderTranslationConsumer();
    }

    /**
     * Emits one rule per cached style in cache order. For example, the third style becomes ".S2 "
     * plus its text. It must run after all styles are added and inside the style element that
     * writeHeader opened.
     */
    private void writeStyleClasses() {
        List<Style> styles = cache.getStyles();
        for (int i = 0, count = styles.size(); i < count; i++) {
            Style style = styles.get(i);
            write(".S");
            write(String.valueOf(i));
            write(" ");
            write(style.toString());
            write("\n");
        }
    }

    /**
     * The script's g(w,l) navigates to the dict: scheme with this dictionary's id, the language as
     * query and the word as fragment. The style element is left open.
     */
    private void writeHeader() {
        write("<HTML>\n");
        write("<script>function g(w,l){var d=");
        write(String.valueOf(getDictionary().getId()));
        write(";window.location='dict:/' + d +'?lang=' + l + '#' + w;}</script>");
        write("<style>\n");
        write("a {\n color: #000000;\n text-decoration: none;\n}\n");
    }

    /**
     * Ends the style element and opens the body, so nothing may be written into the stylesheet
     * after this.
     */
    private void writeStylesheet() {
        write("div.line {\n   border-width: 6px 6px 6px 6px;\n   max-width: 100%\n}\n\n");
        write("div.line.title {\n");
        write("  border-width: 6px 6px 6px 6px;\n");
        write("  -webkit-border-image: url('");
        write("data:image/png;base64,");
        write("iVBORw0KGgoAAAANSUhEUgAAABQAAAAnCAYAAAAPZ2gOAAAABGdBTUEAAK/INwWK6QAAABl0RVh0U29mdHdhcmUAQWRvYmUgSW1hZ2VSZWFkeXHJZTwAAAHBSURBVHja7JdLLwNRFMfPfbRTivFINK0iyNhYiUjsSCQW1tZ2NpY+gq/hK/gEEgs7ImLBqp7R0pAI1U7MdHrvdc5UhUWlWss5d/7zODnnl/vY/Icdnd0BxvTTY3EDteC9e7ZStRi0EELIINGVKA2n0oeoHUzlJN4Gb64utqtBsDQx6Qwlk0kZi7XEgyAIwHXdWqGQd9xKZXRiytmUt9eX64nunlUnO9JLRQaltQETvjUPhkNICbZtS1QqX7hfJRZ/KZW2RjKZXm0MKAQppfGpQ+hvopp6LX5jLzGIJe3+gXQ4F0waA38O89XEgFhSciFNO6Qf0PpmEYvjhOG/glic9r7TGX4tHS8O/xwRMAJGwAgYASNgBOwEaD49V+e+gcQbbqoT90C9DQ4PajiqVTC6fY9DvcQgFi+Xy8ee70EVE7oNKPVQLzGIxc5zeZG7unPj8bhlJSyIxyzgnAPjLPR8zfbLhEtEWOCD7/kE9aenxpJyxsmq55fS+EPx6dT33tNCCOAoxnhTW0x22Bh0uUqhi1UIrRUz6eFZYrHvh7F3cDL/+lZZ01oto8O3flsq/in4nIv9/r6e3ZXFueNG/kOAAQCrsxKgdYqGXAAAAABJRU5ErkJggg==");
        write("') 6 6 6 6;\n");
        write("  font: bold 12pt Droid, sanserif, sans;\n");
        write("  margin-left: auto;\n  margin-right: auto;\n");
        write("  text-align: center;\n");
        write("  min-height: 22px;\n");
        write("  clear: both;\n");
        write("}\n\n");
        {
            // The sound icon is 32 density-independent pixels. For example, at density 1.5 the
            // cast gives 48px for both width and height.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            write("img.sound { float: right; margin:0px 0px 0px 2px; width: ");
            write(String.valueOf(size));
            write("px; height: ");
            write(String.valueOf(size));
            write("px;}\n\n");
        }
        if (formattedMode == FormattedMode.MODE_CUSTOM_FONT) {
            write("@font-face {");
            write("\tfont-family: 'DejaVu Sans';");
            write("\tsrc: url('file:///android_asset/fonts/DejaVuSans.ttf');");
            write("\tfont-weight: normal;");
            write("\tfont-style: normal;");
            write("\tfont-variant: normal;");
            write("}");
        }
        write("body {\n  font-size: 12pt;\n  font-family: 'DejaVu Sans',Droid, sanserif, sans;\n}\n</style>\n\n");
        write("<body");
        // When the word item has a link, the body's onload scrolls to that anchor. This needs a
        // non-null wordItem.
        String anchor = wordItem.getLink();
        if (anchor != null) {
            write(" onload=\"location.href='#");
            write(anchor);
            write("';\"");
        }
        write(">\n\n");
    }

    /**
     * Called right after initialize and before any block-created listener adds styles, so both
     * morphology styles are placed ahead of block styles.
     */
    private void addDefaultStyles() {
        cache.add(new Style(new MorphologyTree(false)));
        cache.add(new Style(new MorphologyTree(true)));
    }

    /**
     * The returned position is the number used in the matching .S class written by
     * writeStyleClasses.
     */
    public final int getStyleIndex(Style s) {
        return cache.indexOf(s);
    }

    public Dictionary getDictionary() {
        return launcher.getDictionary(wordItem);
    }

    @Override
    public final void setProgress(ITranslationProgress progress) {
        this.progress = progress;
    }

    /**
     * Style classes are written right after the default styles, so only the two morphology styles
     * get classes on this path.
     */
    public final void buildPage(WordItem wordItem) {
        detectFormatMode();
        initialize();
        writeHeader();
        addDefaultStyles();
        writeStyleClasses();
        writeStylesheet();

        renderWord(wordItem);

        write("</body></HTML>");
        finishProgress();
    }

    /**
     * Only lasts until the next initialize, which replaces it. WrongBuilder relies on never
     * calling initialize.
     */
    public final void setMainConsumer(TranslationConsumer consumer) {
        mainConsumer = consumer;
    }

    public final void write(String string) {
        mainConsumer.append(string);
    }

    @Override
    protected final boolean startTranslation(int resultCount) {
        // Only the header is written here. Style classes wait until buildTranslation so they can
        // include styles that blocks add once the listener below is registered.
        super.startTranslation(resultCount);

        detectFormatMode();
        initialize();
        stateType = wordItem == null || wordItem.getMorphoState() == null ? 0 : wordItem
                .getMorphoState().getType();

        writeHeader();

        if (progress != null)
            progress.start(resultCount);

        // Morphology styles are registered only for types 1 and 5, which are the two types that
        // render morphology, and only when the item is not simple and morphology is shown.
        if (!wordItem.isSimple() && !wordItem.isMorphologyHidden())
            switch (stateType) {
            case 1:
            case 5:
                addDefaultStyles();
                break;
            }

        setOnBlockCreated(new HtmlBlockCacheWriter(this));

        return true;
    }

    @Override
    protected final boolean buildTranslation(sldInfo info,
            BlockContainer container) {

        // Style classes are written after the base call, so they cover every style cached up to
        // this point.
        super.buildTranslation(info, container);

        writeStyleClasses();
        writeStylesheet();

        // Simple items get no morphology, title or sound icon.
        if (!wordItem.isSimple()) {
            if (!wordItem.isMorphologyHidden())
                switch (stateType) {
                case 5:
                    renderWord(wordItem);
                    break;
                }

            if (wordItem.isTitleVisible()) {
                // Field 2 of the entry in the source language is the title. When reg_language has
                // that one specific value, field 5 with spaces removed is wrapped in nobr inside
                // it to keep it on one line. Otherwise field 2 is taken in the language that Utils
                // maps the source language to.
                String wordtext = info.getText(ClientState.getTranslationDirection().getSourceLanguage(), 2);
                if (context.getString(R.string.reg_language).equals("Van Dale")) {
                    String name = info.getText(ClientState.getTranslationDirection().getSourceLanguage(), 5).replace(" ", "");
                    wordtext = wordtext.replace(name, "<nobr>" + name + "</nobr>");
                } else {
                    wordtext = info.getText(Utils.getTextLanguage(context, ClientState.getTranslationDirection()
                            .getSourceLanguage()), 2);
                }

                writeTitle(wordtext);
            }

            // The icon is shown only when the fallback index is not -1. Clicking it opens the
            // sound URI built from the item's language and that index.
            int soundIndex = wordItem == null ? -1 : wordItem.getFallbackIndex();
            if (soundIndex != -1) {
                int language = wordItem.getLanguage();
                write("<img class='sound' src=\"data:image/png;base64,");
                write(TranslationUtils.encodeBase64(TranslationUtils.getSoundIcon(context.getResources())));
                write("\" onclick=\"javascript: window.location='");
                write(Start.buildUri("sound", language, soundIndex).toString());
                write("'\"/>");
            }
        }

        // Tables are hidden in the main page (GONE). renderTable switches the same formatter to
        // VISIBLE to render one table separately.
        formatter = new TranslationFormatter(this, container);
        ((TranslationFormatter) formatter).setTableState(TableState.GONE);
        ((TranslationFormatter) formatter).prepare();
        formatter.format();

        // Type 1 morphology is appended after the translation body, for the items whose
        // morphology styles startTranslation added.
        if (stateType == 1 && !wordItem.isSimple() && !wordItem.isMorphologyHidden())
            renderWord(wordItem);

        // The closing tags are written before the formatter's finish call.
        write("</body></HTML>");

        ((TranslationFormatter) formatter).finish();

        finishProgress();

        return true;
    }

    @Override
    public final void release() {

        // The formatter is flushed before being dropped. Nulling the consumers makes the output
        // getters fall back to the base class. Note that writeAlt needs altConsumer non-null, so
        // it must not be called after this.
        if (formatter != null) {
            formatter.flush();
            formatter = null;
        }
        if (mainConsumer != null) {
            mainConsumer = null;
        }
        if (altConsumer != null) {
            altConsumer = null;
        }

        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    public final void setAltConsumer(TranslationConsumer consumer) {
        altConsumer = consumer;
    }

    public final void writeAlt(String string) {
        altConsumer.append(string);
    }

    public final boolean isVisibleBlock(TranslationStyledBlock b) {
        // Colors 4 and 11 are never visible, and color 1 only when the dictionary shows info. For
        // example, a visible text block of color 1 counts only if isInfoVisible is true, and no
        // block counts for simple items or when filtering is disabled.
        return b.visible && b.type == StyledBlockType.BlockTypeText && b.color != 4
                && b.color != 11
                && (b.color != 1 || getDictionary().isInfoVisible())
                && !wordItem.isSimple() && wordItem.isFilterEnabled();
    }

    @Override
    public final String getOutput() {
        // Once release has nulled the consumer, the base class output is returned.
        return mainConsumer != null ? mainConsumer.getContent().toString()
                : super.getOutput();
    }

    public final String renderTable(String index) {
        // A fresh consumer replaces the page built so far, so getOutput afterwards returns only
        // this table page. The result is null unless buildTranslation left a TranslationFormatter.
        mainConsumer = new StringBuilderTranslationConsumer();

        String output = null;

        if (formatter instanceof TranslationFormatter) {
            TranslationFormatter formatter = (TranslationFormatter) this.formatter;
            TableProvider tp = formatter.getTableProvider();
            formatter.setTableState(TableState.VISIBLE);

            final Table table = tp.getTable(index);
            tp.select(table);

            // The header and classes reuse the cache filled while the full page was built, so
            // class numbers match the block styles.
            writeHeader();
            writeStyleClasses();
            writeStylesheet();
            {
                TranslationStyledBlock first = table.getFirst();
                TranslationStyledBlock last = table.getLast();
                if (first != null && last != null) {
                    // Cutting the chain after the table's last block makes formatting that starts
                    // at first stop at the table's end. The link stays cut afterwards.
                    last.next = null;
                    formatter.formatBlock(first);
                }
            }
            write("</body></HTML>");

            output = getOutput();
        }
        return output;
    }

    @Override
    public final String getAltOutput() {
        return altConsumer != null ? altConsumer.getContent().toString()
                : super.getAltOutput();
    }

    protected final void detectFormatMode() {
        if (progress != null) {
            progress.reset();
            progress.attach(this);
        }

        // Eclair through Eclair MR1 (SDK 5 to 7) use normal mode. For example, SDK 7 gives
        // MODE_NORMAL, while 4 or 8 gives MODE_CUSTOM_FONT.
        final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        formattedMode = (sdkVersion >= Build.VERSION_CODES.ECLAIR && sdkVersion <= Build.VERSION_CODES.ECLAIR_MR1) ? FormattedMode.MODE_NORMAL
                : FormattedMode.MODE_CUSTOM_FONT;
    }

    protected final void finishProgress() {
        if (progress != null) {
            progress.finish();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final WordItem getWordItem() {
        return wordItem;
    }

    public final FormattedMode getFormattedMode() {
        return formattedMode;
    }
}
