/*
 * Holds an ID, title, content and read flag, and copies the ID and flag into a new NewsReadDTO.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.db.dto.NewsReadDTO;

public class Summary {
    public String Id;
    public String Title;
    public String Content;
    public boolean HasRead;

    public NewsReadDTO toNewsReadDTO() {
        return new NewsReadDTO(Id, HasRead);
    }

}
