/*
 * Ad callback base; onAdOpen sets isOpen, and nothing here resets it.
 */
package app.ads.listener;

public abstract  class AdStateListener {
    public boolean isOpen=false;

    public boolean isOpen(){
        return isOpen;
    }

    public void onAdOpen() {
        isOpen=true;
    }
    public abstract void onAdClosed();
}
