/*
 * Backs a list with one Switch row per map in items, each map carrying itemContentText,
 * itemIsChecked and itemIdStr. A toggle first updates the map, then writes the preference named by
 * itemIdStr, then tells the listener.
 */
package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.HashMap;

/** The settings switches: a row per item with its text and a switch whose change is stored and reported. */
public class FunSettingAdapter extends BaseAdapter {
    public interface OnItemSwitchListener {
        void onSwitchChanged(boolean isChecked, String itemIdStr);
    }

    private final ArrayList<HashMap<String, Object>> items;
    private final Context context;
    private final OnItemSwitchListener listener;

    public FunSettingAdapter(ArrayList<HashMap<String, Object>> items, Context context, OnItemSwitchListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HashMap<String, Object> item = items.get(position);
        // A new Switch is built on every call; the themed wrapper gives it the light Material
        // look.
        Switch row = new Switch(new ContextThemeWrapper(context, android.R.style.Theme_Material_Light));
        int padding = DensityUtil.dpToPx(context, 10);
        row.setPadding(padding, padding, padding, padding);
        row.setText((String) item.get("itemContentText"));
        row.setTextColor(0xFF212121);
        // The map must hold a Boolean here; unboxing a missing value throws.
        row.setChecked((Boolean) item.get("itemIsChecked"));
        row.setOnCheckedChangeListener((button, isChecked) -> {
            String key = (String) item.get("itemIdStr");
            // Written back so a row rebuilt while scrolling shows the new state.
            item.put("itemIsChecked", isChecked);
            // The settings screen shows the watermark switch as the opposite of the stored flag.
            PrefUtil.putBoolean(context, key, key.equals(SettingConfig.KEY_WATER_MARK) ? !isChecked : isChecked);
            if (listener != null) {
                // The listener gets the on-screen state, not the inverted value stored for the
                // watermark.
                listener.onSwitchChanged(isChecked, key);
            }
        });
        return row;
    }
}
