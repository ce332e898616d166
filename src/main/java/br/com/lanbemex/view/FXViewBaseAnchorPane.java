/*
 * Base for CDI-managed JavaFX views. When the bean is built, init loads the FXML for the concrete
 * class into this pane and keeps its controller. The showView family gets a view bean from the CDI
 * Instance, creates a Stage on first show or re-shows the existing window, and can run an
 * initializer function in a background RJTask whose result reaches the view's initializeParameter.
 * Closing is event-driven: a close request fires a CloseWindowEvent, and each already existing
 * view checks whether the event targets it. A targeted view finalizes its controller, closes its
 * stage and fires a destroy event naming itself.
 */
package br.com.lanbemex.view;

import br.com.rj.org.rapidpm.commons.cdi.fx.FXMLLoaderSingleton;
import br.com.lanbemex.cdi.event.InitialExceptionEvent;
import br.com.lanbemex.cdi.javafx.CloseWindowEvent;
import br.com.lanbemex.cdi.scope.RJDestroyScope;
import br.com.lanbemex.cdi.scope.RJKillEvent;
import br.com.lanbemex.layout.SceneBuilderFactory;
import br.com.lanbemex.messages.MessageControl;
import br.com.lanbemex.view.concurrency.RJExecuterService;
import br.com.lanbemex.view.concurrency.RJTask;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.Function;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import javax.annotation.PostConstruct;
import javax.enterprise.event.Event;
import javax.enterprise.event.Observes;
import javax.enterprise.event.Reception;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.apache.logging.log4j.Logger;
import org.rapidpm.commons.cdi.fx.components.CDIBaseAnchorPane;

/**
 * Classe base utilizada para fornecer métodos para gerenciar o FXML através do CDI.
 */
public abstract class FXViewBaseAnchorPane<T extends FXController> extends CDIBaseAnchorPane<AnchorPane, T> {

    @Inject
    private MessageControl messageControl;
    /**
     * Looks up the FXMLLoaderSingleton in init and the view beans opened by the showView methods.
     */
    @Inject
    private Instance<Object> instance;
    @Inject
    @CloseWindowEvent
    private Event<RJKillEvent> closeEvent;

    @Inject
    @RJDestroyScope
    private Event<RJKillEvent> destroyBeanEvent;

    @Inject
    @InitialExceptionEvent
    private Event<Throwable> eventTrataException;

    /**
     * Taken once in the constructor and compared with the hash carried by an RJKillEvent. A close
     * event therefore reaches this exact instance and not every view of the same class.
     */
    private final int identityHashCode;

    /**
     * Set by getStage each time a stage is created, replacing any earlier one. closeWindow and
     * refreshTitle read it, so they need a prior show.
     */
    protected final ObjectProperty<Stage> stage = new SimpleObjectProperty<>(this, "stage");

    @Override
    public Class<AnchorPane> getPaneClass() {
        // The view's own runtime class, cast unchecked; init passes it to getFXMLLoader, so each
        // subclass gets a loader for its own class.
        return (Class<AnchorPane>) (Class<?>) getClass();
    }

    public FXViewBaseAnchorPane() {
        super();
        this.identityHashCode = System.identityHashCode(this);
    }

    @PostConstruct
    @Override
    public void init() {
        try {
            final FXMLLoader fxmlLoader = instance.select(FXMLLoaderSingleton.class).get().getFXMLLoader(getPaneClass());

            // The root is set before load, so the FXML's root element is this pane itself and not
            // a new node.
            fxmlLoader.setRoot(this);
            fxmlLoader.load();

            setController((T) fxmlLoader.getController());

            // Runs only after the controller is set; subclasses override the empty default below.
            postInitController();

        } catch (final Exception e) {
            // The bean is not created: a view with no controller could not be shown or closed.
            getLogger().error("Exception ao efetuar load do FXML", e);
            throw new IllegalStateException(e);
        }
    }

    protected void postInitController() {
    }

    /**
     * JavaFX requires initOwner and initModality before the first show, which this method
     * satisfies because it runs before any show call.
     */
    private Stage getStage(final String title, final Modality modality, final Scene scene, final Window windowParent) {
        final Stage stage = new Stage();
        stage.setTitle(title);
        stage.setScene(scene);
        if (windowParent != null) {
            stage.initOwner(windowParent);
        }
        stage.initModality(modality);

        this.stage.set(stage);
        return stage;
    }

    public void showView(final Window windowParent) {
        final Stage stage = createStage(windowParent);
        stage.show();
    }

    public void showViewAndWait(final Window windowParent, final EventHandler<WindowEvent> eventShow) {
        final Stage stage = createStage(windowParent);
        stage.setOnShown(eventShow);
        stage.showAndWait();
    }
    
