/*
 * A mutable holder of three strings for one listed app: a URI, an icon and a display name, passed
 * to the constructor in that order and read through getters.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Model;

public class App_Model {
	String listUri, listIcon, listName;

	public App_Model(String listUri, String listIcon, String listName) {
		super();
		this.listUri = listUri;
		this.listIcon = listIcon;
		this.listName = listName;
	}

	public String getListUri() {
		return listUri;
	}

	public void setListUri(String listUri) {
		this.listUri = listUri;
	}

	public String getListIcon() {
		return listIcon;
	}

	public void setListIcon(String listIcon) {
		this.listIcon = listIcon;
	}

	public String getListName() {
		return listName;
	}

	public void setListName(String listName) {
		this.listName = listName;
	}

	
}
