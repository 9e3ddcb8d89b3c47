/*
 * Loads, seeds and applies the application's stored settings, and starts the daily scan of
 * scheduled entries. step1 points Derby at the user home folder, sets up Money and loads every
 * setting into the shared settingsList. On an empty database it also persists default settings and
 * sequence counters and creates the default categories. step2 runs an immediate scan and a timer
 * that repeats it each midnight. step3 applies the proxy, language and currency read through
 * getSettings, so it relies on step1 or refreshSettings having filled the list first; until then
 * getSettings returns only new, unsaved Settings objects.
 */
package cyravio;

import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import cyravio.data.Money;
import cyravio.data.Sequences;
import cyravio.data.Settings;
import cyravio.gui.util.Constants;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.Utils;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Main class.
 */
public class CyraVio {

   /**
    * Shared in-memory cache of the settings rows: refreshSettings replaces it, getSettings
    * searches it, and step1 appends its seeded defaults to the list DBManager returned, so that
    * list must accept add.
    */
   private static List<Settings> settingsList;

   /**
    * Set in step1 from the default locale on first run only, and in step3 from the stored CURRENCY
    * code.
    */
   public static Currency currency = null;

   /**
    * Tells if sync remind money.
    */
   public static boolean automaticSync() {
      // A missing setting comes back as a new Settings, and isNotBlank treats null, empty and
      // whitespace alike, so sync needs both credentials filled in as well as the SYNC_AUTOMATIC
      // flag.
      return StringUtils.isNotBlank(CyraVio.getSettings("USER-SERVER").getValueString())
            && StringUtils.isNotBlank(CyraVio.getSettings("PWD-SERVER").getValueString())
            && CyraVio.getSettings("SYNC_AUTOMATIC").getValueBoolean();
   }

   /**
    * Refresh After settings change.
    */
   public static void refreshSettings() {
      // Reloads the whole list from the database, so edits persisted elsewhere become visible to
      // getSettings.
      settingsList = DBManager.getInstance().getSettingsList();
   }

   /**
    * 
    * @param name of the setting to retrieve
    * @return setting found or new one.
    */
   public static Settings getSettings(String name) {
      // Linear search with an exact, case-sensitive name match; with duplicate names the first in
      // list order wins.
      if (settingsList != null) {
         for (Settings settings : settingsList) {
            if (settings.getName().equals(name)) {
               return settings;
            }
         }
      }
      // Returned when the list is not loaded or has no such name; this object is neither persisted
      // nor added to the list.
      return new Settings();
   }

