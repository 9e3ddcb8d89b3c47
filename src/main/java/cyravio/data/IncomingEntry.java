/*
 * Defines the contract for an entry with an amount, a date, a counterpart, a category, completion,
 * deletion and sync flags, a remote edit link and etag, and an alarm. It has no fields and no
 * logic, so subclasses provide all storage. Code written against this type can read and update any
 * such entry the same way.
 */
package cyravio.data;

import java.math.BigDecimal;
import java.util.Date;

public abstract class IncomingEntry {
	/**
	 * A single char code for the entry's kind; getTypeAsString returns its text form.
	 */
	public abstract char getType();

	public abstract BigDecimal getAmount();

	public abstract Date getWhenDate();

	public abstract String getWho();

	public abstract Category getCategory();

	public abstract boolean isAddToGCal();

	public abstract String getDetails();

	public abstract boolean isCompleted();

	public abstract boolean isDeleted();

	public abstract boolean isInSync();

	public abstract Date getRemindByEmail();

	/**
	 * Identity is exposed two ways here, as a plain Long id and, further down, as a TaskPK key.
	 */
	public abstract Long getId();
	
	/**
	 * The edit link and etag come as a pair, and each has its own setter further down.
	 */
	public abstract String getEditLink();

	public abstract String getEtag();
	
	public abstract void setAmount(BigDecimal amount);
	
	public abstract void setDetails(String details);
	
	public abstract void setType(char type);
	
	public abstract void setWhenDate(Date whenDate);
	
	public abstract void setWho(String who);
	
	public abstract void setCompleted(boolean completed);
	
	public abstract void setDeleted(boolean deleted);
	
	public abstract void setInSync(boolean inSync);
	
	public abstract void setAddToGCal(boolean addToGCal);
	
	public abstract void setRemindByEmail(Date remindByEmail);
	
	public abstract void setCategory(Category category);
	
	public abstract void setId(Long id);
	
	public abstract void setPk(TaskPK pk);
	
	public abstract TaskPK getPk();
	
	public abstract void setIdDevice(Integer idDevice);
	
	public abstract void setEditLink(String editLink);
	
	public abstract void setEtag(String etag);
	
	public abstract String getTypeAsString();
	
	public abstract Integer getAlarm();
	
	public abstract void setAlarm(Integer alarm);
}
