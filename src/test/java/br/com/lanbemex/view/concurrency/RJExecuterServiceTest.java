/*
 * Checks RJExecuterService end to end. A submitted task runs call() off the FX thread and gets its
 * success callback on it. executerTaskAfter starts the second task only when the first succeeds.
 * executeFutureFX returns a value computed on the FX thread. RJThreadControl.executeAndWait blocks
 * until its latch is counted down. Each Tarefa reports once through its fim future: a pair of
 * thread flags on success, or the exception on failure.
 */
package br.com.lanbemex.view.concurrency;

import static br.com.lanbemex.Ambiente.espera;
import static br.com.lanbemex.Ambiente.fx;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.lanbemex.Ambiente;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import javafx.application.Platform;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

class RJExecuterServiceTest {

	static class Tarefa extends RJTask<Boolean> {
		final CompletableFuture<Object> fim = new CompletableFuture<>();
		final Exception falha;

		Tarefa(Exception pFalha) {
			falha = pFalha;
		}

		@Override
		protected Boolean call() throws Exception {
			if (falha != null) {
				throw falha;
			}
			// Answers whether call() ran on the FX thread; the tests expect false.
			return Platform.isFxApplicationThread();
		}

		@Override
		protected void executedWithSuccess(Boolean pNoFx) {
			// The pair is [call() ran on FX, callback runs on FX], so a correct run gives [false,
			// true].
			fim.complete(List.of(pNoFx, Platform.isFxApplicationThread()));
		}

		@Override
		protected void executedWithException(Throwable pErro) {
			fim.complete(pErro);
		}
	}

	static void esperaSemProgresso() throws Exception {
		// Waits until no Stage titled "Carregando" remains, so one run's progress window is gone
		// before the next run starts.
		espera(() -> Window.getWindows().stream().noneMatch(w -> w instanceof Stage s && "Carregando".equals(s.getTitle())));
	}

	@Test
	void tarefasRodamForaDoFxERetornamNele() throws Exception {
		// Starts the container before the static service methods are used.
		Ambiente.container();
		Tarefa certa = new Tarefa(null);
		RJExecuterService.submit(certa, null);
		assertEquals(List.of(false, true), certa.fim.get(20, SECONDS));
		esperaSemProgresso();

		Exception erro = new Exception("falha");
		Tarefa falha = new Tarefa(erro), depoisDaFalha = new Tarefa(null);
		RJExecuterService.executerTaskAfter(falha, depoisDaFalha, null);
		assertSame(erro, falha.fim.get(20, SECONDS));
		// After the first task fails, the follow-up task's state stays null, showing it was never
		// started.
		assertNull(fx(depoisDaFalha::getState));
		Tarefa antes = new Tarefa(null), depois = new Tarefa(null);
		RJExecuterService.executerTaskAfter(antes, depois, null);
		assertEquals(List.of(false, true), depois.fim.get(20, SECONDS));
		esperaSemProgresso();

		assertTrue(RJExecuterService.executeFutureFX(Platform::isFxApplicationThread));
		AtomicBoolean contou = new AtomicBoolean();
		// The job sleeps 200 ms (200_000_000 ns) before counting down. executeAndWait returns
		// "feito" only after that, so contou is already true on the next line.
		assertEquals("feito", Ambiente.bean(RJThreadControl.class).executeAndWait(latch -> {
			RJExecuterService.execute(() -> {
				LockSupport.parkNanos(200_000_000);
				contou.set(true);
				latch.countDown();
			});
			return "feito";
		}));
		assertTrue(contou.get());
	}

}
