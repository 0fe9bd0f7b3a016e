/*
 * Declares a single no-argument callback, finish, that implementers supply to be run.
 */
package com.gartenix.islightt.bedwars.game.interfaces;

public interface LoadCallback {

    void finish();
}
