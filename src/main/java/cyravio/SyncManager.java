/*
 * Synchronizes the local task database with a remote sync service over HTTP, and also offers
 * single calls to check the client version, fetch an auth token, register a user and acknowledge a
 * sync. In syncItems, local categories, tasks, repeat types, scheduled tasks and entries still
 * flagged as not in sync are converted to REST objects and posted as one JSON batch through
 * getServerUpdatedItemsRest. The reply is applied through a dedicated EntityManager. First,
 * entries of scheduled tasks the server skipped are marked deleted and the sent items are flagged
 * in sync. Then the server's categories, tasks, repeat types, scheduled tasks and entries are
 * stored in that order, with a commit after each kind. The AUTHTOKEN and IDDEVICE settings and the
 * map of newly inserted repeat types tie the steps together, and updateOK closes the round.
 */
package cyravio;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import cyravio.data.Category;
import cyravio.data.RepeatDay;
import cyravio.data.RepeatType;
import cyravio.data.Settings;
import cyravio.data.Task;
import cyravio.data.TaskPK;
import cyravio.data.TaskSchedulatedEntry;
import cyravio.data.TaskSchedulatedPK;
import cyravio.data.TaskScheduled;
import cyravio.exception.InvalidTokenException;
import cyravio.gui.util.Constants;
import cyravio.gui.util.RepeatTypeKey;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;
import cyravio.gui.util.Utils;
import cyravio.rest.CategoryRest;
import cyravio.rest.ClientUpdatedItemsRest;
import cyravio.rest.RepeatDayRest;
import cyravio.rest.RepeatTypeRest;
import cyravio.rest.ServerUpdatedItemsRest;
import cyravio.rest.TaskRest;
import cyravio.rest.TaskSchedulatedEntryRest;
import cyravio.rest.TaskScheduledRest;

import mrserver.gui.utils.JavaMD5Hash;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.http.client.fluent.Form;
import org.apache.http.client.fluent.Request;
import org.apache.http.client.fluent.Response;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Every method is static and no state is kept in fields. Requests use the Fluent API of Apache
 * HttpClient, and most errors are logged to the logger named SYNC.
 */
public class SyncManager {

    /**
     * Sends the client's VERSION and TYPE constants as query parameters and returns the raw
     * response body, leaving its meaning to the caller. Unlike the calls below, a failure is
     * logged and rethrown as is rather than replaced by a localized message. returnContent throws
     * for an error status, with the reason phrase as the exception message.
     */
    public static final String getClientVersion() throws Exception {
        String version = null;
        try {
            String queryString = "?version=" + Constants.VERSION + "&type=" + Constants.TYPE;
            Response execute = Request.Get("https://www.sync-service.example/rest/sync/checkVersion" + queryString).execute();
            version = execute.returnContent().asString();
            return version;
        } catch (Exception e) {
            Logger.getLogger("SYNC").error("Error:", e);
            throw e;
        }

    }

    /**
     * Requests an auth token for a username and password from this device. The password is hashed
     * with JavaMD5Hash.md5 before it goes into the query, the username is URL-encoded, and the
     * device id comes from the IDDEVICE setting. A null username is concatenated as the text
     * "null". Every failure is turned into an exception carrying a localized message, so callers
     * can show it directly.
     */
    public static final String getToken(String username, String pwd) throws Exception {
        String token = null;
        try {
            pwd = JavaMD5Hash.md5(pwd);
            String queryString = "?username=" + (username == null ? null : URLEncoder.encode(username, "UTF-8"))
                    + "&password=" + pwd+"&idDevice="+CyraVio.getSettings("IDDEVICE").getValueString();
            Response execute = Request.Get("https://www.sync-service.example/rest/sync/getAuthToken" + queryString).execute();
            token = execute.returnContent().asString();
        } catch (Exception e) {
            // returnContent reports an HTTP error status as an exception whose message is the
            // reason phrase. A 403 reply therefore reads "Forbidden" and becomes the access-denied
            // message without being logged. Any other failure is logged and becomes the generic
            // server error.
            if (StringUtils.equals(e.getMessage(), "Forbidden")) {
                throw new Exception(ResourceBundleWrapper.INSTANCE.getString("ACCESS DENIED: CHECK YOUR USERNAME AND PASSWORD!"));

            }
            Logger.getLogger("SYNC").error("Error:", e);
            throw new Exception(ResourceBundleWrapper.INSTANCE.getString("ERROR IN CONTACTING MONEY REMINDER SERVER!"));
        }
        // A reply with an empty or whitespace-only body is treated like a failed call, so a
        // returned token is never blank.
        if (StringUtils.isBlank(token)) {
            throw new Exception(ResourceBundleWrapper.INSTANCE.getString("ERROR IN CONTACTING MONEY REMINDER SERVER!"));
        }
        return token;

    }

    /**
     * Asks the service to register a username and returns true only when the body is exactly "OK".
     * Any other body yields false instead of an exception, while network and HTTP errors are
     * logged and become the generic server error.
     */
    public static final boolean register(String username) throws Exception {
        String token = null;
        try {
            String queryString = "?username=" + (username == null ? null : URLEncoder.encode(username, "UTF-8"));
            Response execute = Request.Get("https://www.sync-service.example/rest/sync/register" + queryString).execute();
            token = execute.returnContent().asString();
        } catch (Exception e) {
            Logger.getLogger("SYNC").error("Error:", e);
            throw new Exception(ResourceBundleWrapper.INSTANCE.getString("ERROR IN CONTACTING MONEY REMINDER SERVER!"));
        }
        return StringUtils.equals("OK", token);
    }

