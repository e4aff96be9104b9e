/*
 * Holds one scan's temperature, optimize headroom, charging flag and process list, and reports
 * them as truncated ints.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

import java.util.List;

public class TemperatureResult {
    private double temperature;//温度
    private double optimizeTemperature; // 可提升温度空间
    private boolean charging; //是否充电
    private List<ProcessItem> processes;

    /**
     * @param temp      温度
     * @param optimize  可提升空间
     * @param charging  是否在充电
     * @param processes 进程列表
     */
    public TemperatureResult(double temp, double optimize, boolean charging, List<ProcessItem> processes) {
        this.temperature = temp;
        optimizeTemperature = optimize;
        this.processes = processes;
        this.charging = charging;
    }


    /**
     * The cast truncates toward zero: 38.9 gives 38.
     */
    public int getTemperature() {
        return (int) temperature;
    }

    /**
     * While charging, the score is the temperature alone; otherwise the headroom is added before
     * truncating, so 38.6 + 4.7 = 43.3 gives 43.
     */
    public int getScore() {
        return charging ? (int) temperature : (int) (optimizeTemperature + temperature);

    }
}
