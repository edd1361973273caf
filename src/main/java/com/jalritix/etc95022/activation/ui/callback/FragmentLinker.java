/*
 * Declares one step in a linked chain: access to its own, previous and next fragment, its
 * position, bundle filling, validation, going back, redisplay, teardown and display-change
 * listeners.
 */
package com.jalritix.etc95022.activation.ui.callback;

import android.os.Bundle;

import com.jalritix.etc95022.activation.ui.fragment.LinkedFragment;

public interface FragmentLinker {

    <F extends LinkedFragment> F getFragment();
    <F extends LinkedFragment> F getLastFragment();
    <F extends LinkedFragment> F getNextFragment();

    void setNext(FragmentLinker next);

    void getBundle(Bundle bundle);

    boolean check();

    void back();
    void addShowChangeListener(ShowChangeListener changeListener);

    void destroy();

    int getPosition();

    void reshow();
}