    /**
     * Acknowledges a finished sync by sending the token, the updTimestamp taken from the server's
     * sync reply and this device's id.
     */
    private static void updateOK(String token, String updTimestamp) throws Exception {
        try {
            String queryString = "?token=" + token+"&updTimestamp="+updTimestamp+"&idDevice="+CyraVio.getSettings("IDDEVICE").getValueString();
            Response execute = Request.Get("https://www.sync-service.example/rest/sync/updateOK" + queryString).execute();
            // returnResponse hands back the raw response without failing on an error status, so
            // the status is checked here and anything but 200 raises the generic server error.
            int statusCode = execute.returnResponse().getStatusLine().getStatusCode();
            if (statusCode != 200) {
                throw new Exception(ResourceBundleWrapper.INSTANCE.getString("ERROR IN CONTACTING MONEY REMINDER SERVER!"));
            }
        } catch (Exception e) {
            throw e;
        }

    }
    /**
     * Sends the client batch and parses the server batch. The input is serialized to JSON with
     * Jackson and posted as the form field clientItems, and the reply body is read back as a
     * ServerUpdatedItemsRest. Both JSON texts are logged at debug level.
     */
    private static ServerUpdatedItemsRest getServerUpdatedItemsRest(ClientUpdatedItemsRest input) throws Exception {
        ServerUpdatedItemsRest output = null;

        try {
            ObjectMapper mapper = new ObjectMapper();
            String inputJson = mapper.writeValueAsString(input);

            Logger.getLogger("SYNC").debug("Input:" + inputJson);

            Response execute = Request.Post("https://www.sync-service.example/rest/sync/syncItems").bodyForm(Form.form()
                    .add("clientItems", inputJson).build()).execute();

            String outputJson = execute.returnContent().asString();
            Logger.getLogger("SYNC").debug("Output:" + outputJson);
            output = mapper.readValue(outputJson, ServerUpdatedItemsRest.class);
            Logger.getLogger("SYNC").debug("getServerUpdatedItemsRest::Output:" + outputJson);
        } catch (Exception e) {
            Logger.getLogger("SYNC").error("Error:", e);
            // Error replies are told apart by reason phrase: 403 means the token was refused, and
            // 406 means this client version is no longer accepted. Anything else, including a JSON
            // parsing error, becomes the generic server error.
            if (StringUtils.equals(e.getMessage(), "Forbidden")) {
                // Clearing and merging the stored token makes the blank-token check at the start
                // of syncItems reject later syncs until a new token is saved.
                Settings s = CyraVio.getSettings("AUTHTOKEN");
                s.setValueString(null);
                DBManager.getInstance().merge(s);
                throw new InvalidTokenException("Forbidden");
            } else if (StringUtils.equals(e.getMessage(), "Not Acceptable")) {
                throw new Exception(ResourceBundleWrapper.INSTANCE.getString("YOU MUST UPDATE YOUR MONEY REMINDER CLIENT TO SYNCHONIZE!"));
            } else {
                throw new Exception(ResourceBundleWrapper.INSTANCE.getString("ERROR IN CONTACTING MONEY REMINDER SERVER!"));
            }
        }

        return output;
    }

