/*
 * Serializable bean holding one category's fields, with a getter and setter per field so a bean
 * mapper such as Jackson can read and fill it; both ClientUpdatedItemsRest and
 * ServerUpdatedItemsRest carry lists of it in catList.
 */
package cyravio.rest;

import java.io.Serializable;
import java.sql.Timestamp;

import cyravio.gui.util.ISO8601Serializer;

import org.codehaus.jackson.map.annotate.JsonSerialize;

public class CategoryRest implements Serializable
{
	private final static long serialVersionUID = 1;
	/**
	 * idCategory, idUnique and idDevice are primitive ints, so an id that was never set reads as 0
	 * and cannot be told apart from a real 0.
	 */
	private int idCategory;
	private String image;
	private String descrizione;
	private String deleted;
	private int idUnique;
	private int idDevice;
	private Timestamp updTimestamp;
	
	public String getDeleted() {
		return deleted;
	}
	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}
	public int getIdCategory() {
		return idCategory;
	}
	public void setIdCategory(int idCategory) {
		this.idCategory = idCategory;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public int getIdUnique() {
		return idUnique;
	}
	public void setIdUnique(int idUnique) {
		this.idUnique = idUnique;
	}
	public int getIdDevice() {
		return idDevice;
	}
	public void setIdDevice(int idDevice) {
		this.idDevice = idDevice;
	}
	/**
	 * Jackson writes this property through ISO8601Serializer; the setter carries no matching
	 * deserializer annotation.
	 */
	@JsonSerialize(using=ISO8601Serializer.class)
	public Timestamp getUpdTimestamp() {
		return updTimestamp;
	}
	public void setUpdTimestamp(Timestamp updTimestamp) {
		this.updTimestamp = updTimestamp;
	}

	
}
