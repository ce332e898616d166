package br.com.lanbemex;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;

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
