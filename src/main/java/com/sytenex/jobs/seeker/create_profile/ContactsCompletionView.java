/*
 * Shows each LocationToken in the token field as a white-on-dark-grey label holding its name, and
 * builds tokens from typed text.
 */
package com.sytenex.jobs.seeker.create_profile;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A token text view of LocationTokens; each token shows its name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<LocationToken> {

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(LocationToken token) {
        TextView view = new TextView(getContext());
        view.setText(token.getName());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setPadding(12, 4, 12, 4);
        return view;
    }

    @Override
    protected LocationToken defaultObject(String completionText) {
        // Text that is completed without a chosen suggestion becomes a token whose name is exactly
        // that text, untrimmed.
        return new LocationToken(completionText);
    }
}
