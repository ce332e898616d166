/*
 * Shared base for sale-screen controllers that switches one form between a shopping-basket mode
 * and a passenger-number mode. resetRetener reads the session (user type, permissions 14, 27 and
 * 28, modality) to pick the mode. It then shows, hides, enables and disables fields and buttons,
 * and returns the new mode flag for the caller to keep and pass back on its next call. Each
 * visibility or disable change goes through hiddenControl or disableControl, which submit it to
 * RJExecuterService and pass any exception to trataExcecao. CestaController tells the shared code
 * which screen is calling, since some fields are touched for one screen only.
 */
package br.com.lanbemex.view;

import br.com.lanbemex.fx.fields.IntegerValueTextField;
import br.com.lanbemex.fx.fields.RJDatePicker;
import br.com.lanbemex.fx.fields.StringValueTextField;
import br.com.lanbemex.model.cdi.qualifiers.RJDadosSessao;
import br.com.lanbemex.model.sessao.DadosSessao;
import br.com.lanbemex.view.concurrency.RJExecuterService;

import com.lanbemex.srvp.comm.enums.Modalidade;
import com.lanbemex.srvp.comm.returns.transporte.TipoPassagemVO;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.inject.Inject;

public abstract class FXControllerCesta extends FXController {

    @FXML
    protected Label lblUsuario;
    @FXML
    protected StringValueTextField txtUsuario;
    @FXML
    protected Label lblTipo;
    @FXML
    protected ComboBox<TipoPassagemVO> cmbTipo;
    @FXML
    protected Label lblSerie;
    @FXML
    protected TextField txtSerie;
    @FXML
    protected TextField txtSuSerie;
    @FXML
    protected TextField txtDvSerie;
    @FXML
    protected Label lblNumPassageiro;
    @FXML
    protected TextField txtNumPassageiro;
    @FXML
    protected TextField txtDvPassageiro;
    @FXML
    protected Label lblAgencia;
    @FXML
    protected IntegerValueTextField txtAgencia;
    @FXML
    protected Label lblDataVenda;
    @FXML
    protected RJDatePicker dpDataVenda;
    @FXML
    protected CheckBox chkImpPosterior;
    @FXML
    protected Label lblAnulacaoDevolucao;
    @FXML
    protected Button btnConsultarAgencia;
    @FXML
    protected Button btnAnular;
    @FXML
    protected Button btnDevolver;
    @FXML
    protected Button btnFormaPagamento;
    @FXML
    protected Button btnCestaCompras;

    public enum CestaController {
        VendaPassagens, VendaAberto
    }

    @Inject
    @RJDadosSessao
    protected DadosSessao dadosSessao;

    /**
     * Mode flag kept by subclasses. resetRetener neither reads nor writes it: the value travels in
     * as aRetieneAsiento and out as the return value.
     */
    protected Boolean retieneAsiento = Boolean.FALSE;