    /**
     * Runs one full sync round. It needs a non-blank AUTHTOKEN setting, otherwise it throws
     * InvalidTokenException before touching the network. Local items not in sync are converted and
     * sent in one request, then the reply is applied locally and acknowledged. A failed request
     * leaves the local database untouched, since nothing is written until the reply has been
     * parsed.
     */
    public static final void syncItems() throws Exception {
        Logger.getLogger("SYNC").info("SyncManager syncItems START");
        // Configures the shared BeanUtils converters so copyProperties does not throw on values it
        // cannot convert and falls back to default values instead of null. The setting stays in
        // effect for every later use of the shared BeanUtilsBean instance.
        BeanUtilsBean.getInstance().getConvertUtils().register(false, false, 0);
        String token = CyraVio.getSettings("AUTHTOKEN").getValueString();
        if (StringUtils.isBlank(token)) {
            throw new InvalidTokenException("Sync forbidden");
        }
        ClientUpdatedItemsRest clientUpdatedItemsRest = new ClientUpdatedItemsRest();
        clientUpdatedItemsRest.setVersion(Constants.VERSION);
        clientUpdatedItemsRest.setClientType(Constants.TYPE);
        clientUpdatedItemsRest.setCurrency(CyraVio.currency.getCurrencyCode());
        //Creo la superlista con l'unione di tutte le cose da sincronizzare al server
        List<Category> categoryNotInSyncList = DBManager.getInstance().getCategoryNotInSyncList();
        List<Task> taskNotInSyncList = DBManager.getInstance().getTaskNotInSyncList();
        List<RepeatType> repeatTypeNotInSyncList = DBManager.getInstance().getRepeatTypeNotInSyncList();
        List<TaskScheduled> taskSchedulatedNotInSyncList = DBManager.getInstance().getTaskSchedulatedNotInSyncList();
        List<TaskSchedulatedEntry> entryNotInSyncList = DBManager.getInstance().getEntryNotInSyncList();

        Logger.getLogger("SYNC").info("SyncManager syncItems categoryNotInSyncList: " + categoryNotInSyncList.size());
        Logger.getLogger("SYNC").info("SyncManager syncItems taskNotInSyncList: " + taskNotInSyncList.size());
        Logger.getLogger("SYNC").info("SyncManager syncItems repeatTypeNotInSyncList: " + repeatTypeNotInSyncList.size());
        Logger.getLogger("SYNC").info("SyncManager syncItems taskSchedulatedNotInSyncList: " + taskSchedulatedNotInSyncList.size());
        Logger.getLogger("SYNC").info("SyncManager syncItems entryNotInSyncList: " + entryNotInSyncList.size());

        // Each conversion loop below first copies properties with matching names, then sets the
        // fields whose names or types differ. Boolean flags become "Y" or "N", and descCategory is
        // sent as descrizione.
        List<CategoryRest> listCatRest = new ArrayList<>();
        for (Category cat : categoryNotInSyncList) {
            CategoryRest catRest = new CategoryRest();
            BeanUtils.copyProperties(catRest, cat);
            catRest.setDeleted(cat.isDeleted() ? "Y" : "N");
            catRest.setDescrizione(cat.getDescCategory());
            Logger.getLogger("SYNC").info("SyncManager syncItems catRest: " + ReflectionToStringBuilder.toString(catRest));
            listCatRest.add(catRest);
        }

        // Only whenDate is carried over for each repeat day. A null or empty day list leaves
        // listaDays unset in the REST object.
        List<RepeatTypeRest> listRTypeRest = new ArrayList<>();
        for (RepeatType repeatType : repeatTypeNotInSyncList) {
            RepeatTypeRest repeatTypeRest = new RepeatTypeRest();
            BeanUtils.copyProperties(repeatTypeRest, repeatType);
            //Lista di giorni
            if (repeatType.getListaRepeatDay() != null && !repeatType.getListaRepeatDay().isEmpty()) {
                List<RepeatDayRest> lista = new ArrayList<>();
                for (RepeatDay repeatDay : repeatType.getListaRepeatDay()) {
                    RepeatDayRest rdr = new RepeatDayRest();
                    rdr.setWhenDate(repeatDay.getWhenDate());
                    lista.add(rdr);
                }
                repeatTypeRest.setListaDays(lista);
            }
            Logger.getLogger("SYNC").info("SyncManager syncItems RepeatTypeRest: " + ReflectionToStringBuilder.toString(repeatTypeRest));
            listRTypeRest.add(repeatTypeRest);
        }

        List<TaskRest> listTaskRest = new ArrayList<>();
        for (Task task : taskNotInSyncList) {
            TaskRest taskRest = new TaskRest();
            BeanUtils.copyProperties(taskRest, task);
            // A category is referenced by its (idUnique, idDevice) pair rather than by a local
            // row, so the server can match categories created on other devices. With no category,
            // both ids stay as copied.
            if (task.getCategory() != null) {
                taskRest.setIdCategory(task.getCategory().getIdUnique());
                taskRest.setIdDeviceCategory(task.getCategory().getIdDevice());
            }
            // Amounts travel as whole hundredths, so 12.34 becomes 1234. intValue drops any
            // further decimals, so 12.345 is sent as 1234, and a result past the int range wraps
            // around.
            taskRest.setAmount(task.getAmount().multiply(new BigDecimal(100)).intValue());
            // The task's identity lives in its TaskPK, so the id, narrowed from Long to int, and
            // the device id are copied by hand.
            taskRest.setIdUnique(task.getPk().getId().intValue());
            taskRest.setIdDevice(task.getPk().getIdDevice());
            taskRest.setAddtogcal(task.isAddToGCal() ? "Y" : "N");
            taskRest.setCompleted(task.isCompleted() ? "Y" : "N");
            taskRest.setDeleted(task.isDeleted() ? "Y" : "N");
            // A null reminder is left alone; otherwise it is passed through
            // Utils.buildTimestampZeroSeconds before sending.
            if (task.getRemindByEmail() != null) {
                taskRest.setRemindByemail(Utils.buildTimestampZeroSeconds(task.getRemindByEmail()));
            }
            Logger.getLogger("SYNC").info("SyncManager syncItems taskRest: " + ReflectionToStringBuilder.toString(taskRest));
            listTaskRest.add(taskRest);
        }

        List<TaskScheduledRest> listTaskSchedRest = new ArrayList<>();
        for (TaskScheduled task : taskSchedulatedNotInSyncList) {
            TaskScheduledRest taskRest = new TaskScheduledRest();
            BeanUtils.copyProperties(taskRest, task);
            if (task.getCategory() != null) {
                taskRest.setIdCategory(task.getCategory().getIdUnique());
                taskRest.setIdDeviceCategory(task.getCategory().getIdDevice());
            }
            // The repeat type, like the category, is referenced by its (idUnique, idDevice) pair,
            // with the Long id narrowed to int.
            if (task.getRepeatType() != null) {
                taskRest.setIdRepeatType(task.getRepeatType().getIdUnique().intValue());
                taskRest.setIdDeviceRepeatType(task.getRepeatType().getIdDevice());
            }
            taskRest.setAmount(task.getAmount().multiply(new BigDecimal(100)).intValue());
            taskRest.setDeleted(task.isDeleted() ? "Y" : "N");
            Logger.getLogger("SYNC").info("SyncManager syncItems task: " + ReflectionToStringBuilder.toString(task));
            Logger.getLogger("SYNC").info("SyncManager syncItems taskSchedulatedRest: " + ReflectionToStringBuilder.toString(taskRest));
            listTaskSchedRest.add(taskRest);
        }

        List<TaskSchedulatedEntryRest> listEntryRest = new ArrayList<>();
        for (TaskSchedulatedEntry entry : entryNotInSyncList) {
            TaskSchedulatedEntryRest entryRest = new TaskSchedulatedEntryRest();
            BeanUtils.copyProperties(entryRest, entry);
            if (entry.getCategory() != null) {
                entryRest.setIdCategory(entry.getCategory().getIdUnique());
                entryRest.setIdDeviceCategory(entry.getCategory().getIdDevice());
            }
            entryRest.setAmount(entry.getAmount().multiply(new BigDecimal(100)).intValue());
            // The entry only holds the local id of its scheduled task, so the parent is loaded in
            // order to send the parent's (idUnique, idDevice) pair instead.
            TaskScheduled taskScheduled = DBManager.getInstance().findNoException(TaskScheduled.class, entry.getIdTaskSchedulated());
            entryRest.setIdUniqueTaskSchedulated(taskScheduled.getIdUnique());
            entryRest.setIdDeviceTaskSchedulated(taskScheduled.getIdDevice());
            // whenDate is rewrapped as a java.sql.Timestamp with the same millisecond value.
            entryRest.setWhenDate(new Timestamp(entry.getWhenDate().getTime()));
            entryRest.setAddtogcal(entry.isAddToGCal() ? "Y" : "N");
            entryRest.setCompleted(entry.isCompleted() ? "Y" : "N");
            entryRest.setDeleted(entry.isDeleted() ? "Y" : "N");
            if (entry.getRemindByEmail() != null) {
                entryRest.setRemindByemail(Utils.buildTimestampZeroSeconds(entry.getRemindByEmail()));
            }
            Logger.getLogger("SYNC").info("SyncManager syncItems entryRest: " + ReflectionToStringBuilder.toString(entryRest));
            listEntryRest.add(entryRest);
        }

        clientUpdatedItemsRest.setCatList(listCatRest);
        clientUpdatedItemsRest.setTaskList(listTaskRest);
        clientUpdatedItemsRest.setTaskSchedulatedList(listTaskSchedRest);
        clientUpdatedItemsRest.setRepeatTypeList(listRTypeRest);
        clientUpdatedItemsRest.setEntryList(listEntryRest);
        clientUpdatedItemsRest.setToken(token);
        // The IDDEVICE setting is parsed as an Integer, and a non-numeric value throws
        // NumberFormatException before anything is sent.
        clientUpdatedItemsRest.setIdDevice(new Integer(CyraVio.getSettings("IDDEVICE").getValueString()));

        //Invio ogni cosa al server attraverso REST
        ServerUpdatedItemsRest serverUpdatedItemsRest = getServerUpdatedItemsRest(clientUpdatedItemsRest);

        //se sincronizzo tutto con successo, aggiorno il flag sync sul DB locale e poi sul DB remoto
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("CyraVioPU");
        // A separate factory and manager are opened for applying the reply. Both are closed in the
        // finally block whether the sync succeeds or fails.
        EntityManager em = emf.createEntityManager();
        try {
            // The first transaction covers skipped-task handling, all in-sync flags and the
            // server's categories. Each later step commits on its own, so its rows are in the
            // database before the next step looks up categories, repeat types or scheduled tasks.
            em.getTransaction().begin();
            //Prima cosa di tutto 
            //Cancello i vecchi task e entry eventualmente che sono stati sostituiti nel server
            //Dopodichè smisti il resto
            Logger.getLogger("SYNC").info("SyncManager syncItems serverUpdatedItemsRest.getSkippedList().size():" + serverUpdatedItemsRest.getSkippedList().size());
            // Each skipped scheduled task is located by its (idUnique, idDevice) pair.
            // getSingleResult throws when there is no match or more than one, which reaches the
            // outer catch, rolls back and aborts the sync.
            for (TaskScheduledRest taskScheduledRest : serverUpdatedItemsRest.getSkippedList()) {
                Logger.getLogger("SYNC").info("SyncManager syncItems skipped: " + ReflectionToStringBuilder.toString(taskScheduledRest));
                Query q = em.createQuery("select t from TaskScheduled t where t.idUnique = :idUnique and t.idDevice = :idDevice ");
                q.setParameter("idUnique", taskScheduledRest.getIdUnique());
                q.setParameter("idDevice", taskScheduledRest.getIdDevice());
                TaskScheduled taskScheduled = (TaskScheduled) q.getSingleResult();
                //Elimino tutte le solo entry affini
                q = em.createQuery("update TaskSchedulatedEntry r set r.deleted = true, r.inSync = true where r.idTaskSchedulated = :idTask").setParameter("idTask", taskScheduled.getId());
                // A bulk JPQL update writes straight to the database and does not refresh entities
                // already loaded in this manager.
                q.executeUpdate();
            }

            //Aggiorno il flag di sync nei task e entry e category
            Logger.getLogger("SYNC").info("SyncManager syncItems aggiorno il flagSync a Y per le categorie");
            // The flags are set on the same lists that were sent, inside the first transaction, so
            // they are rolled back if a later part of that transaction fails.
            DBManager.getInstance().setCategoryInSync(em, categoryNotInSyncList);
            Logger.getLogger("SYNC").info("SyncManager syncItems aggiorno il flagSync a Y per i task");
            DBManager.getInstance().setTaskInSync(em, taskNotInSyncList);
            Logger.getLogger("SYNC").info("SyncManager syncItems aggiorno il flagSync a Y per i taskSchedulated");
            DBManager.getInstance().setTaskSchedulatedInSync(em, taskSchedulatedNotInSyncList);
            // Repeat types after the scheduled tasks: merging a task cascades to its repeat type,
            // a copy read with inSync false, which would undo setRepeatTypeInSync.
            Logger.getLogger("SYNC").info("SyncManager syncItems aggiorno il flagSync a Y per i repeatType");
            DBManager.getInstance().setRepeatTypeInSync(em, repeatTypeNotInSyncList);
            Logger.getLogger("SYNC").info("SyncManager syncItems aggiorno il flagSync a Y per le entry");
            DBManager.getInstance().setEntryInSync(em, entryNotInSyncList);

            // Categories are stored first because tasks, scheduled tasks and entries resolve their
            // category through DBManager.getCategory.
            saveCategoryFromServer(serverUpdatedItemsRest, em);
            em.getTransaction().commit();
            em.getTransaction().begin();
            saveTaskFromServer(serverUpdatedItemsRest, em);
            em.getTransaction().commit();
            em.getTransaction().begin();
            // The returned map holds only the repeat types inserted in this step, keyed by their
            // server pair, so new scheduled tasks can link to them without another lookup.
            HashMap<RepeatTypeKey, RepeatType> newRepeatType = saveRepeatTypeFromServer(serverUpdatedItemsRest, em);
            em.getTransaction().commit();
            em.getTransaction().begin();
            saveTaskSchedulatedFromServer(serverUpdatedItemsRest, newRepeatType, em);
            em.getTransaction().commit();
            em.getTransaction().begin();
            // Entries come last because each one looks up its parent scheduled task by the
            // (idUnique, idDevice) pair stored in the previous step.
            saveEntryFromServer(serverUpdatedItemsRest, em);
            em.getTransaction().commit();

            //Scan after sync
            if (!serverUpdatedItemsRest.getTaskSchedulatedList().isEmpty()) {
                Logger.getLogger("SYNC").info("Scan schedulated task dopo sync");
                DBManager.getInstance().scanScheduledTask(null);
            }

            //Metto ok per l'aggiornamento
            try {
                // A failed acknowledgement is only logged. The local commits stay and syncItems
                // still ends normally.
                updateOK(token, serverUpdatedItemsRest.getUpdTimestamp());
            } catch (Exception e) {
                //ignore if error
                Logger.getLogger("SYNC").error("SyncManager sync: ", e);
                Logger.getLogger("SYNC").error("Ignored");
            }
        } catch (Exception e) {
            // Only the transaction open at that moment is rolled back, and steps already committed
            // stay in the database. The exception is rethrown after logging.
            Logger.getLogger("SYNC").error("SyncManager sync: ", e);
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            throw e;
        } finally {
            em.close();
            emf.close();
        }

        Logger.getLogger("SYNC").info("SyncManager syncItems END");

    }

