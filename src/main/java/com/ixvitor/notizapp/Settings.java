/*
 * Holds one row of the settings table: id, sort option, language, theme, font size and the
 * exceptions string. SettingsDataSource builds instances from rows. SettingsActivity reads the
 * shared instance MainActivity.certainSettings to preset its radio buttons and to fill the update
 * it saves. Language, theme and font size have no setters in this class, so a new value reaches
 * them only through a new instance.
 */
package com.ixvitor.notizapp;

public class Settings {

    private long id;
    /**
     * The code is not interpreted here. A new row stores 1, and SettingsDataSource.updateSettings
     * treats 0 as "leave unchanged".
     */
    private int sortOption;

    //1: deutsch, 2: englisch, 3: türkisch
    private int language;

    //1: modern, 2: dark
    private int theme;

    //1: klein, 2: mittel, 3: groß
    private int fontsize;

    //String mit einer Liste aller Ausnahmen
    private String exceptions;

    public Settings(long id, int sortOption, int language, int theme, int fontsize, String exceptions){
        this.id = id;
        this.sortOption = sortOption;
        this.language = language;
        this.theme = theme;
        this.fontsize = fontsize;
        this.exceptions = exceptions;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSortOption() {
        return sortOption;
    }

    public void setSortOption(int sortOption) {
        this.sortOption = sortOption;
    }

    public int getLanguage() {
        return language;
    }

    public int getTheme() {
        return theme;
    }

    public int getFontsize() {
        return fontsize;
    }

    public String getExceptions() {
        return exceptions;
    }

    public void setExceptions(String exceptions) {
        this.exceptions = exceptions;
    }
}
