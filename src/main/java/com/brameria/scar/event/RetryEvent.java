/*
 * Empty marker event; only its type carries the signal.
 */
package com.brameria.scar.event;

public class RetryEvent {
}
