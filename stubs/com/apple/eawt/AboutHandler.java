// Stand-in for com.apple.eawt.AboutHandler of the macOS application menu (see Application).
package com.apple.eawt;

public interface AboutHandler {

    void handleAbout(AppEvent.AboutEvent ae);
}
