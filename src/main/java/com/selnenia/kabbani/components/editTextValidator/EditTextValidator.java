/*
 * Validates its own text according to a type string set by setType, which also changes the
 * keyboard for the email and phone types. isValid trims the text and checks it. A failed check
 * puts the hint on the field as the error, or "*" when there is no hint; a passing check clears
 * the error.
 */
package com.selnenia.kabbani.components.editTextValidator;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Patterns;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that checks its own text by type: "email" and "phone" must match their pattern, any
 * other type must be non-blank. isValid shows an error on the field when the check fails.
 */
public class EditTextValidator extends AppCompatEditText {
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_PHONE = "phone";
    /**
     * An empty type, which is the default, means only the non-blank check applies.
     */
    private String type = "";

    public EditTextValidator(Context context) {
        super(context);
    }

    public EditTextValidator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextValidator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(String type) {
        // Null becomes "" so that the comparisons here and in isValid have a string to check.
        this.type = type == null ? "" : type;
        if (TYPE_EMAIL.equals(this.type)) {
            // Types other than email and phone leave the input type as the layout set it.
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (TYPE_PHONE.equals(this.type)) {
            setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    public boolean isValid() {
        String text = getText() == null ? "" : getText().toString().trim();
        boolean valid;
        if (TYPE_EMAIL.equals(type)) {
            valid = Patterns.EMAIL_ADDRESS.matcher(text).matches();
        } else if (TYPE_PHONE.equals(type)) {
            // Patterns.PHONE is loose: it accepts digits with spaces, dashes, parentheses and a
            // leading plus.
            valid = Patterns.PHONE.matcher(text).matches();
        } else {
            valid = !text.isEmpty();
        }
        // A null error clears any message left by an earlier failed check.
        setError(valid ? null : getHint() != null ? getHint() : "*");
        return valid;
    }
}
