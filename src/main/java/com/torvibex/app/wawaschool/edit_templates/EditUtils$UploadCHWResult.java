package com.torvibex.app.wawaschool.edit_templates;

import java.io.Serializable;

/**
 * Upload result URLs; picUrl, zipUrl and xmlUrl become CPicUrl, CUrl and XmlUrl.
 */
public class EditUtils$UploadCHWResult implements Serializable {
    public String picUrl;
    public String xmlUrl;
    public String zipUrl;
}
