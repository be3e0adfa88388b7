package com.sytenex.jobs.seeker.create_profile;

import android.content.Context;

import com.tokenautocomplete.FilteredArrayAdapter;

/**
 * Suggestions for a token view: the items whose text starts with what was typed.
 */
public class ItemArrayAdapter<T> extends FilteredArrayAdapter<T> {

    public ItemArrayAdapter(Context context, int resource, T[] objects) {
        super(context, resource, objects);
    }

    @Override
    protected boolean keepObject(T object, String mask) {
        return object.toString().toLowerCase().startsWith(mask.toLowerCase());
    }
}