    /**
     * Applies the server's plain tasks. Each is looked up by a TaskPK built from the server's id
     * and device id; a missing task is inserted under that same key and an existing one is
     * overwritten. In both cases the "Y"/"N" strings become booleans, with any other value giving
     * false. The item is also marked in sync so it is not sent back on the next round.
     */
    private static void saveTaskFromServer(ServerUpdatedItemsRest serverUpdatedItemsRest, EntityManager em) throws IllegalAccessException, InvocationTargetException {
        Collection<TaskRest> taskServerList = serverUpdatedItemsRest.getTaskList();
        Logger.getLogger("SYNC").info("SyncManager syncItems taskServerList.size(): " + taskServerList.size());
        for (TaskRest taskRest : taskServerList) {
            Logger.getLogger("SYNC").debug("SyncManager syncItems server taskRest: " + ReflectionToStringBuilder.toString(taskRest));
            //cerco se il task esiste
            int idUnique = taskRest.getIdUnique();
            TaskPK pk = new TaskPK();
            pk.setId(new Long(idUnique));
            pk.setIdDevice(taskRest.getIdDevice());

            Task task = DBManager.getInstance().findNoException(Task.class,pk);

            if (task == null) {
                Logger.getLogger("SYNC").info("SyncManager syncItems task new");
                Task t = new Task();
                BeanUtils.copyProperties(t, taskRest);
                //surrogate key
                pk = new TaskPK();
                pk.setId(new Long(idUnique));
                pk.setIdDevice(taskRest.getIdDevice());
                // Keeping the server's pair as the key lets later syncs find this task with the
                // same findNoException lookup.
                t.setPk(pk);
                t.setCompleted(taskRest.getCompleted().equals("Y"));
                t.setDeleted(taskRest.getDeleted().equals("Y"));
                t.setAddToGCal(taskRest.getAddtogcal().equals("Y"));
                t.setRemindByEmail(taskRest.getRemindByemail());
                t.setAlarm(taskRest.getAlarm());
                // Amounts arrive in hundredths: 1234 becomes 12.34 and 100 becomes 1.00.
                // setScale(2) only adds zeros, without rounding, because an integer divided by 100
                // never has more than two decimals.
                t.setAmount(new BigDecimal(taskRest.getAmount()).divide(new BigDecimal(100)).setScale(2));
                t.setInSync(true);
                //va letta da GCal??
                //cerco se la category e presente
                Category category = DBManager.getInstance().getCategory(taskRest.getIdCategory(),taskRest.getIdDeviceCategory()); 
                t.setCategory(category);
                Logger.getLogger("SYNC").debug("SyncManager syncItems server insert task: " + ReflectionToStringBuilder.toString(t));
                em.persist(t);
            } else {
                Logger.getLogger("SYNC").info("SyncManager syncItems task update");
                //update
                BeanUtils.copyProperties(task, taskRest);
                task.setInSync(true);
                task.setAmount(new BigDecimal(taskRest.getAmount()).divide(new BigDecimal(100)).setScale(2));
                //va letta da GCal??
                //cerco se la category e presente
                Category category = DBManager.getInstance().getCategory(taskRest.getIdCategory(),taskRest.getIdDeviceCategory());
                task.setCategory(category);
                task.setCompleted(taskRest.getCompleted().equals("Y"));
                task.setDeleted(taskRest.getDeleted().equals("Y"));
                task.setAddToGCal(taskRest.getAddtogcal().equals("Y"));
                task.setRemindByEmail(taskRest.getRemindByemail());
                task.setAlarm(taskRest.getAlarm());

                Logger.getLogger("SYNC").debug("SyncManager syncItems server update task: " + ReflectionToStringBuilder.toString(task));
                em.merge(task);
            }
        }

    }

