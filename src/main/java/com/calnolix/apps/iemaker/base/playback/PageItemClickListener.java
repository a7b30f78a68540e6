/*
 * Shows the page at the clicked list position in the slide editor, passing the current page along.
 * Positions for which getPageAt returns null are ignored.
 */
package com.calnolix.apps.iemaker.base.playback;

import android.view.View;
import android.widget.AdapterView;

import com.calnolix.apps.iemaker.base.PageInfo;

class PageItemClickListener implements AdapterView.OnItemClickListener {
    final SlideEditor editor;

    PageItemClickListener(SlideEditor editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PageInfo page;
        if((page = this.editor.getPageAt(position)) != null) {
            this.editor.showPage(page, this.editor.currentPage);
        }

    }
}
