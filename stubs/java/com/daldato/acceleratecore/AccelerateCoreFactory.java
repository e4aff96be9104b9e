// Stand-in for the accelerate core's factory (no registry serves the library); not that library.
// createInstance(ITemperatureMgr.class) gives a manager that reads the battery temperature from
// the sticky ACTION_BATTERY_CHANGED broadcast (EXTRA_TEMPERATURE / 10, in degrees Celsius). It
// cools nothing, so the temperature it could take off is 0.
package com.daldato.acceleratecore;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.daldato.acceleratecore.logic.accelerate.temperature.intf.ITemperatureMgr;

public class AccelerateCoreFactory {
    private static final AccelerateCoreFactory INSTANCE = new AccelerateCoreFactory();

    public static AccelerateCoreFactory getInstance() {
        return INSTANCE;
    }

    /** An instance of the given interface, or null for one this stand-in doesn't make. */
    public Object createInstance(Class<?> type) {
        return type == ITemperatureMgr.class ? new TemperatureMgr() : null;
    }

    static final class TemperatureMgr implements ITemperatureMgr {
        private volatile double temperature;

        @Override
        public void startScanTemperatureSyn() {
            Intent battery = application().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
            }
        }

        @Override
        public double getTemperature() {
            return temperature;
        }

        @Override
        public double getOptimizeTemperature() {
            return 0;
        }

        private static Context application() {
            try {
                return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
    }
}