    /**
     * Applies the server's scheduled entries. The parent scheduled task must already exist
     * locally. Any lookup failure, whether no match or several, skips the entry with an error log
     * instead of aborting.
     */
    private static void saveEntryFromServer(ServerUpdatedItemsRest serverUpdatedItemsRest, EntityManager em) throws IllegalAccessException, InvocationTargetException, Exception {
        Collection<TaskSchedulatedEntryRest> entryServerList = serverUpdatedItemsRest.getEntryList();
        Logger.getLogger("SYNC").info("SyncManager syncItems entryServerList.size(): " + entryServerList.size());
        for (TaskSchedulatedEntryRest taskRest : entryServerList) {
            Logger.getLogger("SYNC").debug("SyncManager syncItems server taskRest: " + ReflectionToStringBuilder.toString(taskRest));
            Query q = em.createQuery("select t from TaskScheduled t where t.idUnique = :idUnique and t.idDevice = :idDevice");
            q.setParameter("idUnique", taskRest.getIdUniqueTaskSchedulated());
            q.setParameter("idDevice", taskRest.getIdDeviceTaskSchedulated());
            TaskScheduled taskScheduled = null;
            try {
                taskScheduled = (TaskScheduled) q.getSingleResult();
            } catch (Exception e) {
                Logger.getLogger("SYNC").error("SyncManager syncItems taskscheduled not found!");
                continue;
            }
            //cerco se la entry esiste
            q = em.createQuery("select t from TaskSchedulatedEntry t where t.idTaskSchedulated = :idTaskSchedulated and t.whenDate = :whenDate and t.deleted = false");
            q.setParameter("idTaskSchedulated", taskScheduled.getId());
            q.setParameter("whenDate", taskRest.getWhenDate());
            TaskSchedulatedEntry task = null;
            try {
                task = (TaskSchedulatedEntry) q.getSingleResult();
            } catch (NoResultException e) {
                Logger.getLogger("SYNC").info("entry not found: "+taskScheduled.getId()+","+taskRest.getWhenDate());
            }

            if (task == null) {
                Logger.getLogger("SYNC").info("SyncManager syncItems entry new");
                TaskSchedulatedEntry t = new TaskSchedulatedEntry();
                //surrogate key
                TaskSchedulatedPK pk = new TaskSchedulatedPK();
                // Unlike tasks, a new entry gets a fresh local key from the seq_task_entry
                // sequence and this device's id rather than the server's pair. The key is set
                // before copyProperties runs.
                pk.setId(SequenceGenerator.getSequence("seq_task_entry"));
                pk.setIdDevice(CyraVio.getSettings("IDDEVICE").getValueInteger());
                t.setTaskScheduledPK(pk);
                BeanUtils.copyProperties(t, taskRest);
                t.setCompleted(taskRest.getCompleted().equals("Y"));
                t.setDeleted(taskRest.getDeleted().equals("Y"));
                t.setAddToGCal(taskRest.getAddtogcal().equals("Y"));
                t.setRemindByEmail(taskRest.getRemindByemail());
                // The link to the parent uses the local id of the scheduled task found above, not
                // the server's pair.
                t.setIdTaskSchedulated(taskScheduled.getId());
                t.setAmount(new BigDecimal(taskRest.getAmount()).divide(new BigDecimal(100)).setScale(2));
                t.setInSync(true);
                Category category = DBManager.getInstance().getCategory(taskRest.getIdCategory(),taskRest.getIdDeviceCategory());
                t.setCategory(category);

                Logger.getLogger("SYNC").debug("SyncManager syncItems server insert entry: " + ReflectionToStringBuilder.toString(t));

                em.persist(t);

            } else {
                Logger.getLogger("SYNC").info("SyncManager syncItems entry update");
                //update
                BeanUtils.copyProperties(task, taskRest);
                task.setInSync(true);
                task.setAmount(new BigDecimal(taskRest.getAmount()).divide(new BigDecimal(100)).setScale(2));
                Category category = DBManager.getInstance().getCategory(taskRest.getIdCategory(),taskRest.getIdDeviceCategory());
                task.setCategory(category);
                task.setCompleted(taskRest.getCompleted().equals("Y"));
                task.setDeleted(taskRest.getDeleted().equals("Y"));
                task.setAddToGCal(taskRest.getAddtogcal().equals("Y"));
                task.setRemindByEmail(taskRest.getRemindByemail());

                Logger.getLogger("SYNC").debug("SyncManager syncItems server update entry: " + ReflectionToStringBuilder.toString(task));

                em.merge(task);
            }
        }

    }

