/*
 * Describes menu entries by title, icon, premium and header flags, and lets an entry type group
 * its values into sections under their headers.
 */
package com.quavotec.pfei.menu.entities;

import java.util.LinkedList;

/**
 * Contract of a menu entry. The enums implementing it pass themselves as T, so a header and the
 * values of a section share one type.
 */
public interface MenuImpl<T extends MenuImpl<T>> {

    int getTitle();

    /**
     * Icon drawable of the entry; 0 means no icon.
     */
    int getResource();

    boolean isPremium();

    boolean isHeader();

    /**
     * The section title this entry belongs to, or null when the entry is a section title itself.
     */
    T getHeader();

    T[] valuesData();

    String getType();

    /**
     * Builds one section: the header first, then every value that names it as header, in
     * declaration order.
     */
    default LinkedList<T> patchSection(T[] values, T header) {
        LinkedList<T> section = new LinkedList<>();
        section.add(header);
        for (T item : values) {
            // Headers are compared by identity, which holds for enum constants. Example: values
            // [A, b(A), C, d(A)] with header A give [A, b, d]; A itself has a null header, so it
            // is not added twice.
            if (item.getHeader() == header) {
                section.add(item);
            }
        }
        return section;
    }
}
