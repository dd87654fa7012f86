/*
 * Serializable record for one channel entry, holding its ID, name, parent ID, time, sort position
 * and selected flag as strings, plus a list of child entries so channels can form a tree.
 */
package com.bradatro.eforp.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelItem implements Serializable{
	/**
	 * Fixed serialization version, so objects written earlier can still be read back after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = -6465237897027410019L;
	/* 栏目对应ID */
	private String ID;
	/* 栏目对应NAME */
	private String Name;
	/* 栏目对应父类ID */
	private String ParentID;
	/* 对应时间 */
	private String Intime;
	/* 自己添加的排序ID */
	public String OrderID;
	/* 是否选中 */
	public String Selected;
	/* 栏目下面的子栏目 */
	public ArrayList<ChannelItem> Datas;

	public ChannelItem() {
		super();
	}

	/**
	 * Leaves Intime null; Datas is stored as the given list itself, so later changes to that list
	 * show through this item.
	 */
	public ChannelItem(String ID, String Name, String OrderID,
			String Selected, String ParentID,ArrayList<ChannelItem> Datas) {
		super();
		this.ID = ID;
		this.Name = Name;
		this.OrderID = OrderID;
		this.Selected = Selected;
		this.ParentID = ParentID;
		this.Datas = Datas;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	public String getIntime() {
		return Intime;
	}

	public void setIntime(String intime) {
		Intime = intime;
	}

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		OrderID = orderID;
	}

	public String getSelected() {
		return Selected;
	}

	public void setSelected(String selected) {
		Selected = selected;
	}

	public ArrayList<ChannelItem> getDatas() {
		return Datas;
	}

	public void setDatas(ArrayList<ChannelItem> datas) {
		Datas = datas;
	}

	@Override
	public String toString() {
		// Datas is printed through ArrayList.toString, which calls each child's toString in turn,
		// so a deep tree gives a long nested string.
		return "ChannelItem [ID=" + ID + ", Name=" + Name + ", ParentID="
				+ ParentID + ", Intime=" + Intime + ", OrderID=" + OrderID
				+ ", Selected=" + Selected + ", Datas=" + Datas + "]";
	}

	
	
	
}
