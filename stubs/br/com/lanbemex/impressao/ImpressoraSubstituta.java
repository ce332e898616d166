// Stand-in for the calling application's printer, a device that is not part of this library: it
// writes the lines of a text report to relatorio-impressao.txt in the temp folder and answers as the
// printer would, "OK-<lines printed>" or "ERRO-<reason>".
package br.com.lanbemex.impressao;

import br.com.lanbemex.relatorio.view.RelatorioImpressao;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javafx.collections.ObservableList;

import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

public class ImpressoraSubstituta {

	@Inject
	@RelatorioImpressao
	private Event<String> retorno;

	public static Path getArquivo() {
		return Paths.get(System.getProperty("java.io.tmpdir"), "relatorio-impressao.txt");
	}

	public void imprimir(@Observes @RelatorioImpressao final ObservableList<String> pLinhas) {
		try {
			Files.write(getArquivo(), pLinhas);
			retorno.fire("OK-" + pLinhas.size());
		} catch (IOException e) {
			retorno.fire("ERRO-" + e.getMessage());
		}
	}

}