    /**
     * The close-request handler set here replaces the one createStage installed and consumes every
     * request. The window then cannot be closed from its decoration and must be closed by code.
     */
    public void showViewAndWaitNoClose(final Window windowParent, final EventHandler<WindowEvent> eventShow) {
        final Stage stage = createStage(windowParent);
        stage.setOnShown(eventShow);
        stage.setOnCloseRequest(event -> event.consume());
        stage.showAndWait();
    }

    /**
     * With a parent the stage is WINDOW_MODAL to it; without one it is NONE. Close requests are
     * consumed and turned into a CloseWindowEvent, so even the decoration's close goes through the
     * event path.
     */
    private Stage createStage(final Window windowParent) {
        getLogger().debug("Tela " + getClass().getName() + " iniciada!");
        final Scene scene = SceneBuilderFactory.getInstance().getScene(this);
        Stage stage = null;
        if (windowParent != null) {
            stage = getStage(getTitulo(), Modality.WINDOW_MODAL, scene, windowParent);
        } else {
            stage = getStage(getTitulo(), Modality.NONE, scene, windowParent);
        }
        stage.setResizable(false);
        stage.setOnCloseRequest(event -> {
            event.consume();
            closeWindowEvent();
        });
        return stage;
    }

    /**
     * Passes no owner, so the stage is not modal even though the call blocks until the window
     * closes.
     */
    public void showViewAndWhait() {
        final Stage stage = createStage(null);

        stage.showAndWait();
    }

    protected void closeWindowEvent() {
        // Fires the event without closing anything itself; closing happens in the observer below,
        // including this view's own.
        closeEvent.fire(new RJKillEvent(this));

    }

    protected void closeWindow() {
        // The controller is finalized before the stage closes.
        getController().finalizarView();
        this.stage.get().close();
    }

    public abstract String getTitulo();

    public MessageControl getMessageControl() {
        return messageControl;
    }

    protected void closeWindow(@Observes(notifyObserver = Reception.IF_EXISTS) @CloseWindowEvent final RJKillEvent rjKillEvent) {
        // && binds tighter than ||: the view closes when the class and identity hash both match,
        // or whenever isCloseAll is true. For example, a second open instance of the same class
        // has a different hash and stays open.
        if (getClass().equals(rjKillEvent.getClassType()) && rjKillEvent.getIndentifyObjectHashCodeRootPane() == identityHashCode || rjKillEvent.isCloseAll()) {
            closeWindowFire(rjKillEvent);
        }

    }

    /**
     * Controller finalization and the stage close happen before the destroy event, which names
     * this view, so a close-all destroys each closed view.
     */
    protected void closeWindowFire(final RJKillEvent rjKillEvent) {
        closeWindow();
        destroyBeanEvent.fire(new RJKillEvent(this));
    }

    /**
     * On first show this view's window becomes the owner, making the new view modal to it; this
     * view must therefore already be in a scene. A view that already has a scene just has its
     * existing window shown, keeping its old owner and modality.
     */
    protected <V extends FXViewBaseAnchorPane<?>> V showView(final Class<V> classView) {
        final Instance<V> instance = this.instance.select(classView);
        final V view = instance.get();
        if (view.getScene() == null) {
            view.showView(getScene().getWindow());
        } else {
            Stage stage = (Stage) view.getScene().getWindow();
            stage.show();
        }
        return view;
    }

    /**
     * A null windowParent gives a non-modal stage.
     */
    protected <V extends FXViewBaseAnchorPane<?>> V showView(final Class<V> classView, final Window windowParent) {
        final Instance<V> instance = this.instance.select(classView);
        final V view = instance.get();
        if (view.getScene() == null) {
            view.showView(windowParent);
        } else {
            Stage stage = (Stage) view.getScene().getWindow();
            stage.show();
        }
        return view;
    }

    protected <V extends FXViewBaseAnchorPane<?>, P> V showViewNoModal( final Class<V> classView, final Function<V, P> initializerParameter) {
        // Opens with no owner, so the stage is not modal, then pushes it behind the other windows.
        V showView = showView(classView, null, initializerParameter);
        final Stage stage = (Stage) showView.getScene().getWindow();
        stage.toBack();
        return showView;
    }

