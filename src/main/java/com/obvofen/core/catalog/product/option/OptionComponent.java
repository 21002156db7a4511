/*
 * Builds a vertical LinearLayout of option widgets and keeps every choice on the product's
 * entities rather than in the views. Each widget listener calls one helper that changes the
 * entity, tells mCallBack (when set) and records a Runnable that reverses the change.
 * cancelChanges runs those Runnables newest first, with isUndoing set so the replayed helpers
 * record nothing; commitChanges drops them. Changes made while no callback is set still reach the
 * entities, but nothing is told of them.
 */
package com.obvofen.core.catalog.product.option;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obvofen.core.base.component.SimiComponent;
import com.obvofen.core.catalog.product.entity.AttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.CustomOptionEntity;
import com.obvofen.core.catalog.product.entity.GroupedOptionEntity;
import com.obvofen.core.catalog.product.entity.ProductEntity;
import com.obvofen.core.catalog.product.entity.SelectionValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueAttributeConfigOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueBundleOptionEntity;
import com.obvofen.core.catalog.product.entity.ValueCustomOptionEntity;
import com.obvofen.core.common.SimiTranslator;
import com.obvofen.core.common.Utils;
import com.obvofen.core.splash.entity.AppConfigThemeEntity;
import com.obvofen.core.splash.entity.StoreViewBaseEntity;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

/**
 * The option view of a product: configurable attributes, custom options, bundle selections and
 * grouped quantities. Each choice is kept on the product's option entities (so the product's
 * getDataForCheckout and isCanAddToCart answer from them) and told to the callback so the price
 * follows. The choices since the last commitChanges can be taken back with cancelChanges.
 */
public class OptionComponent extends SimiComponent {

    /**
     * Both read to build the view and written by every choice.
     */
    private ProductEntity mProduct;
    private OptionCallBack mCallBack;
    /**
     * One entry per change, in the order made; each reverses its change by calling the same helper
     * with the old value, so an undo also tells the callback.
     */
    private ArrayList<Runnable> mUndo = new ArrayList<>();
    /**
     * Set only inside cancelChanges, so the helpers it replays, which call record like any change,
     * add no reverse actions of their own.
     */
    private boolean isUndoing;

    /**
     * Receives the picked position already shifted by addChoices, so -1 means the "None" button.
     */
    private interface ChoiceListener {
        void onChoice(int index);
    }

    public OptionComponent(ProductEntity product) {
        super();
        mProduct = product;
    }

