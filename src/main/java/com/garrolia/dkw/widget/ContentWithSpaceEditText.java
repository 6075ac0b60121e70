/*
 * EditText that inserts spaces to split typed characters into groups; the contentType attribute
 * selects the pattern and the length limit. Type 0 is numeric, grouped 3-4-4, up to 13 characters.
 * Type 1 is numeric, in groups of 4, up to 31. Type 2 keeps the existing input type and groups 6
 * then 4s, up to 21. The watcher rebuilds the text only when an edit lands mid-text or at a space
 * position, then moves the cursor next to the edited character. getTextWithoutSpace returns the
 * raw characters.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.garrolia.dkw.R;

public class ContentWithSpaceEditText extends AppCompatEditText {
    private int contentType;
    private TextWatcher spaceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }

            // A plain append rebuilds only when the new length is a space position, i.e. the new
            // character sits where a space belongs. For example, typing the fourth digit of type 0
            // turns 1234 into 123 4.
            boolean isMiddle = start + count < s.length();
            boolean isEndAtBoundary = !isMiddle && isGroupBoundary(s.length());
            if (!isMiddle && !isEndAtBoundary) {
                return;
            }

            String str = s.toString().replace(" ", "");
            StringBuilder newString = new StringBuilder();
            // After each character the length is p + 1 + index, so p + 2 + index is the 1-based
            // position of the next slot; a space fills it when it is a group boundary.
            for (int p = 0, index = 0; p < str.length(); p++) {
                newString.append(str.substring(p, p + 1));
                if (isGroupBoundary(p + 2 + index)) {
                    newString.append(" ");
                    index++;
                }
            }

            // Detached while replacing the text so this setText does not re-enter the watcher;
            // re-attached below.
            removeTextChangedListener(spaceWatcher);
            setText(newString);

            // Appends and pastes of more than one character put the cursor at the end.
            if (!isMiddle || count > 1) {
                setSelection(newString.length());
            } else if (isMiddle) {
                if (count == 0) {
                    // Deleting the 2 from 123 4567 8 gives start 1, before 1 and nextChar 1, which
                    // is not a boundary, so the cursor goes to 1, just after the 1 in 134 5678.
                    int nextChar = start - before + 1;
                    if (isGroupBoundary(nextChar)) {
                        setSelection(nextChar <= 0 ? 0 : start - before);
                    } else {
                        setSelection(nextChar > newString.length() ? newString.length() : nextChar);
                    }
                } else {
                    // Inserting 9 at 3 in 123 4567 gives position 4, which is a boundary. The
                    // cursor goes to 5, after the 9 in 123 9456 7.
                    if (isGroupBoundary(start - before + count)) {
                        setSelection(start + count - before + 1 >= newString.length() ? newString.length() : start + count - before + 1);
                    } else {
                        setSelection(start + count - before);
                    }
                }
            }
            addTextChangedListener(spaceWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContentWithSpaceEditText, 0, 0);
        contentType = typedArray.getInt(R.styleable.ContentWithSpaceEditText_input_content_type, 0);
        typedArray.recycle();

        applyContentType();
        setSingleLine();
        addTextChangedListener(spaceWatcher);
    }

    private void applyContentType() {
        // 设置输入类型和数字长度
        if (contentType == 0) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else if (contentType == 1) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(31)});
        } else if (contentType == 2) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
        }
    }

    public void setContentType(int contentType) {
        // Reapplies the input type and length limit only; the existing text keeps its spacing
        // until the next edit.
        this.contentType = contentType;
        applyContentType();
    }

    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }

    /**
     * True when a 1-based position in the formatted text should hold a space; for any other
     * contentType it is never true, so no spaces are added.
     */
    private boolean isGroupBoundary(int position) {
        if (contentType == 0) {
            return isGroupBoundaryType0(position);
        } else if (contentType == 1) {
            return isGroupBoundaryType1(position);
        } else if (contentType == 2) {
            return isGroupBoundaryType2(position);
        }

        return false;
    }

    /**
     * Positions 4, 9, 14 and so on; the branch for 4 gives the same answer the modulo rule would.
     */
    private boolean isGroupBoundaryType0(int position) {
        if (position < 4) {
            return false;
        } else if (position == 4) {
            return true;
        } else {
            return (position + 1) % 5 == 0;
        }
    }

    /**
     * Positions 5, 10, 15 and so on, so empty text also counts as a boundary and takes the rebuild
     * path.
     */
    private boolean isGroupBoundaryType1(int position) {
        return position % 5 == 0;
    }

    /**
     * Positions 7, 12, 17 and so on.
     */
    private boolean isGroupBoundaryType2(int position) {
        if (position <= 6) {
            return false;
        } else if (position == 7) {
            return true;
        } else {
            return (position - 2) % 5 == 0;
        }
    }
}
