/*
 * Describes one text context menu entry: a key given to the keyed base, a label, an icon resource
 * id and a click callback.
 */
package app.text.menu;

import callback.BooleanCallback;

public final class TextContextMenuItem extends KeyedItem {

    private final String label;
    private final int leadingIcon;
    private final BooleanCallback onClick;

    public TextContextMenuItem(Object key, String label, int leadingIcon, BooleanCallback onClick) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    public final String getLabel() {
        return label;
    }

    public final int getLeadingIcon() {
        return leadingIcon;
    }

    public final BooleanCallback getOnClick() {
        return onClick;
    }

    @Override
    public String toString() {
        // The callback is left out, so two items with the same key, label and icon print
        // identically.
        return "TextContextMenuItem(key=" + getKey() + ", label=\"" + label + "\", leadingIcon=" + leadingIcon + ")";
    }
}
