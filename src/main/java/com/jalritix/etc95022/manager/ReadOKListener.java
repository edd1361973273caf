/*
 * Callback pair through which reader workers report results or failures by tag.
 */
package com.jalritix.etc95022.manager;

public interface ReadOKListener {

    void onReadeOK(String msg, int type);

    void onReadeFail(String msg, int type);

}
