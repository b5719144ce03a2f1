/*
 * Declares a static play() method with an empty body, so calling it has no effect.
 */
package com.brameria.scar.utils;

public class PayUtils {
	
	public static void play(){
	}
}