    public void setCallBack(OptionCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The same entity this component edits, so a price computed from it sees the current choices.
     */
    public ProductEntity getProductForUpdatePrice() {
        return mProduct;
    }

    /**
     * A new view of all the options, showing the choices already made; null when there are none.
     */
    public View createOptionView() {
        // Each call builds new widgets from the entities' current state, in a fixed order: config
        // attributes, custom options, bundle options, grouped items.
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(Utils.toPixel(10), 0, Utils.toPixel(10), Utils.toPixel(10));
        if (mProduct.getConfigOption() != null) {
            for (AttributeConfigOptionEntity attribute : mProduct.getConfigOption().getAttributes()) {
                addConfigOption(layout, attribute);
            }
        }
        for (CustomOptionEntity option : mProduct.getCustomOptions()) {
            addCustomOption(layout, option);
        }
        if (mProduct.getBundleOption() != null) {
            for (ValueBundleOptionEntity option : mProduct.getBundleOption().getOptions()) {
                addBundleOption(layout, option);
            }
        }
        for (GroupedOptionEntity item : mProduct.getGroupedOptions()) {
            addGroupedItem(layout, item);
        }
        // Null only when nothing was added; a custom option without values still adds its title,
        // so such a product gets a view.
        rootView = layout.getChildCount() > 0 ? layout : null;
        return rootView;
    }

    public void commitChanges() {
        // After this, cancelChanges can only take back changes made later.
        mUndo.clear();
    }

    public void cancelChanges() {
        isUndoing = true;
        // Newest first is needed: picking B then C for one attribute records "select A" and then
        // "select B". Run in that order they would end on B; newest first ends on A.
        for (int i = mUndo.size() - 1; i >= 0; i--) {
            mUndo.get(i).run();
        }
        // Cleared after the replay, so a second cancel does nothing.
        mUndo.clear();
        isUndoing = false;
    }

    private void record(Runnable undo) {
        if (!isUndoing) {
            mUndo.add(undo);
        }
    }

    private void addConfigOption(LinearLayout layout, final AttributeConfigOptionEntity attribute) {
        // Config attributes are always titled as required.
        addTitle(layout, attribute.getTitle(), true);
        final ArrayList<ValueAttributeConfigOptionEntity> values = attribute.getValues();
        ArrayList<String> labels = new ArrayList<>();
        for (ValueAttributeConfigOptionEntity value : values) {
            labels.add(label(value.getLabel(), value.getPrice()));
        }
        // indexOf gives -1 when no value is checked, so no button starts checked. There is no
        // "None" button here, so a picked attribute cannot be emptied from the view.
        addChoices(layout, labels, values.indexOf(attribute.getCheckedValue()), false,
                new ChoiceListener() {
                    @Override
                    public void onChoice(int index) {
                        // With no "None" offset, the index maps straight onto values.
                        selectConfig(attribute, values.get(index));
                    }
                });
    }

    /**
     * Magento 1 values carry deltas: the old value is let go, the new one chosen. Magento 2 values
     * carry whole amounts: the new value gets the old one's amounts as "pre_price_m2", which the
     * price takes out before adding the new ones.
     */
    private void selectConfig(final AttributeConfigOptionEntity attribute,
                              ValueAttributeConfigOptionEntity value) {
        // Read before anything changes. The same-value check turns repeated events, and undo
        // replays to the current value, into no-ops.
        final ValueAttributeConfigOptionEntity old = attribute.getCheckedValue();
        if (old == value) {
            return;
        }
        try {
            if (StoreViewBaseEntity.getInstance().isMagento2()) {
                if (old != null) {
                    // Both values drop any earlier "pre_price_m2" first, so an amount left from an
                    // earlier switch is not taken out again. Example: old A has price_m2 10;
                    // choosing B sets B's pre_price_m2 to 10 and reports only B as chosen, not A
                    // as let go.
                    old.getJSONObject().remove("pre_price_m2");
                }
                if (value != null) {
                    value.getJSONObject().remove("pre_price_m2");
                    if (old != null) {
                        value.getJSONObject().putOpt("pre_price_m2", old.getJSONObject().opt("price_m2"));
                    }
                    updateConfig(value, true);
                } else {
                    // Reached only when the value becomes null, as when an undo goes back to no
                    // choice: the old value is then reported as let go.
                    updateConfig(old, false);
                }
            } else {
                if (old != null) {
                    updateConfig(old, false);
                }
                if (value != null) {
                    updateConfig(value, true);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed; the checked flags and the undo entry below are still
            // updated.
            e.printStackTrace();
        }
        if (old != null) {
            old.setChecked(false);
        }
        if (value != null) {
            value.setChecked(true);
        }
        // The undo selects old again, even when it is null; undoing the first pick of an attribute
        // therefore reports the picked value as let go.
        record(new Runnable() {
            @Override
            public void run() {
                selectConfig(attribute, old);
            }
        });
    }

    /**
     * The null check lets choices made before setCallBack still change the entities.
     */
    private void updateConfig(ValueAttributeConfigOptionEntity value, boolean isSelected) {
        if (mCallBack != null) {
            mCallBack.updateValueConfig(value, isSelected);
        }
    }

    private void addCustomOption(LinearLayout layout, final CustomOptionEntity option) {
        // Custom options use their own required flag; with no values only the title is shown.
        addTitle(layout, option.getTitle(), option.isRequired());
        final ArrayList<ValueCustomOptionEntity> values = option.getValues();
        if (values.isEmpty()) {
            return;
        }
        if (option.isText()) {
            // Text and date options use their first value only, which holds the typed text or date
            // and the price for the label.
            final ValueCustomOptionEntity value = values.get(0);
            EditText editText = new EditText(mContext);
            // Type "field" gets one line; any other text type is multiline.
            editText.setSingleLine(option.getType().equals("field"));
            editText.setHint(label(option.getTitle(), value.getPrice()));
            // Set before the listener is added, so showing the saved text records nothing and
            // tells no one.
            editText.setText(value.getText());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit stores the text and records its own undo entry.
                    setCustomText(value, s.toString());
                }
            });
            layout.addView(editText);
        } else if (option.isDate()) {
            addDateOption(layout, option, values.get(0));
        } else if (option.isMulti()) {
            for (final ValueCustomOptionEntity value : values) {
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText(label(value.getTitle(), value.getPrice()));
                checkBox.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
                // Also set before the listener, so showing the saved state fires no change.
                checkBox.setChecked(value.isChecked());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        checkCustom(value, isChecked);
                    }
                });
                layout.addView(checkBox);
            }
        } else {
            ArrayList<String> labels = new ArrayList<>();
            int checked = -1;
            for (ValueCustomOptionEntity value : values) {
                // labels.size() before the add is this value's index; if several values are
                // checked, the last one wins.
                checked = value.isChecked() ? labels.size() : checked;
                labels.add(label(value.getTitle(), value.getPrice()));
            }
            // Only optional options get "None"; picking it gives -1, which unchecks every value.
            addChoices(layout, labels, checked, !option.isRequired(), new ChoiceListener() {
                @Override
                public void onChoice(int index) {
                    // Others are let go before the new one is chosen, so the callback sees the
                    // removal first; checkCustom skips values already unchecked, so they report
                    // nothing.
                    for (int i = 0; i < values.size(); i++) {
                        if (i != index) {
                            checkCustom(values.get(i), false);
                        }
                    }
                    if (index >= 0) {
                        checkCustom(values.get(index), true);
                    }
                }
            });
        }
    }

    private void checkCustom(final ValueCustomOptionEntity value, final boolean isChecked) {
        // Makes duplicate events no-ops and keeps an undo from reporting a state the value is
        // already in.
        if (value.isChecked() == isChecked) {
            return;
        }
        value.setChecked(isChecked);
        if (mCallBack != null) {
            mCallBack.updateValueCustomOption(value, isChecked);
        }
        record(new Runnable() {
            @Override
            public void run() {
                checkCustom(value, !isChecked);
            }
        });
    }

    private void setCustomText(final ValueCustomOptionEntity value, String text) {
        // The old text is captured before it is replaced, for the undo.
        final String old = value.getText();
        value.setText(text);
        record(new Runnable() {
            @Override
            public void run() {
                setCustomText(value, old);
            }
        });
        // The value counts as chosen while Utils.validateString accepts the text, so the first
        // accepted text reports it as chosen and a rejected one as let go. Its undo is recorded
        // after the text's undo, so cancel reverses the check first.
        checkCustom(value, Utils.validateString(text));
    }

    /**
     * A button that asks for the date (and/or time) and then shows it.
     */
    private void addDateOption(LinearLayout layout, final CustomOptionEntity option,
                               final ValueCustomOptionEntity value) {
        final Button button = new Button(mContext);
        // A value already chosen shows its date; otherwise the translated "Select" and the price.
        button.setText(value.isChecked() ? dateText(option, value)
                : label(SimiTranslator.getInstance().translate("Select"), value.getPrice()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickers open at the current time, not at the stored value.
                final Calendar now = Calendar.getInstance();
                final TimePickerDialog.OnTimeSetListener onTime = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        // The 24-hour picker hour becomes 12-hour with a day part: 0 gives 12 am,
                        // 12 gives 12 pm, 13 gives 1 pm. The stored year, month and day are kept.
                        setCustomDate(value, value.getYear(), value.getMonth(), value.getDay(),
                                hour % 12 == 0 ? 12 : hour % 12, minute, hour < 12 ? "am" : "pm");
                        button.setText(dateText(option, value));
                    }
                };
                // "time" opens only the time picker; other types open the date picker, and
                // "date_time" follows it with the time picker.
                if (option.getType().equals("time")) {
                    new TimePickerDialog(mContext, onTime, now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE), true).show();
                    return;
                }
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // DatePicker months run from 0, so +1 stores 1 to 12; the stored time is
                        // kept until a time is picked.
                        setCustomDate(value, year, month + 1, day, value.getHour(),
                                value.getMinute(), value.getDayPart());
                        button.setText(dateText(option, value));
                        if (option.getType().equals("date_time")) {
                            new TimePickerDialog(mContext, onTime, now.get(Calendar.HOUR_OF_DAY),
                                    now.get(Calendar.MINUTE), true).show();
                        }
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        layout.addView(button);
    }

    private void setCustomDate(final ValueCustomOptionEntity value, int year, int month, int day,
                               int hour, int minute, String dayPart) {
        // The old fields and checked state are captured, since a pick always checks the value and
        // the undo must restore both.
        final int[] old = {value.getYear(), value.getMonth(), value.getDay(), value.getHour(),
                value.getMinute()};
        final String oldDayPart = value.getDayPart();
        final boolean wasChecked = value.isChecked();
        value.setYear(year);
        value.setMonth(month);
        value.setDay(day);
        value.setHour(hour);
        value.setMinute(minute);
        value.setDayPart(dayPart);
        record(new Runnable() {
            @Override
            public void run() {
                setCustomDate(value, old[0], old[1], old[2], old[3], old[4], oldDayPart);
                // Runs only during cancelChanges, so this checkCustom records nothing.
                checkCustom(value, wasChecked);
            }
        });
        // Recorded after the date's undo, so cancel unchecks before it restores the old date.
        checkCustom(value, true);
    }

    private String dateText(CustomOptionEntity option, ValueCustomOptionEntity value) {
        // Month 3, day 5, hour 9 and minute 7 show as "-03-05" and "9:07 pm"; "date" shows only
        // the date part, "time" only the time, any other type both.
        String date = String.format("%04d-%02d-%02d", value.getYear(), value.getMonth(),
                value.getDay());
        String time = String.format("%d:%02d %s", value.getHour(), value.getMinute(),
                value.getDayPart());
        return option.getType().equals("date") ? date
                : option.getType().equals("time") ? time : date + " " + time;
    }

    private void addBundleOption(LinearLayout layout, ValueBundleOptionEntity option) {
        addTitle(layout, option.getTitle(), option.isRequired());
        final ArrayList<SelectionValueBundleOptionEntity> selections = option.getSelections();
        // With no selections only the title is shown.
        if (selections == null) {
            return;
        }
        if (option.isMulti()) {
            // Multi-select bundles use independent checkboxes; the return skips the radio group.
            for (final SelectionValueBundleOptionEntity selection : selections) {
                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText(label(selection.getName(), selection.getPrice()));
                checkBox.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
                checkBox.setChecked(selection.isChecked());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        checkBundle(selection, isChecked);
                    }
                });
                layout.addView(checkBox);
            }
            return;
        }
        ArrayList<String> labels = new ArrayList<>();
        int checked = -1;
        for (SelectionValueBundleOptionEntity selection : selections) {
            // Same index tracking as for custom options: the last checked selection wins.
            checked = selection.isChecked() ? labels.size() : checked;
            labels.add(label(selection.getName(), selection.getPrice()));
        }
        addChoices(layout, labels, checked, !option.isRequired(), new ChoiceListener() {
            @Override
            public void onChoice(int index) {
                // As for custom options: the old selection is reported let go before the new one
                // is reported chosen.
                for (int i = 0; i < selections.size(); i++) {
                    if (i != index) {
                        checkBundle(selections.get(i), false);
                    }
                }
                if (index >= 0) {
                    checkBundle(selections.get(index), true);
                }
            }
        });
    }

    private void checkBundle(final SelectionValueBundleOptionEntity selection, final boolean isChecked) {
        // A selection already in the asked state changes nothing and reports nothing.
        if (selection.isChecked() == isChecked) {
            return;
        }
        selection.setChecked(isChecked);
        if (mCallBack != null) {
            mCallBack.updateValueBundle(selection, isChecked);
        }
        record(new Runnable() {
            @Override
            public void run() {
                checkBundle(selection, !isChecked);
            }
        });
    }

    /**
     * A grouped item: its name and price, and its quantity with a minus and a plus button; each
     * step adds or takes off one item's price.
     */
    private void addGroupedItem(LinearLayout layout, final GroupedOptionEntity item) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvName = new TextView(mContext);
        tvName.setText(label(item.getName(), item.getPrice()));
        tvName.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        // The name takes the free width (weight 1), pushing the buttons to the right.
        row.addView(tvName, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        final TextView tvQty = new TextView(mContext);
        tvQty.setText(String.valueOf(item.getQty()));
        tvQty.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvQty.setPadding(Utils.toPixel(10), 0, Utils.toPixel(10), 0);
        // Builds minus, then quantity, then plus, because tvQty is added right after the -1
        // button.
        for (final int change : new int[]{-1, 1}) {
            Button button = new Button(mContext);
            button.setText(change < 0 ? "-" : "+");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeGroupedQty(item, change);
                    // Re-read from the entity, so a refused step leaves the shown quantity as it
                    // was.
                    tvQty.setText(String.valueOf(item.getQty()));
                }
            });
            row.addView(button);
            if (change < 0) {
                row.addView(tvQty);
            }
        }
        layout.addView(row);
    }

    private void changeGroupedQty(final GroupedOptionEntity item, final int change) {
        // The quantity never goes below 0: minus at 0 does nothing and reports nothing.
        if (item.getQty() + change < 0) {
            return;
        }
        item.setQty(item.getQty() + change);
        if (mCallBack != null) {
            // Each call is one step, reported as chosen for +1 and let go for -1; the undo steps
            // back the other way and reports the reverse.
            mCallBack.updateValueGrouped(item, change > 0);
        }
        record(new Runnable() {
            @Override
            public void run() {
                changeGroupedQty(item, -change);
            }
        });
    }

    private void addTitle(LinearLayout layout, String title, boolean isRequired) {
        TextView tvTitle = new TextView(mContext);
        // " *" marks a required option.
        tvTitle.setText(title + (isRequired ? " *" : ""));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
        tvTitle.setPadding(0, Utils.toPixel(10), 0, 0);
        layout.addView(tvTitle);
    }

    /**
     * Radio buttons for the labels, with the checked index set; a first "None" button when the
     * choice may be left empty (index -1).
     */
    private void addChoices(LinearLayout layout, ArrayList<String> labels, int checked,
                            boolean hasNone, final ChoiceListener listener) {
        final RadioGroup group = new RadioGroup(mContext);
        // "None" is inserted into the caller's list at 0, and offset shifts both ways. Example:
        // with "None", checked 1 checks button 2, and tapping "None" reports 0 - 1 = -1.
        final int offset = hasNone ? 1 : 0;
        if (hasNone) {
            labels.add(0, SimiTranslator.getInstance().translate("None"));
        }
        for (int i = 0; i < labels.size(); i++) {
            RadioButton button = new RadioButton(mContext);
            // A fresh id per button lets group.check and findViewById find it.
            button.setId(View.generateViewId());
            button.setText(labels.get(i));
            button.setTextColor(AppConfigThemeEntity.getInstance().getContentColor());
            group.addView(button);
            if (i == checked + offset) {
                group.check(button.getId());
            }
        }
        // Added after the initial check, so the starting state fires no onChoice.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                listener.onChoice(group.indexOfChild(group.findViewById(id)) - offset);
            }
        });
        layout.addView(group);
    }

    private String label(String title, float price) {
        // Only a positive price is appended: "Red" at price 5 gives "Red +" followed by the
        // store's format of "5.0"; zero or less shows the title alone.
        return price > 0 ? title + " +" + StoreViewBaseEntity.getInstance().getPrice(
                String.valueOf(price)) : title;
    }
}