    /**
     * Applies the server's categories, matched by (idUnique, idDevice). Any exception from the
     * lookup, including several matches, counts as not found and leads to an insert.
     */
    private static void saveCategoryFromServer(ServerUpdatedItemsRest serverUpdatedItemsRest, EntityManager em) throws InvocationTargetException, IllegalAccessException {
        List<CategoryRest> catServerList = serverUpdatedItemsRest.getCatList();
        Logger.getLogger("SYNC").info("SyncManager syncItems catServerList.size(): " + catServerList.size());
        for (CategoryRest categoryRest : catServerList) {
            Logger.getLogger("SYNC").debug("SyncManager syncItems server categoryRest: " + ReflectionToStringBuilder.toString(categoryRest));
            //cerco se la categoria esiste
            int idUnique = categoryRest.getIdUnique();
            Category category = null;
            try {
                Query q = em.createQuery("select t from Category t where t.idUnique = :idUnique and t.idDevice = :idDevice order by t.descCategory asc");
                q.setParameter("idUnique", idUnique);
                q.setParameter("idDevice", categoryRest.getIdDevice());
                category = (Category) q.getSingleResult();
            } catch (Exception e) {
                Logger.getLogger("SYNC").info("SyncManager syncItems category not found: " + idUnique);
            }

            if (category == null) {
                Logger.getLogger("SYNC").info("SyncManager syncItems category new");
                Category c = new Category();
                // The new category's identifying pair is set only through copyProperties, by
                // matching property names.
                BeanUtils.copyProperties(c, categoryRest);
                c.setDeleted(categoryRest.getDeleted().equals("Y"));
                c.setInSync(true);
                c.setDescCategory(categoryRest.getDescrizione());
                Logger.getLogger("SYNC").debug("SyncManager syncItems server insert category: " + ReflectionToStringBuilder.toString(c));
                em.persist(c);
            } else {
                Logger.getLogger("SYNC").info("SyncManager syncItems category update");
                //update
                BeanUtils.copyProperties(category, categoryRest);
                category.setInSync(true);
                category.setDescCategory(categoryRest.getDescrizione());
                Logger.getLogger("SYNC").debug("SyncManager syncItems server update category: " + ReflectionToStringBuilder.toString(category));
                em.merge(category);
            }
        }

    }

