/*
 * Holder class for the FirstUserType enum; its constants are lowercase, and name() returns them
 * exactly as written.
 */
package com.fennolor.ui.commerce.channel;

public class UserTypeInfo {
    /**
     * The user type stored on the first referrer: organic, bought through a campaign (userbuy),
     * or come by another referrer (withcount).
     */
    public enum FirstUserType {
        organic, userbuy, withcount
    }
}
