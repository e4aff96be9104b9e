// Stand-in for the accelerate core's temperature manager type (no registry serves the library);
// not that library.
package com.daldato.acceleratecore.logic.accelerate.temperature.intf;

public interface ITemperatureMgr {
    void startScanTemperatureSyn();

    double getTemperature();

    double getOptimizeTemperature();
}