    /**
     * Applies the server's repeat types, matched by (idUnique, idDevice) with the same catch-all
     * lookup as categories. It returns a map of the repeat types inserted here; updated repeat
     * types are not put in the map.
     */
    private static HashMap<RepeatTypeKey, RepeatType> saveRepeatTypeFromServer(ServerUpdatedItemsRest serverUpdatedItemsRest, EntityManager em) throws InvocationTargetException, IllegalAccessException {
        HashMap<RepeatTypeKey, RepeatType> map = new HashMap<>();
        Collection<RepeatTypeRest> repeatTypeServerList = serverUpdatedItemsRest.getRepeatTypeList();
        Logger.getLogger("SYNC").info("SyncManager syncItems getRepeatTypeList.size(): " + repeatTypeServerList.size());
        for (RepeatTypeRest repeatTypeRest : repeatTypeServerList) {
            Logger.getLogger("SYNC").debug("SyncManager syncItems server repeatTypeRest: " + ReflectionToStringBuilder.toString(repeatTypeRest));
            //cerco se il repeatType esiste
            Long idUnique = repeatTypeRest.getIdUnique();
            RepeatType repeatType = null;
            try {
                Query q = em.createQuery("select t from RepeatType t where t.idUnique = :idUnique and t.idDevice = :idDevice ");
                q.setParameter("idUnique", idUnique);
                q.setParameter("idDevice", repeatTypeRest.getIdDevice());
                repeatType = (RepeatType) q.getSingleResult();
            } catch (Exception e) {
                Logger.getLogger("SYNC").info("SyncManager syncItems repeatType not found: " + idUnique);
            }

            if (repeatType == null) {
                Logger.getLogger("SYNC").info("SyncManager syncItems repeatType new");
                RepeatType c = new RepeatType();
                BeanUtils.copyProperties(c, repeatTypeRest);
                c.setInSync(true);
                // Days are rebuilt from whenDate only, and a null or empty list leaves the new
                // repeat type without days.
                List<RepeatDayRest> listaDays = repeatTypeRest.getListaDays();
                if (listaDays != null && !listaDays.isEmpty()) {
                    List<RepeatDay> lista = new ArrayList<>();
                    for (RepeatDayRest repeatDayRest : listaDays) {
                        RepeatDay rd = new RepeatDay();
                        rd.setWhenDate(repeatDayRest.getWhenDate());
                        lista.add(rd);
                    }
                    c.setListaRepeatDay(lista);
                }
                Logger.getLogger("SYNC").debug("SyncManager syncItems server insert repeatType: " + ReflectionToStringBuilder.toString(c));
                // The key uses the server's pair, the same pair that new scheduled tasks refer to.
                RepeatTypeKey key = new RepeatTypeKey(idUnique, repeatTypeRest.getIdDevice());
                em.persist(c);
                map.put(key, c);
            } else {
                Logger.getLogger("SYNC").info("SyncManager syncItems repeatType update");
                //update
                BeanUtils.copyProperties(repeatType, repeatTypeRest);
                repeatType.setInSync(true);
                List<RepeatDayRest> listaDays = repeatTypeRest.getListaDays();
                // The stored days are replaced only when the server sends a non-empty list;
                // otherwise the existing days stay.
                if (listaDays != null && !listaDays.isEmpty()) {
                    //Devo prima cancellare la vecchia lista di giorni!!!
                    Query query = em.createNativeQuery("delete from REPEATTYPE_REPEATDAY where REPEATTYPE_ID = " + repeatType.getId());
                    query.executeUpdate();
                    Logger.getLogger("SYNC").info("Delete from repeatType_repeatday where idrepeat: " + repeatType.getId());
                    List<RepeatDay> lista = new ArrayList<>();
                    for (RepeatDayRest repeatDayRest : listaDays) {
                        RepeatDay rd = new RepeatDay();
                        rd.setWhenDate(repeatDayRest.getWhenDate());
                        lista.add(rd);
                    }
                    repeatType.setListaRepeatDay(lista);
                }
                Logger.getLogger("SYNC").debug("SyncManager syncItems server update repeatType: " + ReflectionToStringBuilder.toString(repeatType));
                em.merge(repeatType);
            }
        }
        return map;

    }

