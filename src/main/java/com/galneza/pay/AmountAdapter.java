/*
 * Binds a list of amount choices to rows inflated from the sjpay_value layout. Each row holds both
 * a TextView and an EditText, and only one of them is visible. A value equal to "Edit" shows the
 * editable amount field, and any other value shows as text. The icons array picks each text row's
 * background and colour. The editMode flag is shared across rows: setEditMode sets it, and binding
 * a row whose icon is not sjcard_type also sets it. It changes how later "Edit" rows are styled.
 */
package com.galneza.pay;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galneza.config.AppConfig;

class AmountAdapter extends BaseAdapter {
    Context context;
    private SparseArray values;
    String label;
    String hint;
    /**
     * Holds the background drawable id for each position. SparseIntArray returns 0 for a missing
     * key, so a missing key never matches sjcard_type and takes the green branch.
     */
    private SparseIntArray icons;
    /**
     * Once true, it stays true until setEditMode(false) is called, because getView only ever sets
     * it to true.
     */
    public boolean editMode;
    Handler handler;

    AmountAdapter(Context context, SparseArray values, SparseIntArray icons, Handler handler) {
        this.context = context;
        this.values = values;
        this.icons = icons;
        this.handler = handler;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The row count comes only from values, so icons needs an entry for every non-"Edit" position.
     */
    public int getCount() {
        return this.values.size();
    }

    /**
     * Returns null for every position, so callers must not rely on getItem to read a row's value.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AmountHolder holder;
        // The text watcher is attached only when a row is first inflated. A recycled row keeps its
        // original watcher and holder, and the watcher receives that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(AppConfig.getResourceId(this.context,
                    "sjpay_value", "layout"), null);
            holder = new AmountHolder(this);

            holder.textView = (TextView) convertView.findViewById(AppConfig.getResourceId(this.context,
                    "list_tv", "id"));

            holder.amountEdit = (EditText) convertView.findViewById(AppConfig.getResourceId(this.context,
                    "edit_able_amount", "id"));

            holder.amountEdit.addTextChangedListener(new AmountTextWatcher(this, holder));
            convertView.setTag(holder);
        } else {
            holder = (AmountHolder) convertView.getTag();
        }

        // "Edit" is a sentinel value that switches the row to the numeric EditText instead of a
        // label.
        if (((String) this.values.get(position)).equals("Edit")) {
            holder.textView.setVisibility(View.GONE);
            holder.amountEdit.setVisibility(View.VISIBLE);

            // With editMode false, an "Edit" row keeps whatever colour and background it last had,
            // which may be the styling left over from a recycled view.
            if (this.editMode) {
                holder.amountEdit.setTextColor(this.context.getResources().getColor(
                        this.context.getResources().getIdentifier("sjblack", "color", this.context.getPackageName())));

                holder.amountEdit.setBackgroundResource(this.context.getResources().getIdentifier("sjcard_type", "drawable", this.context.getPackageName()));
            }
        } else {
            holder.textView.setVisibility(View.VISIBLE);
            holder.amountEdit.setVisibility(View.GONE);
            holder.textView.setText((CharSequence) this.values.get(position));

            // Example: if icons holds sjcard_type at position 2, row 2 gets black text on that
            // drawable. Any other id, including 0 for a missing key, gives green text.
            if (this.icons.get(position) == this.context.getResources().getIdentifier("sjcard_type", "drawable", this.context.getPackageName())) {
                holder.textView.setTextColor(this.context.getResources().getColor(
                        this.context.getResources().getIdentifier("sjblack", "color", this.context.getPackageName())));

                holder.textView.setBackgroundResource(this.icons.get(position));
            } else {
                // This write happens while the row is being bound, so an "Edit" row bound after it
                // in the same pass gets the black, sjcard_type styling.
                this.editMode = true;

                holder.textView.setTextColor(this.context.getResources().getColor(
                        this.context.getResources().getIdentifier("sjgreen", "color", this.context.getPackageName())));

                holder.textView.setBackgroundResource(this.icons.get(position));
            }
        }

        // The number input type is reapplied on every bind.
        holder.amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        return convertView;
    }
}
