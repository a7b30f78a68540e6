/*
 * Supplies a list of option strings on demand through one method.
 */
package com.torvibex.app.wawaschool.edit_templates;

import java.util.ArrayList;

public interface EditTemplatesHelper$OptionGetHandler {
        
        /**
         * @return 选项内容
         */
        public ArrayList<String> getOptions();
        
}
