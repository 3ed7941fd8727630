/*
 * Builds the purchase link for this product and opens links in an external viewer. getBuyUrl reads
 * a direct-links resource, the brand and the product code. With direct links on, it returns a
 * fixed store link for known brand and code pairs, or otherwise the last URL it built. With direct
 * links off, it builds and caches a redirect URL from the brand's shell id, the code and the
 * client language. The brand map and the cached parts are static and shared by all callers.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class WindowBuy
{
    private static String shellId;
    private static String langCode;
    private static String cachedUrl;
    /**
     * A brand missing from this map makes get return null, and String.valueOf then puts the text
     * null into the URL as the shell id.
     */
    public static final HashMap dictIds;

    static {
        dictIds = new HashMap();
        dictIds.put("Van Dale", 4830);
        dictIds.put("Duden", 4355);
        dictIds.put("Harrap", 4360);
        dictIds.put("Merriam-Webster", 4356);
        dictIds.put("Oxford", 4357);
        dictIds.put("PONS", 4358);
        dictIds.put("VOX", 4359);
        dictIds.put("EvriVo", 3733);
        dictIds.put("AKADEMIAI KIADO", 4771);
        dictIds.put("Langenscheidt", 4895);
        dictIds.put("Berlitz", 4894);
        dictIds.put("Slovari_XXI_veka", 5779);
        dictIds.put("Mondadori", 5780);
        dictIds.put("Enciclopedia_Catalana", 5781);
        dictIds.put("Collins", 5959);
        dictIds.put("AlMAWRID", 6905);
    }

    // Drops spaces and characters outside Latin-1 from the URI.
    private static Uri sanitizeUri(final Uri uri) {
        final String text = uri.toString();
        final char[] chars = new char[text.length()];
        int length = 0;
        for (int i = 0; i < text.length(); ++i) {
            // Characters below U+00FF are kept, so all of ASCII passes. Because the output can
            // only shrink, an array sized to the input is always large enough.
            if (text.charAt(i) < '\u00ff' && text.charAt(i) != ' ') {
                chars[length++] = text.charAt(i);
            }
        }
        return Uri.parse(new String(chars, 0, length));
    }

    public static String getBuyUrl(final Context context) {
        final boolean directLinks = Utils.matchesStringResource(context, R.string.direct_links);
        final String brand = context.getString(R.string.brand);
        // getSerialPrefix returns A1 followed by a code, so substring(2) leaves only the code: for
        // example, A102AD gives 02AD.
        final String productCode = WindowRegister.getSerialPrefix(context).substring(2);
        if (directLinks) {
            if (brand.equals("Langenscheidt")) {
                if (productCode.equals("02AD") || productCode.equals("02AE")) {
                    return "http://store.example/123203";
                }
                if (productCode.equals("02AF") || productCode.equals("02B0")) {
                    return "http://store.example/123204";
                }
                if (productCode.equals("02B1") || productCode.equals("02B2")) {
                    return "http://store.example/123205";
                }
                if (productCode.equals("02B3") || productCode.equals("02B4")) {
                    return "http://store.example/123206";
                }
            }
            // Codes without a fixed link reuse the URL cached by an earlier call made with direct
            // links off.
            return WindowBuy.cachedUrl;
        }
        shellId = String.valueOf(WindowBuy.dictIds.get(brand));
        langCode = ClientState.getInstance().getLanguage();
        cachedUrl = String.format("http://redirect.vendor.example/fcgid/go.fcg?shell=%s&base=%s&lang=%s", shellId, productCode, langCode);
        return WindowBuy.cachedUrl;
    }

    /**
     * The URL is parsed, filtered by sanitizeUri and sent as an ACTION_VIEW intent, so the system
     * picks the app that shows it.
     */
    public static void openUrl(final Context context, final String url) {
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(sanitizeUri(uri));
        context.startActivity(intent);
    }
}
