/*
 * Empty interface with no methods, implemented by TemperatureCooler as a shared type.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

public interface CoolerBase {

}
