/*
 * Implemented by NFCReader, and readCard results come back through a listener.
 */
package com.jalritix.etc95022.reader;

public interface ReaderStatus2 {
	public void readCard(int type,String data);
	public void onPause();
	public void connect(int tag1);
}
