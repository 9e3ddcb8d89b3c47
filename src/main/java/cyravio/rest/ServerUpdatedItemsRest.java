/*
 * Holds the same kinds of record collections as ClientUpdatedItemsRest, plus skippedList and an
 * updTimestamp string, but none of its identifying fields such as token or idDevice. Only catList
 * and skippedList are typed as List; the others are Collection, so any Collection implementation
 * can be stored and the type promises neither order nor index access.
 */
package cyravio.rest;

import java.util.Collection;
import java.util.List;

public class ServerUpdatedItemsRest {
	
	private List<CategoryRest> catList;
	private Collection<TaskSchedulatedEntryRest> entryList;
	private	Collection<RepeatTypeRest> repeatTypeList;
	private Collection<TaskRest> taskList;
	private Collection<TaskScheduledRest> taskSchedulatedList;
	/**
	 * skippedList holds TaskScheduledRest, the same element type as taskSchedulatedList.
	 */
	private List<TaskScheduledRest> skippedList;
	/**
	 * Kept as a String rather than a Timestamp, so no ISO8601Serializer applies and Jackson writes
	 * whatever text was set, unchanged.
	 */
	private String updTimestamp;
	
	public List<CategoryRest> getCatList() {
		return catList;
	}
	public void setCatList(List<CategoryRest> catList) {
		this.catList = catList;
	}
	public Collection<TaskSchedulatedEntryRest> getEntryList() {
		return entryList;
	}
	public void setEntryList(Collection<TaskSchedulatedEntryRest> entryList) {
		this.entryList = entryList;
	}
	public Collection<RepeatTypeRest> getRepeatTypeList() {
		return repeatTypeList;
	}
	public void setRepeatTypeList(Collection<RepeatTypeRest> repeatTypeList) {
		this.repeatTypeList = repeatTypeList;
	}
	public Collection<TaskRest> getTaskList() {
		return taskList;
	}
	public void setTaskList(Collection<TaskRest> taskList) {
		this.taskList = taskList;
	}
	public Collection<TaskScheduledRest> getTaskSchedulatedList() {
		return taskSchedulatedList;
	}
	public void setTaskSchedulatedList(
			Collection<TaskScheduledRest> taskSchedulatedList) {
		this.taskSchedulatedList = taskSchedulatedList;
	}
	public List<TaskScheduledRest> getSkippedList() {
		return skippedList;
	}
	public void setSkippedList(List<TaskScheduledRest> skippedList) {
		this.skippedList = skippedList;
	}
	public String getUpdTimestamp() {
		return updTimestamp;
	}
	public void setUpdTimestamp(String updTimestamp) {
		this.updTimestamp = updTimestamp;
	}
	
}
