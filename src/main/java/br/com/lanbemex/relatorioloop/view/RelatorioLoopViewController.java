/*
 * Builds and drives the report screen. initializeRelatorioView turns a RelatorioLoopParameter into
 * a ListView placed in hboxRelatorio, and each selection change runs the parameter's callback in a
 * background task. A non-empty result is fired as a new @RelatorioLoop event, so drilling down
 * opens successive report windows. The font-size property is tied to whichever list is current
 * through a listener added in initializeFX, and cleanUp drops that list.
 */
package br.com.lanbemex.relatorioloop.view;

import br.com.rj.org.rapidpm.commons.fx.cell.StringConverterListViewAgenciaCtaCteFactory;
import br.com.rj.org.rapidpm.commons.fx.cell.StringConverterListViewFactory;
import br.com.lanbemex.cdi.scope.RJSessionScope;
import br.com.lanbemex.view.FXController;
import br.com.lanbemex.view.concurrency.RJExecuterService;
import br.com.lanbemex.view.concurrency.RJTask;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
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
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Callback;
import javafx.util.StringConverter;

import javax.enterprise.event.Event;
import javax.inject.Inject;

/**
 * Um relatorio simples na tela.
 */
@RJSessionScope
public class RelatorioLoopViewController extends FXController {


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
    private MenuBar menuBarOpcoes;

	@Inject
	@RelatorioLoop
	private Event<RelatorioLoopParameter<Object>> relatorioEventAction;
	
	/**
	 * The Region currently shown in hboxRelatorio; both the font listener and addChildrenRelatorio
	 * read it, so it must be set before either runs.
	 */
	private final ObjectProperty<Region> control = new SimpleObjectProperty<>(this, "control");
	
	/**
	 * Applies the new size as an inline style on the current control, so initializeRelatorioView
	 * must have set a control before the size can change.
	 */
	private final ChangeListener<Number> changeListenerFontSize = (observable, oldValue, newValue) ->
	{
        if (newValue != null) {
            control.get().setStyle("-fx-font-size: " + newValue.intValue());
        }
    };

	/**
	 * Starts at 10 and the menu handlers keep it between 3 and 20; the style is only applied on a
	 * change, so a new list keeps its default size until the first step.
	 */
	private final DoubleProperty fonteTextAreaSize = new SimpleDoubleProperty(10.0);

    @Override
    public Pane getRoot() {
        return vboxRelatorio;
    }

    @Override
    protected MenuBar getMenuBar() {
        return menuBarOpcoes;
    }

    @Override
    protected Button getSairButton() {
        // No exit button, so FXController's null check skips the F3 and Escape shortcuts for this
        // screen.
        return null;
    }

	@FXML
	private void handleAumentarFonte(ActionEvent e) {
		// Steps up by one with a ceiling of 20: at 19 it becomes 20, and at 20 nothing changes.
		if (fonteTextAreaSize.lessThan(20).get()){
			fonteTextAreaSize.set(fonteTextAreaSize.add(1).get());
		}
	}


    @FXML
    protected void handleImprimir() {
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
		// Delegates to FXController, which fires the close event for this root's parent pane.
		closeWindow();
	}

	@FXML
	private void handleDiminuir(ActionEvent event) {
		// Steps down by one with a floor of 3: 4 becomes 3, and at 3 nothing changes.
		if (fonteTextAreaSize.greaterThan(3).get()){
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
		// Registered once at FXML initialization; it keeps working across rebuilt lists because it
		// reads control on each change.
		fonteTextAreaSize.addListener(changeListenerFontSize);
	}

	private void addChildrenRelatorio(){
		// Clearing first makes a repeated initialization replace the previous list instead of
		// placing a second list beside it.
		hboxRelatorio.getChildren().clear();
		hboxRelatorio.getChildren().add(control.get());
	}
	
	/**
	 * Each call builds a fresh ListView, so the list, its cell factory and its selection listener
	 * all belong to this parameter.
	 */
	public <T> void initializeRelatorioView(RelatorioLoopParameter<T> relatorioLoopParameter){
	    Map<Integer, T> mapRelatorio = relatorioLoopParameter.getParameter();
	    ListView<T> listView = new ListView<>();
        listView.setPrefHeight(460.0);
        listView.setPrefWidth(736.0);
        // A raw Callback lets the same instance go into executeSelection and into the next event's
        // parameter whatever T is.
        Callback callback = relatorioLoopParameter.getCallbackLoopParameter();
        // Fires on every selection change, including a change to null when the selection clears,
        // so the callback receives null in that case.
        listView.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> executeSelection(relatorioLoopParameter, callback, newValue));
        // The values are copied into a new list in the map's iteration order, and the keys are
        // dropped.
        List<T> collectListValues = mapRelatorio.values().stream().collect(Collectors.toList());
        ObservableList<T> observableList = FXCollections.observableList(collectListValues);
        StringConverter<T> stringConverterRelatorio = relatorioLoopParameter.getStringConverterRelatorio();
        // Only AGENCIA_CTA_CTE uses the agency/account cell factory; NORMAL, and a null screen
        // type, fall to the single-column factory.
        if (RelatorioLoopTypeScreen.AGENCIA_CTA_CTE.equals(relatorioLoopParameter.getTypeScreen())) {
            listView.setCellFactory(new StringConverterListViewAgenciaCtaCteFactory<>(stringConverterRelatorio));
        }else{
            listView.setCellFactory(StringConverterListViewFactory.forListCollumn(stringConverterRelatorio));
        }
        listView.setItems(observableList);
        // control must be set before addChildrenRelatorio, which reads it; from here on the font
        // listener also styles this list.
        control.set(listView);
        addChildrenRelatorio();
	}

    /**
     * Runs the callback as an RJTask on RJExecuterService, so the FX thread is not blocked while
     * the next entries are computed.
     */
    private <T> void executeSelection(RelatorioLoopParameter<T> relatorioLoopParameter, Callback callback, T newValue) {
        RJTask<Map<Integer, Object>> task =  new RJTask<Map<Integer, Object>>() {
    		
    		@Override
    		protected Map<Integer, Object> call() throws Exception {
    			// An unchecked cast: the callback's result is treated as the next map of entries.
    			return (Map<Integer, Object>) callback.call(newValue);
    		}
    		
    		@Override
    		protected void executedWithSuccess(Map<Integer, Object> result) throws Exception {
    		    // An empty map ends the chain, so no further window opens.
    		    if (!result.isEmpty()) {
    		        // The new parameter keeps the title, callback, converter and layout, but takes
    		        // the result as its entries and this screen's window as owner, so the next
    		        // view opens over this one.
    		        relatorioEventAction.fire(new RelatorioLoopParameter<Object>(relatorioLoopParameter.getTitulo(), 
    		                                                                     result, callback, 
    		                                                                     (StringConverter) relatorioLoopParameter.getStringConverterRelatorio(), 
    		                                                                     getWindow(),
                                                                                 relatorioLoopParameter.getTypeScreen()));
    		    }                
            }
    		
    		@Override
    		protected void executedWithException(Throwable e) {
    			// Failures from the callback go to the shared handling in FXController.
    			trataExcecao(e);
    		}
    	};
		RJExecuterService.submit(task, getRoot());
    }

    @Override
	public void cleanUp() {
	    // Releases the list reference; the font listener stays registered and needs a new list
	    // before the next size change.
	    control.set(null);
	}
}
