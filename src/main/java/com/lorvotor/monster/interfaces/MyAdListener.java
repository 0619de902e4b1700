/*
 * Single ad-closed callback; PuzzleViewAdapter uses it to finish its activity.
 */
package com.lorvotor.monster.interfaces;

public interface MyAdListener {
    void onAdClosed();

}
