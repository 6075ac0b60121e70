package com.garrolia.dkw.entity;

/**
 * A label chip of the post editor: the label (id, name as the server spells it) and whether the
 * user picked it.
 */
public class TagEntity {
    public String id;
    public String lableName;
    public boolean onClicked;
}