    /**
     * Returns TRUE when basket mode was just applied and FALSE when the passenger fields were
     * shown. The first block may change the flag, and the second block always inverts it. With
     * permission 14 and an allowed modality, input FALSE toggles to TRUE, then inverts to FALSE,
     * so the passenger fields show and FALSE is returned. Without permission 14 the flag is forced
     * to TRUE, so the result is always passenger mode. With load false or user type "A", input
     * FALSE gives basket mode. aRetieneAsiento is unboxed, so it must not be null.
     */
    protected Boolean resetRetener(CestaController controller, Boolean aRetieneAsiento, final boolean load) {
        // The basket button starts disabled on every call and is re-enabled only at the two later
        // points. It therefore stays disabled for type "A" users, without permission 14, or in a
        // modality the passenger screen does not allow.
        disableControl(btnCestaCompras, Boolean.TRUE);
        // The bindings of an earlier call are taken off first, so each pair is bound once.
        Bindings.unbindBidirectional(btnCestaCompras.visibleProperty(), dadosSessao.getBotao().cestaCompraProperty());
        Bindings.unbindBidirectional(btnAnular.visibleProperty(), dadosSessao.getBotao().anularProperty());
        Bindings.unbindBidirectional(btnDevolver.visibleProperty(), dadosSessao.getBotao().devolverProperty());
        Bindings.bindBidirectional(btnCestaCompras.visibleProperty(), dadosSessao.getBotao().cestaCompraProperty());
        Bindings.bindBidirectional(btnAnular.visibleProperty(), dadosSessao.getBotao().anularProperty());
        Bindings.bindBidirectional(btnDevolver.visibleProperty(), dadosSessao.getBotao().devolverProperty());
        String codigoTipoUsuario = dadosSessao.getUsuarioSessao().getCodigoTipoUsuario();
        // Usuários do tipo "A" não passam pela verificação da cesta de compras
        if (!codigoTipoUsuario.equals("A")) {
            if (load) {
                // Verifica se o bilheteiro tem permissão 14
                if (dadosSessao.getUsuarioSessao().getPermissaoBilheteiro14()) {
                    boolean continua = true;
                    // Only the passenger screen limits the basket to VendaNormal and VendaAgencia;
                    // VendaAberto always continues.
                    if (controller.equals(CestaController.VendaPassagens)) {
                        continua = dadosSessao.getModalidade().equals(Modalidade.VendaNormal)
                                || dadosSessao.getModalidade().equals(Modalidade.VendaAgencia);
                    }
                    if (continua) {
                        disableControl(btnCestaCompras, Boolean.FALSE);
                        // Alterna entre a cesta de compras e os Números de Passageiros
                        if (!aRetieneAsiento) {
                            aRetieneAsiento = Boolean.TRUE;
                        } else {
                            aRetieneAsiento = Boolean.FALSE;
                        }
                    } else {
                        // A disallowed modality forces TRUE, which the next block inverts into
                        // passenger mode.
                        aRetieneAsiento = Boolean.TRUE;
                    }
                } else {// Se não tem permissão 14 seta para tela de Números de Passageiro
                    aRetieneAsiento = Boolean.TRUE;
                }
            } else {
                // Without load the flag is left as given here, so the next block simply flips the
                // current mode.
                disableControl(btnCestaCompras, Boolean.FALSE);
            }
        }
        // Oculta os Números de passageiros e marca o botão cesta de compras
        if (!aRetieneAsiento) {
            aRetieneAsiento = Boolean.TRUE;
            // Desabilita o botão de alterar a forma de pagamento
            disableControl(btnFormaPagamento, Boolean.TRUE);
            // Oculta número de passageiro e série
            wnpasVisible(controller, Boolean.FALSE);
            // Oculta botão anular e devolver
            hiddenControl(btnAnular, Boolean.TRUE);
            hiddenControl(btnDevolver, Boolean.TRUE);
            // Oculta consulta agencia
            hiddenControl(btnConsultarAgencia, Boolean.TRUE);
            hiddenControl(lblSerie, Boolean.TRUE);
            hiddenControl(txtSerie, Boolean.TRUE);
            hiddenControl(txtSuSerie, Boolean.TRUE);
            hiddenControl(lblNumPassageiro, Boolean.TRUE);
            hiddenControl(txtNumPassageiro, Boolean.TRUE);
            if (controller.equals(CestaController.VendaPassagens)) {
                hiddenControl(txtDvPassageiro, Boolean.TRUE);
                hiddenControl(txtDvSerie, Boolean.TRUE);
            }
            hiddenControl(lblAgencia, Boolean.TRUE);
            hiddenControl(txtAgencia, Boolean.TRUE);
            hiddenControl(lblUsuario, Boolean.TRUE);
            hiddenControl(txtUsuario, Boolean.TRUE);
            hiddenControl(btnFormaPagamento, Boolean.TRUE);
            if (controller.equals(CestaController.VendaPassagens)) {
                hiddenControl(lblTipo, Boolean.TRUE);
                hiddenControl(cmbTipo, Boolean.TRUE);
            }
            if (controller.equals(CestaController.VendaAberto)) {
                hiddenControl(lblDataVenda, Boolean.TRUE);
                hiddenControl(dpDataVenda, Boolean.TRUE);
                hiddenControl(lblAnulacaoDevolucao, Boolean.TRUE);
            }
            // The style class is added only when absent, so repeated calls keep at most one copy
            // in the list, which allows duplicates.
            if (!btnCestaCompras.getStyleClass().contains("button_formapagamento_selecionada")) {
                btnCestaCompras.getStyleClass().add("button_formapagamento_selecionada");
            }
        } else {
            aRetieneAsiento = Boolean.FALSE;
            // Apenas se origem de dados = passagem
            if (controller.equals(CestaController.VendaPassagens)) {
                // Print options are set only for the passenger screen; the open-sale screen leaves
                // chkImpPosterior untouched.
                wimpdesVisible();
            }
            // Habilita o botão de alterar a forma de pagamento
            disableControl(btnFormaPagamento, Boolean.FALSE);
            // Mostra número de passageiro e série
            wnpasVisible(controller, Boolean.TRUE);
            hiddenControl(lblAgencia, Boolean.FALSE);
            hiddenControl(txtAgencia, Boolean.FALSE);
            // Mostra botão anular e devolver
            hiddenControl(btnAnular, Boolean.FALSE);
            hiddenControl(btnDevolver, Boolean.FALSE);
            hiddenControl(btnFormaPagamento, Boolean.FALSE);
            if (controller.equals(CestaController.VendaAberto)) {
                hiddenControl(lblDataVenda, Boolean.FALSE);
                hiddenControl(dpDataVenda, Boolean.FALSE);
                hiddenControl(lblAnulacaoDevolucao, Boolean.FALSE);
            }
            // Venda Normal
            if (dadosSessao.getModalidade().equals(Modalidade.VendaNormal)) {
                // desabilita agencia
                disableControl(txtAgencia, Boolean.TRUE);
                hiddenControl(lblTipo, Boolean.TRUE);
                hiddenControl(cmbTipo, Boolean.TRUE);
                // oculta consulta agencia
                hiddenControl(btnConsultarAgencia, Boolean.TRUE);
                // Venda Agencia
            } else if (dadosSessao.getModalidade().equals(Modalidade.VendaAgencia)) {
                // habilita agencia
                disableControl(txtAgencia, Boolean.FALSE);
                hiddenControl(lblTipo, Boolean.FALSE);
                hiddenControl(cmbTipo, Boolean.FALSE);
                hiddenControl(lblUsuario, Boolean.FALSE);
                hiddenControl(txtUsuario, Boolean.FALSE);
                // Mostra consulta agencia
                hiddenControl(btnConsultarAgencia, Boolean.FALSE);
            } else if (dadosSessao.getModalidade().equals(Modalidade.VendaAberto)) {
                // desabilita agencia
                disableControl(txtAgencia, Boolean.TRUE);
                disableControl(txtUsuario, Boolean.TRUE);
                // desabilita consulta agencia
                disableControl(btnConsultarAgencia, Boolean.TRUE);
            }
            // remove drops one occurrence, which is enough because the add above never stacks a
            // second one.
            if (btnCestaCompras.getStyleClass().contains("button_formapagamento_selecionada")) {
                btnCestaCompras.getStyleClass().remove("button_formapagamento_selecionada");
            }
        }
        return aRetieneAsiento;
    }

