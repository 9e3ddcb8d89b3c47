/*
 * Provides the application's single access point to the CyraVioPU JPA persistence unit. Every
 * public method opens its own EntityManager, runs its queries or one transaction, and closes it in
 * finally, so every entity handed back is detached. The not-in-sync lists feed a sync step, which
 * later calls the set*InSync helpers inside a transaction it owns. scanScheduledTask expands each
 * scheduled task into dated TaskSchedulatedEntry rows up to a day window read from settings. It
 * dispatches on the repeat type to the weekly, monthly, yearly or daily generators, and each of
 * them asks getTaskSchedulatedEntry before persisting so repeated scans add no duplicates.
 * Failures are logged rather than thrown: single lookups return null, and the merged report lists
 * return whatever was gathered.
 */
package cyravio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import cyravio.data.Category;
import cyravio.data.IncomingEntry;
import cyravio.data.RepeatDay;
import cyravio.data.RepeatType;
import cyravio.data.Settings;
import cyravio.data.Task;
import cyravio.data.TaskSchedulatedEntry;
import cyravio.data.TaskScheduled;
import cyravio.gui.util.ResourceBundleWrapper;
import cyravio.gui.util.SequenceGenerator;
import cyravio.gui.util.Utils;

import org.apache.log4j.Logger;

public class DBManager {

	/**
	 * Set by the first getInstance call and kept for the rest of the run.
	 */
	private static DBManager instance = null;
	/**
	 * Shared by every method. Each call creates its own short-lived EntityManager from it, so no
	 * persistence context outlives a method.
	 */
	private final EntityManagerFactory emf;
	
	private DBManager() {
		Logger.getLogger("DB").info("DBManager START");
		// If the unit cannot be built, the PersistenceException propagates out of getInstance and
		// no instance is stored.
		emf = Persistence.createEntityManagerFactory("CyraVioPU");
		Logger.getLogger("DB").info("DBManager END");
	}
	
	/**
	 * The first call creates the factory for the CyraVioPU persistence unit, and later calls
	 * reuse it.
	 */
	public static DBManager getInstance(){
		if(instance == null){
			instance = new DBManager();
		}
		return instance;
	}

