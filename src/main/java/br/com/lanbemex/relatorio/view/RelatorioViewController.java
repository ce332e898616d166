/*
 * Controller for the report window. It shows plain lines in a multi-select ListView or rows in a
 * TableView, swapping the chosen control into hboxRelatorio. The current control is held in the
 * control property, and the font buttons change fonteTextAreaSize, whose listener restyles that
 * control. Printing fires the ListView items as a @RelatorioImpressao event, and the reply comes
 * back as a String observed on the same qualifier. On cleanUp the control is cleared and, if
 * closeParent was set, a @Relatorio event is fired.
 */
package br.com.lanbemex.relatorio.view;

import br.com.lanbemex.cdi.scope.RJSceneScope;
import br.com.lanbemex.view.FXController;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

@RJSceneScope
public class RelatorioViewController extends FXController {

	@FXML
	private MenuItem menuItemSaida;
	@FXML
	private MenuItem menuItemImprimir;
	@FXML
	private MenuItem menuItemEliminar;
	@FXML
	private MenuItem menuItemLandscaip;
	@FXML
	private MenuItem menuItemDiminuir;
	@FXML
	private MenuItem menuItemSaltoPagina;
	@FXML
	private MenuItem menuItemAumentar;
	@FXML
	private VBox vboxRelatorio;
	@FXML
	private MenuItem menuItemGravaConsulta;
	@FXML
	private MenuItem menuItemPortrait;
	@FXML
	private HBox hboxRelatorio;
	@FXML
	private TableView<List<String>> tableView;
	@FXML
	private MenuBar menuBarOpcoes;

	@Inject
	@RelatorioImpressao
	private Event<ObservableList<String>> evento;
	
	@Inject
	@Relatorio
	private Event<Boolean> eventoCloseParent;
	
	private boolean closeParent = false;

	private final ObjectProperty<Region> control = new SimpleObjectProperty<>(this, "control");
	
	/**
	 * Writes the new size into the current control's inline style while keeping Courier New; a
	 * null value is ignored. The whole inline style is replaced each time.
	 */
	private final ChangeListener<Number> changeListenerFontSize = (observable, oldValue, newValue) -> {
		if (newValue == null) {
			return;
		}
		control.get().setStyle("-fx-font-size: " + newValue.intValue() + "; -fx-font-family: 'Courier New'");
	};
	/**
	 * Starts at 10, and the handlers keep it between 3 and 20. The starting 10 is never applied to
	 * a control; only later changes reach it through the listener.
	 */
	private final DoubleProperty fonteTextAreaSize = new SimpleDoubleProperty(10);

	@Override
	public Pane getRoot() {
		return vboxRelatorio;
	}

	@Override
	protected Button getSairButton() {
		// This view has no dedicated exit Button.
		return null;
	}

