/*
 * Reads a store's tax display settings from the entity data. These are three flags (prices include
 * tax, show the tax-inclusive price, show both prices) and two float tax values. parse() fills the
 * fields, and the accessors expose them.
 */
package com.obvofen.core.catalog.product.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

public class TaxConfigOptionEntity extends SimiEntity {

	private String includeTax = "includeTax";
	private String showIncludeTax = "showIncludeTax";
	/**
	 * The data key is the plural "showBothPrices", unlike the field name.
	 */
	private String showBothPrice = "showBothPrices";
	private String defaultTax = "defaultTax";
	private String currentTax = "currentTax";

	private boolean isIncludeTax;
	private boolean isShowInclTax;
	private boolean isShowBothPrice;
	private float mDefaultTax;
	private float mCurrentTax;

	@Override
	public void parse() {
		// parse() only switches flags on. A false or missing value leaves the current value alone,
		// so a flag set earlier by a setter or a previous parse stays true.
		if (hasKey(includeTax)) {
			String opIncl = getData(includeTax);
			if (Utils.TRUE(opIncl)) {
				isIncludeTax = true;
			}
		}

		if (hasKey(showIncludeTax)) {
			String opShow = getData(showIncludeTax);
			if (Utils.TRUE(opShow)) {
				isShowInclTax = true;
			}
		}

		if (hasKey(showBothPrice)) {
			String opShow = getData(showBothPrice);
			if (Utils.TRUE(opShow)) {
				isShowBothPrice = true;
			}
		}

		// Each tax value stays at its current value, 0 by default, when its key is missing or its
		// string fails validateString.
		if (hasKey(defaultTax)) {
			String opDefault = getData(defaultTax);
			if (Utils.validateString(opDefault)) {
				mDefaultTax = Utils.parseFloat(opDefault);
			}
		}

		if (hasKey(currentTax)) {
			String opCurrent = getData(currentTax);
			if (Utils.validateString(opCurrent)) {
				mCurrentTax = Utils.parseFloat(opCurrent);
			}
		}
	}

	public boolean isIncludeTax() {
		return isIncludeTax;
	}

	public void setIncludeTax(boolean is_include_tax) {
		this.isIncludeTax = is_include_tax;
	}

	public boolean isShowInclTax() {
		return isShowInclTax;
	}

	public void setShowInclTax(boolean is_show_incl_tax) {
		this.isShowInclTax = is_show_incl_tax;
	}

	public boolean isShowBothPrice() {
		return isShowBothPrice;
	}

	public void setShowBothPrice(boolean is_show_both_price) {
		this.isShowBothPrice = is_show_both_price;
	}

	public float getDefaultTax() {
		return mDefaultTax;
	}

	public void setDefaultTax(float mDefaultTax) {
		this.mDefaultTax = mDefaultTax;
	}

	public float getCurrentTax() {
		return mCurrentTax;
	}

	public void setCurrentTax(float mCurrentTax) {
		this.mCurrentTax = mCurrentTax;
	}

}
