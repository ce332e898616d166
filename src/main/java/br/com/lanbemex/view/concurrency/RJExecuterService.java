/*
 * Runs RJTask work on background threads and passes its outcome back through the task's own
 * callbacks, and also offers helpers that run code on or off the JavaFX application thread. Each
 * submit variant wraps the RJTask in a JavaFX Task and binds the RJTask's state to that Task's
 * state. It then queues a ProgressDialog for the Task on the FX thread and starts a daemon thread.
 * If call throws, executedWithException receives the error. Otherwise executedWithSuccess receives
 * the result, and anything it throws is routed to executedWithException.
 */
package br.com.lanbemex.view.concurrency;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Service;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.scene.Parent;
import javafx.stage.Modality;

import org.controlsfx.dialog.ProgressDialog;

public class RJExecuterService {
	/**
	 * Work-stealing pool used only by execute; its worker threads are daemon threads, so queued
	 * work does not keep the JVM alive.
	 */
	private static final ExecutorService THREAD_EXECUTOR = Executors.newWorkStealingPool();

	/**
	 * Starts a Service at once, with no dialog. Each createTask rebinds the RJTask's state to the
	 * new Task, so a restarted service makes the RJTask follow its latest run. Service.start must
	 * be called on the FX thread.
	 */
	public static <R> Service<R> submitWithServiceNoStatus(RJTask<R> taskRunner) {
		Service<R> service = new Service<R>() {
			@Override
			protected Task<R> createTask() {
				Task<R> task = new Task<R>() {

					@Override
					protected R call() throws Exception {
						// The listener is added on the worker thread each time the service creates
						// a task, and removed when the call ends. Task.updateMessage may be called
						// from any thread.
						ChangeListener<String> listener = (observable, oldValue, newValue) -> updateMessage(newValue);
						taskRunner.messageProperty().addListener(listener);
						try {
							return taskRunner.call();
						} finally {
							taskRunner.messageProperty().removeListener(listener);
						}
					}

					@Override
					protected void failed() {
						// Task callbacks already run on the FX thread, so here the RJTask is
						// notified inline rather than through runLater.
						taskRunner.executedWithException(getException());
					}

					@Override
					protected void succeeded() {
						try {
							taskRunner.executedWithSuccess(getValue());
						} catch (Exception e) {
							taskRunner.executedWithException(e);
						}
						finally {
							// Drops any binding a caller placed on the message property once the
							// run ends.
							taskRunner.messageProperty().unbind();
						}
					}
				};
				taskRunner.stateProperty().bind(task.stateProperty());
				return task;
			}
		};
		service.start();

		return service;
	}

	/**
	 * Same flow as submit with a parent, but the dialog has no owner and no header or content
	 * text.
	 */
	public static <R> void submitNoParent(RJTask<R> taskRunner) {
		Task<R> task = new Task<R>() {

			@Override
			protected R call() throws Exception {
				return taskRunner.call();
			}

			@Override
			protected void failed() {
				taskRunner.executedWithException(getException());
			}

			@Override
			protected void succeeded() {
				// Queues the callback as a later FX event instead of running it inside the Task's
				// own success handling.
				Platform.runLater(() -> {
					try {
						taskRunner.executedWithSuccess(getValue());
					} catch (Exception e) {
						taskRunner.executedWithException(e);
					}
				});
			}
		};

		taskRunner.stateProperty().bind(task.stateProperty());

		Thread thread = new Thread(task);
		// Daemon thread, so an unfinished task does not hold the JVM open at exit.
		thread.setDaemon(true);

		// The dialog is built on the FX thread because callers may be on any thread. The worker
		// starts without waiting for it, so a short task can finish before the dialog appears.
		Platform.runLater(() -> {
			ProgressDialog progressDialog = new ProgressDialog(task);
			progressDialog.setTitle("Carregando");
			progressDialog.initModality(Modality.WINDOW_MODAL);
			progressDialog.getDialogPane().setPrefSize(425, 168);

			progressDialog.show();
		});

		thread.start();
	}

	public static <R> void submit(RJTask<R> taskRunner, Parent parent) {
		Task<R> task = new Task<R>() {

			@Override
			protected R call() throws Exception {
				return taskRunner.call();
			}

			@Override
			protected void failed() {
				taskRunner.executedWithException(getException());
			}

			@Override
			protected void succeeded() {
				Platform.runLater(() -> {
					try {
						taskRunner.executedWithSuccess(getValue());
					} catch (Exception e) {
						taskRunner.executedWithException(e);
					}
				});
			}

		};

		taskRunner.stateProperty().bind(task.stateProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);

		Platform.runLater(() -> {
			ProgressDialog progressDialog = new ProgressDialog(task);
			// A null parent leaves the dialog unowned; a non-null parent must already be in a
			// scene.
			if (parent != null) {
				progressDialog.initOwner(parent.getScene().getWindow());
			}
			progressDialog.setTitle("Carregando");
			progressDialog.setHeaderText("Aguarde...");
			progressDialog.setContentText("Em processamento.");

			progressDialog.initModality(Modality.WINDOW_MODAL);
			progressDialog.getDialogPane().setPrefSize(425, 168);

			progressDialog.show();
		});

		thread.start();
	}