	/**
	 * Inserts nine categories with fixed ids 1 to 9 on device 1, all flagged not in sync so the
	 * next sync sends them. They share one transaction: if any persist fails, for example because
	 * one of these keys already exists, the rollback leaves none of the nine written. Descriptions
	 * are resolved from the resource bundle when the method runs.
	 */
	public void createDefaultCategories(){
		EntityManager em = emf.createEntityManager();
		try{
			em.getTransaction().begin();
			
			Category category = new Category();
			category.setIdUnique(1);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("HOME"));
			category.setImage("unicode/1f3e1.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(2);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("BANK"));
			category.setImage("unicode/1f4b0.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(3);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("FOOD"));
			category.setImage("unicode/1f374.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(4);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("DRINK"));
			category.setImage("unicode/1f378.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(5);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("CAR"));
			category.setImage("auto/1f699.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(6);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("TRANSPORT"));
			category.setImage("auto/1f684.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(7);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("FAMILY"));
			category.setImage("people/1f46a.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(8);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("MEDICAL"));
			category.setImage("people/1f489.png");
			em.persist(category);
			
			category = new Category();
			category.setIdUnique(9);
			category.setIdDevice(1);
			category.setInSync(false);
			category.setDescCategory(ResourceBundleWrapper.INSTANCE.getString("UNKNOWN"));			
			category.setImage("characters/2754.png");
			em.persist(category);
			
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager createDefaultCategories: ", e);
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}
	}
	
	/**
	 * Returns null on a query failure but an empty list when there are no rows, so callers must
	 * tell the two apart.
	 */
	public List<Settings> getSettingsList(){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from Settings t");
			return (List<Settings>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	public List<Category> getCategoryList(){
		EntityManager em = emf.createEntityManager();
		try{
			// Soft-deleted categories are hidden here, but getCategoryNotInSyncList still returns
			// them.
			Query q = em.createQuery("select t from Category t where t.deleted = false order by t.descCategory asc");
			return (List<Category>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	/**
	 * getSingleResult throws when no row or more than one row matches the (idUnique, idDevice)
	 * pair. Both cases are caught, logged as errors and turned into null.
	 */
	public Category getCategory(Integer idUnique, Integer idDevice){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from Category t where t.idUnique = :idUnique and t.idDevice = :idDevice ");
			q.setParameter("idUnique", idUnique );
			q.setParameter("idDevice", idDevice );
			
			return (Category) q.getSingleResult();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager getCategory: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}	
	
	/**
	 * Uses the same key pair and null-on-miss behaviour as getCategory, applied to repeat types.
	 */
	public RepeatType getRepeatType(Integer idUnique, Integer idDevice){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from RepeatType t where t.idUnique = :idUnique and t.idDevice = :idDevice ");
			q.setParameter("idUnique", idUnique );
			q.setParameter("idDevice", idDevice );
			
			return (RepeatType) q.getSingleResult();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager getRepeatType: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}	
	
	/**
	 * Filters only on inSync, so soft-deleted rows are included. A deletion sets inSync back to
	 * false, and this is how it reaches the sync step.
	 */
	public List<Category> getCategoryNotInSyncList(){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from Category t where t.inSync = false");			
			return (List<Category>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	public List<Task> getTaskNotInSyncList(){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from Task t where t.inSync = false");			
			return (List<Task>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	public List<TaskSchedulatedEntry> getEntryNotInSyncList(){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from TaskSchedulatedEntry t where t.inSync = false");			
			return (List<TaskSchedulatedEntry>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}

	public List<TaskScheduled> getTaskSchedulatedNotInSyncList(){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from TaskScheduled t where t.inSync = false");			
			return (List<TaskScheduled>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	public List<RepeatType> getRepeatTypeNotInSyncList(){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from RepeatType t where t.inSync = false");			
			return (List<RepeatType>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	/**
	 * Builds the open to-do list from two entity kinds that both implement IncomingEntry:
	 * uncompleted, undeleted Tasks and scheduled entries.
	 */
	public List<IncomingEntry> getIncomingList(){
		List<IncomingEntry> lista = new ArrayList<IncomingEntry>();
		EntityManager em = emf.createEntityManager();
		try{
			em.getTransaction().begin();
			
			Query q = em.createQuery("select t from Task t where t.completed = false and t.deleted = false order by t.whenDate asc");
			lista.addAll((List<IncomingEntry>) q.getResultList());
			
			q = em.createQuery("select t from TaskSchedulatedEntry t where t.completed = false and t.deleted = false order by t.whenDate asc");
			lista.addAll((List<IncomingEntry>) q.getResultList());
			
			// Each query is sorted on its own, but the two result sets are concatenated, so the
			// combined list must be re-sorted. The sort is stable, so on equal dates Tasks stay
			// ahead of scheduled entries. A null whenDate makes the comparator throw, which the
			// catch turns into a logged error.
			Collections.sort(lista, new Comparator<IncomingEntry>() {

					@Override
					public int compare(IncomingEntry o1, IncomingEntry o2) {
						return o1.getWhenDate().compareTo(o2.getWhenDate());
					}
				});
			em.getTransaction().commit();
		} catch (Exception e) {
			em.getTransaction().rollback();
			Logger.getLogger("DB").error("DBManager error: ", e);
		} finally{
			em.close();
		}
		// Never returns null. After an error the list holds whatever was added before the failure.
		return lista;
	}
	
	public List<TaskScheduled> getScheduledList(){
		EntityManager em = emf.createEntityManager();
		try{
			// The same query scanScheduledTask runs; it is ordered by first occurrence and
			// excludes soft-deleted tasks.
			Query q = em.createQuery("select t from TaskScheduled t where t.deleted = false order by t.firstOccurence asc");
			return (List<TaskScheduled>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}

	/**
	 * Pass null to only fill in missing entries. Pass a scheduled task id to first soft-delete
	 * that task's uncompleted entries and then regenerate them from its current definition. Both
	 * steps run in one transaction.
	 */
	public void scanScheduledTask(Long idTaskSchedulatedToRemove){
		EntityManager em = emf.createEntityManager();
		try{
			em.getTransaction().begin();
			//delete any entry not completed for the deleted scheduled task			
			if(idTaskSchedulatedToRemove!=null){
				Logger.getLogger("DB").info("idTaskSchedulatedToRemove: "+idTaskSchedulatedToRemove);
				// The bulk update goes straight to the database. Later queries in this transaction
				// see the rows as deleted, and completed entries are kept as history.
				Query q = em.createQuery("update TaskSchedulatedEntry r set r.remindByEmail = null, r.deleted = true, r.inSync = false, r.updateTime = :updTime where r.idTaskSchedulated = :idTask and r.completed = false")
					.setParameter("idTask", idTaskSchedulatedToRemove)
					.setParameter("updTime", new java.util.Date());
				q.executeUpdate();
			}

			Calendar calendarMaxEntry = Calendar.getInstance();
			// The window end is now plus N days, where N is parsed from the INCOMING-DAYS-WINDOW
			// setting. For example, a value of 30 read at 10:00 on the 1st ends the window at
			// 10:00 on the 31st. A non-numeric value throws NumberFormatException, and the catch
			// rolls back the whole scan, including the bulk update above.
			calendarMaxEntry.add(Calendar.DAY_OF_YEAR, new Integer(CyraVio.getSettings("INCOMING-DAYS-WINDOW").getValueString()));
			//scan all not deleted TaskScheduled
			Query q = em.createQuery("select t from TaskScheduled t where t.deleted = false order by t.firstOccurence asc");
			List<TaskScheduled> lista = (List<TaskScheduled>) q.getResultList();
			for(TaskScheduled taskScheduled : lista){
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(taskScheduled.getFirstOccurence());
				
				boolean onlyNotDeleted = false;
				// True only for the task whose entries were just soft-deleted. For that task,
				// deleted rows must not count as existing, or nothing would be regenerated. For
				// every other task, a soft-deleted entry still blocks re-insertion, so an entry
				// the user deleted does not come back on the next scan.
				if(idTaskSchedulatedToRemove!=null && idTaskSchedulatedToRemove.intValue() == taskScheduled.getId().longValue()){
					onlyNotDeleted = true;
				}
				
				// The first occurrence is stored only if it falls strictly before the window end.
				// The repeat generators below start one period after it.
				if(calendar.before(calendarMaxEntry)){
					TaskSchedulatedEntry entry = new TaskSchedulatedEntry(
							taskScheduled.getId(),
							taskScheduled.getFirstOccurence(),
							taskScheduled.getAmount(),
							taskScheduled.getType(),
							taskScheduled.getWho(),
							taskScheduled.getDetails(),
							taskScheduled.getCategory());					
					// A null date makes the lookup use the task's first occurrence.
					TaskSchedulatedEntry obj = getTaskSchedulatedEntry(em, taskScheduled, null, onlyNotDeleted);
					if (obj != null) {
						Logger.getLogger("DB").debug("Entity found skip insert");
					} else {
						Logger.getLogger("DB").debug("Entity not found, insert new: "+taskScheduled.getFirstOccurence());
						// The id is taken from the seq_task_entry sequence before persisting, so
						// ids are assigned by SequenceGenerator rather than by this persist.
						entry.setId(SequenceGenerator.getSequence("seq_task_entry"));
						em.persist(entry);
					}
				}
		
				// Any other type code yields only the first-occurrence entry. A task with no
				// RepeatType throws here, and the whole scan rolls back.
				switch (taskScheduled.getRepeatType().getType()) {
					case 'W':
						insertWeeklyEntry(taskScheduled, calendarMaxEntry, em, onlyNotDeleted);
						break;
					case 'M':
						insertMonthlyEntry(taskScheduled, calendarMaxEntry, em, onlyNotDeleted);
						break;
					case 'Y':
						insertYearlyEntry(taskScheduled, calendarMaxEntry, em, onlyNotDeleted);
						break;
					case 'D':
						insertDailyEntry(taskScheduled, calendarMaxEntry, em, onlyNotDeleted);
						break;
				}
			}
			// Entries for all tasks commit together. One failing task discards every insert of
			// this scan.
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager merge: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}
	}	

	/**
	 * Same merge-and-sort as getIncomingList, but for completed rows and without a transaction. It
	 * also returns a possibly partial list on error rather than null.
	 */
	public List<IncomingEntry> getReportList(){
		List<IncomingEntry> lista = new ArrayList<IncomingEntry>();
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from Task t where t.completed = true and t.deleted = false order by t.whenDate asc");
			lista.addAll((List<IncomingEntry>) q.getResultList());
			
			q = em.createQuery("select t from TaskSchedulatedEntry t where t.completed = true and t.deleted = false order by t.whenDate asc");
			lista.addAll((List<IncomingEntry>) q.getResultList());

			Collections.sort(lista, new Comparator<IncomingEntry>() {

					@Override
					public int compare(IncomingEntry o1, IncomingEntry o2) {
						return o1.getWhenDate().compareTo(o2.getWhenDate());
					}
				});			
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
		} finally{
			em.close();
		}
		return lista;
	}
	
	/**
	 * The bounds run from the 1st at 00:00:00.000 to the last day of the month at 23:59:59.000,
	 * both inclusive. For a date in a leap-year February the end is the 29th.
	 */
	public List<IncomingEntry> getReportListByMonth(Date date){
		List<IncomingEntry> lista = new ArrayList<IncomingEntry>();
		EntityManager em = emf.createEntityManager();
		try{			
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Resetting the time fields to zero makes a row stamped at midnight on the 1st fall
			// inside the lower bound.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			Date dataInizio = calendar.getTime();
			calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			Date dataFine = calendar.getTime();

			// Both bounds are inclusive (>= and <=), matching the computed first and last
			// instants.
			Query q = em.createQuery("select t from Task t where t.completed = true and t.deleted = false and t.whenDate >= :start and t.whenDate <= :end order by t.whenDate asc");
			q.setParameter("start", dataInizio);
			q.setParameter("end", dataFine);
			lista.addAll((List<IncomingEntry>) q.getResultList());
			
			q = em.createQuery("select t from TaskSchedulatedEntry t where t.completed = true and t.deleted = false and t.whenDate >= :start and t.whenDate <= :end order by t.whenDate asc");
			q.setParameter("start", dataInizio);
			q.setParameter("end", dataFine);
			lista.addAll((List<IncomingEntry>) q.getResultList());

			Collections.sort(lista, new Comparator<IncomingEntry>() {

					@Override
					public int compare(IncomingEntry o1, IncomingEntry o2) {
						return o1.getWhenDate().compareTo(o2.getWhenDate());
					}
				});			
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
		} finally{
			em.close();
		}
		return lista;
	}	
	
	/**
	 * The bounds run from 1 January at 00:00:00.000 to the last day of the year at 23:59:59.000.
	 * getActualMaximum gives 365 or 366.
	 */
	public List<IncomingEntry> getReportListByYear(Date date){
		List<IncomingEntry> lista = new ArrayList<IncomingEntry>();
		EntityManager em = emf.createEntityManager();
		try{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Day 1 of the year combined with the zeroed time makes the lower bound midnight on 1
			// January of the given date's year.
			calendar.set(Calendar.DAY_OF_YEAR, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			Date dataInizio = calendar.getTime();
			calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			Date dataFine = calendar.getTime();

			Query q = em.createQuery("select t from Task t where t.completed = true and t.deleted = false and t.whenDate >= :start and t.whenDate <= :end order by t.whenDate asc");
			q.setParameter("start", dataInizio);
			q.setParameter("end", dataFine);
			lista.addAll((List<IncomingEntry>) q.getResultList());
			
			q = em.createQuery("select t from TaskSchedulatedEntry t where t.completed = true and t.deleted = false and t.whenDate >= :start and t.whenDate <= :end order by t.whenDate asc");
			q.setParameter("start", dataInizio);
			q.setParameter("end", dataFine);
			lista.addAll((List<IncomingEntry>) q.getResultList());

			Collections.sort(lista, new Comparator<IncomingEntry>() {

					@Override
					public int compare(IncomingEntry o1, IncomingEntry o2) {
						return o1.getWhenDate().compareTo(o2.getWhenDate());
					}
				});			
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
		} finally{
			em.close();
		}
		return lista;
	}
	
	/**
	 * Follows the taskSchedulated association from RepeatType. It returns null when the task has
	 * no repeat type, and also when more than one matches.
	 */
	public RepeatType getRepeatType(Long idTask){
		EntityManager em = emf.createEntityManager();
		try{
			Query q = em.createQuery("select t from RepeatType t where t.taskSchedulated.id = :idTask").setParameter("idTask", idTask);
			return (RepeatType) q.getSingleResult();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}
	
	public List<RepeatDay> getRepeatDayList(Long idRepeatType){
		EntityManager em = emf.createEntityManager();
		try{
			// Ordered by date.
			Query q = em.createQuery("select t from RepeatDay t where t.repeatType.id = :idRT order by t.whenDate asc").setParameter("idRT", idRepeatType);
			return (List<RepeatDay>) q.getResultList();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}
	}	
	
	/**
	 * merge copies the detached task's state into a managed copy. The object passed in stays
	 * detached, and a failure is only logged and rolled back, so the caller is not told.
	 */
	public void mergeTask(TaskScheduled task){
		EntityManager em = emf.createEntityManager();
		try{
			em.getTransaction().begin();
			em.merge(task);
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager merge: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}
	}
	
	/**
	 * The object is managed only until close, so afterwards it is detached again. A constraint
	 * failure is rolled back and not rethrown.
	 */
	public void persist(Object object){
		EntityManager em = emf.createEntityManager();
		try{
			em.getTransaction().begin();
			em.persist(object);
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager persist: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}
	}	
	
	/**
	 * Returns null both when no row has this key and when the lookup fails. Lazy associations of
	 * the result may not be readable after the manager is closed.
	 */
	public <T> T find(Class<T> type, Object pk){
		EntityManager em = emf.createEntityManager();
		try{
			return em.find(type, pk);			
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager error: ", e);
			return null;
		}
		finally{
			em.close();
		}		
	}
	
	/**
	 * getReference may return an uninitialised proxy without querying the database. The manager
	 * closes right after, so a missing row or unloaded state can surface later, when the caller
	 * reads the proxy.
	 */
	public <T> T findNoException(Class<T> type, Object pk){
		EntityManager em = emf.createEntityManager();
		try{
			return em.getReference(type, pk);			
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager findNoException: ", e);
			return null;
		}
		finally{
			em.close();
		}		
	}
	
	/**
	 * A failed merge is logged and rolled back, not rethrown.
	 */
	public void merge(Object object){
		EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
		try{
			em.merge(object);
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager merge: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}		
	}
	
	/**
	 * Callers pass detached entities (CyraVio.getSettings hands out detached Settings), so the row
	 * is merged into this manager before it is removed.
	 */
	public void delete(Object object){
		EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
		try{
			em.remove(em.merge(object));
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager delete: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}		
	}

	/**
	 * Soft delete: the flags are set on the caller's object before merging, so the caller sees
	 * them too. inSync false lets the sync step send the deletion, and the e-mail reminder is
	 * cleared.
	 */
	public void deleteTask(Task task){
		EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
		try{
			task.setDeleted(true);
			task.setInSync(false);
			task.setUpdateTime(new java.util.Date());
			task.setRemindByEmail(null);
			em.merge(task);
			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager merge: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}		
	}
	
	public void deleteTaskSchedulated(TaskScheduled task){
		EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
		try{
			// Soft-deletes only uncompleted entries, mirroring scanScheduledTask, but leaves their
			// remindByEmail as it is.
			Query q = em.createQuery("update TaskSchedulatedEntry r set r.deleted = true, r.inSync = false, r.updateTime = :updTime where r.idTaskSchedulated = :idTask and r.completed = false")
				.setParameter("idTask", task.getId())
				.setParameter("updTime", new Date());
			q.executeUpdate();
			
			// The row is loaded anew rather than merging the argument, so only deleted and inSync
			// change and the caller's object is left untouched. If no row exists, find returns
			// null, the next line throws, and the bulk update is rolled back with it.
			TaskScheduled find = em.find(TaskScheduled.class, task.getId());
			find.setDeleted(true);
			find.setInSync(false);
			em.merge(find);

			em.getTransaction().commit();
		} catch (Exception e) {
			Logger.getLogger("DB").error("DBManager merge: ", e);
			e.printStackTrace();
			em.getTransaction().rollback();
		}
		finally{
			em.close();
		}		
	}
	
	/**
	 * Generates occurrences every 7 days after the first one. A date is kept while it is strictly
	 * before the window end and not after the day of repeatUntil, so that day is included even
	 * once repeatUntil is read back from its DATE column at 00:00. Example:
	 * first occurrence on day 1, repeatUntil on day 15 and window end on day 30 give days 8 and
	 * 15.
	 */
	private void insertWeeklyEntry(TaskScheduled taskScheduled, Calendar calendarMaxEntry, EntityManager em, boolean onlyNotDeleted) throws Exception {
   		Calendar calendar = Calendar.getInstance();
		calendar.setTime(taskScheduled.getFirstOccurence());
		// Starts one week after the first occurrence, because scanScheduledTask stores the first
		// occurrence itself.
		calendar.add(Calendar.DAY_OF_YEAR, 7);
		
		while(
			calendar.getTime().before(calendarMaxEntry.getTime()) 
			&& 
			(!calendar.getTime().after(taskScheduled.getRepeatType().getRepeatUntil()) || Utils.equalsOnlyDate(calendar.getTime(), taskScheduled.getRepeatType().getRepeatUntil()))
		){
			//insert in the TaskScheduledEntry (forecast)
			TaskSchedulatedEntry entry = new TaskSchedulatedEntry(
					taskScheduled.getId(),
					calendar.getTime(),
					taskScheduled.getAmount(),
					taskScheduled.getType(),
					taskScheduled.getWho(),
					taskScheduled.getDetails(),
					taskScheduled.getCategory());			

			TaskSchedulatedEntry obj = getTaskSchedulatedEntry(em, taskScheduled, calendar.getTime(), onlyNotDeleted);

			if(obj != null){
				Logger.getLogger("DB").debug("Entity weekly found skip insert");
			}
			else{
				Logger.getLogger("DB").debug("Entity weekly not found, insert new: "+calendar.getTime());
				entry.setId(SequenceGenerator.getSequence("seq_task_entry"));
				em.persist(entry);
			}
			
			calendar.add(Calendar.DAY_OF_YEAR, 7);
		}
	}		

	/**
	 * Same loop as the weekly generator, but stepping by calendar month. Calendar.add clamps to
	 * the month's last day, and later steps keep the clamped day. For example, a first occurrence
	 * on 31 January gives 28 (or 29) February, then 28 March, 28 April and so on.
	 */
	private void insertMonthlyEntry(TaskScheduled taskScheduled, Calendar calendarMaxEntry, EntityManager em, boolean onlyNotDeleted) throws Exception {
   		Calendar calendar = Calendar.getInstance();
		calendar.setTime(taskScheduled.getFirstOccurence());
		calendar.add(Calendar.MONTH, 1);
		
		while(
				calendar.getTime().before(calendarMaxEntry.getTime()) 
				&& 
				(!calendar.getTime().after(taskScheduled.getRepeatType().getRepeatUntil()) || Utils.equalsOnlyDate(calendar.getTime(), taskScheduled.getRepeatType().getRepeatUntil()))
			){
				//insert in the TaskScheduledEntry (forecast)
				TaskSchedulatedEntry entry = new TaskSchedulatedEntry(
						taskScheduled.getId(),
						calendar.getTime(),
						taskScheduled.getAmount(),
						taskScheduled.getType(),
						taskScheduled.getWho(),
						taskScheduled.getDetails(),
						taskScheduled.getCategory());
				TaskSchedulatedEntry obj = getTaskSchedulatedEntry(em, taskScheduled, calendar.getTime(), onlyNotDeleted);

				if (obj != null) {
					Logger.getLogger("DB").debug("Entity monthly found skip insert");
				} else {
					Logger.getLogger("DB").debug("Entity monthly not found, insert new: "+calendar.getTime());
					entry.setId(SequenceGenerator.getSequence("seq_task_entry"));
					em.persist(entry);
				}
				
				calendar.add(Calendar.MONTH, 1);
			}
	}
	
	private void insertYearlyEntry(TaskScheduled taskScheduled, Calendar calendarMaxEntry, EntityManager em, boolean onlyNotDeleted) throws Exception {
   		Calendar calendar = Calendar.getInstance();
		calendar.setTime(taskScheduled.getFirstOccurence());
		// A first occurrence on 29 February yields 28 February in the next year, and every later
		// step stays on the 28th.
		calendar.add(Calendar.YEAR, 1);
		
		while(
				calendar.getTime().before(calendarMaxEntry.getTime()) 
				&& 
				(!calendar.getTime().after(taskScheduled.getRepeatType().getRepeatUntil()) || Utils.equalsOnlyDate(calendar.getTime(), taskScheduled.getRepeatType().getRepeatUntil()))
			){
				//insert in the TaskScheduledEntry (forecast)
				TaskSchedulatedEntry entry = new TaskSchedulatedEntry(
						taskScheduled.getId(),
						calendar.getTime(),
						taskScheduled.getAmount(),
						taskScheduled.getType(),
						taskScheduled.getWho(),
						taskScheduled.getDetails(),
						taskScheduled.getCategory());
				TaskSchedulatedEntry obj = getTaskSchedulatedEntry(em, taskScheduled, calendar.getTime(), onlyNotDeleted);

				if (obj != null) {
					Logger.getLogger("DB").debug("Entity yearly found skip insert");
				} else {
					Logger.getLogger("DB").debug("Entity yearly not found, insert new: "+calendar.getTime());
					entry.setId(SequenceGenerator.getSequence("seq_task_entry"));
					em.persist(entry);
				}
				
				calendar.add(Calendar.YEAR, 1);
			}
	}	
	
	/**
	 * Uses the explicit dates in the repeat type's day list instead of a step. repeatUntil is not
	 * checked here; only the window end bounds the dates.
	 */
	private void insertDailyEntry(TaskScheduled taskScheduled, Calendar calendarMaxEntry, EntityManager em, boolean onlyNotDeleted) throws Exception {
		List<RepeatDay> lista = taskScheduled.getRepeatType().getListaRepeatDay();
		for(RepeatDay repeatDay : lista){

			if(repeatDay.getWhenDate().before(calendarMaxEntry.getTime())){
				TaskSchedulatedEntry entry = new TaskSchedulatedEntry(
						taskScheduled.getId(),
						repeatDay.getWhenDate(),
						taskScheduled.getAmount(),
						taskScheduled.getType(),
						taskScheduled.getWho(),
						taskScheduled.getDetails(),
						taskScheduled.getCategory());
				TaskSchedulatedEntry obj = getTaskSchedulatedEntry(em, taskScheduled, repeatDay.getWhenDate(), onlyNotDeleted);

				if (obj != null) {
					Logger.getLogger("DB").debug("Entity daily found skip insert");
				} else {
					Logger.getLogger("DB").debug("Entity daily not found, insert new: "+repeatDay.getWhenDate());
					entry.setId(SequenceGenerator.getSequence("seq_task_entry"));
					em.persist(entry);
				}
			}
			else{
				// Stopping at the first date outside the window assumes the list is in ascending
				// date order. A later in-window date placed after an out-of-window one is not
				// reached.
				break;
			}

		}
	}	

	/**
	 * These helpers take the caller's EntityManager and neither begin nor commit. The caller must
	 * hold an active transaction for the changes to be written. The flag is also set on the passed
	 * objects themselves. Tasks and entries are read anew and only their flag is set, so what was
	 * stored since they were listed (a calendar link and etag) stays; the others are merged.
	 */
	public void setCategoryInSync(EntityManager em, List<Category> listaCategorys) {
		for(Category category : listaCategorys){
			category.setInSync(true);
			em.merge(category);
		}
	}

	public void setTaskInSync(EntityManager em, List<Task> listaTasks) {
		for(Task task : listaTasks){
			task.setInSync(true);
			// Only the freshly loaded instance is changed, inside the caller's transaction.
			em.find(Task.class, task.getPk()).setInSync(true);
		}
	}
	
	public void setRepeatTypeInSync(EntityManager em, List<RepeatType> listaRepeatTypes) {
		for(RepeatType repeatType : listaRepeatTypes){
			repeatType.setInSync(true);
			em.merge(repeatType);
		}
	}	
	
	public void setTaskSchedulatedInSync(EntityManager em, List<TaskScheduled> listaTasks) {
		for(TaskScheduled task : listaTasks){
			task.setInSync(true);
			em.merge(task);
		}
	}	

	public void setEntryInSync(EntityManager em, List<TaskSchedulatedEntry> entryNotInSyncList) {
		for(TaskSchedulatedEntry entry : entryNotInSyncList){
			entry.setInSync(true);
			// Entries are looked up by their composite key from getTaskScheduledPK.
			em.find(TaskSchedulatedEntry.class, entry.getTaskScheduledPK()).setInSync(true);
		}
	}

	/**
	 * Returns the first entry of the scheduled task with exactly this whenDate, or null. A null
	 * whenDate means the task's first occurrence. With onlyNotDeleted false, a soft-deleted
	 * entry also counts as found.
	 */
	private TaskSchedulatedEntry getTaskSchedulatedEntry(EntityManager em, TaskScheduled taskScheduled, Date whenDate, boolean onlyNotDeleted) {

		// Matches on the exact stored timestamp. An entry for the same day at a different time of
		// day is not found, so changing a task's first-occurrence time makes later scans add
		// entries alongside the old ones.
		String queryString = "select t from TaskSchedulatedEntry t where t.whenDate = :whenDate and t.idTaskSchedulated = :idTaskSchedulated";
		if(onlyNotDeleted){
			queryString += " and t.deleted = false";
		}
		
		Query query = em.createQuery(queryString);
		if(whenDate != null){
			query.setParameter("whenDate", whenDate);
		}
		else{
			query.setParameter("whenDate", taskScheduled.getFirstOccurence());
		}
		query.setParameter("idTaskSchedulated", taskScheduled.getId());
		TaskSchedulatedEntry obj = null;
		try {
			List<TaskSchedulatedEntry> lista = (List<TaskSchedulatedEntry>) query.getResultList();
			if (!lista.isEmpty()) {
				// Any match is enough to skip the insert, so only the first row is used when
				// several share the date.
				obj = lista.get(0);
			}
		} catch (NoResultException e) {			
		}
		return obj;
	}
	
}
