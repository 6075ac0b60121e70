package com.garrolia.dkw.entity;

/**
 * A product tag: its text and colour. Product lists carry the text as "lableName"; the detail
 * discussion's feedback labels carry it as "labelName".
 */
public class ProductLabelEntity {
    public String lableName;
    public String labelLcolor;
    public String labelName;
}
