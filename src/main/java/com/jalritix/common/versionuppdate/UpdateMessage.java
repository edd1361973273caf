/*
 * Immutable holder for a new version's name, notes and download URL; UpdateDialog in the same
 * package reads the fields directly.
 */
package com.jalritix.common.versionuppdate;

/**
 * 新版本的版本号、说明和下载地址
 */
public class UpdateMessage {
    final String version;
    final String content;
    final String downloadUrl;

    public UpdateMessage(String version, String content, String downloadUrl) {
        this.version = version;
        this.content = content;
        this.downloadUrl = downloadUrl;
    }
}
