/*
 * Callback that is handed the FragmentLinker whose shown state changed.
 */
package com.jalritix.etc95022.activation.ui.callback;

public interface ShowChangeListener {
    void showChange(FragmentLinker fragmentLinker);
}
