/*
 * Abstract unit of background work run by RJExecuterService: call does the work off the FX thread,
 * then executedWithSuccess or executedWithException receives the outcome. The executor binds state
 * to the JavaFX Task it runs. Message is an ordinary property that some executor methods forward
 * into the Task, and param carries caller data.
 */
package br.com.lanbemex.view.concurrency;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.concurrent.Worker;

public abstract class RJTask <R> {
	private final ObjectProperty<Object> param = new SimpleObjectProperty<>(this, "param");
	/**
	 * Bound by the executor during a run; setting it directly while it is bound throws.
	 */
	private final ObjectProperty<Worker.State> state = new SimpleObjectProperty<>(this, "state");
	private final StringProperty message = new SimpleStringProperty(this, "message");

	protected abstract R call() throws Exception;
	protected abstract void executedWithSuccess(R result) throws Exception;
	protected abstract void executedWithException(Throwable t);

	public final ObjectProperty<Worker.State> stateProperty() {
		return this.state;
	}

	public final Worker.State getState() {
		return stateProperty().get();
	}

    public final StringProperty messageProperty() {
    	return message;
    }
    public final String getMessage() {
    	return messageProperty().get();
    }
    /**
     * Usually called from call() on the worker thread, so listeners on this property run on that
     * thread.
     */
    public final void updateMessage(String message) {
    	messageProperty().set(message);
    }

	public final ObjectProperty<Object> paramProperty() {
		return this.param;
	}

	public final Object getParam() {
		return paramProperty().get();
	}

	public final void setParam(Object param) {
		paramProperty().set(param);
	}
}
