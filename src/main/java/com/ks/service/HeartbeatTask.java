/*
 * Sends message 1 to the service handler, then reposts itself after five seconds.
 */
package com.ks.service;

class HeartbeatTask implements Runnable {
	final GezitechLockService service;

	HeartbeatTask(GezitechLockService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.handler.sendEmptyMessage(1);
		service.handler.postDelayed(service.heartbeatTask, 5000); // 五秒之后再发下一个心率广播
	}
}
