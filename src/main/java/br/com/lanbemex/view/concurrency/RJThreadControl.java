/*
 * Gives the callback a fresh one-count latch and blocks until something counts it down, then
 * returns the value the callback produced before waiting.
 */
package br.com.lanbemex.view.concurrency;

import java.util.concurrent.CountDownLatch;

import javafx.util.Callback;

public class RJThreadControl {

	public <P, R> R executeAndWait(Callback<CountDownLatch, R> callback) throws InterruptedException {
		CountDownLatch countDownLatch = new CountDownLatch(1);
		R result = callback.call(countDownLatch);
		countDownLatch.await();
		return result;
	}

}
