/*
 * Same single-list wrapper for TestInfo, typed as ArrayList; the reference passed to the
 * constructor is stored and returned as is.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyList_TestInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private ArrayList<TestInfo> list;

	public MyList_TestInfo(ArrayList<TestInfo> list){
		this.list = list;
	}
	
	public ArrayList<TestInfo> getList() {
		return list;
	}

    	
}
