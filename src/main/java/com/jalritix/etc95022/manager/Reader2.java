/*
 * Contract that each card reader implementation fulfils for the manager.
 */
package com.jalritix.etc95022.manager;

public interface Reader2 {

	void connect(int time);

	void setOnReadOKListener(ReadOKListener listener);

	void readCard(int type, String obu, int timeOut);

	void onPause();
}
