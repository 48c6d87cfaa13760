/*
 * Plain holder for one custom session taken from the old database, with its id, name, enabled
 * flag, link and list of sets. Every field is filled only through the setters.
 */
package com.quavotec.pfei.database.migrate.model;

import java.util.List;

/**
 * A custom session read from the old app's database.
 */
public class OldCustom {

    private int id;
    private String name;
    private boolean enabled;
    private String link;
    /**
     * Stays null until setSets is called; the getter returns this same list, not a copy.
     */
    private List<OldSet> sets;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<OldSet> getSets() {
        return sets;
    }

    public void setSets(List<OldSet> sets) {
        this.sets = sets;
    }
}
