/*
 * Callback with no arguments; it carries no user type, only the event itself.
 */
package com.fennolor.ui.commerce.channel.listener;

/**
 * Told when the first referrer makes the user a bought (non-organic) one.
 */
public interface UserTypeListener {
    void onUserBought();
}
