package com.ixsabex.gastropatient.model;

/**
 * One choice in a dropdown or a checkable dialog list.
 */
public class Spinner_Model {
    private String name;
    private boolean selected;

    public Spinner_Model(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
