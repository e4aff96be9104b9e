package com.dl.shell.scenerydispatcher.trigger.cooler;

/**
 * Callbacks for temperature updates and for a finished scan result.
 */
public interface TemperatureListener {
    /**
     * @param optimizeTemperature 提升空间
     * @param temperature         当前温度
     */
    void onTemperature(double optimizeTemperature, double temperature);

    /**
     * 获得温度结果
     */
    void onResult(TemperatureResult result);
}
