/*
 * Number format presets, each holding minimum and maximum integer-digit and fraction-digit counts,
 * read through plain getters.
 */
package br.com.lanbemex.cdi.javafx.formats;

public enum NumberFormatEnum {

	DECIMAL,
	PERCENT(2,10),
	;
	
	

	private final int minimunDigit;
	private final int maximunDigit;
	private final int minimunFraction;
	private final int maximunFraction;

	/**
	 * Chains to the two-argument constructor, so DECIMAL gets exactly 2 fraction digits and
	 * Integer.MAX_VALUE for both digit limits.
	 */
	private NumberFormatEnum() {
		// used by DECIMAL
		this(2, 2);

	}

	/**
	 * Both digit limits are left at Integer.MAX_VALUE; PERCENT passes 2 and 10, allowing 2 to 10
	 * fraction digits.
	 */
	private NumberFormatEnum(int pMinimunFraction, int pMaximunFraction) {
		this(Integer.MAX_VALUE, Integer.MAX_VALUE, pMinimunFraction,
				pMaximunFraction);
	}

	private NumberFormatEnum(int pMinimunDigit, int pMaximunDigit,
			int pMinimunFraction, int pMaximunFraction) {
		minimunDigit = pMinimunDigit;
		maximunDigit = pMaximunDigit;
		minimunFraction = pMinimunFraction;
		maximunFraction = pMaximunFraction;
	}

	public int getMinimunDigit() {
		return minimunDigit;
	}

	public int getMaximunDigit() {
		return maximunDigit;
	}

	public int getMinimunFraction() {
		return minimunFraction;
	}

	public int getMaximunFraction() {
		return maximunFraction;
	}

}
