package cyravio;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.extensions.When;

import java.net.URL;
import java.util.Calendar;

import cyravio.data.IncomingEntry;
import cyravio.data.Money;
import cyravio.data.Settings;
import cyravio.gui.MainJFrame;
import cyravio.gui.util.ResourceBundleWrapper;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Gestisce GoogleCalendar
 */
public class GCalManager {

   private static final String APP_NAME = "RemindMyMoney";

   public static void addToGCal(IncomingEntry task, MainJFrame mainJFrame) throws Exception {
      Logger.getLogger(GCalManager.class).debug("GCalManager::addToGCal START");

      CalendarService myService = new CalendarService(APP_NAME);
      myService.setUserToken(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());
      URL postURL = new URL("https://www.google.com/calendar/feeds/"+
            CyraVio.getSettings("USERNAME_GCAL").getValueString()+
            "/private/full");
      // Create the entry to insert
      CalendarEventEntry myEvent = new CalendarEventEntry();
      // Set the title for the entry.
      myEvent.setTitle(new PlainTextConstruct(ResourceBundleWrapper.INSTANCE.getString("MONEYREMNEWALERT")+" "+task.getTypeAsString().toLowerCase()));
      // Set the content for the entry.
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(ResourceBundleWrapper.INSTANCE.getString("AMOUNT: ")).append(new Money(task.getAmount()).toString()).append("\n");
      stringBuffer.append(ResourceBundleWrapper.INSTANCE.getString("WHO: ")).append(task.getWho()).append("\n");
      if (StringUtils.isNotBlank(task.getDetails())) {
         stringBuffer.append(ResourceBundleWrapper.INSTANCE.getString("DETAILS: ")).append(task.getDetails()).append("\n");
      }
      myEvent.setContent(new PlainTextConstruct(stringBuffer.toString()));
      // Set the date for this event.
      DateTime startTime = new DateTime(task.getWhenDate(), Calendar.getInstance().getTimeZone());
      When eventTimes = new When();
      eventTimes.setStartTime(startTime);
      myEvent.addTime(eventTimes);
      // Send the request and receive the response:
      CalendarEventEntry insertedEntry = myService.insert(postURL, myEvent);
      String editLink = insertedEntry.getEditLink().getHref();
      String etag = insertedEntry.getEtag();
      task.setEditLink(editLink);
      task.setEtag(etag);
      Logger.getLogger(GCalManager.class).debug("GCalManager::addToGCal editlink: "+editLink);
      // aggiorno il task nel DB
      DBManager.getInstance().merge(task);
      // aggiorno la tebella in background
      mainJFrame.reloadData();
      Logger.getLogger(GCalManager.class).debug("GCalManager::addToGCal END");
   }

   public static void updateToGCal(IncomingEntry task) throws Exception {
      Logger.getLogger(GCalManager.class).debug("GCalManager::updateToGCal START");

      CalendarService myService = new CalendarService(APP_NAME);
      myService.setUserToken(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());
      URL postURL = new URL("https://www.google.com/calendar/feeds/"+
            CyraVio.getSettings("USERNAME_GCAL").getValueString()+
            "/private/full");
      // Create the entry to insert
      CalendarEventEntry myEvent = new CalendarEventEntry();
      // Set the title for the entry.
      myEvent.setTitle(new PlainTextConstruct(ResourceBundleWrapper.INSTANCE.getString("MONEYREMNEWALERT")+" "+task.getTypeAsString().toLowerCase()));
      // Set the content for the entry.
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(ResourceBundleWrapper.INSTANCE.getString("AMOUNT: ")).append(new Money(task.getAmount()).toString()).append("\n");
      stringBuffer.append(ResourceBundleWrapper.INSTANCE.getString("WHO: ")).append(task.getWho()).append("\n");
      if (StringUtils.isNotBlank(task.getDetails())) {
         stringBuffer.append(ResourceBundleWrapper.INSTANCE.getString("DETAILS: ")).append(task.getDetails()).append("\n");
      }
      myEvent.setContent(new PlainTextConstruct(stringBuffer.toString()));
      // Set the date for this event.
      DateTime startTime = new DateTime(task.getWhenDate(), Calendar.getInstance().getTimeZone());
      When eventTimes = new When();
      eventTimes.setStartTime(startTime);
      myEvent.addTime(eventTimes);
      // Send the request and receive the response:
      CalendarEventEntry insertedEntry = myService.update(new URL(task.getEditLink()), myEvent, task.getEtag());
      String editLink = insertedEntry.getEditLink().getHref();
      String etag = insertedEntry.getEtag();
      task.setEditLink(editLink);
      task.setEtag(etag);

      // aggiorno il task nel DB
      DBManager.getInstance().merge(task);

      Logger.getLogger(GCalManager.class).debug("GCalManager::updateToGCal END");
   }

   /**
    * Rimuove un evento presente su GCal
    * @param editLink editlink presente sul task
    * @param etag etag presente sul task
    * @throws Exception
    */
   public static void removeFromGCal(String editLink, String etag) throws Exception {
      Logger.getLogger(GCalManager.class).debug("GCalManager::removeFromGCal START");
      // recupero l'authToken dalla DB
      CalendarService myService = new CalendarService(APP_NAME);
      myService.setUserToken(CyraVio.getSettings("AUTH_TOKEN_GCAL").getValueString());
      Logger.getLogger(GCalManager.class).debug("GCalManager::removeFromGCal: "+editLink);
      Logger.getLogger(GCalManager.class).debug("GCalManager::removeFromGCal: "+etag);
      myService.delete(new URL(editLink), etag);
      Logger.getLogger(GCalManager.class).debug("GCalManager::removeFromGCal END");
   }

   /**
    * Effettua il login a GoogleCal con username e pwd e salva l'autotokene
    * @param username
    * @param password
    * @throws Exception
    */
   public static void getAuthToken(String username, String password) throws Exception {
      Logger.getLogger(GCalManager.class).debug("GCalManager::getAuthToken START");

      CalendarService myService = new CalendarService(APP_NAME);

      // Use the Service object to request an AuthToken for your application to
      // access the specified Google account.
      String authToken = myService.getAuthToken(username, password, null, null,
            "cl", APP_NAME);
      Logger.getLogger(GCalManager.class).debug("GCalManager::getAuthToken authToken received");

      // memorizzo l'auth token nel DB
      Settings setting = new Settings();
      setting.setName("AUTH_TOKEN_GCAL");
      setting.setValueString(authToken);
      DBManager.getInstance().persist(setting);

      setting = new Settings();
      setting.setName("USERNAME_GCAL");
      setting.setValueString(username);
      DBManager.getInstance().persist(setting);

      CyraVio.refreshSettings();

      Logger.getLogger(GCalManager.class).debug("GCalManager::getAuthToken END");
   }
}
