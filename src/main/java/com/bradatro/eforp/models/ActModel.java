/*
 * Holds one pose row. id is the local SQLite key that ActDao fills after an insert; the other
 * fields are strings as parsed from JSON and stored in text columns. Gson matches the field names
 * to the JSON keys, so renaming a field stops it from being filled.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

/**
 * One yoga pose (体式): a greenDAO entity stored by ActDao and the Gson target of act/requestActList,
 * whose JSON keys are ID, Name, CountNum and Section. id is the local row key.
 */
public class ActModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until ActDao inserts the entity.
	 */
	private Long id;
	private String ID;
	private String Name;
	private String CountNum;
	/* 分组字母, "☆" for the category rows */
	private String Section;

	public ActModel() {
	}

	/**
	 * The argument order matches the column order of ActDao.Properties.
	 */
	public ActModel(Long id, String ID, String Name, String CountNum, String Section) {
		this.id = id;
		this.ID = ID;
		this.Name = Name;
		this.CountNum = CountNum;
		this.Section = Section;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getCountNum() {
		return CountNum;
	}

	public void setCountNum(String CountNum) {
		this.CountNum = CountNum;
	}

	public String getSection() {
		return Section;
	}

	public void setSection(String Section) {
		this.Section = Section;
	}
}