   /******************************************************************************************
   *
   *  STEP 1
   *  Preparo le impostazioni di default e lancio la DB
   *
   ******************************************************************************************/
   public static void step1() throws Exception {
      // Set before the first DBManager call below, because Derby reads this property when it boots
      // and places its databases under that folder.
      System.setProperty("derby.system.home", Utils.getUserHomeDir());

      // HALF_EVEN rounds ties to the even neighbour, so at the last kept digit 2.5 becomes 2 and
      // 3.5 becomes 4.
      Money.init(java.util.Currency.getInstance(java.util.Locale.getDefault()), java.math.RoundingMode.HALF_EVEN);

      settingsList = DBManager.getInstance().getSettingsList();
      // An empty table marks a first run; each default is persisted and also added to the cached
      // list, so getSettings sees it without a reload.
      if (settingsList.isEmpty()) {
         // The short time of now looks like "3:45 PM" in a US locale or "15:45" in an Italian one;
         // the narrow no-break space that some locale data puts before AM/PM is turned into a
         // plain space so the check below matches.
         String output = SimpleDateFormat.getTimeInstance( DateFormat.SHORT ).format(new Date()).replace('\u202f', ' ');
         Settings setting = new Settings();
         setting.setName("TIME-FORMAT");
         // "3:45 PM" contains " PM" and stores AM-PM; "15:45" contains neither marker and stores
         // 24h.
         setting.setValueString((output.contains(" AM") || output.contains(" PM"))?"AM-PM":"24h");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("INCOMING-DAYS-WINDOW");
         setting.setValueString("15");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("INCOMING-COL-ORDER");
         setting.setValueString("1,2,3,4");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("REPORT-COL-ORDER");
         setting.setValueString("1,2,3,4");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("VERSION");
         setting.setValueString(Constants.VERSION);
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("USER-SERVER");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("AUTHTOKEN");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("PWD-SERVER");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("IDDEVICE");
         // nextInt(999) gives 0 to 998, stored as decimal text such as "417"; two installs can
         // draw the same value.
         setting.setValueString(""+new Random().nextInt(999));
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("PROXY");
         setting.setValueString("A"); // automatic, A, Manual M, No Proxy, N
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("PROXY_HOST");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("PROXY_PORT");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("PROXY_USER");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("PROXY_PWD");
         setting.setValueString("");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("DEFAULT_TYPE");
         setting.setValueString("D");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("SYNC_AUTOMATIC");
         setting.setValueString("Y");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("SYNC_STARTUP");
         setting.setValueString("Y");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("CHECK_STARTUP");
         setting.setValueString("Y");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         // Currency.getInstance(Locale) throws IllegalArgumentException for a locale with no
         // country, which propagates out of step1 after the settings above are already persisted.
         Locale locale = Locale.getDefault();
         String language = locale.getLanguage();
         String country = locale.getCountry();
         currency = Currency.getInstance(locale);
         Logger.getLogger("MAIN").debug("Country default: "+country);

         setting = new Settings();
         setting.setName("LANGUAGE");
         // Only it, es and fr are kept; any other language, for example de, is stored as en.
         switch (language) {
            case "it":
            case "es":
            case "fr":
               setting.setValueString(language);
               break;

            default:
               setting.setValueString("en");
               break;
         }
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("DECIMAL_MARK");
         // Only the US country code yields P; every other country, including an empty one, yields
         // V.
         setting.setValueString(StringUtils.equals(country, "US")?"P":"V");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("CURRENCY");
         // Stores the ISO 4217 code, for example EUR for an Italian locale, which step3 turns back
         // into a Currency.
         setting.setValueString(currency.getCurrencyCode());
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("COLOR_SCADUTE");
         setting.setValueString("0xFF6600");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         setting = new Settings();
         setting.setName("COLOR_INSCADENZA");
         setting.setValueString("0xFF0000");
         DBManager.getInstance().persist(setting);
         settingsList.add(setting);

         // Sequence counters are created once on first run; seq_category starts at 10 while the
         // other four start at 0.
         Sequences sequences = new Sequences();
         sequences.setSeq_name("seq_task");
         sequences.setSeq_number(new Long(0));
         DBManager.getInstance().persist(sequences);

         sequences = new Sequences();
         sequences.setSeq_name("seq_category");
         sequences.setSeq_number(new Long(10));
         DBManager.getInstance().persist(sequences);

         sequences = new Sequences();
         sequences.setSeq_name("seq_tasksched");
         sequences.setSeq_number(new Long(0));
         DBManager.getInstance().persist(sequences);

         sequences = new Sequences();
         sequences.setSeq_name("seq_task_entry");
         sequences.setSeq_number(new Long(0));
         DBManager.getInstance().persist(sequences);

         sequences = new Sequences();
         sequences.setSeq_name("seq_repeattype");
         sequences.setSeq_number(new Long(0));
         DBManager.getInstance().persist(sequences);

         // Runs after LANGUAGE was added to the list, so the first-run locale is applied before
         // the default categories are created.
         setLanguage();

         DBManager.getInstance().createDefaultCategories();

      }
   }

   /******************************************************************************************
   *
   *  STEP 3
   *  Imposto proxy, lingua e valuta
   *
   ******************************************************************************************/
   public static void step3() {

      // Proxy properties are set before anything else in this step, so later network calls see
      // them.
      setProxy();

      setLanguage();

      // Currency.getInstance throws for an unknown code and for a null value, which a missing
      // CURRENCY setting can give.
      CyraVio.currency = Currency.getInstance(CyraVio.getSettings("CURRENCY").getValueString());

   }

