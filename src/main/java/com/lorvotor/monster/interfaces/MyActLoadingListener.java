/*
 * Callback pair for showing and then hiding a loading indicator.
 */
package com.lorvotor.monster.interfaces;

public interface MyActLoadingListener {
    void onShowLoading();

    void onHiddenLoading();
}
