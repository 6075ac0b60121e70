/*
 * TextViews are registered together with regexes. An edit in any of them re-checks every
 * registered view in the order they were added, and the button is enabled only if all of them
 * match. Enablement also sets the alpha, which dims the button when disabled.
 */
package com.app.commonlibrary.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Button that shows its enabled state: full opacity when enabled, dimmed when not.
 */
public class ToggleEnableButton extends Button {
    /**
     * Keyed by view, so adding a view again replaces its regex and attaches another watcher, which
     * re-checks the same map.
     */
    private final Map<TextView, String> checks = new LinkedHashMap<>();

    public ToggleEnableButton(Context context) {
        super(context);
    }

    public ToggleEnableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleEnableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The alpha follows every setEnabled call, including the calls made by the text checks.
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Enables the button only while the text of every view added here matches its regex.
     */
    public ToggleEnableButton addRegexCheck(TextView view, String regex) {
        checks.put(view, regex);
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                boolean valid = true;
                for (Map.Entry<TextView, String> check : checks.entrySet())
                    valid &= check.getKey().getText().toString().matches(check.getValue());
                setEnabled(valid);
            }
        });
        // Only the new view is tested here, ANDed with the current state. Once any check fails,
        // the button stays disabled until an edit re-checks all views.
        setEnabled(view.getText().toString().matches(regex) && isEnabled());
        return this;
    }
}
