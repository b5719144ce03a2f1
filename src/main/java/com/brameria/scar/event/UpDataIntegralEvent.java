/*
 * Empty marker event with an explicit no-argument constructor; only its type matters.
 */
package com.brameria.scar.event;

/**
 * 刷新积分
 */
public class UpDataIntegralEvent {
    public UpDataIntegralEvent() {
    }
}
