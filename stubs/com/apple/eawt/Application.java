// Stand-in for com.apple.eawt.Application, the macOS application menu, which exists only in
// Apple's Java runtime. It does no more than keep the About and Preferences handlers it is given,
// so they can be triggered through the two getters.
package com.apple.eawt;

public class Application {

    private static final Application APPLICATION = new Application();

    private AboutHandler aboutHandler;
    private PreferencesHandler preferencesHandler;

    private Application() {
    }

    /**
     * Always the same instance.
     */
    public static Application getApplication() {
        return APPLICATION;
    }

    public void setAboutHandler(AboutHandler aboutHandler) {
        this.aboutHandler = aboutHandler;
    }

    public AboutHandler getAboutHandler() {
        return aboutHandler;
    }

    public void setPreferencesHandler(PreferencesHandler preferencesHandler) {
        this.preferencesHandler = preferencesHandler;
    }

    public PreferencesHandler getPreferencesHandler() {
        return preferencesHandler;
    }
}
