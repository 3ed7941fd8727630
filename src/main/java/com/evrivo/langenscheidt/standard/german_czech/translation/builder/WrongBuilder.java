/*
 * Writes an error page instead of a translation when the result count is 0 or 3, and does nothing
 * else for other counts. The message depends on registration and demo state, and its
 * $Registration$, $Buy$ and $Support$ placeholders become HTML links in the main output and plain
 * labels in the alt output. It bypasses startTranslation and buildTranslation, so it installs its
 * own consumers and never fills the style cache.
 */
package com.evrivo.langenscheidt.standard.german_czech.translation.builder;

import android.content.Context;

import com.evrivo.engine.sldInfo;
import com.evrivo.engine.sldTree;
import com.evrivo.langenscheidt.standard.german_czech.R;
import com.evrivo.langenscheidt.standard.german_czech.RegistrationHandler;
import com.evrivo.langenscheidt.standard.german_czech.Start;
import com.evrivo.langenscheidt.standard.german_czech.WindowBuy;
import com.evrivo.langenscheidt.standard.german_czech.translation.StringBuilderTranslationConsumer;

/**
 * Simple and fast htmlbuilder to provide error messages.
 */
public class WrongBuilder extends HtmlBuilder {

    private static String getErrorMessage(Context context) {
        boolean registered = Start.isRegistered(context);
        boolean demo = Start.isDemo(context);

        // Precedence: registered gives dic_not_found, else demo gives bad_demo_language, else
        // dic_not_installed.
        int textId = R.string.dic_not_installed;
        if (registered)
            textId = R.string.dic_not_found;
        else if (demo)
            textId = R.string.bad_demo_language;

        return context.getString(textId);
    }

    private static String makeLink(String uri, String label) {
        StringBuilder sb = new StringBuilder();
        // The URI and label are inserted exactly as given.
        sb.append("<a href=\"").append(uri).append("\">");
        sb.append(label).append("</a>");
        return sb.toString();
    }

    public WrongBuilder(RegistrationHandler handler, Context context) {
        super(handler, context);
    }

    @Override
    public boolean translate(sldInfo info, sldTree tree, char[] str,
            int resultCount, int index) {

        if (resultCount == 0 || 3 == resultCount) {
            detectFormatMode();
            // initialize is not called on this path, so fresh consumers are installed here for
            // write and writeAlt to use.
            setMainConsumer(new StringBuilderTranslationConsumer());
            setAltConsumer(new StringBuilderTranslationConsumer());

            StringBuilder page = new StringBuilder();
            page.append("<html><body><font size=5>\n");
            page.append("<div align=center>\n");

            Context context = getContext();

            String message = getErrorMessage(context);

            boolean registered = Start.isRegistered(context);
            message = message
                    .replace(
                            "$Registration$",
                            makeLink(
                                    "http://Registration/com.evrivo.langenscheidt.standard.german_czech",
                                    context.getString(R.string.label_registration)));
            // Registered users get the market URI for buying, others the URL from WindowBuy.
            message = message
                    .replace(
                            "$Buy$",
                            makeLink(
                                    registered ? Start.getMarketUri(context)
                                            .toString()
                                            : WindowBuy.getBuyUrl(context),
                                    context.getString(R.string.label_buy_cd)));
            String supportUrl = "www.vendor.example/support";
            message = message.replace("$Support$",
                    makeLink("http://" + supportUrl, supportUrl));
            page.append(message);

            page.append("</div>").append("</font></body></html>");
            write(page.toString());

            // The alt text is the same message with labels instead of links, and the support
            // placeholder becomes the bare address.
            String altPage = getErrorMessage(context).replace(
                    "$Registration$",
                    context.getString(R.string.label_registration)).replace(
                    "$Buy$", context.getString(R.string.label_buy_cd));
            altPage = altPage.replace("$Support$", "www.vendor.example/support");

            writeAlt(altPage);

            // Completes the progress that detectFormatMode reset and attached.
            finishProgress();
        }
        return true;
    }
}
