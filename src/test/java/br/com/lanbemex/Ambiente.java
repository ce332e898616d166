package br.com.lanbemex;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * The calling application's start, shared by the tests: headless JavaFX and one Weld SE container
 * on the project's beans.xml.
 */
public final class Ambiente {

	private static WeldContainer container;

	public static synchronized WeldContainer container() {
		if (container == null) {
			Platform.startup(() -> {
			});
			Platform.setImplicitExit(false);
			container = new Weld().initialize();
		}
		return container;
	}

	public static <T> T bean(Class<T> pClasse) {
		return container().select(pClasse).get();
	}

	/** Runs on the FX thread and waits for the result. */
	public static <R> R fx(Callable<R> pCallable) throws Exception {
		container();
		FutureTask<R> task = new FutureTask<>(pCallable);
		Platform.runLater(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	public static void fx(Runnable pRunnable) throws Exception {
		fx(() -> {
			pRunnable.run();
			return null;
		});
	}

	/** The roots of the showing windows that are of the given type; call it on the FX thread. */
	public static <T> List<T> raizes(Class<T> pClasse) {
		return Window.getWindows().stream().filter(Window::isShowing).map(w -> w.getScene().getRoot())
				.filter(pClasse::isInstance).map(pClasse::cast).collect(Collectors.toList());
	}

	/** Closes the node's window as its X button does. */
	public static void fechar(Node pRaiz) throws Exception {
		fx(() -> pRaiz.getScene().getWindow().fireEvent(new WindowEvent(pRaiz.getScene().getWindow(), WindowEvent.WINDOW_CLOSE_REQUEST)));
	}

	/** Waits until the condition, checked on the FX thread, holds. */
	public static void espera(BooleanSupplier pCondicao) throws Exception {
		long limite = System.currentTimeMillis() + 20000;
		while (!fx(pCondicao::getAsBoolean)) {
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("condição não atingida");
			}
			Thread.sleep(50);
		}
	}

}
