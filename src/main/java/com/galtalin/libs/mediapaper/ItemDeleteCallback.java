/*
 * Callback that receives a child view to delete.
 */
package com.galtalin.libs.mediapaper;

public interface ItemDeleteCallback {

    void delete(BaseChild view);

}