	/**
	 * Blocks the caller until the runnable has run on the FX thread. On the FX thread it runs
	 * inline, because waiting there would deadlock. Off it, a failure surfaces wrapped in
	 * ExecutionException.
	 */
	public static <R> void executeThreadAndWait(Runnable runnable) throws Exception  {
		if (runnable == null) {
			throw new NullPointerException("Runnable Nulo.");
		}

		if (Platform.isFxApplicationThread()) {
			runnable.run();
			return;
		}

		CountDownLatch doneLatch = new CountDownLatch(1);
		// One-slot array so the lambda can hand a throwable back to the waiting thread; the
		// countDown in finally releases the waiter even after a failure.
		Throwable[] erro = new Throwable[1];

		Platform.runLater(() -> {
			try {
				runnable.run();
			}
			catch (Throwable t) {
				erro[0] = t;
			}
			finally {
				doneLatch.countDown();
			}
		});

		doneLatch.await();
		if (erro[0] != null) {
			throw new ExecutionException(erro[0]);
		}
	}

	/**
	 * Fire-and-forget: starts a daemon thread and returns at once, with no FX callbacks or error
	 * reporting.
	 */
	public static <R> void executeThread(Runnable runnable) throws Exception  {
		Thread thread = new Thread(runnable);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Runs the callable on the FX thread and returns its value. Off the FX thread, get blocks
	 * until it has run, and a thrown exception arrives wrapped in ExecutionException; on the FX
	 * thread it is thrown as is.
	 */
	public static <R> R executeFutureFX(Callable<R> callable) throws Exception {

		if(Platform.isFxApplicationThread()) {
			return callable.call();
		}

		FutureTask<R> futureTask = new FutureTask<R>(callable);

		Platform.runLater(futureTask);

		return futureTask.get();
	}

	/**
	 * Same as executeFutureFX, but the result is discarded.
	 */
	public static <R> void executeFutureFXNoReturn(Callable callable) throws Exception {

		if(Platform.isFxApplicationThread()) {
		    callable.call();
		}
        else {
            FutureTask<R> futureTask = new FutureTask<>(callable);
            Platform.runLater(futureTask);
            futureTask.get();
        }
	}

	/**
	 * Forwards every RJTask updateMessage to the Task's message so the dialog can show progress
	 * text. The dialog is application-modal, blocking every window. The return value is always
	 * TRUE and is produced before the task has run.
	 */
	public static <R> Boolean submit(RJTask<R> taskRunner, String title, String headerText) {
		Task<R> task = new Task<R>() {

			@Override
			protected R call() throws Exception {
				ChangeListener<String> listener = (observable, oldValue, newValue) -> updateMessage(newValue);
				taskRunner.messageProperty().addListener(listener);
				try {
					return taskRunner.call();
				} finally {
					taskRunner.messageProperty().removeListener(listener);
				}
			}

			@Override
			protected void failed() {
				taskRunner.executedWithException(getException());
			}

			@Override
			protected void succeeded() {
				Platform.runLater(() -> {
					try {
						taskRunner.executedWithSuccess(getValue());
					} catch (Exception e) {
						taskRunner.executedWithException(e);
					} finally {
						taskRunner.messageProperty().unbind();
					}
				});
			}

		};

		taskRunner.stateProperty().bind(task.stateProperty());

		Thread thread = new Thread(task);
		thread.setDaemon(true);

		Platform.runLater(() -> {
			ProgressDialog progressDialog = new ProgressDialog(task);
			progressDialog.setTitle(title);
			progressDialog.setHeaderText(headerText);

			progressDialog.initModality(Modality.APPLICATION_MODAL);
			progressDialog.getDialogPane().setPrefSize(425, 168);

			progressDialog.show();
		});

		thread.start();

		return Boolean.TRUE;
	}

	/**
	 * Runs on the shared pool, with no Task wrapper, state binding or dialog.
	 */
	public static void execute(Runnable runnable) {
		THREAD_EXECUTOR.execute(runnable);
	}

	public static <R, T> void executerTaskAfter(RJTask<R> taskBefore, RJTask<T> taskAfter, Parent parent) {
		// The listener is attached before taskBefore is submitted, so its SUCCEEDED transition
		// cannot be missed. Failure or cancellation ends the chain, and each task gets its own
		// dialog.
		taskBefore.stateProperty().addListener((observable, oldValue, newValue) -> {
			if (Worker.State.SUCCEEDED.equals(newValue)) {
				submit(taskAfter, parent);
			}
		});
		submit(taskBefore, parent);
	}

}
