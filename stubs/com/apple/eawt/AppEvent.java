// Stand-in for com.apple.eawt.AppEvent of the macOS application menu (see Application): only the
// two events its handlers receive. They carry nothing.
package com.apple.eawt;

public class AppEvent {

    public static class AboutEvent extends AppEvent {
    }

    public static class PreferencesEvent extends AppEvent {
    }
}