	@FXML
	private void handleAumentarFonte(ActionEvent e) {
		// Steps by 1 while below 20, so 19 becomes 20 and 20 stays 20.
		if (fonteTextAreaSize.lessThan(20).get()) {
			fonteTextAreaSize.set(fonteTextAreaSize.add(1).get());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see br.com.lanbemex.view.FXController#handleImprimir()
	 */
	@Override
	@FXML
	protected void handleImprimir() {
		// Only a ListView is printed; while the table is shown nothing is fired.
		Object list = control.get();

		if (list instanceof ListView) {
			@SuppressWarnings("unchecked")
			ListView<String> listView = ((ListView<String>) list);
			evento.fire(listView.getItems());
		}

	}

	/**
	 * Expects "ERRO-text" or "other-text"; the text is all after the first '-', and a reply with
	 * no '-' is shown whole.
	 */
	private void concluirImpressao(@Observes @RelatorioImpressao String retorno) {
		String[] msg = retorno.split("-", 2);
		
		// The prefix match is case-sensitive, so "erro-x" is shown as info.
		if("ERRO".equals(msg[0])){
			showMessageError(msg[msg.length - 1]);
		}else{
			showMessageInfo(msg[msg.length - 1]);
		}
	}

	@FXML
	private void handleSaltoPagina(ActionEvent event) {

	}

	@FXML
	private void hanleEliminar(ActionEvent event) {

	}

	@FXML
	private void handleGravarConsulta(ActionEvent event) {

	}

	@FXML
	private void handleSair(ActionEvent event) {
		closeWindow();
	}

	@FXML
	private void handleDiminuir(ActionEvent event) {
		// Steps down by 1 while above 3, so the size never drops below 3.
		if (fonteTextAreaSize.greaterThan(3).get()) {
			fonteTextAreaSize.set(fonteTextAreaSize.subtract(1).get());
		}
	}

	@FXML
	private void handlePortrait(ActionEvent event) {

	}

	@FXML
	private void handleLandscaip(ActionEvent event) {

	}

	@Override
	protected void initializeFX(URL url, ResourceBundle resourceBundle) {

	}

	/**
	 * Builds a fresh 736x460 ListView. The lines are copied into a new observable list, so later
	 * changes to listReport do not reach the view.
	 */
	public void initializeRelatorioView(List<String> listReport) {
		ListView<String> listViewText = new ListView<>();
		listViewText.setPrefHeight(460);
		listViewText.setPrefWidth(736);

		// The listener must be registered before the font buttons are used, or size changes are
		// not applied.
		initializeAreaSize();
		
		listViewText.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		listViewText.setItems(FXCollections.observableArrayList(listReport));
		control.set(listViewText);
		// Sets only the font family; the font size stays at its default until fonteTextAreaSize
		// changes.
		control.get().setStyle("-fx-font-family: 'Courier New'");
		
		addChildrenRelatorio();
	}

	private void addChildrenRelatorio() {
		// Clearing first keeps exactly one control in the box.
		hboxRelatorio.getChildren().clear();
		hboxRelatorio.getChildren().add(control.get());
	}

	public void initializeRelatorioView(String strReport) {
		// Null or empty text leaves the current content and control unchanged.
		if (StringUtils.isEmpty(strReport)) {
			return;
		}

		// StringUtils.split drops empty tokens, so "a\n\nb" gives "a" and "b". A '\r' before each
		// '\n' stays at the end of its line.
		String[] split = StringUtils.split(strReport, "\n");
		initializeRelatorioView(Arrays.asList(split));
	}

	private void initializeAreaSize() {
		fonteTextAreaSize.addListener(changeListenerFontSize);
	}

	/**
	 * Key 0 must be present whenever the map is non-empty. It is removed from the caller's map,
	 * and the remaining values become rows.
	 */
	public void initializeRelatorioView(Map<Integer, List<String>> mapRelatorio, Boolean isResizable, Callback<List<String>, Void> callbackSelect, List<Double> prefSize) {
		initializeAreaSize();

		if (!mapRelatorio.isEmpty()) {

			// key 0 holds the column titles; the remaining entries are the rows
			List<String> titulos = mapRelatorio.remove(0);

			for (int i = 0; i < titulos.size(); i++) {
				final int indice = i;
				String titulo = titulos.get(i);
				final TableColumn<List<String>, String> tableColumn = new TableColumn<>(titulo);
				tableColumn.setSortable(false);
				// setResizable takes a primitive, so isResizable must be non-null here.
				tableColumn.setResizable(isResizable);
				// Widths are matched by position. With 3 titles and 2 widths, the third column
				// keeps its default width.
				if (prefSize != null && i < prefSize.size()) {
					tableColumn.setPrefWidth(prefSize.get(i));
				}
				// Each cell reads position indice of its row. If a row is shorter than the title
				// list, the exception is caught and null is returned, which leaves the cell empty.
				tableColumn.setCellValueFactory(cellDataFeatures -> {
					try {
						String cellValue = cellDataFeatures.getValue().get(indice);
						return new ReadOnlyStringWrapper(cellValue);
					} catch (Exception e) {
						return null;
					}
				});
				tableView.getColumns().add(tableColumn);
			}
		}

		// Row order follows the map's iteration order, for example ascending keys for a TreeMap.
		tableView.setItems(FXCollections.observableArrayList(mapRelatorio.values()));
		// Columns are resized to fill exactly the table width, so prefSize values serve as
		// starting proportions rather than fixed widths.
		tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);

		if (callbackSelect != null) {
			// A double-click or Enter passes the selected row (null if none) to the callback and
			// then closes the window.
			tableView.setOnMouseClicked(event -> {
				if (event.getClickCount() == 2) {
					getLogger().debug(tableView.getSelectionModel().selectedItemProperty().get());
					callbackSelect.call(tableView.getSelectionModel().selectedItemProperty().get());
					closeWindow();
				}
			});
			tableView.setOnKeyPressed(event -> {
				if (event.getCode() == KeyCode.ENTER) {
					getLogger().debug(tableView.getSelectionModel().selectedItemProperty().get());
					callbackSelect.call(tableView.getSelectionModel().selectedItemProperty().get());
					closeWindow();
				}
			});
		}

		HBox.setHgrow(tableView, Priority.ALWAYS);
		VBox.setVgrow(hboxRelatorio, Priority.ALWAYS);
		// Setting control here lets later font-size changes restyle the table.
		control.set(tableView);
		addChildrenRelatorio();
	}

	@Override
	public void cleanUp() {
		// Fires only when setCloseParent(true) was called, which RelatorioView does from
		// RelatorioParameter.getCloseParent.
		control.set(null);
		if(closeParent){
			eventoCloseParent.fire(true);
		}
	}

	@Override
	protected MenuBar getMenuBar() {
		return menuBarOpcoes;
	}

	public void setCloseParent(boolean closeParent) {
		this.closeParent = closeParent;
	}

}
