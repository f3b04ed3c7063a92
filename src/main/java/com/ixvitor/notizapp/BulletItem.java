package com.ixvitor.notizapp;

/**
 * One item of a bullet-list note: its text and whether it is ticked.
 * @see BulletItemAdapter
 */
public class BulletItem {

    private String text;
    private boolean checked;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
