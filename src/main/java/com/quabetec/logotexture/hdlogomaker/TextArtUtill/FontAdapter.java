/*
 * Backs a spinner with a list of font names: the count, the items and the ids all come from
 * fontNames by position. Each row's typeface is looked up in fontMap by the row's name string.
 * Rows reuse convertView when one is passed in, and otherwise inflate item_font.
 */
package com.quabetec.logotexture.hdlogomaker.TextArtUtill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabetec.logotexture.hdlogomaker.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter of the font spinner. Row n shows fontNames[n], drawn in that font's typeface from
 * fontMap.
 */
public class FontAdapter extends BaseAdapter {
    Context context;
    Map<String, TypefaceTextItem> fontMap;
    List<String> fontNames;

    public FontAdapter(Context context, Map<String, TypefaceTextItem> fontMap, List<String> fontNames) {
        this.context = context;
        this.fontMap = fontMap;
        this.fontNames = fontNames;
    }

    @Override
    public int getCount() {
        return fontNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fontNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds item_font, so only its text and typeface need resetting
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        }
        TextView fontText = convertView.findViewById(R.id.font_item_text);
        String name = fontNames.get(position);
        fontText.setText(name);
        // Every name in fontNames needs an entry in fontMap under exactly the same string.
        fontText.setTypeface(fontMap.get(name).getTypeface());
        return convertView;
    }
}
