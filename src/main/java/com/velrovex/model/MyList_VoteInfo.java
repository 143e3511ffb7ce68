/*
 * Serializable wrapper for a VoteInfo list; the constructor stores the given list reference, and
 * getList returns that same list.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.List;

public class MyList_VoteInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<VoteInfo> list;

	public MyList_VoteInfo(List<VoteInfo> list){
		this.list = list;
	}
	
	public List<VoteInfo> getList() {
		return list;
	}

    	
}
