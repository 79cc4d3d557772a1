/*
 * Holds a section's id, label, start and end indexes and item count, all set once in the
 * constructor. Only getters are offered, so the values never change after construction.
 */
package com.brabevex.corelibrary.widget;

public class SectionInfo {
    private final int id;
    private String text;
    private int startIndex;
    private int endIndex;
    private int count;

    public SectionInfo(final int sectionId, final String text, final int startIndex, int endIndex, int count) {
        this.id = sectionId;
        this.text = text;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.count = count;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
