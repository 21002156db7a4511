/*
 * Holds one custom address field definition read from JSON: its code, title, type, required flag,
 * position, separator and option list. parse copies each scalar through getData, converts position
 * with Utils.parseInt and collects the option_array strings into a list. The setters overwrite
 * fields without touching the JSON.
 */
package com.obvofen.core.customer.entity;

import com.obvofen.core.base.model.entity.SimiEntity;
import com.obvofen.core.common.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CustomFieldAddressEntity extends SimiEntity {
	/**
	 * Names for the type values; parse stores the type text as given and does not check it against
	 * these.
	 */
	public static final String TEXT = "text";
	public static final String NUMBER = "number";
	public static final String SINGLE_OPTION = "single_option";
	public static final String MULTI_OPTION = "multi_option";

	private String mCode;
	private String mTitle;
	private String mType;
	private String mRequired;
	/**
	 * Stays 0 until parse runs or a position is set.
	 */
	private int mPosition = 0;
	private ArrayList<String> mValues;
	private String mSeparated;

	private final String code = "code";
	private final String title = "title";
	private final String type = "type";
	private final String required = "required";
	private final String position = "position";
	private final String option_array = "option_array";
	private final String separated_by = "separated_by";

	public CustomFieldAddressEntity() {

	}

	@Override
	public void parse() {
		mCode = getData(code);
		mTitle = getData(title);
		mRequired = getData(required);
		mType = getData(type);
		String positionS = getData(position);
		mPosition = Utils.parseInt(positionS);
		mSeparated = getData(separated_by);

		try {
			// mValues is only assigned when the array has at least one entry, so with a missing or
			// empty option_array it keeps its previous value, which is null on a new entity;
			// callers of getValues must allow for null. If reading an entry throws, the list keeps
			// the entries added before it.
			JSONArray optionArr = getJSONArrayWithKey(mJSON, option_array);
			if (optionArr != null && optionArr.length() > 0) {
				mValues = new ArrayList<String>();
				for (int i = 0; i < optionArr.length(); i++) {
					mValues.add(optionArr.getString(i));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getRequired() {
		return mRequired;
	}

	public void setRequired(String required) {
		this.mRequired = required;
	}

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public ArrayList<String> getValues() {
		return mValues;
	}

	public void setValues(ArrayList<String> values) {
		this.mValues = values;
	}

	public String getSeparated() {
		return mSeparated;
	}

	public void setSeparated(String separated) {
		this.mSeparated = separated;
	}

}
