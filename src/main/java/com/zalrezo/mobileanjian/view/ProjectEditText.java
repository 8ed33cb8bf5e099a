/*
 * Text field that undoes any edit which inserts one of the characters in its pattern set, such as
 * angle brackets, slashes, colon, quote, asterisk or question mark. Every constructor installs the
 * same watcher. The watcher saves the whole text before each change and, once the change is made,
 * checks only the inserted span. On a match it puts the saved text back and passes the field to
 * the cursor helper.
 */
package com.zalrezo.mobileanjian.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalrezo.mobileanjian.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectEditText extends EditText {

    public ProjectEditText(Context context) {
        super(context);
        initData();
    }

    public ProjectEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ProjectEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {

        addTextChangedListener(new TextWatcher() {
            // Full text saved before each change. setText puts this back when the inserted span is
            // rejected.
            private String beforeString;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                beforeString = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only the newly inserted characters are checked, from start to start + count. A
                // deletion has count 0 and gives an empty span, so a removal is never undone.
                // Pasting "a:b" yields the span "a:b", which matches on the colon.
                String changeString = s.subSequence(start, start + count)
                        .toString();

                String regEx = "[<>/\\|:\"\"*?\\\\]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(changeString);
                // Any insertion holding a forbidden character is reverted, typed or pasted. The
                // setText call fires this watcher again, but the restored text inserts nothing
                // forbidden, so it does not loop.
                if (m.find()) {
                    setText(beforeString);
                    // The helper runs after setText, so it works on the restored text and not on
                    // the rejected one.
                    Util.intputCursorToLastIndex(ProjectEditText.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
