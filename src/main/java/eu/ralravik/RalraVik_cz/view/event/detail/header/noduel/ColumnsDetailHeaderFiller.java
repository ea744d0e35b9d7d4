/*
 * Writes the header captions of the column table, giving each column the text and width of its
 * type and hiding the unused column views.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header.noduel;

import android.content.Context;
import android.view.View;

import eu.ralravik.RalraVik_cz.view.TextViewCustomFont;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class ColumnsDetailHeaderFiller implements ViewHolderFiller<ColumnsDetailHeaderHolder, ColumnsDetailHeaderModel> {
    @Override
    public void fillHolder(Context c, ColumnsDetailHeaderHolder holder, ColumnsDetailHeaderModel model) {
        String[] textsHeader = model.getTextsHeader();
        ColumnsDetailType[] types = model.getColumnsDetailTypes();
        int i;
        TextViewCustomFont[] tvColumns = holder.getColumns();
        // Caption i pairs with type i, so the type array must be at least as long as the captions,
        // and the holder needs that many views.
        for (i = 0; i < textsHeader.length; i++) {
            TextViewCustomFont tvColumn = tvColumns[i];
            if (tvColumn != null) {
                tvColumn.setText(textsHeader[i]);
                tvColumn.setWidth(types[i].getWidth());
                tvColumn.setVisibility(View.VISIBLE);
            }
        }
        // Hides the views after the last caption; with two captions, the third view is set GONE.
        for (; i < tvColumns.length; i++) {
            if (tvColumns[i] != null) {
                tvColumns[i].setVisibility(View.GONE);
            }
        }
    }
}
