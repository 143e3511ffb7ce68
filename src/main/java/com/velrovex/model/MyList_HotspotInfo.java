/*
 * Puts a HotspotInfo list inside one Serializable object; the constructor keeps the given
 * reference without copying, and there is no setter.
 */
package com.velrovex.model;

import java.io.Serializable;
import java.util.List;

public class MyList_HotspotInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<HotspotInfo> list;

	public MyList_HotspotInfo(List<HotspotInfo> list){
		this.list = list;
	}
	
	public List<HotspotInfo> getList() {
		return list;
	}

    	
}
