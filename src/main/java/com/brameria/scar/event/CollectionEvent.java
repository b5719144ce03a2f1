/*
 * Event value carrying one public, mutable text message, set at construction.
 */
package com.brameria.scar.event;

public class CollectionEvent {
	public String message;

	public CollectionEvent(String message) {
		this.message = message;
	}
	
	
	
}
