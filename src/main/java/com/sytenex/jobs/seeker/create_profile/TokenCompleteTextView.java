package com.sytenex.jobs.seeker.create_profile;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The token text view of com.tokenautocomplete under this package's name; its TokenListener and
 * TokenClickStyle are the library's.
 */
public abstract class TokenCompleteTextView<T> extends com.tokenautocomplete.TokenCompleteTextView<T> {

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
