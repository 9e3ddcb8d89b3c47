/*
 * Bundles, for one update, the identifying fields version, clientType, currency, token and
 * idDevice together with five lists of changed records, each typed to one of the item beans in
 * this package. It has accessors only and, unlike the item beans, does not implement Serializable,
 * so Java serialization of it throws NotSerializableException.
 */
package cyravio.rest;

import java.util.List;

public class ClientUpdatedItemsRest {

	private String version;
	private String clientType;
	private String currency;
	private String token;
	/**
	 * Primitive int, so a missing idDevice reads as 0 rather than null.
	 */
	private int idDevice;
	/**
	 * Each list starts as null and stays null unless set; the getters return the stored list
	 * itself, so a caller that changes it changes this object.
	 */
	private List<CategoryRest> catList;
	private List<TaskRest> taskList;
	/**
	 * Mind the element types: taskSchedulatedList holds TaskScheduledRest, while entryList holds
	 * TaskSchedulatedEntryRest.
	 */
	private List<TaskScheduledRest> taskSchedulatedList;
	private List<TaskSchedulatedEntryRest> entryList;
	private List<RepeatTypeRest> repeatTypeList;
		
	public String getCurrency()
	{
		return currency;
	}
	public void setCurrency(String currency)
	{
		this.currency = currency;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getClientType() {
		return clientType;
	}
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
	public List<TaskSchedulatedEntryRest> getEntryList() {
		return entryList;
	}
	public void setEntryList(List<TaskSchedulatedEntryRest> entryList) {
		this.entryList = entryList;
	}
	public List<TaskScheduledRest> getTaskSchedulatedList() {
		return taskSchedulatedList;
	}
	public void setTaskSchedulatedList(List<TaskScheduledRest> taskSchedulatedList) {
		this.taskSchedulatedList = taskSchedulatedList;
	}
	public List<RepeatTypeRest> getRepeatTypeList() {
		return repeatTypeList;
	}
	public void setRepeatTypeList(List<RepeatTypeRest> repeatTypeList) {
		this.repeatTypeList = repeatTypeList;
	}
	public List<TaskRest> getTaskList() {
		return taskList;
	}
	public void setTaskList(List<TaskRest> taskList) {
		this.taskList = taskList;
	}
	public List<CategoryRest> getCatList() {
		return catList;
	}
	public void setCatList(List<CategoryRest> catList) {
		this.catList = catList;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public int getIdDevice() {
		return idDevice;
	}
	public void setIdDevice(int idDevice) {
		this.idDevice = idDevice;
	}
	
	
	
}
