/*
 * Serializable record for one knowledge article, holding its ID, category ID, title, body,
 * picture, link, two count-like fields, creation time and description, all as strings with plain
 * getters and setters.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;

public class KnowledgeModel implements Serializable{
	/**
	 * Fixed serialization version, so stored or passed objects still read back after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;
	/*内容ID*/
	private String ID; 
	/*内容分类ID*/
	private String CategoryID; 
	/*标题*/
	private String Title; 
	/*内容*/
	private String Content; 
	/*内容图片*/	
	private String ContentPic; 
	/*内容链接*/
	private String ContentLink; 	
	/**
	 * Held as text like every other field, so any numeric use needs parsing first.
	 */
	private String ReadNum; 
	private String PicNum; 
	/*生成时间*/
	private String Intime; 
	/*内容描述*/
	private String ContentInfo; 
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getContentPic() {
		return ContentPic;
	}
	public void setContentPic(String contentPic) {
		ContentPic = contentPic;
	}
	public String getContentLink() {
		return ContentLink;
	}
	public void setContentLink(String contentLink) {
		ContentLink = contentLink;
	}
	public String getIntime() {
		return Intime;
	}
	public void setIntime(String intime) {
		Intime = intime;
	}
	public String getReadNum() {
		return ReadNum;
	}
	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}
	public String getPicNum() {
		return PicNum;
	}
	public void setPicNum(String picNum) {
		PicNum = picNum;
	}
	public String getContentInfo() {
		return ContentInfo;
	}
	public void setContentInfo(String contentInfo) {
		ContentInfo = contentInfo;
	}
	@Override
	public String toString() {
		// Lists every field up to Intime; ContentInfo is not part of the output.
		return "KnowledgeModel [ID=" + ID + ", CategoryID=" + CategoryID
				+ ", Title=" + Title + ", Content=" + Content
				+ ", ContentPic=" + ContentPic + ", ContentLink=" + ContentLink
				+ ", ReadNum=" + ReadNum + ", PicNum=" + PicNum + ", Intime="
				+ Intime + "]";
	}
	
	
	
	
	
}
