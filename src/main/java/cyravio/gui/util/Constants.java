/*
 * Holds fixed application values: the running version, the platform type, a build flag, and the
 * addresses used for the website, syncing, update downloads and support mail.
 */
package cyravio.gui.util;

public class Constants {

    /**
     * UpdatePanel's no-argument constructor appends this to its version label.
     */
    public final static String VERSION = "2.0.0";
    
    /**
     * Utils.getUserHomeDir compares this with "WIN". This value is not "WIN", so it selects the
     * container data path.
     */
    public final static String TYPE = "MAC";

    public final static boolean SVILUPPO = false;
    
    public static final String WEBSITE = "http://www.moneyapp.example";

    public static final String URL_SYNC = "https://www.moneyapp.example/rest/sync";
    
    public static final String URL_UPDATE = "https://www.moneyapp.example/static/update/";

    public static final String MAIL = "support@moneyapp.example";

}
