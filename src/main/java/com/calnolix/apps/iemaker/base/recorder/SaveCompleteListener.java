package com.calnolix.apps.iemaker.base.recorder;

/**
 * 保存监听器
 *
 */
public
interface SaveCompleteListener {
    /**
     * 保存完成，后续工作交给具体的实现者
     *
     * @param projectDir 工程文件夹
     * @param name 工程名称
     * @param duration 工程时间
     * @param timestamp 时间戳
     *
     * @return 处理结果
     */
    public boolean onSaveComplete(String projectDir, String name, long duration, long timestamp);
}
