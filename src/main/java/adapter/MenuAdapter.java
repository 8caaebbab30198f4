/*
 * Binds each row in getView from the entry at that position: it sets the title, its visibility and
 * the highlight. The activity can change items, selectedId, selectedChildKey and expandedGroups
 * directly, and the rows reflect them when the list next redraws, since nothing in this class
 * notifies the list.
 */
package adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrito.theme8.activity.Theme8MainActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.shop.R;
import data.MenuItem;

/**
 * The side menu of the theme 8 main screen: one row per menu entry, so row positions are menuItems
 * positions. Children of a group that is not expanded are hidden; the highlighted row is the
 * top-level entry with selectedId or the child whose parent id + id is selectedChildKey.
 */
public class MenuAdapter extends BaseAdapter {
    public final Theme8MainActivity activity;
    public List<Object> items;
    public String selectedId;
    public String selectedChildKey;
    /**
     * Parent ids of the open groups; a child row stays hidden until its parent's id is in this
     * set.
     */
    public final Set<String> expandedGroups = new HashSet<>();

    /**
     * The list is kept as given, not copied, so changes the caller makes show at the next redraw.
     */
    public MenuAdapter(Theme8MainActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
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
        // The position is used as the id, so ids move when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one; the title, visibility and background are
        // set on every call, so nothing from the row's last entry remains.
        View row = convertView != null ? convertView : LayoutInflater.from(activity).inflate(R.layout.row_menu_theme8, parent, false);
        TextView title = row.findViewById(R.id.menuTitleTv);
        boolean selected = false;
        if (items.get(position) instanceof MenuItem) {
            MenuItem item = (MenuItem) items.get(position);
            title.setText(item.getTitle());
            if (TextUtils.isEmpty(item.getParentId())) {
                title.setVisibility(View.VISIBLE);
                // A top-level entry is highlighted when its own id equals selectedId; a null
                // selectedId never matches.
                selected = item.getId().equals(selectedId);
            } else {
                // A hidden title leaves the row with no height.
                title.setVisibility(expandedGroups.contains(item.getParentId()) ? View.VISIBLE : View.GONE);
                // A child's key is its parent id and its id joined with no separator: parent "12"
                // and id "3" give "123".
                selected = (item.getParentId() + item.getId()).equals(selectedChildKey);
            }
        } else {
            // The only other row is the logout entry (SpecialMenuItem LOGOUT_MENU).
            title.setText(R.string.menu_logout);
            title.setVisibility(View.VISIBLE);
        }
        // Rows that are not selected get a transparent background, which clears a highlight left
        // on a recycled row.
        row.setBackgroundColor(selected ? activity.getColor(R.color.menu_selected_bg) : Color.TRANSPARENT);
        return row;
    }
}
