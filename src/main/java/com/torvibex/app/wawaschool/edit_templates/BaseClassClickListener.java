/*
 * Click handler that opens the class choice on a BaseSelectTemplatesHelper, first caching the
 * tapped row's text view there.
 */
package com.torvibex.app.wawaschool.edit_templates;

import android.view.View;
import android.widget.TextView;

import com.galtalin.apps.weike.wawaweike.R;

class BaseClassClickListener implements View.OnClickListener {

    final BaseSelectTemplatesHelper helper;

    BaseClassClickListener(BaseSelectTemplatesHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // The lookup happens only once, so later taps reuse the cached mClassEdit even if a
        // different view was clicked.
        if (helper.mClassEdit == null) {
            helper.mClassEdit = (TextView) view.findViewById(R.id.text);
        }
        helper.showClassesChoice();
    }

}
