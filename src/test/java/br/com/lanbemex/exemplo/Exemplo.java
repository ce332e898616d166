package br.com.lanbemex.exemplo;

import br.com.lanbemex.relatorio.view.RelatorioParameter;
import br.com.lanbemex.relatorio.view.RelatorioView;
import br.com.lanbemex.relatorioloop.view.RelatorioLoop;
import br.com.lanbemex.relatorioloop.view.RelatorioLoopParameter;
import br.com.lanbemex.relatorioloop.view.RelatorioLoopTypeScreen;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.util.StringConverter;

import javax.enterprise.util.AnnotationLiteral;
import javax.enterprise.util.TypeLiteral;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * README's example, in the calling application's part: starts JavaFX and Weld SE, opens a text
 * report (and the table report once it closes, since one RelatorioView is open at a time) and a
 * drill-down report.
 */
public class Exemplo {

	public static void main(String[] args) {
		Platform.startup(() -> {
			WeldContainer container = new Weld().initialize();

			RelatorioView texto = container.select(RelatorioView.class).get();
			texto.showView(null);
			texto.initializeParameter(new RelatorioParameter<>("Relatório texto", "Linha 1\nLinha 2\nLinha 3", false));
			texto.getScene().getWindow().setOnHidden(event -> Platform.runLater(() -> abrirTabela(container)));

			container.event().select(new TypeLiteral<RelatorioLoopParameter<Object>>() {
			}, new AnnotationLiteral<RelatorioLoop>() {
			}).fire(new RelatorioLoopParameter<>("Relatório por nível", nivel(""), item -> nivel((String) item), new StringConverter<Object>() {
				@Override
				public String toString(Object pItem) {
					return "Item " + pItem;
				}

				@Override
				public Object fromString(String pTexto) {
					return pTexto;
				}
			}, null, RelatorioLoopTypeScreen.NORMAL));
		});
	}

	private static void abrirTabela(WeldContainer pContainer) {
		Map<Integer, List<String>> linhas = new LinkedHashMap<>();
		linhas.put(0, Arrays.asList("Código", "Destino"));
		linhas.put(1, Arrays.asList("1", "Cidade A"));
		linhas.put(2, Arrays.asList("2", "Cidade B"));
		RelatorioView tabela = pContainer.select(RelatorioView.class).get();
		tabela.showView(null);
		tabela.initializeParameter(new RelatorioParameter<>("Relatório tabela", linhas, true, linha -> {
			System.out.println("Linha escolhida: " + linha);
			return null;
		}));
	}

	/** The next level under an item: three children, down to the third level, then none. */
	private static Map<Integer, Object> nivel(String pPai) {
		Map<Integer, Object> itens = new LinkedHashMap<>();
		for (int i = 1; pPai.length() < 5 && i <= 3; i++) {
			itens.put(i, pPai.isEmpty() ? String.valueOf(i) : pPai + "." + i);
		}
		return itens;
	}

}
