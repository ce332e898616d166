package br.com.lanbemex.model.sessao;

import br.com.lanbemex.model.cdi.qualifiers.RJDadosSessao;

import com.lanbemex.srvp.comm.enums.Modalidade;

import javax.inject.Singleton;

/**
 * The logged-in session's data, one per application; the log-in sets the user and the modality.
 */
@Singleton
@RJDadosSessao
public class DadosSessao {

	private final Botao botao = new Botao();
	private UsuarioSessao usuarioSessao;
	private Modalidade modalidade;

	public Botao getBotao() {
		return botao;
	}

	public UsuarioSessao getUsuarioSessao() {
		return usuarioSessao;
	}

	public void setUsuarioSessao(UsuarioSessao pUsuarioSessao) {
		usuarioSessao = pUsuarioSessao;
	}

	public Modalidade getModalidade() {
		return modalidade;
	}

	public void setModalidade(Modalidade pModalidade) {
		modalidade = pModalidade;
	}

}