    /**
     * BiInitializerView is checked first and served by reflection; otherwise InitializerView gets
     * the direct call. A view implementing neither never has initializerParameter applied.
     */
    protected <V extends FXViewBaseAnchorPane<?>, P> V showView(final Class<V> classView, final Function<V, P> initializerParameter) {
        final Instance<V> instance = this.instance.select(classView);
        final V view = instance.get();
        if (view.getScene() == null) {
            view.showView(getScene().getWindow());
        } else {
            Stage stage = (Stage) view.getScene().getWindow();
            stage.show();
        }
        if (view instanceof BiInitializerView) {

            RJExecuterService.submitWithServiceNoStatus(new RJTask<P>() {

                @Override
                protected P call() throws Exception {
                    // The initializer runs as the task's call, off the caller's thread, after the
                    // window has been shown.
                    return initializerParameter.apply(view);
                }

                @Override
                protected void executedWithSuccess(P result) throws Exception {
                    // The public initializeParameter whose parameter takes the result is used: its
                    // own class, a supertype or an interface; a null result fits any of them.
                    // Localiza por reflexão o initializeParameter compatível com o tipo do resultado
                    final Method method = Arrays.stream(view.getClass().getMethods())
                            .filter(m -> "initializeParameter".equals(m.getName()) && m.getParameterCount() == 1 && !m.isBridge()
                                    && (result == null || m.getParameterTypes()[0].isInstance(result)))
                            .findFirst().orElseThrow();
                    // getMethods lists public methods only, including inherited ones. When none
                    // fits, orElseThrow raises NoSuchElementException before invoke is reached.
                    method.invoke(view, result);
                    
                }

                @Override
                protected void executedWithException(Throwable e) {
                    eventTrataException.fire(e);
                }
            });
        } else {
            if (view instanceof InitializerView) {

                RJExecuterService.submitWithServiceNoStatus(new RJTask<P>() {

                    @Override
                    protected P call() throws Exception {
                        return initializerParameter.apply(view);
                    }

                    @Override
                    protected void executedWithSuccess(P result) throws Exception {
                        ((InitializerView) view).initializeParameter(result);
                    }

                    @Override
                    protected void executedWithException(Throwable e) {
                        eventTrataException.fire(e);
                    }
                });
            }
        }

        return view;
    }

    protected <V extends FXViewBaseAnchorPane<?>, P> V showView(final Class<V> classView, final Window owner, final Function<V, P> initializerParameter) {
        final Instance<V> instance = this.instance.select(classView);
        final V view = instance.get();
        if (view.getScene() == null) {
            view.showView(owner);
        } else {
            Stage stage = (Stage) view.getScene().getWindow();
            stage.show();
        }
        // Only InitializerView is checked here; the reflective BiInitializerView path of the
        // overload above is not used.
        if (view instanceof InitializerView) {
            RJExecuterService.submitWithServiceNoStatus(new RJTask<P>() {

                @Override
                protected P call() throws Exception {
                    return initializerParameter.apply(view);
                }

                @Override
                protected void executedWithSuccess(P result) throws Exception {
                    ((InitializerView) view).initializeParameter(result);
                }

                @Override
                protected void executedWithException(Throwable e) {
                    eventTrataException.fire(e);
                }
            });
        }

        return view;
    }

    /**
     * The initializer is started from the onShown handler, so it begins once the window is
     * visible. The method returns only after the window closes. The view must implement
     * InitializerView, because handleWindowEvent casts to it.
     */
    protected <V extends FXViewBaseAnchorPane<?>, P> V showViewAndWait(final Class<V> classView, final Window owner, final Function<V, P> initializerParameter) {

        final Instance<V> instance = this.instance.select(classView);
        final V view = instance.get();

        final EventHandler<WindowEvent> eventHandler = event -> handleWindowEvent(initializerParameter, view);

        if (view.getScene() == null) {
            view.showViewAndWait(owner, eventHandler);
        } else {
            Stage stage = (Stage) view.getScene().getWindow();
            // On a re-show the onShown handler is replaced, so only this call's initializer runs.
            stage.setOnShown(eventHandler);
            stage.showAndWait();
        }
        return view;

    }

    protected <V extends FXViewBaseAnchorPane<?>, P> V showViewAndWaitNoClose(final Class<V> classView, final Window owner, final Function<V, P> initializerParameter) {

        final Instance<V> instance = this.instance.select(classView);
        final V view = instance.get();

        final EventHandler<WindowEvent> eventHandler = event -> handleWindowEvent(initializerParameter, view);

        if (view.getScene() == null) {
            view.showViewAndWaitNoClose(owner, eventHandler);
        } else {
            Stage stage = (Stage) view.getScene().getWindow();
            stage.setOnShown(eventHandler);
            // Close requests are consumed here as well, matching the first-show path through
            // showViewAndWaitNoClose.
            stage.setOnCloseRequest(event -> event.consume());
            stage.showAndWait();
        }
        return view;

    }
    
    protected <P, V extends FXViewBaseAnchorPane<?>> void handleWindowEvent(final Function<V, P> initializerParameter, final V view) {
        RJExecuterService.submitWithServiceNoStatus(new RJTask<P>() {

            @Override
            protected P call() throws Exception {
                return initializerParameter.apply(view);
            }

            @Override
            protected void executedWithSuccess(P result) throws Exception {
                ((InitializerView) view).initializeParameter(result);
            }

            @Override
            protected void executedWithException(Throwable e) {
                eventTrataException.fire(e);
            }
        });
    }

    protected void refreshTitle() {
        // Re-reads getTitulo, so a title that depends on view state can be refreshed; the stage
        // must already exist.
        this.stage.get().setTitle(getTitulo());
    }

    @Override
    public Logger getLogger() {
        return super.getLogger();
    }

}