    // Wnpas
    protected void wnpasVisible(CestaController controller, final Boolean visible) {
        hiddenControl(lblNumPassageiro, !visible);
        hiddenControl(txtNumPassageiro, !visible);
        hiddenControl(lblSerie, !visible);
        hiddenControl(txtSerie, !visible);
        hiddenControl(txtSuSerie, !visible);
        if (controller.equals(CestaController.VendaPassagens)) {
            hiddenControl(txtDvPassageiro, !visible);
            hiddenControl(txtDvSerie, !visible);
        }
        if (visible) {
            // Se o usuário não tem permissão de visualizar o digito verificador
            if (!dadosSessao.getUsuarioSessao().getD2D69().equals("S")) {
                if (controller.equals(CestaController.VendaPassagens)) {
                    hiddenControl(txtDvPassageiro, Boolean.TRUE);
                    hiddenControl(txtDvSerie, Boolean.TRUE);
                }
            }
            // Se permissão de ENTRAR SUSERIE diferente de S
            if (!dadosSessao.getUsuarioSessao().getD2D70().equals("S")) {
                hiddenControl(txtSuSerie, Boolean.TRUE);
            }
        } else {
            // Número Série
            txtNumPassageiro.setText("");
            txtSerie.setText("");
            txtSuSerie.setText("");
            if (controller.equals(CestaController.VendaPassagens)) {
                txtDvPassageiro.setText("");
                txtDvSerie.setText("");
            }
        }
    }

    /**
     * Without permission 27 the checkbox is neither shown nor changed. With it, the box is shown
     * and preselected exactly when permission 28 is also held.
     */
    protected void wimpdesVisible() {
        // Se usuário tem permissão 27 de opção de impressão
        if (dadosSessao.getUsuarioSessao().getPermissaoBilheteiro27()) {
            // Mostra a opção impressão posterior
            hiddenControl(chkImpPosterior, Boolean.FALSE);
            // Se usuário tem permissão 28 para imprimir posterior
            if (dadosSessao.getUsuarioSessao().getPermissaoBilheteiro28()) {
                // Marca o chkImpPosterior
                chkImpPosterior.setSelected(Boolean.TRUE);
            } else {
                chkImpPosterior.setSelected(Boolean.FALSE);
            }
        }
    }

    /**
     * Takes "hidden" and passes its inverse to setVisible. An exception from the submission is
     * handed to trataExcecao rather than thrown, so the caller goes on to its next control.
     */
    protected void hiddenControl(final Node node, final Boolean hidden) {
        try {
            RJExecuterService.executeFutureFXNoReturn(() -> {
                node.setVisible(!hidden);
                return null;
            });
        } catch (Exception e) {
            trataExcecao(e);
        }
    }

    /**
     * Same routing as hiddenControl, but the flag goes to setDisable unchanged.
     */
    protected void disableControl(final Node node, final Boolean disable) {
        try {
            RJExecuterService.executeFutureFXNoReturn(() -> {
                node.setDisable(disable);
                return null;
            });
        } catch (Exception e) {
            trataExcecao(e);
        }
    }

}
