/*
 * Plain mutable holder of the logged-in user, filled through setters and read back unchanged, with
 * nothing checked. DadosSessao holds it through setUsuarioSessao and returns null until that is
 * called. Until each field is set, the three permissions read false and the type code and both
 * flags read null. A caller that compares a flag with "S" by calling equals on the field therefore
 * throws NullPointerException while the flag is unset.
 */
package br.com.lanbemex.model.sessao;

/**
 * The logged-in user: its type code, ticket-clerk permissions 14, 27 and 28, and the D2D69 (check
 * digit) and D2D70 (sub-series) flags, "S" when granted.
 */
public class UsuarioSessao {

	private String codigoTipoUsuario;
	private boolean permissaoBilheteiro14;
	private boolean permissaoBilheteiro27;
	private boolean permissaoBilheteiro28;
	/**
	 * Kept as text rather than a boolean; only the value "S" means granted.
	 */
	private String d2D69;
	private String d2D70;

	public String getCodigoTipoUsuario() {
		return codigoTipoUsuario;
	}

	public void setCodigoTipoUsuario(String pCodigoTipoUsuario) {
		codigoTipoUsuario = pCodigoTipoUsuario;
	}

	public boolean getPermissaoBilheteiro14() {
		return permissaoBilheteiro14;
	}

	public void setPermissaoBilheteiro14(boolean pPermissao) {
		permissaoBilheteiro14 = pPermissao;
	}

	public boolean getPermissaoBilheteiro27() {
		return permissaoBilheteiro27;
	}

	public void setPermissaoBilheteiro27(boolean pPermissao) {
		permissaoBilheteiro27 = pPermissao;
	}

	public boolean getPermissaoBilheteiro28() {
		return permissaoBilheteiro28;
	}

	public void setPermissaoBilheteiro28(boolean pPermissao) {
		permissaoBilheteiro28 = pPermissao;
	}

	public String getD2D69() {
		return d2D69;
	}

	public void setD2D69(String pD2D69) {
		d2D69 = pD2D69;
	}

	public String getD2D70() {
		return d2D70;
	}

	public void setD2D70(String pD2D70) {
		d2D70 = pD2D70;
	}

}
