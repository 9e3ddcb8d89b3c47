// Stand-in for com.apple.eawt.PreferencesHandler of the macOS application menu (see Application).
package com.apple.eawt;

public interface PreferencesHandler {

    void handlePreferences(AppEvent.PreferencesEvent ae);
}
