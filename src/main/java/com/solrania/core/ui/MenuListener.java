/*
 * Callbacks of the in-game menu: the menu was closed, or the button at a given index was clicked.
 */
package com.solrania.core.ui;

public interface MenuListener {
    void onClose();

    void onMenuItemClick(int index);
}