   /******************************************************************************************
   *
   *  STEP 2
   *  Scansiono i task schedulati sul DB
   *  Costruisco il timer per la scansione giornaliera
   *
   ******************************************************************************************/
   public static void step2() {

      // scansione dei task schedulati
      DBManager.getInstance().scanScheduledTask(null);

      // Timer(String) starts a non-daemon thread, so this timer keeps the JVM running until it is
      // cancelled.
      Timer timer = new Timer("SCAN-INCOMING-ENTRY");
      TimerTask timerTask = new TimerTask() {
         @Override
         public void run() {
            Logger.getLogger("MAIN").info("Executing scan incoming entry..");
            DBManager.getInstance().scanScheduledTask(null);
         }
      };
      // 23:59:00 today plus one minute rolls over to 00:00:00 tomorrow; milliseconds are not
      // cleared, so the first run falls within a second after midnight.
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, 23);
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 0);
      calendar.add(Calendar.MINUTE, 1);
      Logger.getLogger("MAIN").info("Setting timer scan incoming entry to: "+calendar.getTime());
      // The period is 1000*3600*24 = 86,400,000 ms; fixed-rate scheduling runs delayed executions
      // back to back to catch up, for example after the machine sleeps.
      timer.scheduleAtFixedRate(timerTask, calendar.getTime(), (1000*3600)*24);
   }

   /**
    * Uses a common font in all components
    */
   private static void setUIFont() {
      // Raises every font default by 4 points, so a 12-point font becomes 16; wrapping it again in
      // FontUIResource keeps it marked as a look-and-feel resource.
      Enumeration keys = UIManager.getDefaults().keys();

      while (keys.hasMoreElements()) {
         Object key = keys.nextElement();
         Object value = UIManager.get(key);

         if (value instanceof FontUIResource) {
            FontUIResource font = (FontUIResource) value;
            font = new FontUIResource(font.deriveFont(font.getSize2D() + 4f));
            UIManager.put(key, font);

         }
      }

   }

   /**
    * Imposta il proxy
    */
   private static void setProxy() {
      // PROXY CONFIGURATION
      String proxyflag = StringUtils.trimToEmpty(getSettings("PROXY").getValueString());

      // Any other value, including blank when PROXY is missing, matches none of the branches and
      // changes nothing.
      if (proxyflag.equals("A")) {
         Logger.getLogger("MAIN").debug("Main::initConf: proxy AUTOMATIC");
         try {
            System.setProperty("java.net.useSystemProxies", "true");
            // useSystemProxies is set first so the default selector can consult the operating
            // system; this branch only queries and logs the proxies and sets no host or port
            // itself.
            List proxies = ProxySelector.getDefault().select(new URI("http://www.updates.example"));
            Iterator iter = proxies.iterator();
            while (iter.hasNext()) {
                    Proxy proxy = (Proxy) iter.next();
                    // address() is null for a DIRECT proxy, which is what the null branch logs.
                    InetSocketAddress addr = (InetSocketAddress) proxy.address();
                    if (addr == null) {
                       Logger.getLogger("MAIN").debug("Main::initConf: No Proxy");
                    } else {
                       Logger.getLogger("MAIN").debug("Main::initConf: proxy hostname : " + addr.getHostName());
                       Logger.getLogger("MAIN").debug("Main::initConf: proxy port : " + addr.getPort());
                    }
            }
         } catch (Exception e) {
            // A failure here is only logged, and startup continues without a proxy lookup.
            Logger.getLogger("MAIN").error("Main::initConf: errore: ",e);
         }
      } else if (proxyflag.equals("M")) {
         Logger.getLogger("MAIN").debug("Main::initConf: proxy MANUAL");
         // Writes straight into the JVM-wide system properties; a blank setting is skipped, so a
         // value set earlier in the same run stays in place.
         Properties props = System.getProperties();

         if (StringUtils.isNotBlank(getSettings("PROXY_HOST").getValueString())) {
            props.put("http.proxyHost", getSettings("PROXY_HOST").getValueString());
         }
         if (StringUtils.isNotBlank(getSettings("PROXY_PORT").getValueString())) {
            props.put("http.proxyPort", getSettings("PROXY_PORT").getValueString());
         }
         if (StringUtils.isNotBlank(getSettings("PROXY_USER").getValueString())) {
            props.put("http.proxyUserName", getSettings("PROXY_USER").getValueString());
         }
         if (StringUtils.isNotBlank(getSettings("PROXY_PWD").getValueString())) {
            props.put("http.proxyPassword", getSettings("PROXY_PWD").getValueString());
         }
      } else if (proxyflag.equals("N")) {
         // Only logs; proxy properties set earlier in the run are not cleared.
         Logger.getLogger("MAIN").debug("Main::initConf: proxy DIRECT");
      }

   }

   /**
    * Imposta la lingua dell'applicazione
    */
   private static void setLanguage() {
      // LANGUAGE
      String language = StringUtils.trimToEmpty(getSettings("LANGUAGE").getValueString());
      // A missing or blank LANGUAGE yields a Locale with an empty language.
      Locale locale = new Locale(language);
      Logger.getLogger("MAIN").info("Main::setLanguage: "+locale);
      ResourceBundleWrapper.INSTANCE.setLocale(locale);
   }
}
