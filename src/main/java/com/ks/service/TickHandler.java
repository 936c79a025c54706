/*
 * Handles each message, whatever its code, by calling settlePage(10) on the service's income
 * settlement queue.
 */
package com.ks.service;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
	final GezitechLockService service;

	TickHandler(GezitechLockService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.settleQueue.settlePage(10);
	}
}