    /**
     * Applies the server's scheduled tasks, matched by (idUnique, idDevice). A new one takes its
     * category from DBManager and its repeat type from the map of repeat types inserted in this
     * pass, falling back to one already stored locally. For an existing one, the server's deleted
     * flag takes a short path; otherwise the fields are overwritten and the repeat type is looked
     * up through DBManager only.
     */
    private static void saveTaskSchedulatedFromServer(ServerUpdatedItemsRest serverUpdatedItemsRest, HashMap<RepeatTypeKey, RepeatType> newRepeatType, EntityManager em) throws IllegalAccessException, InvocationTargetException {
        Collection<TaskScheduledRest> taskServerList = serverUpdatedItemsRest.getTaskSchedulatedList();
        Logger.getLogger("SYNC").info("SyncManager syncItems taskServerList.size(): " + taskServerList.size());
        for (TaskScheduledRest taskRest : taskServerList) {
            Logger.getLogger("SYNC").debug("SyncManager syncItems server TaskScheduledRest: " + ReflectionToStringBuilder.toString(taskRest));
            //cerco se il taskScheduled esiste
            Long idUnique = taskRest.getIdUnique();
            TaskScheduled taskScheduled = null;
            try {
                Query q = em.createQuery("select t from TaskScheduled t where t.idUnique = :idUnique and t.idDevice = :idDevice ");
                q.setParameter("idUnique", idUnique);
                q.setParameter("idDevice", taskRest.getIdDevice());
                taskScheduled = (TaskScheduled) q.getSingleResult();
            } catch (Exception e) {
                Logger.getLogger("SYNC").info("SyncManager syncItems taskScheduled not found: " + idUnique);
            }

            if (taskScheduled == null) {
                Logger.getLogger("SYNC").info("SyncManager syncItems taskScheduled new");
                TaskScheduled t = new TaskScheduled();
                BeanUtils.copyProperties(t, taskRest);
                t.setDeleted(taskRest.getDeleted().equals("Y"));
                t.setAmount(new BigDecimal(taskRest.getAmount()).divide(new BigDecimal(100)).setScale(2));
                t.setInSync(true);

                //va letta da GCal??
                //cerco se la category e presente
                Category category = DBManager.getInstance().getCategory(taskRest.getIdCategory(),taskRest.getIdDeviceCategory());
                t.setCategory(category);
                //cerco se il repeat type e presente
                //Check first the map!!!
                RepeatTypeKey key = new RepeatTypeKey(taskRest.getIdRepeatType() == null ? null : taskRest.getIdRepeatType().longValue(), taskRest.getIdDeviceRepeatType());
                RepeatType repeatType = newRepeatType.get(key);
                if (repeatType == null) {
                    // stored by an earlier sync: taken into this manager, so persist does not insert it again
                    repeatType = DBManager.getInstance().getRepeatType(taskRest.getIdRepeatType(), taskRest.getIdDeviceRepeatType());
                    if (repeatType != null) {
                        repeatType = em.find(RepeatType.class, repeatType.getId());
                    }
                }
                t.setRepeatType(repeatType);
                Logger.getLogger("SYNC").debug("SyncManager syncItems repeatType found: " + ReflectionToStringBuilder.toString(repeatType));
                Logger.getLogger("SYNC").debug("SyncManager syncItems server insert task: " + ReflectionToStringBuilder.toString(t));
                em.persist(t);
            } else {
                Logger.getLogger("SYNC").info("SyncManager syncItems taskScheduled update");
                // When the server marks the task deleted, only the deleted flag is set, and the
                // other fields and inSync are left as they are.
                if (taskRest.getDeleted().equals("Y")) {
                    Logger.getLogger("SYNC").info("SyncManager syncItems taskScheduled deleted");
                    taskScheduled.setDeleted(true);
                    em.merge(taskScheduled);
                } else {
                    //update
                    BeanUtils.copyProperties(taskScheduled, taskRest);
                    taskScheduled.setInSync(true);
                    taskScheduled.setAmount(new BigDecimal(taskRest.getAmount()).divide(new BigDecimal(100)).setScale(2));

                    Category category = DBManager.getInstance().getCategory(taskRest.getIdCategory(),taskRest.getIdDeviceCategory());
                    taskScheduled.setCategory(category);
                    taskScheduled.setDeleted(taskRest.getDeleted().equals("Y"));
                    // Unlike the insert branch, the repeat type comes from DBManager directly,
                    // without checking the map or taking the instance into this manager.
                    RepeatType repeatType = DBManager.getInstance().getRepeatType(taskRest.getIdRepeatType(), taskRest.getIdDeviceRepeatType());
                    taskScheduled.setRepeatType(repeatType);

                    Logger.getLogger("SYNC").debug("SyncManager syncItems server update taskScheduled: " + ReflectionToStringBuilder.toString(taskScheduled));
                    em.merge(taskScheduled);
                }
            }
        }

    }
}
