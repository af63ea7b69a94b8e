/*
 * Client-side pair of a field label and an int icon reference, filled through setters; drawable
 * stays 0 until it is set.
 */
package com.selnenia.kabbani.profile.Model;


/**
 * Label and icon of a generated form field.
 */
public class FieldProperties {
    private String fieldName;
    private int drawable;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
