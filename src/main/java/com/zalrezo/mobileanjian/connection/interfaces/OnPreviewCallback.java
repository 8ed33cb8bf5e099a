/*
 * Receives a script's prop file, id and name when a UI preview is requested.
 */
package com.zalrezo.mobileanjian.connection.interfaces;

import java.io.File;

public interface OnPreviewCallback {
	public void onUiPreview(File propFile, String id, String scriptName);
}
