/*
 * Checks that FileChooserProducer refuses to open or save unless the base folder "c:/SRVP/Venta y
 * reservas de pasajes/<subfolder>" exists, using the platform separator. It also checks that the
 * WindowAlertMessage wrapper turns that refusal into a dialog, and that extension filters are
 * built from a map. While the folder exists, openFile gets as far as the native dialog. After the
 * folder is deleted, both openFile and saveFile fail with the same message.
 */
package br.com.lanbemex.view;

import static br.com.lanbemex.Ambiente.fx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.lanbemex.Ambiente;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javafx.scene.control.ButtonType;
import javafx.stage.FileChooser.ExtensionFilter;

import org.junit.jupiter.api.Test;

class FileChooserProducerTest {

	@Test
	void abreSobPastaBaseOuAvisa() throws Exception {
		FileChooserProducer produtor = Ambiente.bean(FileChooserProducer.class);
		char s = File.separatorChar;
		File pasta = new File("c:" + s + "SRVP" + s + "Venta y reservas de pasajes" + s + "teste");
		pasta.mkdirs();
		try {
			// The folder under the working directory passes the lock check and reaches the native
			// dialog, which headless Monocle refuses.
			ExecutionException erro = assertThrows(ExecutionException.class,
					() -> fx(() -> produtor.openFile(null, Boolean.FALSE, null, null, "teste", true)));
			assertInstanceOf(UnsupportedOperationException.class, erro.getCause());
		} finally {
			// Deletes the folder and then each parent in turn. File.delete leaves non-empty
			// folders alone, and the loop stops at the first path element, so the working
			// directory is never touched.
			for (File f = pasta; f != null; f = f.getParentFile()) {
				f.delete();
			}
		}
		// fx wraps the failure in an ExecutionException, so the message is read from its cause.
		ExecutionException erro = assertThrows(ExecutionException.class,
				() -> fx(() -> produtor.openFile(null, Boolean.FALSE, null, null, "teste", true)));
		assertEquals("Selecione diretorio que exista.", erro.getCause().getMessage());
		erro = assertThrows(ExecutionException.class, () -> fx(() -> produtor.saveFile(null, null, null, "teste", true)));
		assertEquals("Selecione diretorio que exista.", erro.getCause().getMessage());
		// The wrapper returns null and shows the error in a dialog instead of throwing; the next
		// line closes that dialog.
		assertNull(fx(() -> Ambiente.bean(WindowAlertMessage.class).showOpenFileChooser(null, Boolean.FALSE, null, null, "teste", true)));
		assertEquals("Selecione diretorio que exista.", FXControllerTest.fecha(ButtonType.OK).getContentText());

		Map<String, List<String>> mapa = new LinkedHashMap<>();
		mapa.put("Texto", List.of("*.txt"));
		mapa.put("Imagens", List.of("*.png", "*.jpg"));
		// Filters keep the map's insertion order, which is why a LinkedHashMap is used. A null map
		// yields null.
		List<ExtensionFilter> filtros = produtor.createExtensionFilters(mapa);
		assertEquals(List.of("Texto", "Imagens"), filtros.stream().map(ExtensionFilter::getDescription).toList());
		assertEquals(List.of("*.png", "*.jpg"), filtros.get(1).getExtensions());
		assertNull(produtor.createExtensionFilters(null));
	}

}
