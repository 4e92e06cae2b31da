/*
 * Leaves all the work to ArrayAdapter: each row inflates item_language and shows the keyboard name
 * in language_item_text, in the order of the given list.
 */
package app.logomaker.core.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.quabetec.logotexture.hdlogomaker.R;

import java.util.ArrayList;

/**
 * Adapter of the text screen's keyboard spinner: one row per keyboard name.
 */
public class LanguageSpinnerAdapter extends ArrayAdapter<String> {

    public LanguageSpinnerAdapter(Context context, ArrayList<String> languages) {
        super(context, R.layout.item_language, R.id.language_item_text, languages);
    }
}
