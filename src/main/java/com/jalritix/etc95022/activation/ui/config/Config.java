/*
 * Holds string constants: keys for the info, upload and sign fragment states, and one schedule
 * key.
 */
package com.jalritix.etc95022.activation.ui.config;

public interface Config {
    interface FragmentState {
        String INFO_FRAGMENT = "info";
        String UPLOAD_FRAGMENT = "upload";
        String SIGN_FRAGMENT = "sign";

    }

    interface Schedule {
        String CURRENT = "current";

    }


}
