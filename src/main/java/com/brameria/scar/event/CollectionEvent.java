package com.brameria.scar.event;

public class CollectionEvent {
	public String st;

	public CollectionEvent(String st) {
		this.st = st;
	}
	
	
	
}
