/*
 * Feeds a list view with one header row followed by one row per dictionary section. The
 * constructor counts the sections once and picks the header text. getItem maps row 0 to that
 * header and row n to section n-1. getView reuses row views through an ItemViewHolder stored as
 * the tag and restyles every row on each bind.
 */
package com.evrivo.langenscheidt.standard.german_czech;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrivo.engine.sldExceptionResource;

import java.util.Locale;

final class DictionaryListAdapter extends BaseAdapter {
    final Start start;
    private Context context;
    private Dictionary dictionary;
    private LayoutInflater inflater;
    private int count;
    private String headerText;

    public DictionaryListAdapter(Start start, Context context, Dictionary dictionary) {
        this.start = start;
        this.context = context;
        this.dictionary = dictionary;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One extra row is added for the header, so a dictionary with 3 sections gives 4 rows; the
        // count is cached here and does not follow later changes to the dictionary.
        this.count = this.dictionary.getSectionCount() + 1;
        String appName = this.context.getString(R.string.brand);
        boolean useSoftwareInfo;
        // Header choice: two brands use the fixed label only under a German default locale, two
        // other brands always use it, and every other brand gets the localized dictionary_info
        // string.
        if((appName.equals("Mondadori") || appName.equals("Berlitz")) && Locale.getDefault().getLanguage().equals("de")) {
            useSoftwareInfo = true;
        } else if(!appName.equals("Langenscheidt") && !appName.equals("Duden")) {
            useSoftwareInfo = false;
        } else {
            useSoftwareInfo = true;
        }

        if(useSoftwareInfo) {
            this.headerText = "Softwareinfo";
        } else {
            this.headerText = start.getString(R.string.dictionary_info);
        }

    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int position) {
        String text;
        if(position == 0) {
            text = this.headerText;
        } else {
            try {
                // Row 1 maps to section 0; on a resource error the trace is printed and the row
                // gets null text.
                text = this.dictionary.getSectionName(position - 1).toString();
            } catch (sldExceptionResource exception) {
                exception.printStackTrace();
                text = null;
            }
        }

        return text;
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String text = (String)this.getItem(position);
        ItemViewHolder holder;
        View view;
        // A new row inflates the platform's one-line layout and stores its holder as the tag; a
        // recycled row reads that holder back, which works because every row is created in this
        // branch.
        if(convertView == null) {
            view = this.inflater.inflate(android.R.layout.simple_list_item_1, null);
            holder = new ItemViewHolder(this, (TextView)view.findViewById(android.R.id.text1));
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
            view = convertView;
        }

        // Style, font and color are reset on every bind so recycled rows do not keep earlier
        // settings.
        holder.textView.setTextAppearance(this.context, android.R.style.TextAppearance_Medium);
        holder.textView.setText(text);
        holder.textView.setTypeface(Utils.getTypeface(this.context));
        holder.textView.setTextColor(Color.BLACK);
        return view;
    }

}
