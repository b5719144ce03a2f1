/*
 * Event value carrying one success flag, set at construction.
 */
package com.brameria.scar.event;

public class PlayEvent {

	public boolean isSuccess;

	public PlayEvent(boolean isSuccess) {
		super();
		this.isSuccess = isSuccess;
	}

}
