/*
 * Package-private class with no members, so it holds no behaviour.
 */
package com.dl.shell.scenerydispatcher.trigger.cooler;

class CoolerUtil {
}
