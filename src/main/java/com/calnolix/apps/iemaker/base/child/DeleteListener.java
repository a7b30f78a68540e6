/*
 * Owner callback that a child's delete() calls, passing the child itself.
 */
package com.calnolix.apps.iemaker.base.child;

public interface DeleteListener {
    /**
     * 触发时机：当用户删除控件时触发
     */
    public void delete(Child cd);
}
