package com.calnolix.apps.iemaker.base.recorder;

/**
 * 路径过滤器
 *
 */
public
interface PathFilter {
    /**
     * 由用户来实现来过滤指定路径
     *
     * @param path 待检测的路径
     * @return 是否接受该路径
     */
    public boolean accept(String path);
}
