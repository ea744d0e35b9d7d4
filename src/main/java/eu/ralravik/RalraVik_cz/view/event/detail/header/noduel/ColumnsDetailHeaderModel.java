/*
 * Holds the two arrays exactly as passed, without copying or checking them, so the getters return
 * the caller's own arrays and a change made by either side shows in both.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

/**
 * Header of a column layout: the column texts and their types.
 */
public class ColumnsDetailHeaderModel {

    private final String[] textsHeader;
    private final ColumnsDetailType[] columnsDetailTypes;

    public ColumnsDetailHeaderModel(String[] textsHeader, ColumnsDetailType[] columnsDetailTypes) {
        this.textsHeader = textsHeader;
        this.columnsDetailTypes = columnsDetailTypes;
    }

    public String[] getTextsHeader() {
        return textsHeader;
    }

    public ColumnsDetailType[] getColumnsDetailTypes() {
        return columnsDetailTypes;
    }
}
